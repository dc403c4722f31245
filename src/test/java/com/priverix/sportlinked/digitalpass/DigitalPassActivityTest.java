/*
 * Opens DigitalPassActivity for the signed-in member and checks the card it shows. Each test signs
 * in on the backend rule before building the activity, then waits until the card's views exist.
 * The first test reads the front's fields. The second taps the flip container twice and moves the
 * main looper's clock forward a second after each tap, so the flip has finished before visibility
 * is read.
 */
package com.priverix.sportlinked.digitalpass;

import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.StandInBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The digital pass of the signed-in member, as the menu's "digital pass" opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalPassActivityTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void showsTheMembersPassFrontFirst() {
        backend.signIn();
        DigitalPassActivity activity = Robolectric.buildActivity(DigitalPassActivity.class).setup().get();

        // The card's views only exist once the pass has loaded, so this polls until first_name can
        // be found.
        waitUntil(() -> activity.findViewById(R.id.first_name) != null);
        assertEquals("Jan", ((TextView) activity.findViewById(R.id.first_name)).getText().toString());
        assertEquals("PERSON-1", ((TextView) activity.findViewById(R.id.personid)).getText().toString());
        assertEquals("Player", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        // At start the front is visible and the back is gone, not merely hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.front).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back).getVisibility());
    }

    @Test
    public void aTapTurnsTheCardToItsBackAndTheNextTapBack() {
        backend.signIn();
        DigitalPassActivity activity = Robolectric.buildActivity(DigitalPassActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.flip_container) != null);

        activity.findViewById(R.id.flip_container).performClick();
        // idleFor advances Robolectric's paused main looper by one second and runs the work the
        // flip scheduled in that time; without it the front and back would still be mid-flip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, activity.findViewById(R.id.front).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.back).getVisibility());

        // A second tap from the back returns to the front, so each tap toggles the side rather
        // than always showing the back.
        activity.findViewById(R.id.flip_container).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.front).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.back).getVisibility());
    }
}
