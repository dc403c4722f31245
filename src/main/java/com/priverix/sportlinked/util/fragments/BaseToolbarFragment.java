/*
 * Connects a fragment to the activity's toolbar: it sets the title, rebuilds the options menu and
 * routes menu clicks before subclass UI setup runs. When the fragment is the visible one in
 * content_frame_2 it uses the secondary toolbar and action toolbar; otherwise it uses the primary
 * ones. It builds a toolbar-backed action mode and fades a custom collapsed title in and out as
 * the app bar scrolls. The app bar listener is kept in fields so onDestroyView can remove it.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.Util;
import com.google.android.material.appbar.AppBarLayout;

public abstract class BaseToolbarFragment extends BaseTitleFragment implements BackPressBeforeCloseHandler {

    public abstract void initUIAfterToolbar();

    /**
     * True while the custom collapsed title is shown; it makes each fade run only once per
     * collapse or expand.
     */
    public boolean toolbarTitleShown = false;

    private AppBarLayout collapseAppBarLayout;
    private AppBarLayout.OnOffsetChangedListener collapseOffsetListener;

    /**
     * Order matters: the toolbar and menu are set before initUIAfterToolbar builds the subclass
     * views.
     */
    @Override
    public final void initUI() {
        setTitle();

        initUIAfterToolbar();
    }


    @Override
    public synchronized void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Java precedence reads this as (visible and not removing) or added, so any added fragment
        // builds its menu.
        if (isVisible() && !isRemoving() || isAdded()) {
            onCreateOptionsMenuImpl(menu, inflater);
        }
    }

    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {

    }

    /**
     * The app bar belongs to the activity and outlives this view, so the listener is detached
     * here; the menu is then rebuilt.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeCollapseOffsetListener();

        invalidateOptionsMenu();
    }

    /**
     * Unlike setTitle, it does not clear the menu before calling onCreateOptionsMenu.
     */
    public final void invalidateOptionsMenu() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());
        }
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Back first closes an open action mode and returns false; otherwise it returns true.
        if (actionMode != null) {
            actionMode.finish();
            return false;
        }
        return true;
    }

    /**
     * Builds an ActionMode backed by the action toolbar. Clearing the menu first lets the callback
     * fill it from scratch; finish() hides the toolbar and sets actionMode back to null.
     */
    public void startActionMode(ActionMode.Callback callback) {
        final Toolbar actionToolbar = getActionModeToolbar();
        actionToolbar.getMenu().clear();
        actionMode = new ActionMode() {
            @Override
            public void setTitle(CharSequence title) {
                actionToolbar.setTitle(title);
            }

            @Override
            public void setTitle(int resId) {
                actionToolbar.setTitle(resId);
            }

            @Override
            public void setSubtitle(CharSequence subtitle) {
                actionToolbar.setSubtitle(subtitle);
            }

            @Override
            public void setSubtitle(int resId) {
                actionToolbar.setSubtitle(resId);
            }

            @Override
            public void setCustomView(View view) {
                throw new RuntimeException("not implemented");
            }

            @Override
            public void invalidate() {
                callback.onPrepareActionMode(this, actionToolbar.getMenu());
            }

            @Override
            public void finish() {
                callback.onDestroyActionMode(this);
                actionToolbar.setVisibility(View.GONE);
                actionMode = null;
            }

            @Override
            public Menu getMenu() {
                return actionToolbar.getMenu();
            }

            @Override
            public CharSequence getTitle() {
                return actionToolbar.getTitle();
            }

            @Override
            public CharSequence getSubtitle() {
                return actionToolbar.getSubtitle();
            }

            @Override
            public View getCustomView() {
                return null;
            }

            @Override
            public MenuInflater getMenuInflater() {
                return requireActivity().getMenuInflater();
            }
        };
        actionToolbar.setNavigationOnClickListener(this::onActionModeNavigationClick);
        actionToolbar.setOnMenuItemClickListener(item -> this.onActionModeItemClick(callback, item));
        callback.onCreateActionMode(actionMode, actionToolbar.getMenu());
        actionToolbar.setVisibility(View.VISIBLE);
    }

    public final void onActionModeNavigationClick(View v) {
        actionMode.finish();
    }

    public final boolean onActionModeItemClick(ActionMode.Callback callback, MenuItem item) {
        return callback.onActionItemClicked(actionMode, item);
    }

    public final void setTitle() {
        try {
            // Errors from the background call are ignored so the toolbar setup below still runs.
            Util.setBackgroundForUnion(getActivity());
        } catch (Throwable t) {
            // Nothing
        }

        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }
        toolbar.setVisibility(View.VISIBLE);
        updateToolbarTitle(toolbar);

        // Clearing the menu before onCreateOptionsMenu keeps items from an earlier fragment out of
        // this one.
        toolbar.getMenu().clear();
        onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());

        toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
    }

    /**
     * The header is visible only when it has children and isVisible is true. Hiding a non-empty
     * header also removes its children and resets toolbarTitleShown; an empty header is just set
     * to GONE.
     */
    public void toggleCollapseToolbarHeaderPictureVisibility(boolean isVisible) {
        LinearLayout collapseToolbarPicture = requireActivity().findViewById(R.id.toolbar_container_collapse_header_picture);
        if (collapseToolbarPicture != null) {
            int mediaCount = collapseToolbarPicture.getChildCount();
            collapseToolbarPicture.setVisibility(mediaCount != 0 && isVisible ? View.VISIBLE : View.GONE);
            if (mediaCount != 0 && !isVisible) {
                toolbarTitleShown = isVisible;
                collapseToolbarPicture.removeAllViews();
            }
        }
    }

    public void toggleCollapseToolbarHeaderVisibility(boolean isVisible) {
        LinearLayout collapseToolbarPicture = requireActivity().findViewById(R.id.toolbar_container_collapse_header);
        if (collapseToolbarPicture != null) {
            int mediaCount = collapseToolbarPicture.getChildCount();
            collapseToolbarPicture.setVisibility(mediaCount != 0 && isVisible ? View.VISIBLE : View.GONE);
            if (mediaCount != 0 && !isVisible) {
                toolbarTitleShown = isVisible;
                collapseToolbarPicture.removeAllViews();
            }
        }
    }

    /**
     * Any earlier listener is removed first, so only one stays registered on the app bar.
     */
    public void handleCollapseToolBarBehavior(final LinearLayout collapseToolbarTitle) {
        AppBarLayout appBarLayout = requireActivity().findViewById(R.id.top_bar);
        if (appBarLayout != null) {
            removeCollapseOffsetListener();
            collapseOffsetListener = (appBarLayout1, verticalOffset) -> onAppBarOffsetChanged(collapseToolbarTitle, appBarLayout1, verticalOffset);
            collapseAppBarLayout = appBarLayout;
            appBarLayout.addOnOffsetChangedListener(collapseOffsetListener);
        }
    }

    private void removeCollapseOffsetListener() {
        if (collapseAppBarLayout != null && collapseOffsetListener != null) {
            collapseAppBarLayout.removeOnOffsetChangedListener(collapseOffsetListener);
        }
        collapseAppBarLayout = null;
        collapseOffsetListener = null;
    }

    public final void onAppBarOffsetChanged(final LinearLayout collapseToolbarTitle, AppBarLayout appBarLayout, int verticalOffset) {
        Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }

        // Example: with a scroll range of 200, offset -200 counts as collapsed and -150 as
        // expanded.
        boolean isCollapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        if (isCollapsed && !toolbarTitleShown) {
            toolbarTitleShown = true;
            collapseToolbarTitle.setAlpha(0F);
            // Fades in over 300 ms, then clears the toolbar title and makes the custom layout
            // visible.
            collapseToolbarTitle.animate().
                    alpha(1F).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).
                    withEndAction(() -> clearToolbarTitle(toolbar, collapseToolbarTitle)).start();
        } else if (!isCollapsed && toolbarTitleShown) {
            toolbarTitleShown = false;
            // The fade-out ends by hiding the custom layout and restoring the normal toolbar
            // title.
            collapseToolbarTitle.animate().
                    alpha(0F).setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator()).
                    withEndAction(() -> hideCollapseLayout(collapseToolbarTitle, toolbar)).start();
        }
    }

    public static void clearToolbarTitle(Toolbar toolbar, LinearLayout collapseToolbarTitle) {
        toolbar.setTitle("");
        collapseToolbarTitle.setVisibility(View.VISIBLE);
    }

    public final void hideCollapseLayout(LinearLayout collapseToolbarTitle, Toolbar toolbar) {
        collapseToolbarTitle.setVisibility(View.GONE);
        updateToolbarTitle(toolbar);
    }

    public final void updateToolbarTitle(Toolbar toolbar) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A dynamic title takes precedence and is formatted through the place_holder string. With
        // no dynamic title and getTitle() of 0, the toolbar title is left as it was.
        if (getDynamicTitle() != null) {
            Util.setToolbarTitle(activity, toolbar, R.string.place_holder, getDynamicTitle());
        } else if (getTitle() > 0) {
            Util.setToolbarTitle(activity, toolbar, getTitle());
        }
    }

    public Toolbar getActionModeToolbar() {
        Fragment additionalFragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_2);
        // The secondary toolbar is used only when this fragment occupies content_frame_2 and is
        // visible.
        if (additionalFragment != this || !additionalFragment.isVisible()) {
            return requireActivity().findViewById(R.id.action_toolbar);
        } else {
            return requireActivity().findViewById(R.id.action_toolbar_2);
        }
    }

    public Toolbar getToolbar() {
        if (getActivity() == null) {
            return null;
        }

        Fragment additionalFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame_2);
        if (additionalFragment != this || !additionalFragment.isVisible()) {
            return getActivity().findViewById(R.id.toolbar);
        } else {
            return getActivity().findViewById(R.id.toolbar_2);
        }
    }

}
