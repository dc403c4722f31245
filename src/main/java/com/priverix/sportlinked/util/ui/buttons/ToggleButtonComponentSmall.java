package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.priverix.sportlinked.R;

/**
 * The compact status button used in list rows: icon and count badge, no label.
 */
public class ToggleButtonComponentSmall extends ToggleButtonView {

    private ToggleButtonStateSmall toggleButtonState;

    public ToggleButtonComponentSmall(Context context) {
        this(context, null);
    }

    public ToggleButtonComponentSmall(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.util_toggle_button_small);
    }

    public ToggleButtonStateSmall getToggleButtonState() {
        return toggleButtonState;
    }

    public void setToggleButtonState(ToggleButtonStateSmall state) {
        toggleButtonState = state;
        applyState();
    }

    @Override
    protected boolean isStateSelected() {
        return toggleButtonState != null && toggleButtonState.isSelected();
    }

    @Override
    protected boolean isStateDisabled() {
        return toggleButtonState != null && toggleButtonState.isDisabled();
    }
}
