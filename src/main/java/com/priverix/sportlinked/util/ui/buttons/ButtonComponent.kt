/*
 * Compound button view built on a ConstraintLayout: its init inflates one of two layouts into
 * itself, finds a text view and start and end image views, and fills them from the ButtonComponent
 * styled attributes. Five apply*Style methods set the background and the colours of the text and
 * end icon, and any of them can be called later to restyle the button; the one used at inflation
 * is chosen by an integer attribute. The setters change the text or show a bitmap in the end icon
 * after construction.
 */
package com.priverix.sportlinked.util.ui.buttons

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.getStringOrThrow

import com.priverix.sportlinked.R

class ButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val textView: TextView
    val startImageView: ImageView
    val endImageView: ImageView

    init {
        // Attributes are read by index into the ButtonComponent styleable, and the finally block
        // recycles the array even if reading throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ButtonComponent, 0, 0)

        try {
            // Index 4 chooses the large-icon layout when true; inflation has to come before the
            // findViewById calls or the views would not be found.
            val largeStyle = typedArray.getBoolean(4, false)
            val layout = if (largeStyle) R.layout.button_component_large_icon else R.layout.button_component
            inflate(context, layout, this)
            textView = findViewById(R.id.text_button)
            startImageView = findViewById(R.id.image_button_start)
            endImageView = findViewById(R.id.image_button_end)
            // getStringOrThrow throws IllegalArgumentException when index 1 is not set, so the
            // text attribute is required; an empty string leaves the layout's own text in place.
            val text = typedArray.getStringOrThrow(1)
            if (text.isNotEmpty()) {
                textView.text = text
            }
            // A missing drawable yields -1, and the icon is then set to GONE so it takes no space;
            // index 3 is the start icon and index 2 the end icon.
            val resIdStart = typedArray.getResourceId(3, -1)
            if (resIdStart != -1) {
                startImageView.setImageResource(resIdStart)
            } else {
                startImageView.visibility = View.GONE
            }
            val resIdEnd = typedArray.getResourceId(2, -1)
            if (resIdEnd != -1) {
                endImageView.setImageResource(resIdEnd)
            } else {
                endImageView.visibility = View.GONE
            }
            // Index 0 picks the style, e.g. 2 gives applyEnabledStyle; a missing attribute reads
            // as 0 and any value outside 0..4 also falls back to the primary style.
            val buttonThemeIndex = typedArray.getInteger(0, 0)

            when (buttonThemeIndex) {
                0 -> applyPrimaryStyle()
                1 -> applyGreyStyle()
                2 -> applyEnabledStyle()
                3 -> applyInvalidStyle()
                4 -> applyWhiteStyle()
                else -> applyPrimaryStyle()
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * None of the styles tints the start icon; only the end icon gets a colour filter.
     */
    fun applyGreyStyle() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.disabled))
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun applyPrimaryStyle() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
        textView.setTextColor(ContextCompat.getColor(context, R.color.button_primary_text))
        endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    fun getButtonText(): String {
        return textView.text.toString()
    }

    fun applyEnabledStyle() {
        // Sets a drawable background, which replaces any flat colour set by an earlier style.
        setBackgroundResource(R.drawable.button_enabled_rectangle)
        textView.setTextColor(ContextCompat.getColor(context, R.color.primary))
        endImageView.setColorFilter(ContextCompat.getColor(context, R.color.primary))
    }

    fun applyInvalidStyle() {
        setBackgroundResource(R.drawable.button_enabled_rectangle_red)
        textView.setTextColor(ContextCompat.getColor(context, R.color.invalid))
        endImageView.setColorFilter(ContextCompat.getColor(context, R.color.invalid))
    }

    fun applyWhiteStyle() {
        setBackgroundResource(R.drawable.button_enabled_rectangle_white)
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        endImageView.setColorFilter(ContextCompat.getColor(context, R.color.white))
    }

    /**
     * Takes a string resource id; the String overload below sets the text directly.
     */
    fun setButtonText(buttonText: Int) {
        textView.setText(buttonText)
    }

    fun setImageEnd(imageBitmap: Bitmap) {
        // Made visible first because init hides the end icon when no end drawable was given in
        // XML.
        endImageView.visibility = View.VISIBLE
        endImageView.setImageBitmap(imageBitmap)
    }

    fun setButtonText(buttonText: String) {
        textView.text = buttonText
    }
}
