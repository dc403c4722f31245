package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.priverix.sportlinked.R;

/**
 * The compact status button used in list rows: icon and count badge, no label.
 */
public class ToggleButtonComponentSmall extends ToggleButtonView<ToggleButtonStateSmall> {

    public ToggleButtonComponentSmall(Context context) {
        this(context, null);
    }

    public ToggleButtonComponentSmall(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.util_toggle_button_small);
    }
}
