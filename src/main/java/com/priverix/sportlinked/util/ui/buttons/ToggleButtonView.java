package com.priverix.sportlinked.util.ui.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.ViewUtil;

/**
 * A round status button (present, reserve, absent, ...) with an icon, an optional label below it
 * and a badge with a count. A selected button has a filled circle; a disabled one is faded. The
 * two sizes keep their state in their own state type.
 */
public abstract class ToggleButtonView<S extends ToggleButtonView.State> extends LinearLayout {

    /** What a state type tells: chosen or not, and whether it can still be changed. */
    public interface State {
        boolean isSelected();

        boolean isDisabled();
    }

    private S toggleButtonState;
    private Bitmap toggleButtonImage;
    private final FrameLayout frame;
    private final ImageView imageView;
    private final TextView textView;
    private final TextView badgeView;

    protected ToggleButtonView(Context context, AttributeSet attrs, @LayoutRes int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layout, this, true);
        frame = findViewById(R.id.frame_toggle_container);
        imageView = findViewById(R.id.imageview_toggle_button);
        textView = findViewById(R.id.text_toggle_button);
        badgeView = findViewById(R.id.util_toggle_badge);
        applyState();
    }

    public S getToggleButtonState() {
        return toggleButtonState;
    }

    public void setToggleButtonState(S state) {
        toggleButtonState = state;
        applyState();
    }

    private void applyState() {
        boolean selected = toggleButtonState != null && toggleButtonState.isSelected();
        frame.setBackgroundResource(selected ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);
        imageView.setColorFilter(ContextCompat.getColor(getContext(), selected ? R.color.white : R.color.primary));
        setAlpha(ViewUtil.getFadeAlphaValue(getContext(), toggleButtonState == null || !toggleButtonState.isDisabled()));
    }

    public Bitmap getToggleButtonImage() {
        return toggleButtonImage;
    }

    public void setToggleButtonImage(Bitmap image) {
        toggleButtonImage = image;
        imageView.setImageBitmap(image);
    }

    public String getToggleButtonText() {
        return textView == null ? null : textView.getText().toString();
    }

    public void setToggleButtonText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setToggleButtonTextColor(@ColorRes int color) {
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(getContext(), color));
        }
    }

    public String getToggleButtonTextBadgeCount() {
        return badgeView.getText().toString();
    }

    /**
     * An empty count hides the badge.
     */
    public void setToggleButtonTextBadgeCount(String count) {
        badgeView.setText(count);
        badgeView.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }
}
