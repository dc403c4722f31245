package com.priverix.sportlinked.util.fragments;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;

import org.robolectric.Robolectric;

/**
 * Test helper: an activity with the app's toolbar and content frame, showing one fragment the
 * way the main screen adds it (on the back stack).
 */
final class FragmentHost {

    private FragmentHost() {
    }

    static AppCompatActivity show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(activity);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar);
        Toolbar actionToolbar = new Toolbar(activity);
        actionToolbar.setId(R.id.action_toolbar);
        root.addView(actionToolbar);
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
