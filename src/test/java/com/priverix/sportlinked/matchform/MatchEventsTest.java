/*
 * Opens MatchEventsFragment directly with arguments built from the forms the StandInBackend
 * serves, moves on to finalising and reads back what the screen stored. The match info, the
 * officials form and both team forms are fetched with blockingGet before the fragment is opened;
 * no events form is passed in. The check finds the saved events form by the same Domain, PersonId
 * and PublicMatchId that the services were called with.
 */
package com.priverix.sportlinked.matchform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import retrofit2.Retrofit;

/**
 * The events of the coming match as an official registers them, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchEventsTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void theOfficialSavesTheEventsWithTheirScoreAndGoesOnToFinalise() {
        backend.signIn();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Retrofit client = HttpApiCallerFactory.entity(activity, false);
        Bundle args = new Bundle();
        args.putString("publicMatchId", "MATCH-2");
        args.putAll(ArgsUtil.asBundle(ScreenHost.perspective(), UserChildPerspective.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormInfoService.class).getMatchFormInfo("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormInfo.class));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormOfficialsFormService.class).getMatchFormOfficialsForm("CLUB-1", "PERSON-1", "MATCH-2").blockingGet(), MatchFormOfficialsForm.class));
        // The home flag true, then false, gives the two team forms, told apart in the Bundle by
        // the "home" and "away" keys.
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", true, false).blockingGet(), MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(client.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm("CLUB-1", "PERSON-1", "MATCH-2", false, false).blockingGet(), MatchFormTeamPersonsForm.class, "away"));
        MatchEventsFragment events = new MatchEventsFragment();
        events.setArguments(args);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(events);

        // The test expects to_match_status both to store the events form and to open
        // FinalizeMatchFragment. It waits on the screen and reads the stored form afterwards.
        ScreenHost.loaded(events).requireView().findViewById(R.id.to_match_status).performClick();
        ScreenHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FinalizeMatchFragment);

        // The query keys repeat the arguments of the service calls above; "InputForm" is the part
        // the screen sent.
        JsonObject input = backend.stored("matchform/MatchFormMatchEventsForm", Map.of("Domain", "CLUB-1", "PersonId", "PERSON-1", "PublicMatchId", "MATCH-2"))
                .getAsJsonObject().getAsJsonObject("InputForm");
        // The seed events count one for the away side and none for home, so the stored score is 0
        // to 1.
        assertEquals(0, input.get("HomeScore").getAsInt());
        assertEquals(1, input.get("AwayScore").getAsInt());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FinalizeMatchFragment);
    }
}
