/*
 * Builds a dialog with a three-column grid of team members handed over by the target fragment,
 * which must implement PlayerPassDialogParent. The persons are copied once into a local list when
 * the dialog is created, and the adapter reads only that list. When the showDWFControls argument
 * is set and a target exists, a long press on a cell does four things in order: it removes the
 * person from the parent, drops it from the local list, rebinds the grid and asks the parent to
 * refresh its UI.
 */
package com.priverix.sportlinked.team;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.databinding.GridItemTeamMemberBinding;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.viewholder.PlayerGridViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The players pass: photos and names of the team that the target fragment (a PlayerPassDialogParent)
 * hands over. With "showDWFControls" a long press takes a person off the match form.
 */
public class PlayersPassDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If a target is set but does not implement PlayerPassDialogParent, the cast throws
        // ClassCastException. With no target it is null and the grid stays empty.
        final PlayerPassDialogParent parent = (PlayerPassDialogParent) getTargetFragment();
        // requireArguments throws if the dialog was created without arguments; a missing key reads
        // as false.
        final boolean showDWFControls = requireArguments().getBoolean("showDWFControls");
        // This is a copy, so removing a person below changes only this list. The parent's own
        // collection changes only through removeTeamPerson.
        final List<TeamPerson> persons = new ArrayList<>();
        if (parent != null) {
            persons.addAll(parent.getTeamForPlayerPass());
        }

        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        list.setAdapter(new RecyclerView.Adapter<PlayerGridViewHolder>() {
            @NonNull
            @Override
            public PlayerGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                return new PlayerGridViewHolder(GridItemTeamMemberBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            }

            @Override
            public void onBindViewHolder(@NonNull PlayerGridViewHolder holder, int position) {
                final TeamPerson person = persons.get(position);
                holder.fillWith(new PersonViewModel(person, false));
                if (showDWFControls && parent != null) {
                    holder.itemView.setOnLongClickListener(v -> {
                        parent.removeTeamPerson(person);
                        // remove(Object) drops the first equal element. The position is not
                        // tracked, so the whole grid is rebound afterwards.
                        persons.remove(person);
                        notifyDataSetChanged();
                        parent.updateUI();
                        return true;
                    });
                }
            }

            @Override
            public int getItemCount() {
                return persons.size();
            }
        });

        // The close button has no listener because AlertDialog dismisses itself when any of its
        // buttons is pressed.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.playerspass)
                .setView(list)
                .setPositiveButton(R.string.close, null)
                .create();
    }
}
