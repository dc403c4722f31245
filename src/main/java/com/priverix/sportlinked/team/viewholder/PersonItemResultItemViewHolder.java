/*
 * Binds a PersonResultItemModel to the rows of ItemPersonBinding. It sets the photo, the primary
 * name line, the function line and the events line, and hides the fourth line. The actions binding
 * is only stored for outside use.
 */
package com.priverix.sportlinked.team.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.databinding.ActionsMatchResultBinding;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.team.viewmodel.PersonResultItemModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A line-up row: photo, shirt number and name, function, and the person's events in the match.
 */
public class PersonItemResultItemViewHolder extends ViewHolder<PersonResultItemModel> {
    public final ItemPersonBinding binding;
    public final ActionsMatchResultBinding actionsBinding;

    public PersonItemResultItemViewHolder(ItemPersonBinding binding, ActionsMatchResultBinding actionsBinding) {
        super(binding.getRoot());
        this.binding = binding;
        this.actionsBinding = actionsBinding;
    }

    @Override
    public void fillWith(PersonResultItemModel viewModel) {
        // When there is no photo model, the drawable is cleared, so a recycled row does not keep
        // showing the previous person's photo.
        if (viewModel.personImageViewModel != null) {
            new ImageViewHolder(binding.includePersonPhoto.image).fillWith(viewModel.personImageViewModel);
        } else {
            binding.includePersonPhoto.image.setImageDrawable(null);
        }
        String name = viewModel.teamPerson.getFullName(false);
        // The shirt number prefixes the name only when it is visible and non-empty. For example,
        // shirtNumber "7" and name "Ann Lee" give "7. Ann Lee"; otherwise the name stands alone.
        binding.textPrimary.setText(viewModel.shirtNumberVisibility == View.VISIBLE && !TextUtils.isEmpty(viewModel.shirtNumber) ? viewModel.shirtNumber + ". " + name : name);
        binding.textSecondary.setText(viewModel.functionText);
        binding.textSecondary.setVisibility(viewModel.functionVisibility);
        // The events text needs a Context, which is taken from the row's own view.
        String events = viewModel.getEventsText(itemView.getContext());
        binding.textTertiary.setText(events);
        // An empty events string hides the line instead of leaving a blank gap.
        binding.textTertiary.setVisibility(events.isEmpty() ? View.GONE : View.VISIBLE);
        // This row type never uses the fourth text line.
        binding.textQuaternary.setVisibility(View.GONE);
    }
}
