/*
 * Loads a match's events form from the server and shows it as a summary plus a row of tabbed child
 * pages. Which pages appear depends on the match class attributes and the user's permissions. The
 * fragment lets the user save, publish, or move on to finalizing the match. setArguments reads the
 * match info, both team rosters and the perspective; initUIAfterRefresh wires the buttons and a
 * pager over the shared childFragments list, then starts refreshImpl. A successful load stores
 * matchEventsForm and calls updateUI, which rebuilds the summary, the pages, the menu, the buttons
 * and the problem list. submitForm posts the form and re-renders before handing the server's
 * answer to the caller's observer. When live updates are enabled, each "LIVE_UPDATE" broadcast
 * restarts a 5 second delay before sendLiveUpdate runs.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;
import com.priverix.sportlinked.matchform.datamodel.MatchFormMatchEventsFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveUpdate;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormLiveUpdateService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCaller;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pager adapter, the tab titles, the options menu and currentPage all index into
 * childFragments, so the order of that list is the tab order.
 */
public class MatchEventsFragment extends RefreshFragment implements MatchFormStyleFragment, BackPressBeforeCloseHandler {

	public MatchEventsFragment() {
		// Needed so onCreateOptionsMenuImpl is called at all; the menu items themselves come from
		// the selected child page.
		setHasOptionsMenu(true);
	}

	/**
	 * The same list instance is handed to the BaseViewPager2Adapter in initUIAfterRefresh, so it
	 * is changed in place, and each change must be followed by notifyDataSetChanged before the
	 * pager shows it.
	 */
	public final List<Fragment> childFragments = new ArrayList<>();
	/**
	 * Index of the selected pager page, set in onPageSelected. Before the first load the list is
	 * empty, so readers compare it with childFragments.size() before using it.
	 */
	public int currentPage = 0;

	public UserChildPerspective perspective;
	public MatchFormInfo matchFormInfo;
	public MatchFormTeamPersonsForm awayTeamPersons;
	public MatchFormTeamPersonsForm homeTeamPersons;
	/**
	 * Null until the first successful load. onResumeImpl and onBackPressed check for null, but
	 * updateUI, submitForm and sendLiveUpdate expect it to be set.
	 */
	public MatchFormMatchEventsForm matchEventsForm;

	/**
	 * Kept from the last onCreateOptionsMenuImpl call so that updateUI and page changes can
	 * rebuild the menu later for the new page.
	 */
	public Menu menu;
	public MenuInflater menuInflater;
	public Button toMatchStatusButton;
	/**
	 * When true, refreshImpl asks before replacing the form, and initUIAfterRefresh skips its
	 * initial load; onRefreshConfirmed sets it back to false.
	 */
	public boolean hasChanged;

    /**
     * Bound to the looper of the thread that constructs the fragment; it is used only to delay
     * live updates.
     */
    public final Handler handler = new Handler();
    /**
     * Debounces live updates: each broadcast cancels any pending send and schedules a new one. For
     * example, broadcasts at 0, 2 and 4 seconds lead to a single sendLiveUpdate at 9 seconds.
     */
    public final BroadcastReceiver liveUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Passing null removes every pending callback on this handler, not only the previous
            // live update.
            handler.removeCallbacksAndMessages(null);

