package com.priverix.sportlinked.matchform;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Lets a screen's background calls to the stand-in finish and their results reach the screen.
 */
final class Screens {
    private Screens() {
    }

    static void settle() {
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
