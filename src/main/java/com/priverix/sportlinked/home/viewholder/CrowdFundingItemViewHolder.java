/*
 * Fills one news item of the crowdfunding card: title, text, an optional image and a tap that
 * opens the item's url.
 */
package com.priverix.sportlinked.home.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.viewholder.NewsImageViewModel;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

/**
 * One news item of the crowdfunding card: image, title and text; a tap opens its url in the
 * app's web view.
 */
public class CrowdFundingItemViewHolder extends RecyclerView.ViewHolder {

    public CrowdFundingItemViewHolder(ViewGroup parent) {
        // The layout is inflated without attaching it, because RecyclerView attaches rows itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_news, parent, false));
    }

    public void fillWith(CrowdFundingNewsItem crowdFundingNewsItem, NewsItem newsItem, boolean isScrolling) {
        ((TextView) itemView.findViewById(R.id.title)).setText(newsItem.title);
        ((TextView) itemView.findViewById(R.id.text)).setText(newsItem.text);

        ImageView image = itemView.findViewById(R.id.image);
        image.setVisibility(newsItem.image == null ? View.GONE : View.VISIBLE);
        // Image loading is skipped while isScrolling is true, but the visibility above is still
        // set from whether the item has an image.
        if (newsItem.image != null && !isScrolling) {
            new ImageViewHolder(image).fillWith(new NewsImageViewModel(newsItem.image));
        }

        // A null or empty url sets a null listener, so a recycled row never keeps the tap action
        // of an earlier item.
        itemView.setOnClickListener(TextUtils.isEmpty(newsItem.url) ? null : view -> view.getContext().startActivity(
                InternalWebViewActivity.newInstance(view.getContext(), newsItem.url, newsItem.title)));
    }
}