            // Checked again on receipt, so a broadcast that arrives while live updates are off
            // schedules nothing.
            if (Config.isLiveEnabled()) {
                handler.postDelayed(this::triggerLiveUpdate, 5000);
            }
        }

        private void triggerLiveUpdate() {
            sendLiveUpdate();
        }
    };

	@Override
	public void setArguments(Bundle args, boolean fromSetArguments) {
		// Reads the match info, the perspective and both rosters; the rosters are stored under the
		// keys "home" and "away". Later calls to updateProblems and sendLiveUpdate rely on all
		// four being present.
		super.setArguments(args, fromSetArguments);
		matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);

        homeTeamPersons = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "home");
        awayTeamPersons = ArgsUtil.fromArgs(args, MatchFormTeamPersonsForm.class, "away");

		perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
	}

	/**
	 * Fills the options menu with the items of the currently selected child page.
	 */
	@Override
	public void onCreateOptionsMenuImpl(Menu menu, MenuInflater menuInflater) {
		this.menu = menu;
		this.menuInflater = menuInflater;

		// With no pages yet, the menu is left as it is and only the superclass fills it.
		if (currentPage < childFragments.size()) {
			// Cleared first so that items from the previously selected page do not pile up.
			menu.clear();
			(childFragments.get(currentPage)).onCreateOptionsMenu(menu, menuInflater);
		}

		super.onCreateOptionsMenuImpl(menu, menuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Passes the item, the activity and this fragment to the selected page, cast to
		// BaseMatchEventsListFragment, and returns that page's answer.
		return ((BaseMatchEventsListFragment) childFragments.get(currentPage)).onOptionsItemSelected(item, getActivity(), this);
	}

    @Override
    public void onResumeImpl() {
        // Only re-renders once a form is loaded: the adapter re-binds its pages, then updateUI
        // rebuilds everything else. The data itself is not fetched here, because refreshOnResume
        // returns false.
        if (matchEventsForm != null) {
            final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((ViewPager2) findViewById(R.id.pager)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            updateUI();
        }

        if (Config.isLiveEnabled()) {
            // The receiver is unregistered in onDestroy, not in a pause callback, so broadcasts
            // are also handled while the fragment is in the background.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(liveUpdateReceiver, new IntentFilter("LIVE_UPDATE"));
        }
    }

	@Override
	public void onDestroy() {
		if (Config.isLiveEnabled()) {
			LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(liveUpdateReceiver);
		}
		// Drops any delayed live update so that it cannot run after the fragment is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

    @Override
	public int getRootLayout() {
		return R.layout.fragment_match_event_details;
	}

	@Override
	public int getTitle() {
		return R.string.match_events;
	}

	public final void configureTab(TabLayout.Tab tab, int position) {
		// Pages that are not a BaseTitleFragment get a tab with empty text.
		String title = "";

		Fragment fragment = childFragments.get(position);
		if (fragment instanceof BaseTitleFragment) {
			title = getString(((BaseTitleFragment) fragment).getTitle());
		}

		tab.setText(title);
	}

	public final void setupTabs() {
		// Posted from initUIAfterRefresh so it runs after the adapter has been set. The mediator
		// creates one tab per page and titles it through configureTab.
		final TabLayout tabLayout = findViewById(R.id.indicator);
		new TabLayoutMediator(tabLayout, (ViewPager2) findViewById(R.id.pager), this::configureTab).attach();

		((ViewPager2) findViewById(R.id.pager)).setCurrentItem(currentPage);

        // Every page is cast to BaseMatchEventsChildFragment here, so the list may only hold that
        // type.
        for (final Fragment childFragment : childFragments) {
            ((BaseMatchEventsChildFragment) childFragment).updateUI();
        }
	}

	@Override
	public void refreshImpl(boolean forced, Activity activity) {
		// With pending changes, no request is made. OK clears hasChanged and calls this method
		// again; Cancel only ends the refresh through onRefreshCancelled.
		if (hasChanged) {
			new AlertDialog.Builder(activity).setTitle(R.string.refresh_dirty_title).setMessage(R.string.refresh_dirty_message).setPositiveButton(R.string.ok, (d, w) -> onRefreshConfirmed(forced, activity, d, w)).setNegativeButton(R.string.cancel, this::onRefreshCancelled).create().show();
			return;
		}

		// The forced flag is passed unchanged to the caller factory.
		MatchFormMatchEventsFormService matchFormMatchEventsFormService = HttpApiCallerFactory.entity(activity, forced) //
				.create(MatchFormMatchEventsFormService.class);

		// Looks the form up by the perspective's domain and person id and by the public match id.
		// The request runs on the io scheduler and the result arrives on the main thread.
		matchFormMatchEventsFormService.getMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), matchFormInfo.publicMatchId) //
				.subscribeOn(Schedulers.io()) //
				.observeOn(AndroidSchedulers.mainThread()) //
				.as(autoDisposeConverter()) //
				.subscribe(new BaseObserver<MatchFormMatchEventsForm>() {
					@Override
					public void onDone(MatchFormMatchEventsForm matchFormMatchEventsForm) {
						// Replaces the whole form with the server's copy, then re-renders from it.
						matchEventsForm = matchFormMatchEventsForm;
						updateUI();
					}

					@Override
					public void onBeforeCallback() {
						// The refresh state ends through this hook, not through onDone.
						doneRefreshing();
					}

					@Override
					public Context getContextForObserver() {
						return activity;
					}
				});
	}

	@Override
	public boolean refreshOnResume() {
		// Loading starts from initUIAfterRefresh instead, so resuming only re-renders the form
		// already loaded.
		return false;
	}

	// =======UI RELATED

	public void updateUI() {
		// With mandatory goal takers, scores are derived from the events and written into
		// inputForm before anything is shown.
		if (matchFormInfo.details.classAttributes.mandatoryGoalTakers) {
			computeScores();
		}

		try {
			// A new summary fragment replaces the old one on every call, so it always reflects the
			// current form.
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			BaseFragment summaryFragment = new MatchEventsSummaryFragment();
			// The argument bundle is copied so that adding the form does not change this
			// fragment's own arguments.
			Bundle bundle = new Bundle(getArguments());
			bundle.putAll(ArgsUtil.asBundle(matchEventsForm, MatchFormMatchEventsForm.class));
			summaryFragment.setArguments(bundle);
			transaction.replace(R.id.summary_container, summaryFragment);
			transaction.disallowAddToBackStack();
			// commitAllowingStateLoss lets the replacement happen even after the state has been
			// saved; executePendingTransactions then applies it right away.
			transaction.commitAllowingStateLoss();
			getChildFragmentManager().executePendingTransactions();
		} catch (Throwable t) {
			// Any failure while swapping the summary is logged, and the rest of the UI update
			// still runs.
			LOGGER.log(Level.SEVERE, "", t);
		}

		// Pages are built only on the first call. Later calls push the new form only to pages that
		// are currently visible; other pages get it when setupChildFragments or onPageSelected
		// reaches them.
		if (childFragments.isEmpty()) {
			setupChildFragments();
		} else {
			for (Fragment childFragment : childFragments) {
				if (childFragment.isVisible()) {
					final BaseMatchEventsChildFragment baseChildFragment = (BaseMatchEventsChildFragment) childFragment;
	                baseChildFragment.updateMatchEvents(matchEventsForm);
					baseChildFragment.updateUI();
				}
			}
		}

		// As in onCreateOptionsMenuImpl, the menu is only rebuilt when currentPage indexes an
		// existing page.
		if (menu != null && currentPage < childFragments.size()) {
			menu.clear();
			(childFragments.get(currentPage)).onCreateOptionsMenu(menu, menuInflater);
		}

		// The two buttons are exclusive: users allowed to edit as official see only "to match
		// status", everyone else sees only save.
		findViewById(R.id.save).setVisibility(matchEventsForm.permissions.matchEventEditOfficialAllowed ? View.GONE : View.VISIBLE);
		toMatchStatusButton.setVisibility(matchEventsForm.permissions.matchEventEditOfficialAllowed ? View.VISIBLE : View.GONE);
		updateProblems();
	}

	/**
	 * Saves first; only after a successful save does it open FinalizeMatchFragment, passing its
	 * arguments with matchStarted=true and the form the server returned.
	 */
	public final void openFinalizeMatch() {
		if (getActivity() == null) {
			return;
		}

		submitForm(new BaseObserver<MatchFormMatchEventsForm>() {
			@Override
			public void onDone(MatchFormMatchEventsForm matchEventsForm) {
				Fragment fragment = new FinalizeMatchFragment();
				Bundle bundle = new Bundle(MatchEventsFragment.this.getArguments());
				bundle.putBoolean("matchStarted", true);
				bundle.putAll(ArgsUtil.asBundle(matchEventsForm, MatchFormMatchEventsForm.class));
				fragment.setArguments(bundle);
				MatchEventsFragment.this.openFragment(fragment);
			}

			// submitForm uses its own observer's context and calls only onDone and
			// onConditionErrors on this observer.
			@Override
			public Context getContextForObserver() {
				return null;
			}
		});
	}

	/** Creates the child pages that apply to this match and permissions, and refreshes the visible ones. */
	public final void setupChildFragments() {
		// Pages are added in call order, so the first build gives this tab order: score, penalty,
		// substitutes (when Config.isKNBSB()), cards, time penalty, substitutes (otherwise). For
		// an official, with goal takers, penalty takers, TIME_PENALTY and base players, and
		// Config.isKNBSB() false, the tabs are Score list, Penalty, Cards, Time penalty,
		// Substitutes.
		final BaseMatchEventsChildFragment scoreFragment;
		// With mandatory goal takers, scores come from registered goals; otherwise they are typed
		// in by hand.
		if (matchFormInfo.details.classAttributes.mandatoryGoalTakers) {
			scoreFragment = new MatchEventsScoreListFragment();
		} else {
			scoreFragment = new MatchEventsScoreManualFragment();
		}
		scoreFragment.setArguments(getArguments());
		setChildFragmentActive(scoreFragment, matchEventsForm.permissions.matchEventEditOfficialAllowed);

		// The penalty page needs all three: official edit permission, mandatory goal takers and
		// allowed penalty takers.
		boolean activatePenaltyFragment = matchEventsForm.permissions.matchEventEditOfficialAllowed && matchFormInfo.details.classAttributes.mandatoryGoalTakers && matchFormInfo.details.classAttributes.allowsPenaltyTakers;
		final BaseMatchEventsChildFragment penaltyFragment = new MatchEventsPenaltyListFragment();
		penaltyFragment.setArguments(getArguments());
		setChildFragmentActive(penaltyFragment, activatePenaltyFragment);

		// Unlike the other pages, the substitutes page depends only on the class attribute, not on
		// permissions.
		boolean activateSubstitutesFragment = matchFormInfo.details.classAttributes.allowsBasePlayers;
		final BaseMatchEventsChildFragment substitutesFragment = new MatchEventsSubstitutesListFragment();
		substitutesFragment.setArguments(getArguments());
		if (Config.isKNBSB()) // For KNBSB the substitutes page comes before the cards page
			setChildFragmentActive(substitutesFragment, activateSubstitutesFragment);

		final BaseMatchEventsChildFragment cardFragment = new MatchEventsCardsListFragment();
		cardFragment.setArguments(getArguments());
		setChildFragmentActive(cardFragment, matchEventsForm.permissions.matchEventEditOfficialAllowed);

		// The time-penalty page appears only for official editors when the class requires
		// TIME_PENALTY registrations.
		boolean activateTimePenaltyFragment = matchEventsForm.permissions.matchEventEditOfficialAllowed && matchFormInfo.details.classAttributes.mandatoryRegistrations == MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.MandatoryRegistrations.TIME_PENALTY;
		final BaseMatchEventsChildFragment timePenaltyFragment = new MatchEventsTimePenaltyManualFragment();
		timePenaltyFragment.setArguments(getArguments());
		setChildFragmentActive(timePenaltyFragment, activateTimePenaltyFragment);

		// Same instance and flag as before; when Config.isKNBSB() is true, this second call is
		// skipped, so the page is added only once.
		if (!Config.isKNBSB())
			setChildFragmentActive(substitutesFragment, activateSubstitutesFragment);

		findViewById(R.id.indicator).setVisibility(View.VISIBLE);

		// The list was changed in place, so the adapter has to be told before the pager shows the
		// new pages.
		RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = ((ViewPager2) findViewById(R.id.pager)).getAdapter();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		for (Fragment childFragment : childFragments) {
			if (childFragment.isVisible()) {
				final BaseMatchEventsChildFragment baseChildFragment = (BaseMatchEventsChildFragment) childFragment;
				baseChildFragment.updateUI();
			}
		}
		// Keeps every page alive off screen. The guard matters because ViewPager2 rejects a limit
		// of 0 with an exception.
		if (!childFragments.isEmpty()) {
			((ViewPager2) findViewById(R.id.pager)).setOffscreenPageLimit(childFragments.size());
		}
    }

	/**
	 * Set fragment as an active child page of this fragment, or remove it if active is false.
	 *
	 * @param fragment a fragment.
	 * @param active   true to set the fragment as an active page, false to remove it.
	 */
	public final void setChildFragmentActive(BaseMatchEventsChildFragment fragment, boolean active) {
		// Pages are matched by their exact runtime class, so this method adds at most one page per
		// class. A subclass instance does not count as a match.
		if (active) {
			// If a page of the same class is already present, only update its match events.
			for (Fragment childFragment : childFragments) {
				if (childFragment.getClass().equals(fragment.getClass())) {
					((BaseMatchEventsChildFragment) childFragment).updateMatchEvents(matchEventsForm);
					return;
				}
			}

			// The form is set before the page is added, so it has data before the adapter first
			// binds it.
			fragment.updateMatchEvents(matchEventsForm);
			childFragments.add(fragment);
		} else {
			Fragment presentFragment = null;

			for (Fragment childFragment : childFragments) {
				if (childFragment.getClass().equals(fragment.getClass())) {
					presentFragment = childFragment;
				}
			}
			if (presentFragment != null) {
				// When deactivating, the passed instance is used only for its class; the page
				// already in the list is the one removed.
				childFragments.remove(presentFragment);
			}
		}
	}

	public void updateProblems() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}

		ViewGroup problems = findViewById(R.id.problems);
		// Rebuilt from scratch on each call, with the not-finalized row always first, then one row
		// per person and per issue.
		problems.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);

		final View item = inflater.inflate(R.layout.table_row_not_finalized, problems, false);
		problems.addView(item);

		// Report persons with more than one red card or more than two yellow cards, per team
		for (boolean home : new boolean[] { true, false }) {
			MatchFormTeamPersonsForm matchFormTeamPersonsForm;
			if (home) {
                matchFormTeamPersonsForm = homeTeamPersons;
			} else {
                matchFormTeamPersonsForm = awayTeamPersons;
			}
			for (final MatchFormTeamPerson matchFormTeamPerson : matchFormTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList) {
				// A row is added for two or more red cards.
				if (matchEventsForm.matchFormMatchEvents.filterMatchEventsWithPerson(matchFormTeamPerson.personId, MatchEventType.RED).size() > 1) {
					final View redCardItem = inflater.inflate(R.layout.table_row_problem, problems, false);
					((ImageView) redCardItem.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
					TextView st = redCardItem.findViewById(R.id.text);
					st.setText(getString(R.string.multiple_red_card, matchFormTeamPerson.getFullName(false), home ? matchFormInfo.details.homeTeam.teamName : matchFormInfo.details.awayTeam.teamName));
					problems.addView(redCardItem);
				}

				// Three or more yellow cards add a row; two do not.
				if (matchEventsForm.matchFormMatchEvents.filterMatchEventsWithPerson(matchFormTeamPerson.personId, MatchEventType.YELLOW).size() > 2) {
					final View redCardItem = inflater.inflate(R.layout.table_row_problem, problems, false);
					((ImageView) redCardItem.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
					TextView st = redCardItem.findViewById(R.id.text);
					st.setText(getString(R.string.more_than_two_yellow_card, matchFormTeamPerson.getFullName(false), home ? matchFormInfo.details.homeTeam.teamName : matchFormInfo.details.awayTeam.teamName));
					problems.addView(redCardItem);
				}
			}
		}
	}

	// =======EVENT RESPONSE

	private void onToMatchStatusClicked(View view) {
		// Hides the soft keyboard before either a dialog or the finalize screen opens.
		InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		IBinder windowToken = view.getWindowToken();
		imm.hideSoftInputFromWindow(windowToken, 0);

		MatchFormMatchEventsFormEntity.InputFormEntity inputForm = matchEventsForm.inputForm;
		// True when inputForm exists and each score is null or 0. For example, home null and away
		// 0 gives true; home 1 gives false.
		boolean zeroScore = inputForm != null
				&& (inputForm.homeScore == null || Objects.equals(inputForm.homeScore, 0))
				&& (matchEventsForm.inputForm.awayScore == null || Objects.equals(matchEventsForm.inputForm.awayScore, 0));

		// Applies only to TIME_PENALTY classes. Here a null total does not count as zero, because
		// Objects.equals(null, 0) is false.
		boolean zeroTimePenalty = matchFormInfo.details.classAttributes.mandatoryRegistrations == MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.MandatoryRegistrations.TIME_PENALTY
				&& Objects.equals(matchEventsForm.inputForm.homeTotalTimePenalty, 0)
				&& Objects.equals(matchEventsForm.inputForm.awayTotalTimePenalty, 0);

		// If neither total is zero, it goes straight to finalizing without asking.
		if (!zeroScore && !zeroTimePenalty) {
			openFinalizeMatch();
			return;
		}

		// Both warnings can appear together, always followed by the closing question.
		String alertMessage = "";
		if (zeroScore) {
			alertMessage = alertMessage + getString(R.string.zero_zero_score_message);
		}

		if (zeroTimePenalty) {
			alertMessage = alertMessage + getString(R.string.zero_zero_time_penalties_message);
		}

		alertMessage = alertMessage + getString(R.string.continue_areyousure_message);

		// Ask for confirmation before finalizing with zero scores or time penalties
		new AlertDialog.Builder(requireActivity()) //
				.setTitle(R.string.zero_zero_areyousure_title).setMessage(alertMessage) //
				.setNegativeButton(R.string.cancel, null) //
				.setPositiveButton(R.string.ok, this::onConfirmZeroScore).create().show();
	}

	private void onSaveClicked(View view) {
		// The save button publishes and stays on this screen; leaving the screen after saving
		// happens only through saveForm.
		publishMatchEvents();
	}

	/** Saves the match events and leaves this screen when done. */
	public final void saveForm() {
		submitForm(new BaseObserver<MatchFormMatchEventsForm>() {
			@Override
			public void onDone(MatchFormMatchEventsForm form) {
				// On success, leaves this screen by popping the parent back stack.
				MatchEventsFragment.this.getParentFragmentManager().popBackStack();
			}

			@Override
			public boolean onConditionErrors(JSONObject json) throws JSONException {
				// If the official has already approved, it shows an alert, forces back navigation
				// and returns false. Any other condition errors are handled by the default
				// handler.
				if (ConditionError.contains(json, "OFFICIAL_ALREADY_APPROVED")) {
					AlertUtil.showText(MatchEventsFragment.this.requireActivity(), R.string.official_already_approved, Style.ALERT);
					// An IllegalStateException, for example from requireActivity when the fragment
					// is no longer attached, is swallowed so that the alert still counts as
					// handled.
					try {
						((NavigationActivity) MatchEventsFragment.this.requireActivity()).forceOnBackPressed();
					} catch (IllegalStateException ignored) {
					}
					return false;
				}
				return super.onConditionErrors(json);
			}

			@Override
			public Context getContextForObserver() {
				return null;
			}
		});
	}

	public final void sendLiveUpdate() {
		// Uses the same score derivation as updateUI, so the server gets scores that match the
		// events.
		if (matchFormInfo.details.classAttributes.mandatoryGoalTakers) {
			computeScores();
		}

		MatchFormLiveUpdate.Details details = new MatchFormLiveUpdate.Details();
		// Without an inputForm, the detail fields keep the defaults of a new Details object.
		if (matchEventsForm.inputForm != null) {
            details.homeScore = matchEventsForm.inputForm.homeScore;
            details.homeScoreExtraTime = matchEventsForm.inputForm.homeScoreExtraTime;
            details.homePenaltyShots = matchEventsForm.inputForm.homePenaltyShots;
            details.homeTotalTimePenalty = matchEventsForm.inputForm.homeTotalTimePenalty;
            details.awayScore = matchEventsForm.inputForm.awayScore;
            details.awayScoreExtraTime = matchEventsForm.inputForm.awayScoreExtraTime;
            details.awayPenaltyShots = matchEventsForm.inputForm.awayPenaltyShots;
            details.awayTotalTimePenalty = matchEventsForm.inputForm.awayTotalTimePenalty;
		}

		MatchFormLiveUpdate.MatchFormMatchEvents matchFormMatchEvents = new MatchFormLiveUpdate.MatchFormMatchEvents(matchEventsForm.matchFormMatchEvents.matchEventList);
		// Sends the whole current state: the match id, both rosters, all events and the score
		// details.
		MatchFormLiveUpdate matchFormLiveUpdate = new MatchFormLiveUpdate(matchFormInfo.publicMatchId, homeTeamPersons.matchFormTeamPersons, awayTeamPersons.matchFormTeamPersons, matchFormMatchEvents, details);

		// Always created with the forced flag set to true. Only non-production builds confirm the
		// send to the user.
		HttpApiCallerFactory.entity(getActivity(), true).create(MatchFormLiveUpdateService.class) //
				.updateMatchFormLiveUpdate(matchFormInfo.publicMatchId, matchFormLiveUpdate) //
				.subscribeOn(Schedulers.io()) //
				.observeOn(AndroidSchedulers.mainThread()) //
				.as(autoDisposeConverter()) //
				.subscribe(new BaseObserver<MatchFormLiveUpdate>() {
					@Override
					public void onDone(MatchFormLiveUpdate matchFormLiveUpdate) {
						if (!Config.isProduction()) {
							LOGGER.info("live update sent!");
							AlertUtil.showText(MatchEventsFragment.this.getContext(), "live update", Style.INFO);
						}
					}

					@Override
					public Context getContextForObserver() {
						return MatchEventsFragment.this.getActivity();
					}
				});
	}


	/**
	 * Saves the match events and confirms the publication to the user.
	 */
	private void publishMatchEvents() {
		submitForm(new BaseObserver<MatchFormMatchEventsForm>() {
			@Override
			public void onDone(MatchFormMatchEventsForm form) {
				AlertUtil.showText(MatchEventsFragment.this.getContext(), R.string.published_success, Style.CONFIRM);
			}

			@Override
			public Context getContextForObserver() {
				return null;
			}
		});
	}

	/**
	 * Compute the scores from the match events and store them in the input form.
	 */
	public final void computeScores() {
		// Does nothing without an inputForm. Otherwise it overwrites all six score fields, with
		// true for the home side and false for the away side, replacing any values typed in by
		// hand.
		if (matchEventsForm.inputForm != null) {
			matchEventsForm.inputForm.homeScore = matchEventsForm.matchFormMatchEvents.computeScore(matchFormInfo, true);
			matchEventsForm.inputForm.homeScoreExtraTime = matchEventsForm.matchFormMatchEvents.computeScoreExtraTime(matchFormInfo, true);
			matchEventsForm.inputForm.homePenaltyShots = matchEventsForm.matchFormMatchEvents.computeScorePenalty(matchFormInfo, true);

			matchEventsForm.inputForm.awayScore = matchEventsForm.matchFormMatchEvents.computeScore(matchFormInfo, false);
			matchEventsForm.inputForm.awayScoreExtraTime = matchEventsForm.matchFormMatchEvents.computeScoreExtraTime(matchFormInfo, false);
			matchEventsForm.inputForm.awayPenaltyShots = matchEventsForm.matchFormMatchEvents.computeScorePenalty(matchFormInfo, false);
		}
	}

	/**
	 * Shows a cancelable progress dialog and sends the entire form. On success, this fragment
	 * updates its own state first and only then calls the caller's onDone, so the caller sees the
	 * refreshed UI. The observer may be null.
	 */
	public final void submitForm(BaseObserver<MatchFormMatchEventsForm> observer) {

		ProgressDialog progressDialog = new ProgressDialog(getContext());
		progressDialog.setMessage(getString(R.string.saving));
		progressDialog.setCancelable(true);
		progressDialog.show();

		HttpApiCallerFactory.entity(getContext(), true).create(MatchFormMatchEventsFormService.class) //
				.updateMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), matchEventsForm.publicMatchId, matchEventsForm) //
				.subscribeOn(Schedulers.io()) //
				.observeOn(AndroidSchedulers.mainThread()) //
				.as(autoDisposeConverter()) //
				.subscribe(new BaseObserver<MatchFormMatchEventsForm>() {
					@Override
					public Context getContextForObserver() {
						return MatchEventsFragment.this.getContext();
					}

					@Override
					public void onDone(MatchFormMatchEventsForm matchFormMatchEventsForm) {
						HttpApiCaller.Configuration configuration = ConfigurationFactory.entity(MatchEventsFragment.this.getContext());
						// Removes the cached live status for this match, keyed by service class
						// and match id, so that later status reads fetch the saved result.
						HttpApiCallerFactory.clearCache(configuration, // Clear the cached live status of this match
                                MatchLiveStatusService.class, matchFormInfo.publicMatchId);

						// The server's response becomes the new form, replacing local edits that
						// were not sent.
						MatchEventsFragment.this.matchEventsForm = matchFormMatchEventsForm;
						updateUI();

						if (observer != null) {
							observer.onDone(matchFormMatchEventsForm);
						}
					}

					@Override
					public void onBeforeCallback() {
						// Dismisses the dialog through this hook, not inside onDone or the error
						// path.
						progressDialog.dismiss();
					}

					@Override
					public boolean onConditionErrors(JSONObject json) throws JSONException {
						if (observer != null) {
							// The caller's handler takes precedence; saveForm uses this to react
							// to OFFICIAL_ALREADY_APPROVED.
							return observer.onConditionErrors(json);
						}
						return super.onConditionErrors(json);
					}
                });
	}

	// POPBACK HANDLING =====

	@Override
	public boolean onBackPressed(Activity activity) {
		// With no form loaded there is nothing to save, so it returns true at once. Otherwise it
		// shows the save dialog and returns false.
		if (matchEventsForm == null) {
			return true;
		}

		// OK continues through confirmOfficialLock to a save; Cancel pops the back stack without
		// saving.
		AlertDialog dialog = new AlertDialog.Builder(activity) //
				.setTitle(R.string.save_changes_match_event_title) //
				.setMessage(activity.getString(R.string.save_changes_match_event_message)) //
				.setPositiveButton(R.string.ok, (d, w) -> confirmOfficialLock(activity, d, w))
				.setNegativeButton(R.string.cancel, (d, w) -> popBackStackOnCancel(d, w)) //
				.create();
		dialog.show();

		// Only enable saving when both manual scores are filled in
		Optional<MatchEventsScoreManualFragment> fragmentOptional = getChildFragmentManager() //
				.getFragments() //
				.stream() //
				.filter(MatchEventsScoreManualFragment.class::isInstance) //
				.map(MatchEventsScoreManualFragment.class::cast) //
				.findFirst();

		if (fragmentOptional.isPresent()) {
			MatchEventsScoreManualFragment scoreFragment = fragmentOptional.get();
			if (scoreFragment.isAdded() && scoreFragment.isVisible() && (scoreFragment.getView() != null)) {
				boolean enabled = !scoreFragment.getHomeScoreEditTextValue().isEmpty() && !scoreFragment.getAwayScoreEditTextValue().isEmpty();
				dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(enabled);
			}
		}

		return false;
	}

	/** If responded with cancel, pop the back stack */
	public final void popBackStackOnCancel(DialogInterface dialog, int which) {
		getParentFragmentManager().popBackStack();
	}

	public final void confirmOfficialLock(Activity activity, DialogInterface dialog, int which) {
		// Official editors, when Config.isKNKV() or Config.isKNBSB() is true, must choose between
		// locked and unlocked before saving; everyone else saves directly.
		if (matchEventsForm.permissions.matchEventEditOfficialAllowed && (Config.isKNKV() || Config.isKNBSB())) {
			new AlertDialog.Builder(activity) //
					.setTitle(R.string.save_changes_match_event_official_lock_title) //
					.setMessage(R.string.save_changes_match_event_official_lock_message) //
					.setPositiveButton(R.string.save_changes_match_event_official_lock_locked, this::onLockOfficialResult) //
					.setNegativeButton(R.string.save_changes_match_event_official_lock_unlocked, this::onUnlockOfficialResult) //
					.create().show();
		} else {
			saveForm();
		}
	}

	public final void onConfirmZeroScore(DialogInterface dialog, int which) {
		openFinalizeMatch();
	}

	public final void onRefreshConfirmed(boolean forced, Activity activity, DialogInterface dialog, int which) {
        // Cleared before calling refreshImpl again; otherwise the dirty dialog would show in a
        // loop.
        hasChanged = false;
        refreshImpl(forced, activity);
	}

	public final void onRefreshCancelled(DialogInterface dialog, int which) {
		// Cancelling keeps the local changes and only ends the refresh state.
		doneRefreshing();
	}

	public final void onUnlockOfficialResult(DialogInterface dialog, int which) {
		// Sets unlock to TRUE and saves; with no inputForm, neither the flag is set nor the form
		// saved.
		if (matchEventsForm.inputForm != null) {
			matchEventsForm.inputForm.unlock = Boolean.TRUE;
			saveForm();
		}
	}

	public final void onLockOfficialResult(DialogInterface dialog, int which) {
		// Same as onUnlockOfficialResult, but with unlock set to FALSE.
		if (matchEventsForm.inputForm != null) {
			matchEventsForm.inputForm.unlock = Boolean.FALSE;
			saveForm();
		}
	}

	@Override
	public void initUIAfterRefresh() {
		findViewById(R.id.save).setOnClickListener(this::onSaveClicked);
		toMatchStatusButton = findViewById(R.id.to_match_status);
		toMatchStatusButton.setOnClickListener(this::onToMatchStatusClicked);
		// The pager's own state is not saved, because its pages are rebuilt from childFragments.
		findViewById(R.id.pager).setSaveEnabled(false);
		((ViewPager2) findViewById(R.id.pager)).setAdapter(new BaseViewPager2Adapter(this, childFragments));
		((ViewPager2) findViewById(R.id.pager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Finish the action mode when the user selects a different tab
				if (actionMode != null) {
					actionMode.finish();
				}

				InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);

				// currentPage is updated before the menu is rebuilt, so the new page supplies the
				// menu items.
				currentPage = position;
				try {
					if (menu != null) {
						menu.clear();
						(childFragments.get(currentPage)).onCreateOptionsMenu(menu, menuInflater);
					}

					((BaseMatchEventsChildFragment) childFragments.get(currentPage)).updateUI();
				} catch (Exception ignored) {
				}

				// Asks the host to redraw the options menu with the items just inflated.
				MatchEventsFragment.this.invalidateOptionsMenu();
			}
		});

		// Deferred with post so that tabs are attached after this setup has finished.
		findViewById(R.id.indicator).post(MatchEventsFragment.this::setupTabs);

		// Unsaved changes are kept instead of being overwritten by a new load.
		if (!hasChanged) {
			refresh(true);
		}

	}

	public void setActionMode(ActionMode actionMode) {
		// Stored so that onPageSelected can finish the mode when the tab changes.
		this.actionMode = actionMode;
	}

	public Button getButtonViewToMatchStatus() {
		return toMatchStatusButton;
	}
}
