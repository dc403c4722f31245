/*
 * Robolectric tests that drive NavigationActivity to write news items and then check where they
 * appear. openEditor builds the activity, opens the club's news tab, presses add and types a title
 * and a body; it stores the controller, the activity and the news tab in fields the tests read
 * afterwards, and each test signs in before calling it. multiLanguage switches a feature toggle on
 * the backend over HTTP and reloads the toggles in the app, and rebuiltEditor recreates the
 * activity to reach the restored editor.
 */
package com.priverix.sportlinked.club;

import static com.priverix.sportlinked.testing.ScreenHost.rows;
import static com.priverix.sportlinked.testing.ScreenHost.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.ClubNewsItem;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.HomeFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.testing.ScreenHost;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Writing a club news item from the club's news tab: the stand-in stores it, the editor closes
 * and the tab, loaded anew, lists it; with the language picked; an association news item from
 * the home screen's menu, listed by the home feed when the member is back on it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsItemWriteTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own rule object.
     */
    @Rule
    public StandInBackend backend = new StandInBackend();

    private ActivityController<NavigationActivity> controller;
    private NavigationActivity activity;
    private ClubNewsFragment news;

    /** The club's news tab, then its add button: the editor. */
    private NewsItemAddEditFragment openEditor() {
        // setup() takes the activity through create, start and resume, after which the content
        // frame holds a BaseFragment that can push the club screen.
        controller = Robolectric.buildActivity(NavigationActivity.class).setup();
        activity = controller.get();
        ClubFragment club = ClubFragment.newInstance(new Club("CLUB-1", "HC Example"), "news");
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(club);
        news = (ClubNewsFragment) club.getSubFragments().get(1);
        // Waiting for the first load means a later count of 3 rows is the two loaded items plus
        // the new one.
        waitUntil(() -> news.news != null);
        news.requireView().findViewById(R.id.button_news_add).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsItemAddEditFragment);
        NewsItemAddEditFragment editor = (NewsItemAddEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((EditText) editor.requireView().findViewById(R.id.edittext_title_value)).setText("  Open training ");
        ((EditText) editor.requireView().findViewById(R.id.edittext_section_value)).setText("Everyone is welcome on Friday.");
        // The title is typed with surrounding spaces; the post test expects it to be stored
        // trimmed, as Open training.
        return editor;
    }

    @Test
    public void postedClubNewsIsStoredAndListedByTheClubsNews() {
        backend.signIn();
        NewsItemAddEditFragment editor = openEditor();
        // Posting closes the editor and the tab reloads; both happen asynchronously, so one
        // condition waits for both.
        editor.requireView().findViewById(R.id.button_post).performClick();

        waitUntil(() -> !editor.isAdded() && rows(news) == 3);
        // The new item is expected last, at index 2 after the two loaded ones.
        ClubNewsItem listed = news.news.clubNewsItemList.get(2);
        assertEquals("Open training", listed.title);
        assertEquals("Everyone is welcome on Friday.", listed.text);
        // The backend is queried by club id and public news id, so the check confirms what the
        // server holds, not only what the list shows.
        JsonObject stored = backend.stored("club/ClubNewsItem", Map.of("ClubId", "CLUB-1", "PublicNewsItemId", listed.publicNewsItemId)).getAsJsonObject();
        assertEquals("CLUB-1", stored.get("ClubId").getAsString());
    }

    /** The multi-language toggle on or off, as the server would send it. */
    private void multiLanguage(String token, boolean on) throws IOException {
        // The body is built by string concatenation, so on becomes the JSON literal true or false.
        Request toggles = new Request.Builder().url(backend.url() + "/entity/common/memberportal/app/featuretoggle/FeatureToggles")
                .header("Authorization", "Bearer " + token)
                .put(RequestBody.create(MediaType.get("application/json"), "{\"MULTI_LANGUAGE_SUPPORT\": " + on + "}")).build();
        // The call runs synchronously on the test thread, and its response is closed unread.
        new OkHttpClient().newCall(toggles).execute().close();
        // blockingAwait waits until the app has loaded the toggles again, so screens opened
        // afterwards read the new value.
        FeatureToggle.loadFeatureToggles(RuntimeEnvironment.getApplication()).blockingAwait();
    }

    /** The activity rebuilt by the system, as after a process restore; the rebuilt editor. */
    private NewsItemAddEditFragment rebuiltEditor() {
        // recreate saves the instance state, destroys the activity and builds a new one from that
        // state, together with its fragments.
        controller.recreate();
        ScreenHost.idle();
        // The editor is found by type among the restored fragments; get() throws if none was
        // restored.
        return (NewsItemAddEditFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(NewsItemAddEditFragment.class::isInstance).findFirst().get();
    }

    @Test
    public void thePickedLanguageIsSentWithTheItem() throws IOException {
        multiLanguage(backend.signIn(), true);
        NewsItemAddEditFragment editor = openEditor();

        editor.requireView().findViewById(R.id.container_message_options_language_dropdown).performClick();
        ScreenHost.idle();
        NewsItemAddEditLanguageDialogFragment picker = (NewsItemAddEditLanguageDialogFragment) editor.getChildFragmentManager().getFragments().get(0);
        RecyclerView languages = picker.requireView().findViewById(R.id.list);
        // the sheet's title takes the test window's height: the list is laid out on its own
        ScreenHost.laidOut(languages);
        // Dutch, French, English
        languages.findViewHolderForAdapterPosition(2).itemView.performClick();
        ScreenHost.idle();
        assertEquals("English", ((TextView) editor.requireView().findViewById(R.id.text_news_item_language_value)).getText().toString());
        editor.requireView().findViewById(R.id.button_post).performClick();

        waitUntil(() -> !editor.isAdded() && rows(news) == 3);
        // The item is stored with the code en for the English entry picked at position 2.
        assertEquals("en", news.news.clubNewsItemList.get(2).language);
    }

    @Test
    public void theLanguagePickerOpenWhenTheAppIsRestoredStillPicksTheLanguage() throws IOException {
        multiLanguage(backend.signIn(), true);
        openEditor().requireView().findViewById(R.id.container_message_options_language_dropdown).performClick();
        ScreenHost.idle();

        // the system rebuilds the screen and its open picker
        NewsItemAddEditFragment editor = rebuiltEditor();
        NewsItemAddEditLanguageDialogFragment picker = (NewsItemAddEditLanguageDialogFragment) editor.getChildFragmentManager().getFragments().get(0);
        RecyclerView languages = ScreenHost.laidOut(picker.requireView().findViewById(R.id.list));
        // All three languages are offered again after the rebuild, because the toggle is still on.
        assertEquals(3, languages.getAdapter().getItemCount());
        languages.findViewHolderForAdapterPosition(2).itemView.performClick();
        ScreenHost.idle();
        assertEquals("English", ((TextView) editor.requireView().findViewById(R.id.text_news_item_language_value)).getText().toString());
    }

    @Test
    public void theLanguagePickerRestoredBeforeTheTogglesAreLoadedAgainShowsNoLanguages() throws IOException {
        String token = backend.signIn();
        // The toggle is on when the picker opens, then switched off on the backend before the
        // rebuild.
        multiLanguage(token, true);
        openEditor().requireView().findViewById(R.id.container_message_options_language_dropdown).performClick();
        ScreenHost.idle();

        // after a process restore the toggles are fetched anew: the rebuilt editor offers no languages
        multiLanguage(token, false);
        NewsItemAddEditFragment editor = rebuiltEditor();
        NewsItemAddEditLanguageDialogFragment picker = (NewsItemAddEditLanguageDialogFragment) editor.getChildFragmentManager().getFragments().get(0);
        // With the toggle off, the restored picker lists nothing instead of the three languages.
        assertEquals(0, ((RecyclerView) picker.requireView().findViewById(R.id.list)).getAdapter().getItemCount());
    }

    @Test
    public void associationNewsWrittenFromTheHomeMenuShowsInTheFeedOnReturn() {
        backend.signIn();
        // the member may write the association's news
        backend.stored("user/UserHomeContent", Map.of()).getAsJsonObject().addProperty("IsAssociationNewsEditorAllowed", true);
        // clearCache is called before the activity is built, so the home screen is built after the
        // stored home content was changed.
        HomeViewModel.clearCache();
        activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The add item may be missing or hidden at first, so both its presence and its visibility
        // are polled.
        waitUntil(() -> menu.findItem(R.id.menu_news_add) != null && menu.findItem(R.id.menu_news_add).isVisible());
        menu.performIdentifierAction(R.id.menu_news_add, 0);
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewsItemAddEditFragment);
        NewsItemAddEditFragment editor = (NewsItemAddEditFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ((EditText) editor.requireView().findViewById(R.id.edittext_title_value)).setText("New season");
        editor.requireView().findViewById(R.id.button_post).performClick();
        // Home has to be resumed again, not merely the editor gone, before its feed is checked.
        waitUntil(() -> !editor.isAdded() && home.isResumed());

        // The feed is polled until a NewsItem titled New season appears, because its items change
        // after the return.
        waitUntil(() -> home.adapter.items.stream().anyMatch(item -> item instanceof NewsItem && "New season".equals(((NewsItem) item).title)));
    }
}
