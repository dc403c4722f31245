/*
 * Resolves a screen title and logs a screen view to analytics when the fragment starts.
 * HomeFragment always reports "HOME"; otherwise a non-zero string resource wins over
 * getDynamicTitle.
 */
package com.priverix.sportlinked.util.fragments;

import android.text.TextUtils;

import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.home.HomeFragment;

public abstract class BaseTitleFragment extends BaseFragment {

    public abstract int getTitle();

    public String getDynamicTitle() {
        return null;
    }

    public final String getScreenTitle() {
        if (this instanceof HomeFragment) {
            return "HOME";
        } else if (getTitle() != 0) {
            return getString(getTitle());
        }
        return getDynamicTitle();
    }

    @Override
    public void onStart() {
        if (noAnalytics) {
            super.onStart();
            return;
        }

        // Logging is skipped when this fragment or its parent implements HasSections, and also
        // when the title is null or empty.
        if (!(this instanceof HasSections) && (getParentFragment() == null || !(getParentFragment() instanceof HasSections))) {
            String screenTitle = getScreenTitle();
            if (!TextUtils.isEmpty(screenTitle)) {
                AnalyticsLogger.logScreenView(this.getClass().getSimpleName(), screenTitle, null);
            }
        }
        super.onStart();
    }
}
