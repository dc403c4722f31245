/*
 * Builds MatchDetailsMyTeamTaskModel from the team-task overview fixture and checks the fields it
 * derives: remaining assignments, whether the current user is visible, and the subtitle. Each test
 * reads a fresh overview and may change attendees or tasks before building the model. A model is
 * rebuilt after each change, because its fields are read only after construction.
 */
package com.priverix.sportlinked.program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchTeamTaskOverviewEntity;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsMyTeamTaskModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.IOException;

/**
 * A team task's row on the my-team tab: who does it, how many are still needed, an action's state.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsMyTeamTaskModelTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the stub JSON as an array, takes element 1's "body" and maps it with Gson. The path is
     * relative to the working directory, and a new copy per call keeps one test's changes from
     * reaching another.
     */
    private static MatchTeamTaskOverview overview() throws IOException {
        return new Gson().fromJson(JsonParser.parseReader(new FileReader("stubs/backend/data/match/MatchTeamTaskOverview.json"))
                .getAsJsonArray().get(1).getAsJsonObject().get("body"), MatchTeamTaskOverview.class);
    }

    @Test
    public void countedAttendeesAreNamedAndTheMissingOnesCounted() throws IOException {
        MatchTeamTaskOverview overview = overview();
        // Task 0 of the fixture is the transport task.
        MatchDetailsMyTeamTaskModel transport = new MatchDetailsMyTeamTaskModel(context, overview, overview.taskInfoList.get(0));

        assertEquals(1, transport.remainingAssignments);
        assertTrue(transport.currentUserVisible);
        // The subtitle joins the named attendees, here only "Jan", then adds ". " and the
        // remaining-count text formatted with "1".
        assertEquals("Jan. " + context.getString(R.string.team_task_remaining, "1"), transport.taskSubTitle.toString());
    }

    @Test
    public void namesSkipAttendeesWithoutAFirstName() throws IOException {
        MatchTeamTaskOverview overview = overview();
        MatchTeamTaskOverview.TaskInfo bar = overview.taskInfoList.get(1);
        // Attendee 0, Jan, now says YES to the second task, bar.
        overview.teamPersonAttendeeList.get(0).teamTaskStateList.add(new MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState(bar.teamTaskId, "YES"));
        MatchTeamTaskOverview.TeamPersonAttendee nameless = overview.teamPersonAttendeeList.get(3);
        // Attendee 3 also says YES but loses the first name, so the attendee still counts towards
        // the assignments.
        nameless.firstName = null;
        nameless.teamTaskStateList.add(new MatchTeamTaskOverview.TeamPersonAttendee.TeamTaskState(bar.teamTaskId, "YES"));

        MatchDetailsMyTeamTaskModel model = new MatchDetailsMyTeamTaskModel(context, overview, bar);

        // With both YES answers counted, remaining drops to -1, and the subtitle names only Jan,
        // adding no remaining-count text.
        assertEquals(-1, model.remainingAssignments);
        assertEquals("Jan", model.taskSubTitle.toString());
    }

    @Test
    public void anActionShowsOnlyWhetherItIsDone() throws IOException {
        MatchTeamTaskOverview overview = overview();
        MatchTeamTaskOverview.TaskInfo bar = overview.taskInfoList.get(1);
        // A fresh action, not yet marked completed, turns bar into an action task, so its subtitle
        // reports only completion.
        bar.action = new MatchTeamTaskOverviewEntity.TaskInfoEntity.ActionEntity();

        assertEquals(context.getString(R.string.action_not_completed), new MatchDetailsMyTeamTaskModel(context, overview, bar).taskSubTitle.toString());
        // The model is rebuilt after the flag flips, because the subtitle was fixed when the
        // earlier model was built.
        bar.action.actionCompleted = true;
        assertEquals(context.getString(R.string.action_completed), new MatchDetailsMyTeamTaskModel(context, overview, bar).taskSubTitle.toString());
    }
}
