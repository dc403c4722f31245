package com.priverix.sportlinked.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test helper: shows a screen in an activity with the main screen's toolbar, header and content
 * frame, and waits for what it loads.
 */
public final class ScreenHost {

    private ScreenHost() {
    }

    public static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar);
        Toolbar actionToolbar = new Toolbar(activity);
        actionToolbar.setId(R.id.action_toolbar);
        root.addView(actionToolbar);
        LinearLayout header = new LinearLayout(activity);
        header.setId(R.id.toolbar_container_collapse_header_picture);
        root.addView(header);
        LinearLayout info = new LinearLayout(activity);
        info.setId(R.id.info);
        root.addView(info);
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.content_frame);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2000));
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Shows the tab at index of a tabbed screen (its pager), the way a swipe or a tab tap does.
     */
    public static Fragment tab(Fragment screen, java.util.List<Fragment> tabs, int index) {
        ((ViewPager2) screen.requireView().findViewById(R.id.pager)).setCurrentItem(index, false);
        idle();
        return tabs.get(index);
    }

    /**
     * Rows of the screen's list (R.id.list), headers and section titles included.
     */
    public static int rows(Fragment screen) {
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The signed-in member's own perspective, as the program hands it to screens.
     */
    public static UserChildPerspective perspective() {
        return new UserChildPerspective(0, HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false)
                .create(UserService.class).getUser().blockingGet());
    }
}
