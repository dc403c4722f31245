package com.priverix.sportlinked.user;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * A screen with tabs whose diploma tab can show a status icon.
 */
public interface TabIconUpdater {
    void setDiplomaTabIconVisible(boolean visible, @DrawableRes @Nullable Integer iconResId, @ColorRes @Nullable Integer tintResId);
}
