/*
 * Extends the text notification holder with a vertical list of man-of-the-match winners. fillWith
 * first runs the parent bind, then clears the result container, sets the click listener and hides
 * the vote view. It then installs a fresh adapter over the winner list, taken from the view model
 * cast to ManOfTheMatchWinnerNotificationViewModel.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.ManOfTheMatchWinnerNotificationViewModel;
import com.priverix.sportlinked.home.viewmodel.UserNotificationViewModel;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

import java.util.List;

public class ManOfTheMatchWinnerUserNotificationViewHolder extends UserNotificationTextViewHolder
{
    public ManOfTheMatchWinnerUserNotificationViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.home_item_motm);
    }

    @Override
    public void fillWith(UserNotificationViewModel userNotificationViewModel)
    {
        // The parent fills the shared text parts first; everything below adjusts only this
        // layout's own views.
        super.fillWith(userNotificationViewModel);

        ((ViewGroup) itemView.findViewById(R.id.motm_result)).removeAllViews();
        // The whole card uses the view model's listener, replacing any listener set on an earlier
        // bind.
        itemView.setOnClickListener(userNotificationViewModel.onClickListener);

        // Hidden on every bind, so winner cards never show the vote view.
        itemView.findViewById(R.id.vote).setVisibility(View.GONE);

        // Keeps the list reference it is given. A new adapter is made on each bind, so a recycled
        // holder never shows the previous winners.
        class WinnerListAdapter extends RecyclerView.Adapter<PersonViewHolder>
        {
            private final List<Person> winners;

            WinnerListAdapter(List<Person> winners)
            {
                this.winners = winners;
            }

            @Override
            public void onBindViewHolder(@NonNull PersonViewHolder personViewHolder, int position)
            {
                // Each winner gets a new PersonViewModel built with false on every bind.
                PersonViewModel viewModel = new PersonViewModel(winners.get(position), false);
                personViewHolder.fillWith(viewModel);
            }

            @NonNull
            @Override
            public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new PersonViewHolder<>(parent, false);
            }

            @Override
            public int getItemCount()
            {
                return winners.size();
            }
        }

        itemView.findViewById(R.id.motm_result).setNestedScrollingEnabled(false);
        ((RecyclerView) itemView.findViewById(R.id.motm_result)).setLayoutManager(new LinearLayoutManager(itemView.getContext()));

        // Only view models of this subclass may reach this holder; any other type makes the cast
        // throw ClassCastException.
        ManOfTheMatchWinnerNotificationViewModel motmViewModel = (ManOfTheMatchWinnerNotificationViewModel) userNotificationViewModel;

        ((RecyclerView) itemView.findViewById(R.id.motm_result)).setAdapter(new WinnerListAdapter(motmViewModel.winnerList));
    }
}
