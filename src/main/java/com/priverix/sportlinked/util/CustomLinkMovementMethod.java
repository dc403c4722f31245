/*
 * Intercepts taps on links in a TextView: it works out which character was lifted on, and if a
 * link there has a URL beginning with "http", it starts the in-app web view with that URL. Every
 * other touch, including other links, goes to LinkMovementMethod's normal handling.
 */
package com.priverix.sportlinked.util;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.priverix.sportlinked.util.activity.InternalWebViewActivity;

/**
 * Makes web links in a text open in the in-app browser; other links (mail, phone) keep their
 * normal handling.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    /**
     * Used to start the web view activity, so it must be a context that can start activities.
     */
    private final Context context;

    private CustomLinkMovementMethod(Context context) {
        this.context = context;
    }

    /**
     * Returns the MovementMethod type, so callers set it on a TextView without depending on this
     * class.
     */
    public static MovementMethod newInstance(Context context) {
        return new CustomLinkMovementMethod(context);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only the lift of the finger is checked, so presses and drags keep the default behaviour.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Converts the touch point into layout coordinates by removing the padding and adding
            // the scroll offset, so scrolled text maps to the right characters.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                // Finds the line at the vertical position first, then the character offset on that
                // line.
                int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
                // The prefix check matches both http and https URLs; returning true marks the
                // touch as handled, so the link is not opened a second time.
                if (links.length > 0 && links[0].getURL().startsWith("http")) {
                    context.startActivity(InternalWebViewActivity.newInstance(context, links[0].getURL(), null));
                    return true;
                }
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
