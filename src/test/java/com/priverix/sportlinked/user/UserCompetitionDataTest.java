package com.priverix.sportlinked.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The team-manager and own-team rules on the competition data of the seed user (manager of
 * TEAM-1, union official) and the child (player of TEAM-1).
 */
@RunWith(RobolectricTestRunner.class)
public class UserCompetitionDataTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    @Before
    public void signIn() {
        backend.signIn();
        // blockingAwait returns only once the toggles are loaded, so every rule is asked with the
        // toggles in place.
        FeatureToggle.loadFeatureToggles(RuntimeEnvironment.getApplication()).blockingAwait();
    }

    private UserCompetitionData of(String personId) {
        // blockingGet turns the asynchronous call into a plain return and fails the test if the
        // request errors.
        return HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false)
                .create(UserCompetitionDataService.class).getUserCompetitionData(personId, false, null).blockingGet();
    }

    @Test
    public void managerOfOwnTeamOnly() {
        UserCompetitionData user = of("PERSON-1");
        assertTrue(user.isTeamManager());
        assertTrue(user.isTeamManagerForTeam("TEAM-1"));
        // Managing is checked per team: the user manages TEAM-1 but not TEAM-3.
        assertFalse(user.isTeamManagerForTeam("TEAM-3"));
        assertTrue(user.isOwnTeam("TEAM-1"));
        // A null team id is not an own team.
        assertFalse(user.isOwnTeam(null));

        UserCompetitionData child = of("PERSON-2");
        assertFalse(child.isTeamManager());
        assertFalse(child.isTeamManagerForTeam("TEAM-1"));
        // The child plays in TEAM-1, so it is an own team without the child being its manager.
        assertTrue(child.isOwnTeam("TEAM-1"));
    }

    @Test
    public void clubOfficialMenuOnlyForNonUnionOfficialsWithOfficialResults() {
        UserCompetitionData unionOfficial = of("PERSON-1");
        assertFalse(unionOfficial.showOfficialMenuForClubOfficial());

        // The field is public, so the test clears it on the loaded data. With that condition gone,
        // the user's official results are enough to show the menu.
        unionOfficial.isUnionOfficial = false;
        assertTrue(unionOfficial.showOfficialMenuForClubOfficial());

        UserCompetitionData noResults = of("PERSON-2");
        assertFalse(noResults.showOfficialMenuForClubOfficial());
    }
}
