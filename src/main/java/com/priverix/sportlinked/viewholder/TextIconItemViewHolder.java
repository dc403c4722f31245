/*
 * Binds a TextIconItemViewModel into the util_item_text_icon layout, looking its three views up on
 * every bind; the long title wins unless it is null or empty, and then the short title shows.
 */
package com.priverix.sportlinked.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.viewholder.ViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.TextIconItemViewModel;

/**
 * Title, secondary text and icon of a TextIconItemViewModel. The item view is inflated for the
 * given parent but not attached; the caller adds it.
 */
public class TextIconItemViewHolder extends ViewHolder<TextIconItemViewModel> {

    public TextIconItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.util_item_text_icon);
    }

    @Override
    public void fillWith(TextIconItemViewModel viewModel) {
        TextView title = itemView.findViewById(R.id.util_text_icon_title);
        title.setText(TextUtils.isEmpty(viewModel.longTitle) ? viewModel.shortTitle : viewModel.longTitle);
        TextView secondary = itemView.findViewById(R.id.util_text_icon_secondary);
        secondary.setText(viewModel.getSecondaryText());
        // Null or empty secondary text collapses the line with GONE, so the title alone takes the
        // row's space.
        secondary.setVisibility(TextUtils.isEmpty(viewModel.getSecondaryText()) ? View.GONE : View.VISIBLE);
        ImageView icon = itemView.findViewById(R.id.util_text_icon_image);
        icon.setImageDrawable(viewModel.icon);
        // The tint is set even when it is null, which clears a tint left by an earlier bind of
        // this view.
        icon.setImageTintList(viewModel.iconTint);
        icon.setVisibility(viewModel.icon == null ? View.GONE : View.VISIBLE);
    }
}
