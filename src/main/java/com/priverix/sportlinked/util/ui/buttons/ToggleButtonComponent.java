/*
 * Inflates the full-size button layout into ToggleButtonView, with its state typed as
 * ToggleButtonState; the one-argument constructor passes no attributes.
 */
package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.priverix.sportlinked.R;

/**
 * The status button with icon, label and count badge.
 */
public class ToggleButtonComponent extends ToggleButtonView<ToggleButtonState> {

    public ToggleButtonComponent(Context context) {
        this(context, null);
    }

    public ToggleButtonComponent(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.util_toggle_button);
    }
}
