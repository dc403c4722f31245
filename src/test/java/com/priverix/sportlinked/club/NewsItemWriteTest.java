package com.priverix.sportlinked.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModel;
import com.priverix.sportlinked.club.viewmodel.InternalNewsDetailsViewModelFactory;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.news.logic.NewsItem;
import com.priverix.sportlinked.testing.StandInBackend;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Writing a club news item, as the club's news tab opens the editor: the stand-in stores it and
 * the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsItemWriteTest {
    @Rule
    public StandInBackend backend = new StandInBackend();

    private static void settle() {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Test
    public void postedClubNewsIsStoredAndTheEditorCloses() {
        backend.signIn();
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        NewsItemAddEditFragment editor = NewsItemAddEditFragment.newInstance("CLUB-1", null, true);
        ((BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(editor);
        settle();
        InternalNewsDetailsViewModel viewModel = new ViewModelProvider(editor, new InternalNewsDetailsViewModelFactory("CLUB-1"))
                .get(InternalNewsDetailsViewModel.class);

        ((EditText) editor.requireView().findViewById(R.id.edittext_title_value)).setText("  Open training ");
        ((EditText) editor.requireView().findViewById(R.id.edittext_section_value)).setText("Everyone is welcome on Friday.");
        editor.requireView().findViewById(R.id.button_post).performClick();
        settle();

        NewsItem posted = viewModel.getInsertedNewsItem().getValue();
        assertNotNull(posted);
        JsonObject stored = backend.stored("club/ClubNewsItem", Map.of("ClubId", "CLUB-1", "PublicNewsItemId", posted.publicNewsItemId)).getAsJsonObject();
        assertEquals("Open training", stored.get("Title").getAsString());
        assertEquals("Everyone is welcome on Friday.", stored.get("Text").getAsString());
        assertEquals("CLUB-1", stored.get("ClubId").getAsString());
        assertFalse(editor.isAdded());
    }
}
