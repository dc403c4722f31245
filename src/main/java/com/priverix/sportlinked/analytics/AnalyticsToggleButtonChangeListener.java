/*
 * Every check change is first logged as a "toggle" event with the screen, pager and toggle titles,
 * and only then passed to onCheckedChangedImpl.
 */
package com.priverix.sportlinked.analytics;

import android.widget.CompoundButton;

/**
 * Logs each change of a toggle, then hands it on.
 */
public abstract class AnalyticsToggleButtonChangeListener implements CompoundButton.OnCheckedChangeListener {

    public abstract void onCheckedChangedImpl(CompoundButton buttonView, boolean isChecked);

    public abstract String getToggleTitle();

    public abstract String getViewPagerName();

    public abstract String getScreenName();

    /**
     * This method is final, so subclasses can't override it and skip the log; they react in
     * onCheckedChangedImpl.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AnalyticsLogger.logToggle(getScreenName(), getViewPagerName(), getToggleTitle(), isChecked);
        onCheckedChangedImpl(buttonView, isChecked);
    }
}
