/*
 * Runs a pull-to-refresh cycle for a fragment whose layout holds a SwipeRefreshLayout with id
 * swipeContainer. A cycle starts from a swipe, from onResume, or from a local broadcast whose
 * action is listed by refreshFor. refresh sets the shared refreshing flag, shows the spinner, asks
 * sub-fragments to refresh and then calls refreshImpl. The cycle ends in doneRefreshing, which
 * clears the flag and hides the spinner once no RefreshableSubFragment still reports refreshing.
 * onPause cancels a running cycle.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverix.sportlinked.R;

import java.util.List;

public abstract class RefreshFragment extends BaseToolbarFragment {
  /**
   * Guards against overlapping cycles. It is set only in the three-argument refresh and cleared
   * only in doneRefreshing and onPause.
   */
  public boolean refreshing = false;

  public boolean isRefreshing() {
    return refreshing;
  }

  public final void hideSpinner() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    swipeRefreshLayout.setRefreshing(false);
  }

  public final void showSpinner() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    swipeRefreshLayout.setRefreshing(true);
  }

  public final void postHideSpinner() {
    View swipeContainer = findViewById(R.id.swipeContainer);
    // Posting puts the hide on the view queue behind the showSpinner that refresh posted earlier,
    // so a cycle that finishes at once still ends with the spinner hidden.
    swipeContainer.post(this::hideSpinner);
  }

  /**
   * Null means there are no sub-fragments; doneRefreshing and refreshSubFragments both treat it as
   * an empty list.
   */
  public List<? extends Fragment> getSubFragments() {
    return null;
  }

  public final void onSwipeRefresh() {
    refresh(false);
  }

  public synchronized void doneRefreshing() {
    // check if we're still already refreshing
    if (!refreshing)
      return;
    // The parent finishes only when every RefreshableSubFragment has stopped; sub-fragments of
    // other types are ignored. For example, with A and B where A still refreshes, this returns and
    // the flag stays true.
    List<? extends Fragment> subFragments = getSubFragments();
    if (subFragments != null) {
      for (Fragment subFragment : subFragments) {
        if ((subFragment instanceof RefreshableSubFragment) && (((RefreshableSubFragment) subFragment).isRefreshing())) {
          LOGGER.info("subFragment " + subFragment + " still refreshing");
          return; // not done yet - more subfragments will call doneRefreshing
        }
      }
    }
    LOGGER.info("All subfragments of done refreshing");

    refreshing = false;

    // When the fragment is detached, the flag is still cleared but the spinner is left as it is.
    Activity activity = getActivity();
    if (activity != null)
      activity.runOnUiThread(this::postHideSpinner);
  }

  @Override
  public final void initUIAfterToolbar() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
    swipeRefreshLayout.setColorSchemeResources(R.color.primary);
    // The subclass hook runs after the swipe listener is in place.
    initUIAfterRefresh();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onDestroy repeats this check, so refreshFor must give the same non-empty answer at destroy
    // time for the receiver to be unregistered.
    if (refreshFor() != null && refreshFor().length != 0) {
      IntentFilter intentFilter = new IntentFilter();
      for (String s : refreshFor()) {
        intentFilter.addAction(s);
      }
      LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiver, intentFilter);
    }
  }

  @Override
  public void onDestroy() {
    if (refreshFor() != null && refreshFor().length != 0) {
      LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiver);
    }
    super.onDestroy();
  }

  /**
   * Drops broadcasts while the fragment has no activity; otherwise it runs refresh(false) on the
   * UI thread.
   */
  public BroadcastReceiver receiver = new BroadcastReceiver() {

    public final void refreshFromBroadcast() {
      refresh(false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      Activity activity = getActivity();
      if (activity == null)
        return;

      activity.runOnUiThread(this::refreshFromBroadcast);
    }
  };

  public abstract void initUIAfterRefresh();

  /**
   * Must eventually lead to doneRefreshing; until then refreshing stays true and every later
   * refresh call returns early. activity may be null.
   */
  public abstract void refreshImpl(boolean fromUser, Activity activity);

  /**
   * With the default, each resume calls refresh(true).
   */
  public boolean refreshOnResume() {
    return true;
  }

  public String[] refreshFor() {
    return null;
  }

  public RefreshFragment() {
    setHasOptionsMenu(true);
  }

  public void onPauseImpl() {
  }

  public void onResumeImpl() {
  }

  @Override
  public final void onPause() {
    onPauseImpl();
    // cancel refresh spinner if it was running
    if (refreshing) {
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
      swipeRefreshLayout.setRefreshing(false);
      swipeRefreshLayout.destroyDrawingCache();
      swipeRefreshLayout.clearAnimation();
      refreshing = false;
    }

    super.onPause(); // super must be called at end of onPause method
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Resume passes fromUser as true, while swipe and broadcast refreshes pass false.
    if (refreshOnResume())
      refresh(true);
    onResumeImpl();
  }

  /**
   * Sub-fragments already refreshing are skipped, so their running cycle is not restarted.
   */
  public synchronized void refreshSubFragments(boolean fromUser) {
    List<? extends Fragment> subFragments = getSubFragments();
    if (subFragments != null) {
      for (Fragment subFragment : subFragments) {
        if (subFragment instanceof RefreshableSubFragment) {
          RefreshableSubFragment fragment = (RefreshableSubFragment)subFragment;
          if (!fragment.isRefreshing())
            fragment.refresh(fromUser);
        }
      }
    }
  }

  @SuppressWarnings("unused")
  public void reloadAdsSelectedTab(int selectedTabPosition) {
    List<? extends Fragment> subFragments = getSubFragments();
    // The size check skips positions past the end; for example, position 2 with two sub-fragments
    // does nothing.
    if (subFragments != null && subFragments.size() > selectedTabPosition) {
      Fragment currentSubFragment = subFragments.get(selectedTabPosition);
      if (currentSubFragment instanceof AdsReloadable) {
        AdsReloadable subFragment = (AdsReloadable) currentSubFragment;
        subFragment.reloadAds();
      }
    }
  }

  @SuppressWarnings("unused")
  public void setRefreshEnabled(boolean enabled) {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
    // Does nothing when the layout has no swipeContainer.
    if (swipeRefreshLayout != null)
      swipeRefreshLayout.setEnabled(enabled);
  }

  public synchronized void refresh(boolean fromUser) {
    refresh(fromUser, false, false);
  }

  /**
   * done true starts the sub-fragments and then goes straight to doneRefreshing without calling
   * refreshImpl. refreshingSubFragments true skips the sub-fragment pass.
   */
  public synchronized void refresh(boolean fromUser, boolean done, boolean refreshingSubFragments) {
    if (refreshing) // already refreshing
      return;

    // the root view must be set
    if (getRoot() == null)
      return;

    // The flag is set before any other step, so a refresh reached again through sub-fragments or a
    // broadcast returns early.
    refreshing = true;
    View swipeContainer = findViewById(R.id.swipeContainer);
    swipeContainer.post(this::showSpinner);

    if (!refreshingSubFragments)
      refreshSubFragments(fromUser);

    FragmentActivity activity = getActivity();
    if (done) {
      doneRefreshing();
    } else {
      refreshImpl(fromUser, activity);
    }
  }
}
