/*
 * Checks the response cache that HttpApiCallerFactory puts in front of the backend rule. store()
 * writes the notes through the API. change() then edits the server's records directly, so that
 * only a read that reaches the server sees the new text. Comparing old and new text shows whether
 * each read came from the cache. A read chooses its cache use either through a LoadingPolicy or
 * through the boolean of entity(), and cached entries go away through clearCache or through a
 * write to the same path.
 */
package com.priverix.sportlinked.networking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.testing.StandInBackend;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

@RunWith(RobolectricTestRunner.class)
public class HttpApiCallerFactoryTest {

    /**
     * Both calls share one path and differ only by the PublicTeamId query; the write test relies
     * on this.
     */
    interface TeamNoteService {
        @GET("entity/common/memberportal/app/test/TeamNote")
        Single<JsonObject> getTeamNote(@Query("PublicTeamId") String teamId);

        @PUT("entity/common/memberportal/app/test/TeamNote")
        Single<JsonObject> updateTeamNote(@Query("PublicTeamId") String teamId, @Body JsonObject note);
    }

    /**
     * A path of its own, so its cached entry shows what writes to team notes and clears of team
     * notes leave alone.
     */
    interface ClubNoteService {
        @GET("entity/common/memberportal/app/test/ClubNote")
        Single<JsonObject> getClubNote(@Query("ClubId") String clubId);

        @PUT("entity/common/memberportal/app/test/ClubNote")
        Single<JsonObject> updateClubNote(@Query("ClubId") String clubId, @Body JsonObject note);
    }

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        backend.signIn();
    }

    private static JsonObject note(String text) {
        JsonObject note = new JsonObject();
        note.addProperty("text", text);
        return note;
    }

    /**
     * blockingGet waits on the calling thread and rethrows a failure, which the refreshOrFail
     * check below catches.
     */
    private String team(LoadingPolicy policy, String teamId) {
        return HttpApiCallerFactory.entity(context, policy).create(TeamNoteService.class)
            .getTeamNote(teamId).blockingGet().get("text").getAsString();
    }

    private String club(boolean useCache, String clubId) {
        return HttpApiCallerFactory.entity(context, useCache).create(ClubNoteService.class)
            .getClubNote(clubId).blockingGet().get("text").getAsString();
    }

    /**
     * Written with the cache off; both teams get the same text, so any later difference between
     * them comes only from caching.
     */
    private void store(String teamText, String clubText) {
        TeamNoteService teams = HttpApiCallerFactory.entity(context, false).create(TeamNoteService.class);
        teams.updateTeamNote("TEAM-1", note(teamText)).blockingGet();
        teams.updateTeamNote("TEAM-2", note(teamText)).blockingGet();
        HttpApiCallerFactory.entity(context, false).create(ClubNoteService.class)
            .updateClubNote("CLUB-1", note(clubText)).blockingGet();
    }

    /** Changes the stored notes on the server, behind the app's back (and its cache). */
    private void change(String teamText, String clubText) {
        for (String teamId : new String[] {"TEAM-1", "TEAM-2"}) {
            // backend.stored returns the server's live record for the path and query; changing it
            // in place does not go through the app, so no cached entry is dropped.
            backend.stored("test/TeamNote", Map.of("PublicTeamId", teamId)).getAsJsonObject().addProperty("text", teamText);
        }
        backend.stored("test/ClubNote", Map.of("ClubId", "CLUB-1")).getAsJsonObject().addProperty("text", clubText);
    }

    @Test
    public void clearCacheDropsOnlyTheNamedServiceAndArguments() {
        store("old", "old");
        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-1"));
        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-2"));
        assertEquals("old", club(true, "CLUB-1"));

        change("new", "new");
        // Clearing by service plus argument removes only the TEAM-1 entry, as the next three reads
        // show.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), TeamNoteService.class, "TEAM-1");

        assertEquals("new", team(LoadingPolicy.cachedOrRefresh(), "TEAM-1"));
        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-2"));
        assertEquals("old", club(true, "CLUB-1"));

        // A read with false reaches the server even though a cached "old" exists.
        assertEquals("new", club(false, "CLUB-1"));
        change("newer", "newer");
        // With no arguments, the clear drops every entry of the service.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), ClubNoteService.class);
        assertEquals("newer", club(true, "CLUB-1"));
    }

    @Test
    public void loadingPoliciesUseTheCacheAsNamed() {
        store("old", "old");
        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-1"));
        change("new", "new");

        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-1"));
        // refreshOrFail fetched "new" and, as the stale read below shows, it also replaced the
        // cached "old".
        assertEquals("new", team(LoadingPolicy.refreshOrFail(), "TEAM-1"));

        // the server can't be reached: stale data, or the failure
        backend.server().stop();
        // With the server down, refreshOrStale falls back to the copy that refreshOrFail just
        // stored.
        assertEquals("new", team(LoadingPolicy.refreshOrStale(), "TEAM-1"));
        // blockingGet wraps the checked connection exception in a RuntimeException, so the failure
        // lands in the catch.
        try {
            team(LoadingPolicy.refreshOrFail(), "TEAM-1");
            throw new AssertionError("refreshOrFail answered without the server");
        } catch (RuntimeException expected) {
            // the connection failure
        }
    }

    @Test
    public void aWriteDropsTheCachedResponsesOfItsPathOnly() {
        store("old", "old");
        assertEquals("old", team(LoadingPolicy.cachedOrRefresh(), "TEAM-2"));
        assertEquals("old", club(true, "CLUB-1"));
        change("changed", "changed");

        // TEAM-1 was never read before this; the PUT drops the cached entries under its path
        // whatever their query, TEAM-2's included.
        HttpApiCallerFactory.entity(context, true).create(TeamNoteService.class).updateTeamNote("TEAM-1", note("new")).blockingGet();

        assertEquals("new", team(LoadingPolicy.cachedOrRefresh(), "TEAM-1"));
        // "changed" proves that TEAM-2's cached "old" was dropped by the write to TEAM-1.
        assertEquals("changed", team(LoadingPolicy.cachedOrRefresh(), "TEAM-2"));
        // The club path keeps its cached entry.
        assertEquals("old", club(true, "CLUB-1"));
    }
}
