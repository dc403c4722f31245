/*
 * Binds a volunteer view model to one list row: the photo goes through a nested image holder, and
 * the name and the button come from the model's values. The name is dimmed and the button is
 * labelled according to whether the volunteer has withdrawn.
 */
package com.priverix.sportlinked.user.volunteer.viewholder;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.user.volunteer.viewmodel.VolunteerViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A volunteer row: the photo (flipped to a tick when the row is selected), the name and the
 * sign-off or take-over button.
 */
public class VolunteerViewHolder extends ViewHolder<VolunteerViewModel> {

    private final ImageViewHolder imageViewHolder;

    public VolunteerViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_user_volunteer);
        // Created once per row view and reused each time the row is filled with another volunteer.
        imageViewHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
    }

    @Override
    public void fillWith(VolunteerViewModel viewModel) {
        imageViewHolder.fillWith(viewModel.personImageViewModel);
        ((TextView) itemView.findViewById(R.id.text_user_volunteer_name)).setText(viewModel.name);
        // Only the name is dimmed; the view model sets alpha to 0.5 for a withdrawn volunteer and
        // 1 otherwise.
        itemView.findViewById(R.id.text_user_volunteer_name).setAlpha(viewModel.alpha);
        Button withdraw = itemView.findViewById(R.id.withdraw);
        // The view model gives VISIBLE or GONE here, so a hidden button takes no space in the row.
        withdraw.setVisibility(viewModel.withdrawVisibility);
        // A withdrawn spot offers to take the spot over; an active one offers to sign the
        // volunteer off.
        withdraw.setText(viewModel.isWithdrawn ? R.string.user_volunteer_take_over : R.string.user_volunteer_sign_off);
    }
}
