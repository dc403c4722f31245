/*
 * Drives the favourite toggle on a FacilityFragment opened for FACILITY-1: tap off, then tap on.
 * After each tap it checks the two toggle views and the record the backend rule keeps under
 * user/Favorite. Each tap flips the views at once. The test then waits for screen.favorites to be
 * replaced by a reload before it reads the stored record.
 */
package com.priverix.sportlinked.util.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.util.ArgsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Making a facility a favourite and taking it off again, on the facility's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFavoriteFragmentTest {

    @Rule
    public StandInBackend backend = new StandInBackend();


    /**
     * Looks up the stored favourite by ObjectType and ObjectId. The test expects null once it has
     * been removed.
     */
    private JsonElement storedFavorite() {
        Map<String, String> key = new HashMap<>();
        key.put("ObjectType", "FACILITY");
        key.put("ObjectId", "FACILITY-1");
        return backend.stored("user/Favorite", key);
    }

    @Test
    public void addsTheFacilityToTheFavouritesAndRemovesItAgain() {
        backend.signIn();
        FacilityFragment screen = new FacilityFragment();
        screen.setArguments(ArgsUtil.asBundle(new Facility("FACILITY-1", "Sportpark Noord"), Facility.class));
        AppCompatActivity activity = ScreenHost.show(screen);
        // favorites stays null until the first load. Waiting makes the first visibility checks
        // reflect loaded data, in which FACILITY-1 is not yet a favourite.
        ScreenHost.waitUntil(() -> screen.favorites != null);

        View off = activity.findViewById(R.id.favorite_off);
        View on = activity.findViewById(R.id.favorite_on);
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals(View.GONE, on.getVisibility());

        // The wait compares identity, so it ends only when a new Favorites object is assigned, not
        // when this one changes.
        Favorites before = screen.favorites;
        off.performClick();
        // The on view shows straight after the click, before the reload completes.
        assertEquals(View.VISIBLE, on.getVisibility());
        // the change reloads the favourites: the toggle shows the stored state
        ScreenHost.waitUntil(() -> screen.favorites != before);
        assertNotNull(storedFavorite());
        assertEquals("FACILITY-1", storedFavorite().getAsJsonObject().get("ObjectId").getAsString());
        assertEquals(View.VISIBLE, on.getVisibility());
        assertEquals(View.GONE, off.getVisibility());

        Favorites added = screen.favorites;
        on.performClick();
        assertEquals(View.VISIBLE, off.getVisibility());
        ScreenHost.waitUntil(() -> screen.favorites != added);
        // Each check does a fresh lookup, so after removing it the record is gone from the store.
        assertNull(storedFavorite());
        assertEquals(View.VISIBLE, off.getVisibility());
        assertEquals(View.GONE, on.getVisibility());
    }
}
