/*
 * Clips to a circle the same way as CircleImageView, but its three-argument constructor passes
 * false, so no ring is drawn; the shorter constructors chain to it.
 */
package com.priverix.sportlinked.util.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A {@link CircleImageView} without the border.
 */
public class CircleImageViewNoBorder extends CircleImageView {

    public CircleImageViewNoBorder(Context context) {
        this(context, null);
    }

    public CircleImageViewNoBorder(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageViewNoBorder(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, false);
    }
}
