package com.priverix.sportlinked.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.service.UserProgramService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The rules of the program filters on the seed user's program: a match, an official match, a
 * black-out day, the user's own volunteer task, an open volunteer task, a training and a club
 * event.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProgramTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private final Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences preferences;
    private UserProgram program;

    @Before
    public void load() {
        backend.signIn();
        preferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // commit() clears synchronously, so no switch written by an earlier test can still be
        // pending when the filters read the preferences.
        preferences.edit().clear().commit();
        program = HttpApiCallerFactory.entity(context, false).create(UserProgramService.class)
                .getUserProgram("CLUB-1", "PERSON-1", true, true, null).blockingGet();
    }

    /**
     * isInstance also accepts subclasses, so passing ProgramItemMatch.class counts every kind of
     * match, as the last filter test relies on.
     */
    private static long count(List<ProgramItem> items, Class<?> type) {
        return items.stream().filter(type::isInstance).count();
    }

    @Test
    public void fullProgramIsSortedAndCountsLeaveOutMyTasks() {
        List<ProgramItem> all = program.fullProgram();
        // Seven items, one for each kind named in the class comment.
        assertEquals(7, all.size());
        // Each adjacent pair must compare as less than or equal, which makes the whole list
        // non-decreasing by timestamp.
        for (int i = 1; i < all.size(); i++) {
            assertTrue(UserProgram.compareByTimestamp(all.get(i - 1), all.get(i)) <= 0);
        }
        // Seven items minus the user's own volunteer task gives six.
        assertEquals(6, program.getUserProgramCount());
    }

    @Test
    public void switchesHideTheirKindAndResultsShowMyTasksOnlyWithoutAllTasks() {
        // Nothing is stored under "x-" yet, so the defaults leave all seven items in place.
        assertEquals(7, program.applyFilters("x-", preferences).size());
        List<ProgramItem> shown = program.applyFiltersForProgramResults("x-", preferences);
        assertEquals(0, count(shown, UserProgram.ProgramItemVolunteerMyTask.class));
        assertEquals(1, count(shown, UserProgram.ProgramItemVolunteerTask.class));

        // Each key is the prefix "x-" followed by the switch name, so these two switches affect
        // only filtering with that prefix.
        preferences.edit().putBoolean("x-programShowVolunteer", false).putBoolean("x-programShowTraining", false).commit();
        shown = program.applyFiltersForProgramResults("x-", preferences);
        // With the volunteer switch off, the results view shows the user's own task in place of
        // the open one.
        assertEquals(1, count(shown, UserProgram.ProgramItemVolunteerMyTask.class));
        assertEquals(0, count(shown, UserProgram.ProgramItemVolunteerTask.class));
        assertEquals(0, count(shown, UserProgram.ProgramItemTraining.class));
        // Two of the seven items drop out of applyFilters once these two switches are off, leaving
        // five.
        assertEquals(5, program.applyFilters("x-", preferences).size());
    }

    @Test
    public void hiddenMatchesStayWhenTheirTeamTasksAreShown() {
        // With the empty prefix the key is the bare switch name; one team-person match is still
        // counted while team tasks remain shown.
        preferences.edit().putBoolean("programShowTeamPersonMatch", false).commit();
        assertEquals(1, count(program.applyFilters("", preferences), UserProgram.ProgramItemMatchTeamPerson.class));

        // Once team tasks and official matches are also hidden, no item of any match subclass
        // remains.
        preferences.edit().putBoolean("programShowTeamTasks", false).putBoolean("programShowOfficial", false).commit();
        List<ProgramItem> shown = program.applyFilters("", preferences);
        assertEquals(0, count(shown, ProgramItemMatch.class));
    }

    @Test
    public void theProgramsOfTheMemberAndTheChildComeInPerspectiveOrderWhicheverAnswersFirst() {
        Retrofit retrofit = HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail());
        // the member's program answers last
        OkHttpClient memberLast = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            // Only the member's program request, identified by PersonId PERSON-1, is held back for
            // 500 ms, so the child's program arrives first.
            if (chain.request().url().encodedPath().endsWith("user/UserProgram") && "PERSON-1".equals(chain.request().url().queryParameter("PersonId"))) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that Thread.sleep cleared when it threw.
                    Thread.currentThread().interrupt();
                }
            }
            return chain.proceed(chain.request());
        }).build();
        // The delaying client is passed as the first Retrofit and the plain one as the second.
        List<UserProgramFragment.UserChildProgramElement> elements = UserProgramFragment.getUserProgram(
                retrofit.newBuilder().client(memberLast).build(), retrofit).blockingGet();
        // Elements without a program are filtered out, and the rest must be in sort order 0 then 1
        // even though 1 answered first.
        assertEquals(List.of(0, 1), elements.stream().filter(e -> e.programElement != null)
                .map(e -> e.perspective.sortOrder).collect(Collectors.toList()));
    }

    @Test
    public void filterEntriesFollowTheKindsPresent() {
        // The program is built before the filters are read; the first entry's counter is then
        // expected to equal its seven items.
        program.fullProgram();
        List<UserProgram.FilterConfig> filters = program.getFilters(null);
        assertTrue(filters.get(0).fullProgram);
        assertEquals(7, filters.get(0).counter.count());
        assertTrue(filters.stream().anyMatch(f -> f.key.equals("programShowTeamTasks") && f.counter.count() == 1));
        // The seed has no union activity, so no entry appears for that switch.
        assertFalse(filters.stream().anyMatch(f -> f.key.endsWith("programShowUnionActivity")));
        // the merged screen's entries carry the toggle in their key and have no full-program entry
        assertTrue(program.getFiltersForUserProgramAndResults(null, null).stream().noneMatch(f -> f.fullProgram));
    }
}
