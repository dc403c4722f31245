/*
 * Loads the member's favourites through FavoritesService after sign-in. It checks that
 * Favorites.contains matches an entry only when both its kind and its id agree.
 */
package com.priverix.sportlinked.user.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The member's favourites as the favourite toggle and the favourites screens load them.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadsTheFavouritesAndKnowsEachByKindAndId() {
        backend.signIn();

        // This needs the earlier signIn. blockingGet waits for the favourites Single.
        Favorites favorites = HttpApiCallerFactory.entity(context, false).create(FavoritesService.class)
                .getFavorites().blockingGet();

        // The served list holds two entries: club CLUB-2 and the first entry of favoriteTeamList,
        // which contains finds when given that same object.
        assertEquals(2, favorites.list().size());
        assertTrue(favorites.contains(new Club("CLUB-2", "HC Rivals")));
        assertFalse(favorites.contains(new Club("CLUB-1", "HC Example")));
        assertTrue(favorites.contains(favorites.favoriteTeamList.get(0)));
        // A Facility reusing the club's id CLUB-2 is not found, so an id only counts together with
        // its kind.
        assertFalse("same id, other kind", favorites.contains(new Facility("CLUB-2", "HC Rivals field")));
    }
}
