package com.priverix.sportlinked.club;

import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubNewsItem;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Writing a club news item from the club's news tab: the stand-in stores it, the editor closes
 * and the tab, loaded anew, lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsItemWriteTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    @Test
    public void postedClubNewsIsStoredAndListedByTheClubsNews() {
        backend.signIn();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ClubFragment club = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "news");
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(club);
        ClubNewsFragment news = (ClubNewsFragment) club.getSubFragments().get(1);
        waitUntil(() -> news.news != null);

        news.requireView().findViewById(R.id.button_news_add).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsItemAddEditFragment);
        NewsItemAddEditFragment editor = (NewsItemAddEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((EditText) editor.requireView().findViewById(R.id.edittext_title_value)).setText("  Open training ");
        ((EditText) editor.requireView().findViewById(R.id.edittext_section_value)).setText("Everyone is welcome on Friday.");
        editor.requireView().findViewById(R.id.button_post).performClick();

        waitUntil(() -> !editor.isAdded() && rows(news) == 3);
        ClubNewsItem listed = news.news.clubNewsItemList.get(2);
        assertEquals("Open training", listed.title);
        assertEquals("Everyone is welcome on Friday.", listed.text);
        JsonObject stored = backend.stored("club/ClubNewsItem", Map.of("ClubId", "CLUB-1", "PublicNewsItemId", listed.publicNewsItemId)).getAsJsonObject();
        assertEquals("CLUB-1", stored.get("ClubId").getAsString());
    }
}
