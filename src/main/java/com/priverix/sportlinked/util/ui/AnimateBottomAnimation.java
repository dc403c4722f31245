/*
 * Slides a view up into place or down out of sight over 300 ms; showing first offsets a hidden
 * view by its height and makes it visible, and hiding sets it GONE once the slide ends.
 */
package com.priverix.sportlinked.util.ui;

import android.app.Activity;
import android.view.View;

/**
 * Slides a bottom bar (e.g. an approve button) in from below or out of sight.
 */
public final class AnimateBottomAnimation {

    private AnimateBottomAnimation() {
    }

    public static void animateBottom(View view, boolean show, Activity activity) {
        if (view == null || activity == null) {
            return;
        }
        // Cancelling first stops a running slide, so the GONE end action of an earlier hide cannot
        // fire after a later show.
        view.animate().cancel();
        if (show) {
            if (view.getVisibility() != View.VISIBLE) {
                // Before layout the height is 0, so a fixed 200-pixel start offset is used
                // instead.
                view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : 200);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().translationY(0).setDuration(300).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().translationY(view.getHeight()).setDuration(300)
                    .withEndAction(() -> view.setVisibility(View.GONE)).start();
        }
    }
}
