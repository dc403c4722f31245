package com.priverix.sportlinked.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.ArgsUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.TestObserver;

/**
 * The pages of the home competition card (next match with its presence buttons, last result,
 * standings), each inside a parent as the home screen holds them, with the seed home content
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private AppCompatActivity activity;
    private UserHomeContent.HomeCompetitionData competitionData;


    @Before
    public void setUp() throws InterruptedException {
        backend.signIn();
        // Cleared before the refresh so that getHomeContent below reads what this refresh loaded,
        // not content kept from an earlier test.
        HomeViewModel.clearCache();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The refresh is observed through a TestObserver<Void>: waiting for termination and then
        // calling assertComplete makes a failed load stop setUp here with its error.
        TestObserver<Void> loaded = HomeViewModel.getInstance(activity).refresh(activity, false).test();
        ScreenHost.waitUntil(loaded::isTerminated);
        loaded.assertComplete();
        competitionData = HomeViewModel.getInstance(activity).getHomeContent().homeCompetitionData;
    }

    private <F extends Fragment> F show(F page, UserChildPerspective perspective) {
        // Arguments are set before the page is added, so they are in place when the page is
        // created inside the card.
        page.setArguments(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        // the parent (card or home screen): the pages are its child fragments
        ScreenHost.TabHost card = new ScreenHost.TabHost();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, card).commitNow();
        // The card is committed first with commitNow, so its view, which holds R.id.pager, exists
        // before the page is added into it through the card's child manager.
        card.getChildFragmentManager().beginTransaction().add(R.id.pager, page).commitNow();
        // Runs whatever the commits posted to the main looper, so that posted work is done before
        // the caller inspects the returned page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Collects TextViews depth first in child order. Buttons count too, since they are TextViews,
     * and any other non-group view adds nothing.
     */
    private static List<TextView> texts(View view) {
        List<TextView> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static TextView text(View view, String text) {
        for (TextView textView : texts(view)) {
            // contentEquals compares against any CharSequence, so styled text matches as long as
            // its characters do; the first match in tree order wins.
            if (text.contentEquals(textView.getText())) {
                return textView;
            }
        }
        throw new AssertionError("no text " + text);
    }

    @Test
    public void nextMatchPresenceButtonSavesMyPresence() throws InterruptedException {
        NextMatchFragment page = show(new NextMatchFragment(), competitionData.nextMatchUserChildPerspective);
        // Fails fast, with the text in the message, if the page does not show the seed's
        // next-match text.
        text(page.getView(), "Example H2");
        View statusRow = page.nextMatchViewHolder.itemView.findViewById(R.id.layoutStatusNextMatch);
        // the seed user answered already for this match: the buttons stay hidden
        ScreenHost.waitUntil(() -> statusRow.getVisibility() == View.GONE);

        page.nextMatchViewHolder.itemView.findViewById(R.id.includeNextMatchStatusCircle).findViewById(R.id.reserve).performClick();

        ScreenHost.waitUntil(() -> backend.stored("match/MatchPresence", Map.of()) != null);
        JsonObject presence = backend.stored("match/MatchPresence", Map.of()).getAsJsonObject();
        assertEquals("MATCH-2", presence.get("PublicMatchId").getAsString());
        assertEquals("TEAM-1", presence.get("PublicTeamId").getAsString());
        assertEquals("PERSON-1", presence.get("PersonId").getAsString());
        assertEquals("RESERVE", presence.getAsJsonObject("MatchPresenceState").get("Status").getAsString());
    }

    @Test
    public void lastResultPageShowsMyLastMatch() {
        LastResultFragment page = show(new LastResultFragment(), competitionData.previousMatchUserChildPerspective);

        text(page.getView(), "Heren 1");
        text(page.getView(), "Rivals H1");
    }

    @Test
    public void standingsPageShowsThePoolWithMyTeamMarked() {
        CurrentStandingsFragment page = show(new CurrentStandingsFragment(), competitionData.standingSnippetUserChildPerspective);

        // The seed pool gives R.id.standings exactly three children.
        assertEquals(3, ((ViewGroup) page.getView().findViewById(R.id.standings)).getChildCount());
        Typeface own = text(page.getView(), "Heren 1").getTypeface();
        Typeface other = text(page.getView(), "Rivals H1").getTypeface();
        assertEquals(Typeface.BOLD, own.getStyle());
        // A null typeface means the default one, which is not bold, so either null or NORMAL
        // counts as unmarked.
        assertTrue(other == null || other.getStyle() == Typeface.NORMAL);
    }
}
