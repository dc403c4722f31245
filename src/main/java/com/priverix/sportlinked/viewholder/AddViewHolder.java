/*
 * Fills the add row by looking up the image and both name views by id and setting only those that
 * exist, so the holder also works with layouts that lack some of them.
 */
package com.priverix.sportlinked.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.AddViewModel;

/**
 * The "add" row at the end of a section, drawn in a person-row layout: a plus icon and a text.
 */
public class AddViewHolder extends ViewHolder<AddViewModel> {

    public AddViewHolder(ViewGroup parent, int layout) {
        super(parent, layout);
    }

    @Override
    public void fillWith(AddViewModel viewModel) {
        ImageView image = itemView.findViewById(R.id.image);
        if (image != null) {
            image.setImageResource(R.drawable.circle_primary_add);
        }
        TextView firstName = itemView.findViewById(R.id.first_name);
        if (firstName != null) {
            firstName.setText(viewModel.text);
        }
        TextView lastName = itemView.findViewById(R.id.last_name);
        if (lastName != null) {
            // The last-name view gets a fixed string resource instead of keeping what the layout
            // holds.
            lastName.setText(R.string.empty);
        }
    }
}
