/*
 * Binds the season change card. Tapping more_info opens the URL from the season_change_url string
 * resource in InternalWebViewActivity. fillWith reads nothing from the view model.
 */
package com.priverix.sportlinked.home.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.SeasonChangeViewModel;
import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

public class SeasonChangeHomeItemViewHolder extends BaseHomeItemViewHolder<SeasonChangeViewModel>
{
    public SeasonChangeHomeItemViewHolder(ViewGroup parent)
    {
        super (parent, R.layout.home_item_season_change);
    }

    /**
     * The unused View parameter lets this method serve as an OnClickListener method reference.
     */
    public final void openSeasonChangeWebView(View view)
    {
        itemView.getContext().startActivity(InternalWebViewActivity.newInstance(itemView.getContext(), itemView.getContext().getString(R.string.season_change_url), null));
    }

    @Override
    public void fillWith(SeasonChangeViewModel homeItemViewModel)
    {
        // The listener is set again on every bind and does not depend on the model.
        itemView.findViewById(R.id.more_info).setOnClickListener(this::openSeasonChangeWebView);
    }
}
