package com.priverix.sportlinked.analytics;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Logs a screen view for each tab of a pager the user settles on.
 */
public abstract class AnalyticsViewPagerOnPageChangeListener extends ViewPager2.OnPageChangeCallback {

    private int loggedPosition = -1;

    public abstract void onPageScrolledImpl(int position, float positionOffset, int positionOffsetPixels);

    public abstract String getTabTitle(int position);

    public abstract String getFragmentTitle();

    public abstract Context getFragmentContext();

    public abstract String getFragmentTag();

    /**
     * A page counts as shown once the pager rests on it (offset 0).
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0f && position != loggedPosition && getFragmentContext() != null) {
            logScreenView(position);
        }
        onPageScrolledImpl(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void logScreenView(int position) {
        loggedPosition = position;
        AnalyticsLogger.logScreenView(getFragmentTag(), getFragmentTitle(), getTabTitle(position));
    }
}
