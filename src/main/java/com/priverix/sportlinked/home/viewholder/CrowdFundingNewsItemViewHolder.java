/*
 * Binds a crowdfunding news item into a single horizontal row of entries. Each bind with a
 * different item object builds a local adapter that reads the holder's newsItem field. It then
 * sets a one-span horizontal staggered layout and swaps the divider decoration. Binding the same
 * object again returns at once and leaves the row untouched.
 */
package com.priverix.sportlinked.home.viewholder;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.unionnews.datamodel.CrowdFundingNewsItem;
import com.priverix.sportlinked.home.viewmodel.CrowdFundingNewsItemViewModel;

import java.util.Objects;

public class CrowdFundingNewsItemViewHolder extends BaseHomeItemViewHolder<CrowdFundingNewsItemViewModel>
{
    /**
     * Shared with the local adapter, which reads this field on every call rather than keeping a
     * copy.
     */
    public CrowdFundingNewsItem newsItem;
    /**
     * Kept so the next bind can remove the divider it added.
     */
    public DividerItemDecoration itemDecoration;

    public CrowdFundingNewsItemViewHolder(ViewGroup parent)
    {
        super(parent, R.layout.home_item_crowdfunding);
    }

    @Override
    public void fillWith(CrowdFundingNewsItemViewModel homeItemViewModel)
    {
        CrowdFundingNewsItem newNewsItem = homeItemViewModel.crowdFundingNewsItem;

        // This is a reference comparison: an equal item held in a new object still rebuilds the
        // row.
        if (newsItem == newNewsItem)
        {
            // Prevent unnecessary fillWith calls
            return;
        }

        newsItem = newNewsItem;

        // A new adapter is created on every effective bind. Its methods see whatever newsItem
        // holds when RecyclerView calls them.
        class CrowdFundingNewsAdapter extends RecyclerView.Adapter<CrowdFundingItemViewHolder>
        {

            @Override
            public void onBindViewHolder(@NonNull CrowdFundingItemViewHolder crowdFundingItemViewHolder, int position)
            {
                // Each entry gets the whole news item, its own element at that position, and
                // false.
                crowdFundingItemViewHolder.fillWith(newsItem,
                    newsItem.get(position),
                    false);
            }

            @NonNull
            @Override
            public CrowdFundingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
            {
                return new CrowdFundingItemViewHolder(parent);
            }

            @Override
            public int getItemCount()
            {
                return newsItem.size();
            }
        }

        ((RecyclerView) itemView.findViewById(R.id.items)).setAdapter(new CrowdFundingNewsAdapter());

        itemView.findViewById(R.id.items).setNestedScrollingEnabled(false);
        ((RecyclerView) itemView.findViewById(R.id.items)).setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        // Removing the old decoration first stops dividers from stacking across repeated binds.
        if (itemDecoration != null)
        {
            ((RecyclerView) itemView.findViewById(R.id.items)).removeItemDecoration(itemDecoration);
        }

        // Dividers are added only for two or more entries. With one entry, the old divider is
        // removed and none is added.
        if (newsItem.size() > 1)
        {
            itemDecoration = new DividerItemDecoration(((RecyclerView) itemView.findViewById(R.id.items)).getContext(), DividerItemDecoration.HORIZONTAL);

            Drawable divider = ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.horizontal_divider, null);
            // Fails fast with a NullPointerException if the divider drawable cannot be loaded.
            Objects.requireNonNull(divider);

            itemDecoration.setDrawable(divider);
            ((RecyclerView) itemView.findViewById(R.id.items)).addItemDecoration(itemDecoration);
        }
    }
}
