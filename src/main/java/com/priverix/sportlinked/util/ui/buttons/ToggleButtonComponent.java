package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.priverix.sportlinked.R;

/**
 * The status button with icon, label and count badge.
 */
public class ToggleButtonComponent extends ToggleButtonView {

    private ToggleButtonState toggleButtonState;

    public ToggleButtonComponent(Context context) {
        this(context, null);
    }

    public ToggleButtonComponent(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.util_toggle_button);
    }

    public ToggleButtonState getToggleButtonState() {
        return toggleButtonState;
    }

    public void setToggleButtonState(ToggleButtonState state) {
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
