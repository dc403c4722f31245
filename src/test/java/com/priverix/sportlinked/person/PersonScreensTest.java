/*
 * Drives PersonFragment under Robolectric. Each test signs in through the backend rule, passes a
 * person to the fragment as an ArgsUtil bundle, and shows it with ScreenHost. It then polls with
 * waitUntil until a sub-fragment tab holds the expected number of rows. Tab 0 holds results and
 * program, and tab 1 holds the person's teams. The expected counts and ids depend on the data the
 * backend serves for PERSON-1 and PERSON-3.
 */
package com.priverix.sportlinked.person;

import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.ArgsUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A person's screen: latest results and program, and the person's teams.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {
    /**
     * As a JUnit rule, the backend is set up around every test, and each test calls signIn before
     * building its screen.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    /**
     * Only the id varies between tests, and it picks which person's data the backend returns;
     * first and last name together give the title "Jan Jansen".
     */
    private static Person person(String id) {
        Person person = new Person(id, "Jan", PersonEntity.Gender.Male, PersonEntity.PrivacyLevel.PUBLIC, PersonEntity.RelationType.KERNELMEMBER);
        person.lastName = "Jansen";
        return person;
    }

    @Test
    public void personScreenShowsResultsProgramAndTeams() {
        // The sign-in has to happen before the fragment is shown, because its tabs start loading
        // as soon as they appear.
        backend.signIn();
        PersonFragment screen = new PersonFragment();
        screen.setArguments(ArgsUtil.asBundle(person("PERSON-1"), Person.class));
        ScreenHost.show(screen);

        assertEquals("Jan Jansen", ((TextView) screen.requireView().findViewById(R.id.title)).getText().toString());
        // The rows load after the screen is shown, so they are polled for rather than asserted at
        // once.
        List<Fragment> tabs = screen.getSubFragments();
        // a day of results (title and result), then a day of program (title and match)
        waitUntil(() -> tabs.get(0).isResumed() && rows(tabs.get(0)) == 4);
        // Index 1 is the teams tab, which ScreenHost.tab brings forward before its rows are
        // counted; PERSON-1 has exactly one team.
        Fragment teams = ScreenHost.tab(screen, tabs, 1);
        waitUntil(() -> rows(teams) == 1);
    }

    @Test
    public void aTeamCardOpensTheTeam() {
        backend.signIn();
        PersonFragment screen = new PersonFragment();
        screen.setArguments(ArgsUtil.asBundle(person("PERSON-1"), Person.class));
        AppCompatActivity activity = ScreenHost.show(screen);
        // The teams tab is selected right away, without waiting for its row, so the first holder
        // is looked up from an opened tab.
        Fragment teams = ScreenHost.tab(screen, screen.getSubFragments(), 1);

        // The click goes to the card's header row, which is the part that opens the team.
        ScreenHost.holder(teams, 0).itemView.findViewById(R.id.header_row).performClick();
        // Opening the team replaces the activity's content frame, so the test waits until a
        // TeamFragment sits there.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TeamFragment);
        // TEAM-1 is the team on PERSON-1's only card.
        assertEquals("TEAM-1", ((TeamFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).team.publicTeamId);
    }

    @Test
    public void programOfAPersonWithoutAccessShowsOnlyTheNoAccessRow() {
        backend.signIn();
        PersonFragment screen = new PersonFragment();
        screen.setArguments(ArgsUtil.asBundle(person("PERSON-3"), Person.class));
        ScreenHost.show(screen);

        // Tab 0 is the results-and-program tab; for PERSON-3 it must collapse to one row.
        Fragment program = screen.getSubFragments().get(0);
        // The row count is read only once the tab is resumed.
        waitUntil(() -> program.isResumed() && rows(program) == 1);
        TextView title = ScreenHost.laidOut(program.requireView()).findViewById(R.id.text_no_result_title);
        // The title is compared against the resource string, so the check does not depend on
        // hard-coded text.
        assertEquals(program.getString(R.string.empty_state_no_access_title_allcaps), title.getText().toString());
    }
}
