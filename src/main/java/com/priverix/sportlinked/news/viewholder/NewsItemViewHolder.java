/*
 * Fills the list_item_news row from a NewsItemViewModel. Title, date and text go into their
 * TextViews, and the picture goes through an ImageViewHolder wrapped around the image view. Each
 * view is looked up again on every bind.
 */
package com.priverix.sportlinked.news.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.news.viewmodel.NewsItemViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A news row; editors get its edit and delete buttons (edit_container, hidden by default).
 */
public class NewsItemViewHolder extends ViewHolder<NewsItemViewModel> {

    public NewsItemViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_news);
    }

    @Override
    public void fillWith(NewsItemViewModel viewModel) {
        ((TextView) itemView.findViewById(R.id.title)).setText(viewModel.title);
        ((TextView) itemView.findViewById(R.id.date)).setText(viewModel.date);
        // The date hides when the view model produced an empty string, so a missing date leaves no
        // gap.
        itemView.findViewById(R.id.date).setVisibility(viewModel.dateVisibility);
        ((TextView) itemView.findViewById(R.id.text)).setText(viewModel.text);
        itemView.findViewById(R.id.image).setVisibility(viewModel.imageVisibility);
        // A new ImageViewHolder is made on each bind, and it is filled even when the image view is
        // hidden.
        new ImageViewHolder(itemView.findViewById(R.id.image)).fillWith(viewModel.imageViewModel);
    }
}
