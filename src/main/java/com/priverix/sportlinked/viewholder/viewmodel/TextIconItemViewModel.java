package com.priverix.sportlinked.viewholder.viewmodel;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * A row part with a title (long, or short where space is tight), a secondary text and an
 * optional tinted icon.
 */
public class TextIconItemViewModel {

    public final String shortTitle;
    public final String longTitle;
    private String secondaryText;
    public final Drawable icon;
    public final ColorStateList iconTint;

    public TextIconItemViewModel(String shortTitle, String longTitle, String secondaryText, Drawable icon, ColorStateList iconTint) {
        this.shortTitle = shortTitle;
        this.longTitle = longTitle;
        this.secondaryText = secondaryText;
        this.icon = icon;
        this.iconTint = iconTint;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }
}
