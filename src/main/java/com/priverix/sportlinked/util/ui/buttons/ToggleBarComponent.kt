package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A bar of two toggle buttons, left and right, of which one is selected. The buttons are the first
 * two child views given in the layout (their text is the label).
 */
class ToggleBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var listener: ((ToggleBarSelectedState) -> Unit)? = null

    private val leftButton: View get() = getChildAt(0)
    private val rightButton: View get() = getChildAt(1)

    init {
        orientation = HORIZONTAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftButton.setOnClickListener { select(true, true) }
        rightButton.setOnClickListener { select(false, true) }
        select(true, false)
    }

    /** Selects the left (or else the right) button without telling the listener. */
    fun setInitialToggleBarState(leftSelected: Boolean, enabled: Boolean) {
        leftButton.isEnabled = enabled
        rightButton.isEnabled = enabled
        select(leftSelected, false)
    }

    fun setToggleBarSelectedStateListener(listener: (ToggleBarSelectedState) -> Unit) {
        this.listener = listener
    }

    private fun select(left: Boolean, notify: Boolean) {
        val changed = leftButton.isSelected != left
        show(leftButton, left)
        show(rightButton, !left)
        if (notify && changed) {
            listener?.invoke(if (left) ToggleBarSelectedState.LEFT_SELECTED else ToggleBarSelectedState.RIGHT_SELECTED)
        }
    }

    private fun show(button: View, selected: Boolean) {
        button.isSelected = selected
        button.alpha = if (selected) 1f else 0.5f
        (button as? TextView)?.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
