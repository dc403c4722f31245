package com.priverix.sportlinked.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.fragments.RefreshFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: shows a screen in an activity with the main screen's toolbar, header and content
 * frame, and waits for what it loads.
 */
public final class ScreenHost {

    private ScreenHost() {
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, made in the data folder of the
     * first test that used it; each test has its own folder, so a test that shares a file forgets them.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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
     * Waits until the screen is resumed and, if it refreshes itself, has loaded; returns it.
     */
    public static <F extends Fragment> F loaded(F screen) {
        waitUntil(() -> screen.isResumed() && !(screen instanceof RefreshFragment && ((RefreshFragment) screen).isRefreshing()));
        return screen;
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
     * The list (root itself, or its R.id.list), laid out tall enough to bind every row.
     */
    public static RecyclerView laidOut(View root) {
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : root.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        return list;
    }

    /**
     * The child of root (a list's row) that shows text, root itself if it is that text; null if
     * none. Lists on the way are laid out so that their rows are bound.
     */
    public static View showing(View root, String text) {
        if (root instanceof RecyclerView) laidOut(root);
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showing(((ViewGroup) root).getChildAt(i), text) != null) return ((ViewGroup) root).getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The row at position of the screen's list (R.id.list), once it is bound.
     */
    public static RecyclerView.ViewHolder holder(Fragment screen, int position) {
        RecyclerView list = screen.requireView().findViewById(R.id.list);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Stands in for a tabbed screen (its R.id.pager frame holds the tab), whose tabs share its
     * fragment manager and view models.
     */
    public static class TabHost extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            frame.setId(R.id.pager);
            return frame;
        }
    }

    /**
     * The signed-in member's own perspective, as the program hands it to screens.
     */
    public static UserChildPerspective perspective() {
        return new UserChildPerspective(0, HttpApiCallerFactory.entity(RuntimeEnvironment.getApplication(), false)
                .create(UserService.class).getUser().blockingGet());
    }
}
