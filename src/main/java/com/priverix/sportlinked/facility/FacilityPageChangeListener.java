/*
 * Analytics page-change callback for the FacilityFragment pager, which supplies titles, context
 * and tag for screen-view logging from the fragment it holds. While the pager is being dragged or
 * settling, it disables the swipe container and enables it again at idle, so a horizontal page
 * swipe does not also start a pull-to-refresh.
 */
package com.priverix.sportlinked.facility;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;

public class FacilityPageChangeListener extends AnalyticsViewPagerOnPageChangeListener {

    public final FacilityFragment facilityFragment;

    public FacilityPageChangeListener(final FacilityFragment facilityFragment) {
        super();
        this.facilityFragment = facilityFragment;
    }

    @Override
    public void onPageScrolledImpl(final int position, final float positionOffset, final int positionOffsetPixels) {
        // ignore
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        facilityFragment.findViewById(R.id.swipeContainer).setEnabled(state == ViewPager2.SCROLL_STATE_IDLE);
    }

    @Override
    public String getTabTitle(final int index) {
        // Casts without checking, so every sub-fragment must be a BaseTitleFragment or this throws
        // ClassCastException.
        return facilityFragment.getString(((BaseTitleFragment) FacilityFragment.getSubFragmentList(facilityFragment).get(index)).getTitle());
    }

    @Override
    public String getFragmentTitle() {
        return facilityFragment.getString(facilityFragment.getTitle());
    }

    @Override
    public Context getFragmentContext() {
        // Can be null once the fragment is detached from its host.
        return facilityFragment.getContext();
    }

    @Override
    public String getFragmentTag() {
        return facilityFragment.getTag();
    }
}
