package com.priverix.sportlinked.util.ui.buttons;

/**
 * Look of a ToggleButtonComponent: chosen or not, and whether it can still be changed.
 */
public enum ToggleButtonState implements ToggleButtonView.State {
    SELECTED, UNSELECTED, SELECTED_DISABLED, UNSELECTED_DISABLED;

    @Override
    public boolean isSelected() {
        return this == SELECTED || this == SELECTED_DISABLED;
    }

    @Override
    public boolean isDisabled() {
        return this == SELECTED_DISABLED || this == UNSELECTED_DISABLED;
    }
}
