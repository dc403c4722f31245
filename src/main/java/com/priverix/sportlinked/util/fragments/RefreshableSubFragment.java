package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A tab inside a RefreshFragment (or any screen) that loads its own data. It refreshes when it
 * is resumed, when its parent refreshes, and on the broadcasts named by refreshFor(). Its
 * doneRefreshing also tells a refreshing parent, which finishes once all tabs are done.
 */
public abstract class RefreshableSubFragment extends BaseTitleFragment {

    private boolean subFragmentRefreshing = false;

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh(false);
        }
    };

    public abstract void refreshImpl(boolean useCache, Activity activity);

    public String[] refreshFor() {
        return null;
    }

    @Override
    public void initUI() {
    }

    public boolean isRefreshing() {
        return subFragmentRefreshing;
    }

    /**
     * Skipped while a refresh runs, or while the fragment has no activity or view yet; it then
     * refreshes itself once resumed.
     */
    public void refresh(boolean useCache) {
        Activity activity = getActivity();
        if (subFragmentRefreshing || activity == null || getRoot() == null) {
            return;
        }
        subFragmentRefreshing = true;
        refreshImpl(useCache, activity);
    }

    /**
     * Refreshes the screen this tab belongs to, and with it all its tabs; without such a screen,
     * this tab alone.
     */
    public void refreshParentFragment() {
        Fragment parent = getParentFragment();
        if (parent instanceof RefreshFragment) {
            ((RefreshFragment) parent).refresh(false);
        } else {
            refresh(false);
        }
    }

    public void doneRefreshing() {
        subFragmentRefreshing = false;
        Fragment parent = getParentFragment();
        if (parent instanceof RefreshFragment && ((RefreshFragment) parent).isRefreshing()) {
            ((RefreshFragment) parent).doneRefreshing();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] actions = refreshFor();
        if (actions != null && actions.length != 0) {
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(true);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
