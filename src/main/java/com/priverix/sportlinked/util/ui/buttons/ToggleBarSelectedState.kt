package com.priverix.sportlinked.util.ui.buttons

/** Which side of a [ToggleBarComponent] is selected. */
enum class ToggleBarSelectedState {
    LEFT_SELECTED,
    RIGHT_SELECTED
}
