/*
 * Shows one team's line-up on a match form and lets the user edit and submit it. Players,
 * substitutes and staff appear in sections of a list. Tapping a card selects the person and opens
 * a contextual bar that can set the captain, toggle substitute status, remove people or change
 * their function, and shirt numbers are edited inline. After every change the line-up is checked
 * against the match class limits and several Config-specific rules, and the results are shown as
 * problem rows. Loads and saves send the form request together with an optional play-authorization
 * request, then replace the shared form and playAuthorization fields, while hasChanged tracks
 * unsaved edits for the back and refresh prompts.
 */
package com.priverix.sportlinked.matchform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.PlayerPassDialogParent;
import com.priverix.sportlinked.team.PlayersPassDialogFragment;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;
import com.priverix.sportlinked.team.datamodel.TeamPlayAuthorizationEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;
import com.priverix.sportlinked.team.service.TeamPlayAuthorizationService;
import com.priverix.sportlinked.team.viewholder.MatchFormTeamPersonViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationOldViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationViewHolder;
import com.priverix.sportlinked.team.viewmodel.MatchFormTeamPersonViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationOldViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;
import com.priverix.sportlinked.teammanager.FunctionModel;
import com.priverix.sportlinked.teammanager.FunctionSingleSelectDialogFragment;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.BundleExtension;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Besides being the list screen, it serves as the parent for the players-pass dialog through
 * getTeamForPlayerPass and removeTeamPerson, and it can block back navigation through
 * onBackPressed while edits are unsaved.
 */
public class TeamSetupFragment extends RefreshFragment implements MatchFormStyleFragment, BackPressBeforeCloseHandler, DetailFragment, PlayerPassDialogParent, ScrollFragment {

    /**
     * Read once, when the fragment is constructed. It decides whether any play-authorization
     * request is sent and which custom row view holder is created and bound. Because it is final,
     * onCreateCustomContentViewHolder and bindCustomPersonViewHolder always agree on the holder
     * type.
     */
    public final boolean playAuthorizationEnabled = FeatureToggle.TEAM_PLAY_AUTHORIZATION.isEnabled();
    /**
     * Picks homeTeam or awayTeam in getTeam, and the matching home or away flags in the match
     * details. It is read from the "isHome" argument in setArguments.
     */
    public boolean home;
    public MatchFormInfo matchFormInfo;
    public UserChildPerspective perspective;
    /**
     * Replaced as a whole after every successful load or save. Person objects edited before a
     * reload are therefore dropped, and every reader must go through this field rather than keep
     * its own reference.
     */
    public MatchFormTeamPersonsForm form;
    /**
     * Null when the feature is off, when the authorization request failed (the error is turned
     * into an empty Optional), or when the response was null. Every reader checks for null before
     * use.
     */
    public TeamPlayAuthorization playAuthorization;
    /**
     * Raw list of TeamPersonFunction, rebuilt in onPrepareActionMode for the current selection.
     * onActionItemClicked matches menu item ids against positions in this list, and the
     * change-function dialog is built from it.
     */
    public List functions;
    /**
     * The order of this list matters. The captain action uses element 0, and toFunctionModel looks
     * only at the first person. The list is cleared when the contextual bar is destroyed.
     */
    public final List<MatchFormTeamPerson> selectedPersons = new ArrayList<>();
    /**
     * Toggled by tapping rows in the play-authorization view. Membership is tested with equals on
     * toggle but matched by personId when binding rows.
     */
    public final List<MatchFormTeamPerson> playerPassPersons = new ArrayList<>();
    /**
     * Set by any edit and cleared after a successful load or save. While it is true, refresh, back
     * and the save menu show confirmation dialogs instead of acting directly.
     */
    public boolean hasChanged = false;
    /**
     * Set to true only after the user chooses to continue past warning-only condition errors. It
     * is then copied into inputForm on the next lock or captain approval. Nothing here sets it
     * back to false, so it stays true for the rest of this fragment's life.
     */
    public boolean overrideWarnings = false;
    /**
     * Starts from a feature toggle and is then ANDed with the per-team flag each time the options
     * menu is built. When true, every content row uses the custom play-authorization view type.
     */
    public boolean showPlayAuthorization = FeatureToggle.SHOW_PLAY_AUTHORIZATION_BY_DEFAULT.isEnabled();

    /**
     * Enabling the options menu is what makes onCreateOptionsMenuImpl run for this fragment.
     */
    public TeamSetupFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Does nothing when there are no edits. It passes false so the screen stays open after saving.
     */
    private void saveIfChanged() {
        if (hasChanged) {
            confirmSaveChanges(false);
        }
    }

    /**
     * Hides the keyboard before the save dialogs, then saves. Returning true consumes the menu
     * click.
     */
    public final boolean onSaveMenuClick(final Activity activity, final MenuItem item) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        saveIfChanged();
        return true;
    }

    /**
     * Copies the current arguments and adds the in-memory form, so the search screen works from
     * the unsaved edits rather than from the server copy. A failure while closing the keyboard is
     * ignored on purpose, so the navigation still happens.
     */
    public final boolean onAddPersonClick(final Activity activity, final MenuItem item) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        } catch (Exception e) {
            // Ignore any keyboard closing issues
        }
        Bundle args = new Bundle(requireArguments());
        args.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class));
        Fragment f = new TeamSetupSearchResultsFragment();
        f.setArguments(args);
        openFragment(f);
        return true;
    }

    /**
     * This toggle and onShirtNumberToggle each hide their own menu item, flip
     * showPlayAuthorization and show the other item. For example, with the flag false, tapping
     * play_authorization sets it to true and shows shirt_number. updateUI then rebuilds the
     * sections, so getPersonViewType switches the row type.
     */
    public final boolean onPlayAuthorizationToggle(Menu menu, MenuItem menuItem) {
        menuItem.setVisible(false);
        showPlayAuthorization = !showPlayAuthorization;
        menu.findItem(R.id.shirt_number).setVisible(true);
        updateUI();

        return true;
    }

    public final boolean onShirtNumberToggle(Menu menu, MenuItem menuItem) {
        menuItem.setVisible(false);
        showPlayAuthorization = !showPlayAuthorization;
        menu.findItem(R.id.play_authorization).setVisible(true);
        updateUI();
        return true;
    }

    /**
     * Always asks for confirmation first; removeAbsentPersons runs only from the dialog's delete
     * button.
     */
    public final boolean onRemovePersonClick(final MenuItem item) {
        confirmRemoveAbsentPersons();
        return true;
    }

    /**
     * visibleView is the card's front image and invisibleView its back. An image that is already
     * GONE means the card shows its back, so the person is selected and the flip runs in reverse.
     * The selection changes only when the animation ends. The first selected person starts the
     * contextual bar, and removing the last one finishes it.
     */
    public void flipCard(final View view, final MatchFormTeamPerson person, View visibleView, View invisibleView) {
        ViewGroup container = (ViewGroup) visibleView.getParent();
        FlipAnimation flipAnimation = new FlipAnimation(visibleView, invisibleView);

        // Captured before the animation starts, because the flip changes the visibility this test
        // reads.
        boolean hidden = visibleView.getVisibility() == View.GONE;
        if (hidden) {
            flipAnimation.reverse();
        }

        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (hidden) {
                    selectedPersons.remove(person);
                    // Finishing the bar triggers onDestroyActionMode, which clears the selection
                    // and rebinds the list.
                    if (selectedPersons.isEmpty() && actionMode != null) {
                        actionMode.finish();
                    }
                } else if (!selectedPersons.contains(person)) {
                    selectedPersons.add(person);
                    // The bar starts only on the step from zero to one selected person. Later
                    // selections just invalidate it, so onPrepareActionMode can recompute which
                    // items are visible.
                    if (selectedPersons.size() == 1) {
                        startActionMode(actionModeCallback);
                    }
                }
                if (actionMode != null && !selectedPersons.isEmpty()) {
                    actionMode.invalidate();
                }
                // Colours the row directly on the given view, without rebinding, so the highlight
                // matches the selection right after the flip.
                view.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), selectedPersons.contains(person) ? R.color.tertiary : R.color.transparent));

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do nothing
            }
        });
        // Cancels any flip still running on the same container before starting the new one.
        container.clearAnimation();
        container.startAnimation(flipAnimation);
    }

    /**
     * Drives the contextual bar for the selected persons. onCreateActionMode stores the mode in
     * actionMode, which many other methods check for null before finishing or invalidating it.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.team_setup_cab, menu);
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Tinting is posted with a 10 ms delay instead of being done inline, so it runs after
            // this prepare pass has returned.
            ViewGroup toolbar = (ViewGroup) requireActivity().getWindow().getDecorView();
            toolbar.postDelayed(() -> {
                tintActionModeBar(toolbar);
            }, 10);

            // The captain item appears only when exactly one person is selected, that person is
            // not staff, and Config.isNHV() is false.
            menu.findItem(R.id.captain).setVisible(!Config.isNHV() && selectedPersons.size() == 1 && !selectedPersons.get(0).isStaff());
            boolean hasStaff = false;
            boolean hasPlayers = false;

            // Sorts the selection into two flags, so a mixed selection has both flags set.
            for (MatchFormTeamPerson selectedPerson : selectedPersons) {
                if (selectedPerson.isStaff()) {
                    hasStaff = true;
                } else {
                    hasPlayers = true;
                }
            }
            // Substitute toggling is hidden if any staff member is selected or if the match class
            // has no base players.
            menu.findItem(R.id.substitute).setVisible(!hasStaff && matchFormInfo.details.classAttributes.allowsBasePlayers);
            // Functions can only be changed when the selection is all staff or all players
            menu.findItem(R.id.change_function).setVisible(!hasStaff || !hasPlayers);
            // The function list follows the selection. An all-staff selection gets the sorted
            // staff functions and an all-player selection gets the player functions. An empty
            // selection has neither flag set, so it gets the staff list. A mixed selection keeps
            // the previous list, but its menu item is hidden.
            if (!hasStaff || !hasPlayers) {
                functions = !hasPlayers ? matchFormInfo.getStaffTeamPersonFunctionsSorted() : matchFormInfo.getPlayerTeamPersonFunctions();
            }
            Util.setActionModeTitle(requireActivity(), actionMode, selectedPersons.size());
            return true;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            // Every person on the team list loses the captain flag before the single selected
            // person gets it, so at most one captain remains. Control then falls through to the
            // function loop and to mode.finish.
            switch (item.getItemId()) {
                case R.id.captain:
                    for (MatchFormTeamPerson teamPerson : form.matchFormTeamPersons.matchFormTeamPersonList) {
                        teamPerson.captain = false;
                    }
                    selectedPersons.get(0).captain = true;
                    hasChanged = true;
                    updateUI();
                    break;
                // Flips each selected person between base player and substitute independently. It
                // also clears formationPosition, so a moved person keeps no formation slot.
                case R.id.substitute:
                    for (MatchFormTeamPerson selectedPerson : selectedPersons) {
                        selectedPerson.basePlayer = !selectedPerson.basePlayer;
                        selectedPerson.formationPosition = null;
                    }
                    hasChanged = true;
                    updateUI();
                    break;
                // People are only flagged off the match form, not removed from the list. With play
                // authorization enabled, the authorization is reloaded for the smaller player set.
                // If no players remain, that reload returns early, but mode.finish below still
                // rebinds the list through onDestroyActionMode.
                case R.id.delete:
                    hasChanged = true;
                    for (MatchFormTeamPerson selectedPerson : selectedPersons) {
                        selectedPerson.onMatchForm = false;
                    }
                    if (playAuthorizationEnabled) {
                        loadPlayAuthorization();
                    } else {
                        updateUI();
                    }
                    break;
                // Returns without finishing the bar, so the selection is still there when
                // restoreFunctionSelection receives the dialog result and clears the bar.
                case R.id.change_function:
                    if (functions != null && !functions.isEmpty() && !selectedPersons.isEmpty()) {
                        FunctionSingleSelectDialogFragment functionSingleSelectDialogFragment = FunctionSingleSelectDialogFragment.newInstance((List<FunctionModel>) functions.stream().map(function -> toFunctionModel((TeamPersonFunction) function)).collect(Collectors.toList()));
                        functionSingleSelectDialogFragment.show(getParentFragmentManager(), functionSingleSelectDialogFragment.getTag());
                    }

                    return true;
            }
            // Menu item ids are compared with positions in functions. An item whose id equals
            // index i gives the i-th function to every selected person. For example, id 2 with
            // functions [A, B, C] assigns C.
            if (functions != null) {
                int i = 0;
                for (Object object : functions) {
                    TeamPersonFunction function = (TeamPersonFunction) object;
                    if (item.getItemId() == i) {
                        for (MatchFormTeamPerson person : selectedPersons) {
                            hasChanged = true;
                            person.teamPersonFunction = function;
                        }
                        updateUI();
                        break;
                    }
                    i++;
                }
            }
            // Every action except change_function ends the bar, which clears the selection.
            mode.finish();
            return true;
        }

        // Marks a function as checked when it equals the first selected person's current function.
        // With several persons selected, only the first one is considered. An empty selection
        // yields an unchecked model.
        public final FunctionModel toFunctionModel(TeamPersonFunction function) {
            Optional<MatchFormTeamPerson> person = selectedPersons.stream().findFirst();
            if (person.isPresent()) {
                // Check if the function of the selected person, is the same as the current element of the stream
                // If so, mark it as checked
                if (function.equals(person.get().teamPersonFunction)) {
                    return new FunctionModel(function, true);
                }
                return new FunctionModel(function, false);
            }
            return new FunctionModel(function, false);
        }

        // Clearing the selection and rebinding turns every card back to its front, because
        // bindPersonViewHolder sets the image and back visibility from selectedPersons.
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            actionMode = null;
            selectedPersons.clear();
            updateUI();
        }

        // Looks up the platform close button by its framework id name and falls back to the app's
        // own id. It colours the button's parent, and if neither view is found it does nothing.
        private void tintActionModeBar(ViewGroup toolbar) {
            View actionModeBarView = toolbar.findViewById(getResources().getIdentifier("action_mode_close_button", "id", "android"));
            if (actionModeBarView == null) {
                actionModeBarView = toolbar.findViewById(R.id.action_mode_close_button);
            }
            if (actionModeBarView != null) {
                ((View) actionModeBarView.getParent()).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary));
            }
        }
    };

    @Override
    public String getDynamicTitle() {
        return getTeam().teamName;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    public MatchFormInfo getMatchFormInfo() {
        return matchFormInfo;
    }

    public MatchFormTeamPersonsForm getTeamPersonsForm() {
        return form;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_setup;
    }

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    /**
     * Both the title and the authorization requests use the team chosen by home.
     */
    public Team getTeam() {
        return home ? matchFormInfo.details.homeTeam : matchFormInfo.details.awayTeam;
    }

    /**
     * When Config.isKNVB() holds, the list offers every player, plus staff with function "COACH"
     * when this side's trainer licence is mandatory. Otherwise it offers only the persons on the
     * match form. The result is sorted by the natural order of TeamManagerTeamPerson. An empty
     * result makes showPlayersPassDialog show a notice instead of the dialog.
     */
    @Override
    public List<? extends TeamManagerTeamPerson> getTeamForPlayerPass() {
        List<TeamManagerTeamPerson> teamPersons = new ArrayList<>();
        if (Config.isKNVB()) {
            // All players are available, even though they might already have been chosen
            teamPersons.addAll(form.matchFormTeamPersons.getPlayers());
            // If a trainer license is mandatory, the coaches are shown as well
            if ((home && matchFormInfo.details.homeTrainerLicenseMandatory) || (!home && matchFormInfo.details.awayTrainerLicenseMandatory)) {
                for (MatchFormTeamPerson staff : form.matchFormTeamPersons.getStaff()) {
                    // Objects.equals allows a null functionId, but teamPersonFunction itself must
                    // not be null.
                    if (Objects.equals(staff.teamPersonFunction.functionId, "COACH")) {
                        teamPersons.add(staff);
                    }
                }
            }
        } else {
            // Otherwise only the persons on the match form are used
            teamPersons.addAll(form.matchFormTeamPersons.getOnMatchForm());
        }
        Collections.sort(teamPersons);
        return teamPersons;
    }

    public boolean isHome() {
        return home;
    }

    /**
     * Returning true lets back navigation go ahead. With unsaved edits, it returns false and shows
     * the save flow with popFragmentAfter set to true, so the screen closes only after the user
     * saves or discards.
     */
    @Override
    public boolean onBackPressed(final Activity activity) {
        if (activity == null) {
            return true;
        }
        if (!hasChanged) {
            return true;
        }
        confirmSaveChanges(true);
        return false;
    }

    /**
     * Skips the pop once the manager is destroyed or has saved its state, because popBackStack
     * would then throw IllegalStateException.
     */
    public final void popFragment() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (!fragmentManager.isDestroyed() && !fragmentManager.isStateSaved()) {
            fragmentManager.popBackStack();
        }
    }

    /**
     * On resume only the play authorization is reloaded (see onResumeImpl), so local edits survive
     * a pause.
     */
    @Override
    public boolean refreshOnResume() {
        return false;
    }

    /**
     * When unsaved edits exist, a dialog is shown and nothing is loaded. Confirming clears
     * hasChanged and calls this method again. The player ids for the authorization request come
     * from the form held before the refresh. A failed authorization request becomes an empty
     * Optional, so only a failed form request fails the whole load.
     */
    @Override
    public void refreshImpl(final boolean forceRefresh, final Activity activity) {
        if (checkUnsavedChanges(forceRefresh, activity)) {
            return;
        }
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, false);
        Single<MatchFormTeamPersonsForm> formRequest = retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary);

        Single<Optional<TeamPlayAuthorization>> teamPlayAuthorizationRequest = playAuthorizationEnabled ?
                retrofit.create(TeamPlayAuthorizationService.class)
                        .getTeamPlayAuthorization(getTeam().publicTeamId, form.publicMatchId, getPlayerIdsOnMatchForm(form))
                        .map(Optional::ofNullable)
                        .onErrorReturnItem(Optional.empty())
                : Single.just(Optional.empty());
        // zip waits for both requests, runs them on the io scheduler and delivers the result on
        // the main thread. autoDisposeConverter ties the subscription to this fragment's
        // lifecycle.
        Single.zip(formRequest, teamPlayAuthorizationRequest, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {

                    @Override
                    public void onDone(Object o) {
                        Tuple result = (Tuple) o;
                        // A successful load is treated as the new baseline, so earlier edits no
                        // longer count as unsaved.
                        hasChanged = false;
                        form = (MatchFormTeamPersonsForm) result.x;
                        playAuthorization = ((Optional<TeamPlayAuthorization>) result.y).orElse(null);
                        updateUI();
                    }

                    // Stops the pull-to-refresh indicator before the result callbacks run.
                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    /**
     * The form, match info and perspective are read from the bundle here. Each of them must be in
     * the arguments before any method reads the fields.
     */
    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        home = bundle.getBoolean("isHome");
        form = ArgsUtil.fromArgs(bundle, MatchFormTeamPersonsForm.class);
        matchFormInfo = ArgsUtil.fromArgs(bundle, MatchFormInfo.class);
        perspective = ArgsUtil.fromArgs(bundle, UserChildPerspective.class);
    }

    /**
     * Wires the toolbar back arrow to the activity's back handling, then sets up the list and its
     * decorations. It attaches the approve and problems click handlers last, and ends with
     * updateUI so the sections and problem rows are filled.
     */
    @Override
    public void initUIAfterRefresh() {
        final NavigationActivity activity = (NavigationActivity) requireActivity();
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(view -> onBackClick(activity, view));
        }
        showCaptainApprovedMessage();
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new TeamSetupAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(activity));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
        findViewById(R.id.captain_approve).setOnClickListener(view -> onCaptainApproveClick(view));
        findViewById(R.id.official_approve).setOnClickListener(view -> onOfficialApproveClick(activity, view));
        findViewById(R.id.problems).setOnClickListener(view -> onProblemsClick(activity, view));
        updateUI();
    }

    /**
     * Before the adapter is attached, requireNonNull turns the missing adapter into an exception
     * that is swallowed. The problem rows and menu are still refreshed.
     */
    @Override
    public void updateUI() {
        try {
            RecyclerView.Adapter adapter = ((RecyclerView) findViewById(R.id.list)).getAdapter();
            Objects.requireNonNull(adapter);
            ((TeamSetupAdapter) adapter).notifySectionsChanged();
        } catch (Exception e) {
            // The list is not available yet
        }
        updateProblems();
        invalidateOptionsMenu();
    }

    /**
     * Another screen returns its own changed flag under "keyDwfSetupHasChangedRequest". It
     * replaces the current value rather than being ORed with it.
     */
    public final void restoreChangedFlag(String requestKey, Bundle bundle) {
        hasChanged = bundle.getBoolean("keyDwfSetupHasChanged");
    }

    /**
     * Clears focus and hides the keyboard before locking, so any inline shirt-number edit is
     * finished first. It locks with popFragmentAfter true, so a successful lock closes the screen.
     */
    public final void onOfficialApproveClick(NavigationActivity activity, View view) {
        View v = activity.getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        confirmTeamLock(true);
    }

    public final void onCaptainApproveClick(View view) {
        confirmCaptainApprove();
    }

    /**
     * Does nothing when canApprove() is true. Otherwise it animates the approve button for the
     * user's role: the official button when team approval is allowed, the captain button
     * otherwise.
     */
    public final void onProblemsClick(NavigationActivity activity, View view) {
        if (!canApprove()) {
            if (isTeamApproveAllowed()) {
                AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), true, activity);
            } else {
                AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), true, activity);
            }
        }
    }

    /**
     * Accepting the authorization warnings leads to the ordinary save confirmation, not directly
     * to the save.
     */
    public final void onPlayAuthorizationWarningAccepted(boolean popFragmentAfter, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        showSaveDialog(popFragmentAfter);
    }

    /**
     * Both listeners are registered on the activity's fragment manager with this fragment as
     * lifecycle owner, so results arrive only while it is started.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().getSupportFragmentManager().setFragmentResultListener("keyFunctionSingleSelectResult", this, this::restoreFunctionSelection);
        requireActivity().getSupportFragmentManager().setFragmentResultListener("keyDwfSetupHasChangedRequest", this, this::restoreChangedFlag);

    }

    /**
     * Rebuilds the menu from the current state every time the menu is invalidated, which updateUI
     * does on each call.
     */
    @Override
    public void onCreateOptionsMenuImpl(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.team_setup_menu, menu);
        final Activity activity = requireActivity();

        final MenuItem.OnMenuItemClickListener addPersonListener = item -> onAddPersonClick(activity, item);

        final boolean show = home ? matchFormInfo.details.homePlayAuthorizationEnabled : matchFormInfo.details.awayPlayAuthorizationEnabled;
        // When this side has no play authorization, the flag is forced to false and both toggle
        // items stay hidden. When it does, exactly one of the two toggles is visible.
        showPlayAuthorization = show && showPlayAuthorization;
        menu.findItem(R.id.play_authorization).setVisible(show && !showPlayAuthorization);
        menu.findItem(R.id.shirt_number).setVisible(show && showPlayAuthorization);
        menu.findItem(R.id.play_authorization).setOnMenuItemClickListener(item -> onPlayAuthorizationToggle(menu, item));
        menu.findItem(R.id.shirt_number).setOnMenuItemClickListener(item -> onShirtNumberToggle(menu, item));

        MenuItem addPerson = menu.findItem(R.id.add_person);
        addPerson.setOnMenuItemClickListener(addPersonListener);
        // Adding people and saving are hidden when canApprove() holds.
        addPerson.setVisible(!canApprove());

        MenuItem removePerson = menu.findItem(R.id.menu_remove_person);
        // Shown only when the permission is exactly TRUE; a null value hides the item.
        removePerson.setVisible(Boolean.TRUE.equals(form.permissions.absentCleanupAllowed));
        removePerson.setOnMenuItemClickListener(item -> onRemovePersonClick(item));

        MenuItem save = menu.findItem(R.id.save);
        save.setOnMenuItemClickListener(item -> onSaveMenuClick(activity, item));
        save.setVisible(!canApprove());
    }

    /**
     * Removes the one-shot navigation keys, so a view created again after a pause does not reopen
     * the formation screen.
     */
    @Override
    public void onPauseImpl() {
        super.onPauseImpl();
        this.requireArguments().remove("keyNavigateToFormationScreen");
        this.requireArguments().remove("keyNavigateToSetupScreen");
    }

    @Override
    public void onResumeImpl() {
        // Reloads only the authorization, since local edits must not be replaced on resume.
        if (playAuthorizationEnabled) {
            loadPlayAuthorization();
        } else {
            updateUI();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reacts only while the navigation key is still in the arguments; onPauseImpl removes it.
        if (this.requireArguments().getBoolean("keyNavigateToFormationScreen")) {
            scheduleFormationOpen();
        }
    }

    /**
     * Posted to the main looper so the fragment transaction runs after onViewCreated has returned.
     */
    public final void scheduleFormationOpen() {
        new Handler(Looper.getMainLooper()).post(() -> openFormationFragment());
    }

    public final void openFormationFragment() {
        // Opening the formation screen from an editable view marks the form as changed. In
        // view-only mode it is passed "viewOnly" instead. The current in-memory form is passed on,
        // so the formation screen sees the unsaved edits.
        hasChanged = !canApprove();
        BaseFragment formFragment = new MatchFormFormationFragment();
        Bundle bundle = new Bundle(requireArguments());
        bundle.putBoolean("viewOnly", canApprove());
        bundle.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class));
        formFragment.setArguments(bundle);
        openFragment(formFragment);
    }

    public final void onRemoveAbsentConfirmed(DialogInterface dialogInterface, int i) {
        removeAbsentPersons();
    }

    /**
     * Rebuilds all problem rows from scratch. Local rule problems and team errors show a red
     * cross, and team warnings show an alert icon. The success row appears only when there are no
     * local problems, even if authorization errors exist. It then animates the approve buttons: if
     * the form is locked with no new edits it calls hideApproveButtons; otherwise it clicks the
     * problems view, which runs onProblemsClick.
     */
    private void updateProblems() {
        if (getActivity() == null) {
            return;
        }
        final Activity activity = requireActivity();
        ViewGroup problems = findViewById(R.id.problems);
        problems.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        final List<String> problemMessages = collectProblems();
        for (String problemMessage : problemMessages) {
            View row = inflater.inflate(R.layout.table_row_problem, problems, false);
            ImageView image = row.findViewById(R.id.icon);
            image.setImageResource(R.drawable.ic_roundcross_filled);
            image.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.invalid));
            ((TextView) row.findViewById(R.id.text)).setText(problemMessage);
            problems.addView(row);
        }
        // A local copy, so the error loop reads one stable reference.
        final TeamPlayAuthorizationEntity playAuthorization = this.playAuthorization;
        if (playAuthorization != null && playAuthorization.teamErrorsList != null && !playAuthorization.teamErrorsList.isEmpty()) {
            for (TeamPlayAuthorization.TeamErrors teamError : this.playAuthorization.teamErrorsList) {
                View row = inflater.inflate(R.layout.table_row_problem, problems, false);
                final ImageView image = row.findViewById(R.id.icon);
                image.setImageResource(R.drawable.ic_roundcross_filled);
                image.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.invalid));
                ((TextView) row.findViewById(R.id.text)).setText(teamError.error);
                problems.addView(row);
            }
        }
        if (this.playAuthorization != null && this.playAuthorization.teamWarningsList != null && !this.playAuthorization.teamWarningsList.isEmpty()) {
            for (TeamPlayAuthorization.TeamWarnings teamWarning : this.playAuthorization.teamWarningsList) {
                View row = inflater.inflate(R.layout.table_row_problem, problems, false);
                final ImageView image = row.findViewById(R.id.icon);
                image.setImageResource(R.drawable.ic_roundalert_filled);
                image.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.alert));
                ((TextView) row.findViewById(R.id.text)).setText(teamWarning.warning);
                problems.addView(row);
            }
        }
        if (problemMessages.isEmpty()) {
            // Counts base players when the class has them and all players otherwise. For example,
            // 11 base players produce the base-player success text with "11".
            int playerCount = matchFormInfo.details.classAttributes.allowsBasePlayers ? form.matchFormTeamPersons.getBasePlayers().size() : form.matchFormTeamPersons.getPlayers().size();
            View row = inflater.inflate(R.layout.table_row_problem, problems, false);

            ((TextView) row.findViewById(R.id.text)).setText(
                    activity.getString(matchFormInfo.details.classAttributes.allowsBasePlayers ? R.string.correct_player_setup_baseplayers : R.string.correct_player_setup_players, String.valueOf(playerCount)));
            problems.addView(row);

            MatchFormTeamPersonsFormEntity.InputFormEntity inputFormEntity = form.inputForm;
            // A missing inputForm is handled like a locked form with no unsaved edits.
            if (inputFormEntity == null || (inputFormEntity.teamLocked && !hasChanged)) {
                activity.runOnUiThread(() -> hideApproveButtons(activity));
            } else {
                activity.runOnUiThread(() -> problems.performClick());
            }
        } else {
            // When there are problems, hideApproveButtonsAfterRefresh is used instead of the
            // problems click.
            activity.runOnUiThread(() -> hideApproveButtonsAfterRefresh(activity));
        }
    }

    /**
     * Chooses the official button when team approval is allowed and the captain button otherwise.
     */
    public final void hideApproveButtons(final Activity activity) {
        if (isTeamApproveAllowed()) {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), false, activity);
        } else {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), false, activity);
        }
    }

    public final void hideApproveButtonsAfterRefresh(final Activity activity) {
        if (isTeamApproveAllowed()) {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.official_approve), false, activity);
        } else {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.captain_approve), false, activity);
        }
    }

    /**
     * Returns true when it has shown the dialog, so the caller must stop. OK clears hasChanged and
     * refreshes again, while Cancel only stops the refresh indicator so the edits are kept.
     */
    public final boolean checkUnsavedChanges(final boolean forceRefresh, final Activity activity) {
        if (hasChanged) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(R.string.refresh_dirty_title)
                    .setMessage(R.string.refresh_dirty_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onRefreshConfirmed(forceRefresh, activity, dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onRefreshDeclined(dialog, which));
            builder.create().show();
            return true;
        }
        return false;
    }

    public final void onRefreshConfirmed(final boolean forceRefresh, final Activity activity, DialogInterface dialogInterface, int i) {
        hasChanged = false;
        refreshImpl(forceRefresh, activity);
    }

    public final void onRefreshDeclined(DialogInterface dialogInterface, int i) {
        doneRefreshing();
    }

    /**
     * Refreshes the list before opening the dialog. "showDWFControls" is true only when the user
     * may approve the team and the official is not optional for this class.
     */
    public final void showPlayersPassDialog() {
        FragmentActivity activity = requireActivity();
        if (getTeamForPlayerPass().isEmpty()) {
            AlertUtil.showText(activity, R.string.empty_team_playerpass, Style.INFO);
        } else {
            updateUI();
            PlayersPassDialogFragment dialog = new PlayersPassDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("showDWFControls", isTeamApproveAllowed() && !matchFormInfo.details.classAttributes.optionalOfficial);
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 0);
            dialog.show(activity.getSupportFragmentManager(), PlayersPassDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Gives the chosen function to every selected person and then clears the contextual bar. A
     * missing result or an empty selection changes nothing.
     */
    private void restoreFunctionSelection(String requestKey, Bundle result) {
        final FunctionModel selectedFunction = BundleExtension.getSerializableCompat(result, "keyFunctionSingleSelect", FunctionModel.class);
        if (selectedFunction != null && selectedPersons != null && !selectedPersons.isEmpty()) {
            for (MatchFormTeamPerson teamPerson : selectedPersons) {
                teamPerson.teamPersonFunction = selectedFunction.getTeamPersonFunction();
                hasChanged = true;
            }
            clearActionMode();
        }
    }

    public final void onLockConfirmed(final boolean popFragmentAfter, DialogInterface dialog, int which) {
        lockAndSubmit(popFragmentAfter);
    }

    /**
     * Skips the confirmation when the captain has already approved or the team is already locked.
     * form.inputForm must be non-null here.
     */
    public final void confirmTeamLock(final boolean popFragmentAfter) {
        if (form.inputForm.captainApproved || form.inputForm.teamLocked) {
            lockAndSubmit(popFragmentAfter);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.team_lock_no_captain_approve_are_you_sure_title)
                    .setMessage(R.string.team_lock_no_captain_approve_are_you_sure_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> onLockConfirmed(popFragmentAfter, dialog, which));

            builder.create().show();
        }
    }

    /**
     * Cancel only dismisses the dialog, leaving the edits unsaved.
     */
    public final void showPlayAuthorizationWarning(final boolean popFragmentAfter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.play_authorization_warning_title)
                .setMessage(this.getString(R.string.play_authorization_warning_message))
                .setPositiveButton(R.string.play_authorization_warning_accept, (dialog, which) -> onPlayAuthorizationWarningAccepted(popFragmentAfter, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog, which));
        builder.create().show();
    }

    /**
     * Only warnings from the last authorization response trigger the extra dialog; team errors do
     * not block saving here.
     */
    public final void confirmSaveChanges(final boolean popFragmentAfter) {
        TeamPlayAuthorization playAuthorization = this.playAuthorization;
        if (playAuthorization != null && playAuthorization.teamWarningsList != null && !playAuthorization.teamWarningsList.isEmpty()) {
            showPlayAuthorizationWarning(popFragmentAfter);
            return;
        }
        showSaveDialog(popFragmentAfter);
    }

    /**
     * Clears focus and hides the keyboard before asking, the same pattern as the official and
     * remove paths.
     */
    public final void confirmCaptainApprove() {
        final Activity activity = requireActivity();
        View v = activity.getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.captain_approve_are_you_sure_title)
                .setMessage(R.string.captain_approve_are_you_sure_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> onCaptainApproveConfirmed(dialog, which));
        builder.create().show();
    }

    public final void onCaptainApproveConfirmed(DialogInterface dialog, int which) {
        approveCaptain();
    }

    /**
     * OK saves the form. Cancel reloads from the server, which discards the local edits, and then
     * pops if requested. Leaving through back and choosing Cancel therefore throws the edits away.
     */
    public final void showSaveDialog(final boolean popFragmentAfter) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.save_changes_team_setup_title)
                .setMessage(getString(R.string.save_changes_team_setup_message, getTeam().teamName))
                .setPositiveButton(R.string.ok, (dialog, which) -> onSaveConfirmed(popFragmentAfter, dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onSaveDeclined(popFragmentAfter, dialog, which));

        builder.create().show();
    }

    /**
     * An already locked team is saved through lockAndSubmit, so it stays locked. An unlocked team
     * is published.
     */
    public final void onSaveConfirmed(boolean popFragmentAfter, DialogInterface dialog, int which) {
        MatchFormTeamPersonsFormEntity.InputFormEntity inputForm = form.inputForm;
        if (inputForm != null && inputForm.teamLocked) {
            lockAndSubmit(popFragmentAfter);
        } else {
            publishForm(popFragmentAfter);
        }
    }

    public final void onSaveDeclined(boolean popFragmentAfter, DialogInterface dialog, int which) {
        loadTeamPersons(popFragmentAfter);
    }

    /**
     * justLocked records whether this call is the one that locks the team. Lock and override flags
     * are set on the form before it is sent. If condition errors come back, OK unlocks the team
     * only when this call had locked it. Continuing past warnings sets overrideWarnings and calls
     * confirmTeamLock again. The form is still locked on that path, so confirmTeamLock goes
     * straight back here with justLocked now false.
     */
    public final void lockAndSubmit(final boolean popFragmentAfter) {
        boolean justLocked = !form.inputForm.teamLocked;
        form.inputForm.teamLocked = true;
        form.inputForm.overrideWarnings = overrideWarnings;
        BaseObserver observer = new BaseObserver() {
            @Override
            public Context getContextForObserver() {
                return null;
            }

            // After a successful lock the screen either closes or only refreshes its problem rows.
            public void onSaved(MatchFormTeamPersonsForm copy) {
                hasChanged = false;
                if (actionMode != null) {
                    actionMode.finish();
                }
                if (popFragmentAfter) {
                    popFragment();
                } else {
                    updateProblems();
                }
            }

            @Override
            public boolean onConditionErrors(JSONObject errors) throws JSONException {
                // Shows the server's condition messages. The dialog title and the extra "continue"
                // button depend on whether only warnings were returned.
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                        .setMessage(ConditionError.toUserFriendlyMessage(errors))
                        .setTitle(R.string.approve_team_condition_errors_title)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (justLocked) {
                                form.inputForm.teamLocked = false;
                            }
                        });
                if (ConditionError.onlyWarningConditionErrors(errors)) {
                    builder.setTitle(R.string.approve_team_condition_warnings_title);
                    builder.setNegativeButton(R.string.continue_warning_condition_errors, (dialog, which) -> {
                        overrideWarnings = true;
                        confirmTeamLock(popFragmentAfter);
                    });
                }
                builder.create().show();
                return false;
            }

            @Override
            public void onDone(Object o) {
                onSaved((MatchFormTeamPersonsForm) o);
            }
        };
        // The actual request and the replacement of form and playAuthorization happen in
        // saveTeamPersons, which then calls onDone here.
        saveTeamPersons(observer);
    }

    /**
     * Needs an attached activity and otherwise returns silently. On success it clears hasChanged,
     * shows a confirmation and refreshes the match form overview if that is the current content.
     * It then ends the bar and pops if requested, ignoring IllegalStateException from a detached
     * fragment. The conditions TEAM_ALREADY_APPROVED and MULTIPLE_INSERT make it reload from the
     * server without closing, while any other condition goes to the default handling.
     */
    public final void publishForm(final boolean popFragmentAfter) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        saveTeamPersons(new BaseObserver() {
            public void onPublished(MatchFormTeamPersonsForm copy) {
                hasChanged = false;
                AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                try {
                    Fragment f = requireActivity().getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    if (f instanceof MatchFormFragment) {
                        ((MatchFormFragment) f).updateUI();
                    }
                } catch (Exception e) {
                    // The match form overview is not available
                }
                try {
                    if (actionMode != null) {
                        actionMode.finish();
                    }
                    if (popFragmentAfter) {
                        popFragment();
                    }
                } catch (IllegalStateException e) {
                    // The fragment is no longer attached
                }
            }

            @Override
            public Context getContextForObserver() {
                return requireContext();
            }

            @Override
            public boolean onConditionErrors(JSONObject errors) throws JSONException {
                if (ConditionError.contains(errors, "TEAM_ALREADY_APPROVED", "MULTIPLE_INSERT")) {
                    loadTeamPersons(false);
                    return false;
                }
                return super.onConditionErrors(errors);
            }

            @Override
            public void onDone(Object o) {
                onPublished((MatchFormTeamPersonsForm) o);
            }
        });
    }

    /**
     * Same focus and keyboard handling as the approve flows. The deletion itself runs only from
     * the dialog's positive button.
     */
    public final void confirmRemoveAbsentPersons() {
        final Activity activity = requireActivity();
        View v = activity.getCurrentFocus();
        if (v != null) {
            v.clearFocus();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.dwf_remove_absent_persons_title)
                .setMessage(R.string.dwf_remove_absent_persons_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, (dialog, which) -> onRemoveAbsentConfirmed(dialog, which));
        builder.create().show();
    }

    /**
     * Called from the players-pass dialog. It only flags the person off the match form and marks
     * the change, without refreshing the list here.
     */
    @Override
    public void removeTeamPerson(final TeamPerson person) {
        MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson) person;
        matchFormTeamPerson.onMatchForm = false;
        hasChanged = true;
    }

    /**
     * Sets the removal flag on inputForm and submits right away, through lockAndSubmit or
     * publishForm depending on the lock state, without closing the screen. A missing inputForm
     * means nothing is sent.
     */
    public final void removeAbsentPersons() {
        MatchFormTeamPersonsFormEntity.InputFormEntity inputFormEntity = form.inputForm;
        if (inputFormEntity != null) {
            inputFormEntity.removeAbsentPersons = true;
            if (inputFormEntity.teamLocked) {
                lockAndSubmit(false);
            } else {
                publishForm(false);
            }
        }
    }

    /**
     * Does the same form-plus-authorization load as refreshImpl, but with a cancelable progress
     * dialog and an optional pop afterwards. Local edits are replaced by the server copy.
     */
    public void loadTeamPersons(final boolean popFragmentAfter) {
        ProgressDialog progress = new ProgressDialog(requireContext());
        progress.setMessage(getString(R.string.loading));
        progress.setCancelable(true);
        progress.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(requireActivity(), false);
        Single<MatchFormTeamPersonsForm> formRequest = retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary);

        Single<Optional<TeamPlayAuthorization>> teamPlayAuthorizationRequest = playAuthorizationEnabled ?
                retrofit.create(TeamPlayAuthorizationService.class)
                        .getTeamPlayAuthorization(getTeam().publicTeamId, form.publicMatchId, getPlayerIdsOnMatchForm(form))
                        .map(Optional::ofNullable)
                        .onErrorReturnItem(Optional.empty())
                : Single.just(Optional.empty());
        Single.zip(formRequest, teamPlayAuthorizationRequest, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                    }

                    @Override
                    public void onDone(Object o) {
                        Tuple result = (Tuple) o;
                        hasChanged = false;
                        form = (MatchFormTeamPersonsForm) result.x;
                        playAuthorization = ((Optional<TeamPlayAuthorization>) result.y).orElse(null);
                        updateUI();
                        if (popFragmentAfter) {
                            popFragment();
                        }
                    }
                });
    }

    /**
     * Shown only when the captain has approved and the user may still edit the team.
     */
    public final void showCaptainApprovedMessage() {
        if (form.inputForm != null && form.inputForm.captainApproved && isTeamEditAllowed()) {
            AlertUtil.showText(requireActivity(), R.string.captain_approved, Style.INFO);
        }
    }

    /**
     * True only when view is allowed while edit and approve are both denied. This state hides add
     * and save, stops card flipping and opens the formation screen in view-only mode.
     */
    public final boolean canApprove() {
        return isTeamViewAllowed() && !isTeamEditAllowed() && !isTeamApproveAllowed();
    }

    /**
     * Each function id is counted once among the base players: the first holder counts all others,
     * and the id is recorded so later holders skip it. For example, three base players with
     * function X give one message with count 3. A null description still records the id but adds
     * no message.
     */
    public final List getFunctionDuplicateWarnings() {
        final List<String> duplicateWarnings = new ArrayList<>();
        final List<String> functionDuplicates = new ArrayList<>();
        for (TeamPersonEntity teamPerson : form.matchFormTeamPersons.getBasePlayers()) {
            final String functionId = teamPerson.teamPersonFunction.functionId;
            if (functionId != null && !functionDuplicates.contains(functionId)) {
                int count = 0;
                for (TeamPersonEntity otherPerson : form.matchFormTeamPersons.getBasePlayers()) {
                    if (Objects.equals(teamPerson.teamPersonFunction.functionId, otherPerson.teamPersonFunction.functionId)) {
                        count++;
                    }
                }
                if (count > 1) {
                    functionDuplicates.add(teamPerson.teamPersonFunction.functionId);
                    String functionDescription = teamPerson.teamPersonFunction.functionDescription;
                    if (functionDescription != null) {
                        duplicateWarnings.add(getString(R.string.function_multiple, functionDescription.toLowerCase(), String.valueOf(count)));
                    }
                }
            }
        }
        return duplicateWarnings;
    }

    /**
     * The problems are collected in a fixed order: player counts, base and substitute counts,
     * captain, functions, gender balance, keeper, shirt numbers, VSK errors and finally staff.
     * updateProblems shows them in this order.
     */
    public final List collectProblems() {
        final List<String> problems = new ArrayList<>();
        // Check if enough players available
        if (this.form.matchFormTeamPersons.getPlayers().size() < this.matchFormInfo.details.classAttributes.minPlayerCount) {
            problems.add(getString(R.string.too_few_players, String.valueOf(this.form.matchFormTeamPersons.getPlayers().size()), String.valueOf(this.matchFormInfo.details.classAttributes.minPlayerCount)));
        }
        if (this.form.matchFormTeamPersons.getPlayers().size() > this.matchFormInfo.details.classAttributes.maxPlayerCount) {
            problems.add(getString(R.string.too_many_players, String.valueOf(this.form.matchFormTeamPersons.getPlayers().size()), String.valueOf(this.matchFormInfo.details.classAttributes.maxPlayerCount)));
        }
        // Check if enough base players available
        if (this.matchFormInfo.details.classAttributes.allowsBasePlayers) {
            int numberOfBasePlayers = this.form.matchFormTeamPersons.getBasePlayers().size();
            if (numberOfBasePlayers < this.matchFormInfo.details.classAttributes.minBasePlayerCount) {
                problems.add(getString(R.string.too_few_base_players, String.valueOf(numberOfBasePlayers), String.valueOf(this.matchFormInfo.details.classAttributes.minBasePlayerCount)));
            }
            if (numberOfBasePlayers > this.matchFormInfo.details.classAttributes.maxBasePlayerCount) {
                problems.add(getString(R.string.too_many_base_players, String.valueOf(numberOfBasePlayers), String.valueOf(this.matchFormInfo.details.classAttributes.maxBasePlayerCount)));
            }
            // The substitute limit is the room left after the base players. For example,
            // maxPlayerCount 16 and maxBasePlayerCount 11 allow 5 substitutes, so 6 produce a
            // problem.
            if (this.form.matchFormTeamPersons.getSubstitutes().size() > this.matchFormInfo.details.classAttributes.maxPlayerCount - this.matchFormInfo.details.classAttributes.maxBasePlayerCount) {
                problems.add(getString(R.string.too_many_subs, String.valueOf(this.form.matchFormTeamPersons.getSubstitutes().size()), String.valueOf(this.matchFormInfo.details.classAttributes.maxPlayerCount - this.matchFormInfo.details.classAttributes.maxBasePlayerCount)));
            }
            if (Config.isKNBSB()) {
                problems.addAll(getFunctionDuplicateWarnings());
            }
        }
        //Check if there is a captain
        if (!this.matchFormInfo.details.classAttributes.optionalCaptain && !hasCaptain()) {
            // The message about a missing captain among the base players is used only when the
            // class has base players and Config.isNBB() is false.
            problems.add(getString(Config.isNBB() || !this.matchFormInfo.details.classAttributes.allowsBasePlayers ? R.string.no_captain : R.string.no_captain_in_base));
        }
        //Check if every base player has been set with a function
        if (this.matchFormInfo.details.classAttributes.mandatoryBasePlayerFunction) {
            int missingFunctions = countMissingFunctions();
            if (missingFunctions > 0) {
                problems.add(getString(R.string.missing_functions, String.valueOf(missingFunctions)));
            }
            // Check for KNKV, if the teams meet the ratio set for offence/defence
            if (Config.isKNKV() && isRatioError()) {
                problems.add(getString(R.string.incorrect_offender_defender_ratio));
            }
        }
        // Check on KNKV that more than 4 women or more than 4 men is not allowed
        if (Config.isKNKV() && matchFormInfo.details.classAttributes.mandatoryGenderBalance) {
            int basePlayersWithGenderMale = form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Male).size();
            int basePlayersWithGenderFemale = form.matchFormTeamPersons.getBasePlayers(PersonEntity.Gender.Female).size();
            if (!(basePlayersWithGenderMale > 4) && !(basePlayersWithGenderFemale > 4)) {
                // Everything is ok!
            } else {
                problems.add(getString(R.string.wrong_gender_ratio, String.valueOf(basePlayersWithGenderMale), String.valueOf(basePlayersWithGenderFemale), String.valueOf(4), String.valueOf(4)));
            }
        }
        if (Config.isKNZB() && this.form.matchFormTeamPersons.count("KEEPER") == 0) {
            problems.add(getString(R.string.no_keeper_found));
        }
        if (this.matchFormInfo.details.classAttributes.mandatoryShirtNumbers) {
            int missingCount = countMissingShirtNumbers(this.matchFormInfo.details.classAttributes.allowsBasePlayers);
            if (missingCount > 0) {
                problems.add(getString(R.string.missing_shirt_numbers, String.valueOf(missingCount)));
            }
        }
        // Duplicates are reported as a comma-separated list, or skipped when
        // getDuplicateShirtNumbers returns null.
        String duplicateShirtNumbers = getDuplicateShirtNumbers();
        if (duplicateShirtNumbers != null) {
            problems.add(getString(R.string.double_shirt_numbers, duplicateShirtNumbers));
        }
        String tooHigh = Util.getTooHighShirtNumbers(requireContext(), this.form.matchFormTeamPersons.getPlayers());
        if (tooHigh != null) {
            problems.add(tooHigh);
        }
        int vskErrors = this.form.matchFormTeamPersons.getVSKErrorCount();
        if (vskErrors > 0) {
            problems.add(getString(R.string.vsk_missing_for_players, String.valueOf(vskErrors)));
        }
        // Check the staff members
        problems.addAll(collectStaffProblems());
        return problems;
    }

    /**
     * Collects the staff problems: duplicated persons, then the Config-specific function counts
     * and staff size limits, then at most one message for staff without a function.
     */
    public final List collectStaffProblems() {
        List<String> staffProblems = new ArrayList<>();

        int duplicateStaff = countDuplicateStaff();
        if (duplicateStaff > 0) {
            staffProblems.add(getString(R.string.members_with_multiple_staff_functions, String.valueOf(duplicateStaff)));
        }

        // The team-leader count must be exactly 1 when mandatory, so both 0 and 2 produce a
        // message. getTeamPersonFunction must return a non-null function for these ids.
        if (Config.isNHV()) {
            if (matchFormInfo.details.classAttributes.mandatoryTeamLeader) {
                int numberOfCoaches = this.form.matchFormTeamPersons.count("TEAMLEADER");
                if (numberOfCoaches != 1) {
                    TeamPersonFunction teamPersonFunction = this.matchFormInfo.getTeamPersonFunction("TEAMLEADER");
                    String functionDescription = teamPersonFunction.functionDescription;
                    if (functionDescription != null) {
                        staffProblems.add(getString(R.string.one_coach, functionDescription.toLowerCase(), String.valueOf(numberOfCoaches)));
                    }
                }
            }
            int numberOfAttendants = this.form.matchFormTeamPersons.count("ATTENDANT");
            if (numberOfAttendants > 3) {
                TeamPersonFunction teamPersonFunction = this.matchFormInfo.getTeamPersonFunction("ATTENDANT");
                String functionDescription = teamPersonFunction.functionDescription;
                if (functionDescription != null) {
                    staffProblems.add(getString(R.string.too_many_attendants, functionDescription.toLowerCase(), String.valueOf(numberOfAttendants)));
                }
            }
        }

        List<MatchFormTeamPerson> staff = this.form.matchFormTeamPersons.getStaff();

        if (Config.isKNZB() || Config.isKBHB()) {
            // The staff limit is 3 when Config.isKNZB() holds and 4 when Config.isKBHB() holds.
            // For example, 4 staff members fail in the first case only.
            int maxStaff = Config.isKNZB() ? 3 : 4;
            if (staff.size() > maxStaff) {
                staffProblems.add(getString(R.string.too_many_staff, String.valueOf(staff.size())));
            }
        }

        if (Config.isKNVB() && "SOCCER-ZA-AL".equals(matchFormInfo.details.competitionDetails.sportId) && staff.size() > 7) {
            staffProblems.add(getString(R.string.too_many_staff, String.valueOf(staff.size())));
        }

        if (Config.isKNVB() || Config.isKBHB()) {
            int numberOfCoaches = this.form.matchFormTeamPersons.count("COACH");
            if (numberOfCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_coach_allowed, String.valueOf(numberOfCoaches)));
            }
        }

        if (Config.isKNKV()) {
            // check if any coach functions are selected more than once
            int numberOfHeadCoaches = this.form.matchFormTeamPersons.count("HEAD_COACH");
            if (numberOfHeadCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_coach_allowed, String.valueOf(numberOfHeadCoaches)));
            }
            int numberOfAssistantCoaches = this.form.matchFormTeamPersons.count("ASSISTANT_COACH");
            if (numberOfAssistantCoaches > 1) {
                staffProblems.add(getString(R.string.only_one_assistent_coach_allowed, String.valueOf(numberOfAssistantCoaches)));
            }
        }

        if (Config.isNBB()) {
            int numberOfCoaches = this.form.matchFormTeamPersons.count("COACH");
            // Here exactly one "COACH" is required, unlike the "at most one" check above.
            if (numberOfCoaches != 1) {
                String functionDescription = this.matchFormInfo.getTeamPersonFunction("COACH").functionDescription;
                if (functionDescription != null) {
                    staffProblems.add(getString(R.string.one_coach, functionDescription.toLowerCase(), String.valueOf(numberOfCoaches)));
                }
            }
        }

        // Adds a single message however many staff lack a function; a null or empty function id
        // both count as missing.
        for (MatchFormTeamPerson person : staff) {
            String functionId = person.teamPersonFunction.functionId;
            if (functionId == null || functionId.isEmpty()) {
                staffProblems.add(getString(R.string.mandatory_staff_function));
                break;
            }
        }

        return staffProblems;
    }

    /**
     * Compares each player with every later player. A repeated number is collected once, and -1 is
     * ignored. The result is sorted and stripped of its brackets, so duplicates {10, 7} become "7,
     * 10". With no duplicates it returns null.
     */
    public final String getDuplicateShirtNumbers() {
        Set<Integer> duplicates = new HashSet<>();
        for (int i = 0; i < form.matchFormTeamPersons.getPlayers().size(); i++) {
            Integer number = form.matchFormTeamPersons.getPlayers().get(i).shirtNumber;
            if (number != null) {
                for (int j = i + 1; j < form.matchFormTeamPersons.getPlayers().size(); j++) {
                    Integer n = form.matchFormTeamPersons.getPlayers().get(j).shirtNumber;
                    if (n != null && number.equals(n)) {
                        if (number != -1) {
                            duplicates.add(number);
                            break;
                        }
                    }
                }
            }
        }
        List<Integer> sortedDuplicates = new ArrayList<>(duplicates);
        Collections.sort(sortedDuplicates);
        return sortedDuplicates.isEmpty() ? null : Arrays.toString(sortedDuplicates.toArray(new Integer[0])).replace("[", "").replace("]", "");
    }

    /**
     * Joins the personId of every player on the match form with commas and no spaces, for example
     * "12,34,56". A null form or one with no such players gives an empty string, which
     * loadPlayAuthorization treats as "nothing to load".
     */
    public final String getPlayerIdsOnMatchForm(MatchFormTeamPersonsForm form) {
        final StringBuilder playerIdsOnMatchForm = new StringBuilder();
        if (form != null && !form.matchFormTeamPersons.matchFormTeamPersonList.isEmpty()) {
            for (final MatchFormTeamPerson matchFormTeamPerson : form.matchFormTeamPersons.matchFormTeamPersonList) {
                if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isPlayer()) {
                    if (playerIdsOnMatchForm.length() == 0) {
                        playerIdsOnMatchForm.append(matchFormTeamPerson.personId);
                    } else {
                        playerIdsOnMatchForm.append(",");
                        playerIdsOnMatchForm.append(matchFormTeamPerson.personId);
                    }
                }
            }

        }
        return playerIdsOnMatchForm.toString();
    }

    /**
     * When Config.isNBB() and Config.isKNKV() are both false, a null number or any number below 1
     * counts as missing. When either holds, 0 is accepted and only null or a negative number
     * counts. When Config.isKNBSB() holds and the class has base players, substitutes are never
     * counted. For example, numbers null, 0 and 5 give 2 missing in the first case and 1 in the
     * second.
     */
    public final int countMissingShirtNumbers(boolean allowsBasePlayers) {
        int missingNumbers = 0;
        for (MatchFormTeamPerson person : form.matchFormTeamPersons.getPlayers()) {
            Integer number = person.shirtNumber;
            if ((number == null || number < ((!Config.isNBB() && !Config.isKNKV()) ? 1 : 0))
                    && !(Config.isKNBSB() && allowsBasePlayers && !person.isBasePlayer())
                    && ((!Config.isNBB() && !Config.isKNKV()) || number == null || number != 0)) {
                missingNumbers += 1;
            }
        }
        return missingNumbers;
    }

    /**
     * Returns the number of distinct personIds that occur more than once among the staff, not the
     * number of extra entries. For example, one person listed three times counts as 1. Each staff
     * personId must be non-null.
     */
    public final int countDuplicateStaff() {
        Set<String> duplicates = new HashSet<>();
        for (int i = 0; i < form.matchFormTeamPersons.getStaff().size(); i++) {
            String id = form.matchFormTeamPersons.getStaff().get(i).personId;
            for (int j = i + 1; j < form.matchFormTeamPersons.getStaff().size(); j++) {
                if (id.equals(form.matchFormTeamPersons.getStaff().get(j).personId)) {
                    duplicates.add(id);
                    break;
                }
            }
        }
        return duplicates.size();
    }

    /**
     * Only a null functionId counts as missing here, unlike the staff check, which also treats an
     * empty id as missing.
     */
    public final int countMissingFunctions() {
        int missingFunctionCount = 0;
        for (MatchFormTeamPerson matchFormTeamPerson : form.matchFormTeamPersons.getBasePlayers()) {
            if (matchFormTeamPerson.teamPersonFunction.functionId == null) {
                ++missingFunctionCount;
            }
        }
        return missingFunctionCount;
    }

    /**
     * An error means offenders and defenders differ by more than one. For example, 5 offenders and
     * 3 defenders fail, while 4 and 3 pass. For a mixed team, each line must also have women and
     * men within one of each other. Players with neither gender still count in the line totals,
     * but not in the gender tallies.
     */
    public final boolean isRatioError() {
        int totalDefenders = 0;
        int totalOffenders = 0;
        int numberMaleOffenders = 0;
        int numberMaleDefenders = 0;
        int numberFemaleOffenders = 0;
        int numberFemaleDefenders = 0;

        for (MatchFormTeamPerson matchFormTeamPerson : form.matchFormTeamPersons.getBasePlayers()) {
            String functionId = matchFormTeamPerson.teamPersonFunction.functionId;
            if (functionId != null) {
                if (Objects.equals(functionId, "DEFENDER")) {
                    totalDefenders++;
                    if (Objects.equals(matchFormTeamPerson.gender, PersonEntity.Gender.Male)) {
                        numberMaleDefenders++;
                    } else if (Objects.equals(matchFormTeamPerson.gender, PersonEntity.Gender.Female)) {
                        numberFemaleDefenders++;
                    }
                } else if (Objects.equals(matchFormTeamPerson.teamPersonFunction.functionId, "OFFENDER")) {
                    totalOffenders++;
                    if (Objects.equals(matchFormTeamPerson.gender, PersonEntity.Gender.Male)) {
                        numberMaleOffenders++;
                    } else if (Objects.equals(matchFormTeamPerson.gender, PersonEntity.Gender.Female)) {
                        numberFemaleOffenders++;
                    }
                }
            }
        }

        boolean isError = Math.abs(totalOffenders - totalDefenders) > 1;

        if (getTeam().gender == TeamEntity.Gender.Mixed) {
            if (Math.abs(numberFemaleDefenders - numberMaleDefenders) > 1) {
                isError = true;
            } else if (Math.abs(numberFemaleOffenders - numberMaleOffenders) > 1) {
                isError = true;
            }
        }

        return isError;
    }

    /**
     * Looks among the base players when the class has them and Config.isNBB() is false, and among
     * all players otherwise.
     */
    public final boolean hasCaptain() {
        List<MatchFormTeamPerson> activePersons = !Config.isNBB() && matchFormInfo.details.classAttributes.allowsBasePlayers ? form.matchFormTeamPersons.getBasePlayers() : form.matchFormTeamPersons.getPlayers();
        for (MatchFormTeamPerson activePerson : activePersons) {
            if (activePerson.captain) {
                return true;
            }
        }
        return false;
    }

    /**
     * justApproved records whether this call sets the approval. If condition errors come back, OK
     * reverts the flag only in that case. Continuing past warnings sets overrideWarnings and calls
     * this method again, while captainApproved is still true, so that second call does not revert
     * it. On success the screen always closes. A null inputForm still sends the form, just without
     * the approval flags.
     */
    public final void approveCaptain() {
        final MatchFormTeamPersonsForm.InputForm inputForm = form.inputForm;
        boolean justApproved = false;
        if (inputForm != null) {
            justApproved = !inputForm.captainApproved;
            inputForm.captainApproved = true;
            inputForm.overrideWarnings = overrideWarnings;
        }
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        final boolean revertApproval = justApproved;
        BaseObserver observer = new BaseObserver() {
            @Override
            public Context getContextForObserver() {
                return requireContext();
            }

            @Override
            public void onDone(Object o) {
                onApproved((MatchFormTeamPersonsForm) o);
            }

            public void onApproved(MatchFormTeamPersonsForm copy) {
                AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                // XXX update the list of matchforms
                Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (f instanceof MatchFormFragment) {
                    ((MatchFormFragment) f).updateUI();
                }
                hasChanged = false;
                if (actionMode != null) {
                    actionMode.finish();
                }
                popFragment();
            }

            @Override
            public boolean onConditionErrors(JSONObject errors) throws JSONException {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setMessage(ConditionError.toUserFriendlyMessage(errors))
                        .setTitle(R.string.approve_team_condition_errors_title)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            if (revertApproval) {
                                inputForm.captainApproved = false;
                            }
                        });
                if (ConditionError.onlyWarningConditionErrors(errors)) {
                    builder.setTitle(R.string.approve_team_condition_warnings_title);
                    builder.setNegativeButton(R.string.continue_warning_condition_errors, (dialog, which) -> approveAsCaptainConfirmed(dialog, which));
                }
                builder.create().show();
                return false;
            }

            public final void approveAsCaptainConfirmed(DialogInterface dialog, int which) {
                overrideWarnings = true;
                approveCaptain();
            }
        };
        // The shared save path replaces form and playAuthorization before this observer's onDone
        // runs.
        saveTeamPersons(observer);
    }

    /**
     * Sends the whole in-memory form as an update, together with an authorization request for the
     * player ids held at call time. On success it first stores the returned form and authorization
     * and refreshes the UI, then hands the new form to the given observer. Condition errors are
     * forwarded to that observer when one is given.
     */
    public final void saveTeamPersons(final BaseObserver observer) {
        ProgressDialog progress = new ProgressDialog(requireContext());
        progress.setMessage(getString(R.string.saving));
        progress.setCancelable(true);
        progress.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(requireContext(), true);
        Single<MatchFormTeamPersonsForm> formRequest = retrofit.create(MatchFormTeamPersonsFormService.class).updateMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), form.publicMatchId, home, form.asSecretary, form);
        Single<Optional<TeamPlayAuthorization>> teamPlayAuthorizationRequest = playAuthorizationEnabled ?
                retrofit.create(TeamPlayAuthorizationService.class)
                        .getTeamPlayAuthorization(getTeam().publicTeamId, form.publicMatchId, getPlayerIdsOnMatchForm(form))
                        .map(Optional::ofNullable)
                        .onErrorReturnItem(Optional.empty())
                : Single.just(Optional.empty());
        Single.zip(formRequest, teamPlayAuthorizationRequest, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                    }

                    @Override
                    public void onDone(Object o) {
                        Tuple result = (Tuple) o;
                        form = (MatchFormTeamPersonsForm) result.x;
                        playAuthorization = ((Optional<TeamPlayAuthorization>) result.y).orElse(null);
                        updateUI();
                        if (observer != null) {
                            observer.onDone((MatchFormTeamPersonsForm) result.x);
                        }
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject errors) throws JSONException {
                        if (observer != null) {
                            return observer.onConditionErrors(errors);
                        } else {
                            return super.onConditionErrors(errors);
                        }
                    }
                });
    }

    /**
     * These three permission reads depend on form.permissions being present, and they feed
     * canApprove, the menu and the approve buttons.
     */
    public final boolean isTeamViewAllowed() {
        return form.permissions.teamViewAllowed;
    }

    public final boolean isTeamEditAllowed() {
        return form.permissions.teamEditAllowed;
    }

    public final boolean isTeamApproveAllowed() {
        return form.permissions.teamApproveAllowed;
    }

    /**
     * Returns at once when no players are on the form, without calling updateUI or stopping the
     * refresh indicator. The progress dialog cannot be cancelled, so the user waits for the
     * result, which replaces only playAuthorization.
     */
    public final void loadPlayAuthorization() {
        String playerIds = getPlayerIdsOnMatchForm(this.form);
        if (playerIds.isEmpty()) {
            return;
        }

        ProgressDialog progress = new ProgressDialog(requireContext());
        progress.setMessage(getString(R.string.loading));
        progress.setCancelable(false);
        progress.show();

        Retrofit retrofit = HttpApiCallerFactory.entity(requireActivity(), false);

        Single<Optional<TeamPlayAuthorization>> teamPlayAuthorizationRequest = playAuthorizationEnabled ?
                retrofit.create(TeamPlayAuthorizationService.class)
                        .getTeamPlayAuthorization(getTeam().publicTeamId, this.form.publicMatchId, playerIds)
                        .map(Optional::ofNullable)
                        .onErrorReturnItem(Optional.empty())
                : Single.just(Optional.empty());
        teamPlayAuthorizationRequest.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progress.dismiss();
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Object o) {
                        playAuthorization = ((Optional<TeamPlayAuthorization>) o).orElse(null);
                        updateUI();
                    }
                });
    }

    /**
     * Routes the toolbar's back arrow through the activity's back handling, not through
     * popFragment.
     */
    public static void onBackClick(NavigationActivity activity, View view) {
        activity.onBackPressed();
    }

    public static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Builds its sections from the current form each time notifySectionsChanged runs. Each person
     * row uses either the default card holder or, while showPlayAuthorization is on, a custom
     * play-authorization holder.
     */
    public class TeamSetupAdapter extends AdvancedRecyclerViewAdapter {
        public TeamSetupAdapter() {
            super(true);
        }

        /**
         * Matches by personId. The authorization entry's personId must be non-null.
         */
        public static boolean isSameAuthorization(MatchFormTeamPerson matchFormTeamPerson, TeamPlayAuthorization.PersonPlayAuthorization personPlayAuthorization) {
            return personPlayAuthorization.personId.equals(matchFormTeamPerson.personId);
        }

        /**
         * Compares by personId, so a person is recognised even when it is a different object after
         * the form was replaced.
         */
        public static boolean isSamePerson(MatchFormTeamPerson teamPerson, MatchFormTeamPerson otherPerson) {
            return otherPerson.personId.equals(teamPerson.personId);
        }

        public final void onFormationClick(final View view) {
            scheduleFormationOpen();
        }

        /**
         * Finishes any inline edit and hides the keyboard before opening the players-pass dialog.
         */
        private void onPlayerPassClick(final View view) {
            final Activity activity = requireActivity();
            View v = activity.getCurrentFocus();
            if (v != null) {
                v.clearFocus();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            showPlayersPassDialog();
        }

        /**
         * Card selection is turned off when canApprove() is true; the image and back views are the
         * two faces used by flipCard.
         */
        public final void onPersonCardClick(final MatchFormTeamPersonViewHolder holder, final MatchFormTeamPerson matchFormTeamPerson, final View view) {
            if (!canApprove()) {
                flipCard(holder.itemView, matchFormTeamPerson, holder.itemView.findViewById(R.id.image), holder.itemView.findViewById(R.id.back));
            }
        }

        /**
         * Adds or removes the person by equals and then rebinds every row, so the player-pass
         * highlight updates.
         */
        public final void togglePlayerPassSelection(final MatchFormTeamPerson matchFormTeamPerson, final View view) {
            if (playerPassPersons.contains(matchFormTeamPerson)) {
                playerPassPersons.remove(matchFormTeamPerson);
            } else {
                playerPassPersons.add(matchFormTeamPerson);
            }
            updateUI();
        }

        /**
         * The text watcher is pointed at this person first, so typing in a recycled row updates
         * the right person. The card face and row colour are then set from selectedPersons, which
         * keeps flipped cards correct after scrolling.
         */
        public void bindPersonViewHolder(final MatchFormTeamPersonViewHolder holder, final MatchFormTeamPerson matchFormTeamPerson) {
            holder.getTextWatcher().updateDataObject(matchFormTeamPerson);
            Club club = getTeam().club;
            MatchFormTeamPersonViewModel matchFormTeamPersonViewModel = new MatchFormTeamPersonViewModel(matchFormTeamPerson, false, canApprove(),
                    home, club, matchFormInfo.details.classAttributes.allowsBasePlayers, requireContext(),
                    matchFormInfo.details.classAttributes.mandatoryIdentification && form.permissions.teamApproveAllowed, isScrolling());
            holder.fillWith(matchFormTeamPersonViewModel);
            holder.itemView.setOnClickListener(view -> onPersonCardClick(holder, matchFormTeamPerson, view));
            holder.itemView.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), selectedPersons.contains(matchFormTeamPerson) ? R.color.tertiary : R.color.transparent));
            holder.itemView.findViewById(R.id.image).setVisibility(selectedPersons.contains(matchFormTeamPerson) ? View.GONE : View.VISIBLE);
            holder.itemView.findViewById(R.id.back).setVisibility(!selectedPersons.contains(matchFormTeamPerson) ? View.GONE : View.VISIBLE);
        }

        public void bindCustomPersonViewHolder(final RecyclerView.ViewHolder holder, final MatchFormTeamPerson matchFormTeamPerson) {
            Team team = getTeam();
            // Matched by personId, so the mark survives a reload that replaces the person objects.
            boolean isPlayerPass = playerPassPersons.stream().anyMatch(otherPerson -> isSamePerson(matchFormTeamPerson, otherPerson));
            if (playAuthorizationEnabled) {
                // Uses the first authorization entry with the same personId, or null when none
                // exists or no authorization has been loaded.
                TeamPlayAuthorization.PersonPlayAuthorization personPlayAuthorization = playAuthorization != null ? playAuthorization.personPlayAuthorizationList.stream().filter(authorization -> isSameAuthorization(matchFormTeamPerson, authorization)).findFirst().orElse(null) : null;
                TeamPersonPlayAuthorizationViewModel teamPersonPlayAuthorizationViewModel = new TeamPersonPlayAuthorizationViewModel(matchFormTeamPerson, team, isPlayerPass, isScrolling(), personPlayAuthorization);
                ((TeamPersonPlayAuthorizationViewHolder) holder).fillWith(teamPersonPlayAuthorizationViewModel);
            } else {
                TeamPersonPlayAuthorizationOldViewModel teamPersonPlayAuthorizationViewModel = new TeamPersonPlayAuthorizationOldViewModel(matchFormTeamPerson, team, form.publicMatchId, isPlayerPass, requireActivity(), isScrolling());
                ((TeamPersonPlayAuthorizationOldViewHolder) holder).fillWith(teamPersonPlayAuthorizationViewModel);
            }
            holder.itemView.setOnClickListener(view -> togglePlayerPassSelection(matchFormTeamPerson, view));
        }

        /**
         * Orders the sections as base players and substitutes, or all players when the class has
         * no base players, and always puts staff last.
         */
        public void notifySectionsChanged() {
            final List<AdapterSection> sections = new ArrayList<>();
            if (matchFormInfo.details.classAttributes.allowsBasePlayers) {
                sections.add(new AdapterSection(getString(R.string.base_players_allcaps), form.matchFormTeamPersons.getBasePlayers(), false));
                sections.add(new AdapterSection(getString(R.string.substitutes_allcaps), form.matchFormTeamPersons.getSubstitutes(), false));
            } else {
                sections.add(new AdapterSection(getString(R.string.players_allcaps), form.matchFormTeamPersons.getPlayers(), false));
            }
            sections.add(new AdapterSection(getString(R.string.staff_allcaps), form.matchFormTeamPersons.getStaff(), false));

            setSections(sections);
        }

        @Override
        public void onBindCustomContentViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Object content) {
            bindCustomPersonViewHolder(holder, (MatchFormTeamPerson) content);
        }

        @Override
        public void onBindContentViewHolder(@NonNull final RecyclerView.ViewHolder holder, @NonNull final Object content) {
            bindPersonViewHolder((MatchFormTeamPersonViewHolder) holder, (MatchFormTeamPerson) content);
        }

        @Override
        public void onBindHeaderViewHolder(@NonNull final HeaderViewHolder holder) {
            // Also sets the players-pass button text. The player-only label is used when the
            // official is optional or the user may not approve the team. The formation button is
            // shown only when the match info has formations.
            holder.itemView.findViewById(R.id.playerspass_check).setOnClickListener(this::onPlayerPassClick);
            holder.itemView.findViewById(R.id.formation).setVisibility(matchFormInfo.matchFormationList != null && !matchFormInfo.matchFormationList.isEmpty() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.formation).setOnClickListener(this::onFormationClick);
            ((ButtonComponent) (holder.itemView.findViewById(R.id.playerspass_check)))
                    .setButtonText(matchFormInfo.details.classAttributes.optionalOfficial || !form.permissions.teamApproveAllowed ? R.string.playerspass_check_player : R.string.playerspass_check);
        }

        @Override
        public int getContentItemViewType(@NonNull final Object content) {
            return getPersonViewType((MatchFormTeamPerson) content);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_teamsetup_header;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(final ViewGroup parent, final int type) {
            // The same final flag chooses the holder type here and the cast in
            // bindCustomPersonViewHolder, so the two always match.
            return playAuthorizationEnabled ? new TeamPersonPlayAuthorizationViewHolder(parent) : new TeamPersonPlayAuthorizationOldViewHolder(parent);        }

        @Override
        public MatchFormTeamPersonViewHolder onCreateContentViewHolder(final ViewGroup parent) {
            // The shirt-number watcher is attached once per holder. bindPersonViewHolder only
            // changes which person it writes to.
            final MatchFormTeamPersonViewHolder holder = new MatchFormTeamPersonViewHolder(parent);
            final EditText shirtNumberEdit = holder.itemView.findViewById(R.id.shirt_number_edit);
            if (shirtNumberEdit != null) {
                holder.setRecyclerViewTextWatcher(shirtNumberEdit, new RecyclerViewTextWatcher() {
                    @Override
                    public void onUpdate(final String value, final Object dataObject, final boolean lastUpdate) {
                        processShirtNumber(value, (TeamPerson) dataObject, lastUpdate);
                    }

                    // Empty text only changes the hint colour, and the stored number is kept.
                    // Non-empty text is parsed, and unparseable text stores null. When
                    // Config.isKNZB() holds, a number above 15 shows an alert and is not stored, 1
                    // sets the keeper function, 13 keeps the current function, and any other
                    // number sets the player function.
                    public void processShirtNumber(final String value, final TeamPerson teamPerson, final boolean lastUpdate) {
                        if (TextUtils.isEmpty(value)) {
                            if (Config.isKNZB()) {
                                // Reads the function from the watcher's current data object, which
                                // is the person most recently bound to this holder.
                                shirtNumberEdit.setHintTextColor(ContextCompat.getColor(requireContext(), Objects.equals(((TeamPerson) getDataObject()).teamPersonFunction.functionId, "KEEPER") || !home ? R.color.white : R.color.text_secondary));
                            } else if (Config.isNBB()) {
                                shirtNumberEdit.setHintTextColor(ContextCompat.getColor(requireContext(), !home ? R.color.white : R.color.text_secondary));
                            }
                        } else {
                            Integer previousShirtNumber = null;
                            Integer newShirtNumber = null;
                            try {
                                newShirtNumber = Integer.parseInt(value);
                            } catch (Exception e) {
                                // An invalid number clears the shirt number
                            }

                            previousShirtNumber = teamPerson.shirtNumber;
                            final Integer newShirtNumber2 = newShirtNumber;
                            if (Config.isKNZB() && newShirtNumber2 != null && newShirtNumber2 > 15) {
                                AlertUtil.showText(requireActivity(), R.string.no_cap_number_above_15, Style.ALERT);
                                return;
                            }
                            teamPerson.shirtNumber = newShirtNumber2;
                            if (Config.isKNZB() && newShirtNumber2 != null) {
                                if (newShirtNumber2 == 1) {
                                    teamPerson.teamPersonFunction = matchFormInfo.getTeamPersonFunction("KEEPER");
                                } else if (newShirtNumber2 != 13) {
                                    teamPerson.teamPersonFunction = matchFormInfo.getTeamPersonFunction("PLAYER");
                                }
                            }
                            // A change means the old and new values differ. For example, 7 to 7 is
                            // no change, null to 5 is a change and 5 to null is a change. It is
                            // ORed into the field, so an earlier edit is never forgotten.
                            final boolean changed = (newShirtNumber2 != null || previousShirtNumber != null) && (newShirtNumber2 == null || !newShirtNumber2.equals(previousShirtNumber));
                            hasChanged = hasChanged || changed;
                            requireActivity().runOnUiThread(() -> applyUpdate(changed, shirtNumberEdit, holder, teamPerson, newShirtNumber2, lastUpdate));
                        }
                    }

                    // The hasChanged parameter is this edit's own change and hides the field of
                    // the same name. A changed value refreshes the problems and refills the row,
                    // restoring the cursor. If restoring the cursor throws, it is placed after the
                    // digits: log10 plus one gives the digit count, so 42 puts it at 2. The last
                    // update of an edit also rebinds the list, ends the bar and hides the
                    // keyboard.
                    public final void applyUpdate(boolean hasChanged, final EditText shirtNumberEdit, final MatchFormTeamPersonViewHolder holder, final TeamPerson teamPerson, final Integer newShirtNumber2, final boolean lastUpdate) {
                        if (hasChanged) {
                            int cursorStart = shirtNumberEdit.getSelectionEnd();
                            updateProblems();
                            Club club = getTeam().club;
                            try {
                                MatchFormTeamPersonViewModel matchFormTeamPersonViewModel = new MatchFormTeamPersonViewModel((MatchFormTeamPerson) teamPerson, false, canApprove(), home,
                                        club, matchFormInfo.details.classAttributes.allowsBasePlayers, requireContext(), matchFormInfo.details.classAttributes.mandatoryIdentification && form.permissions.teamApproveAllowed,
                                        isScrolling());
                                holder.fillWith(matchFormTeamPersonViewModel);
                                shirtNumberEdit.setSelection(cursorStart);
                            } catch (final IndexOutOfBoundsException e) {
                                if (newShirtNumber2 != null) {
                                    shirtNumberEdit.setSelection((int) Math.log10(newShirtNumber2) + 1);
                                }
                            }
                        }
                        if (lastUpdate) {
                            updateUI();
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
                        }
                    }
                });
            }
            return holder;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_team_setup;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header_dwf;
        }

        /**
         * The custom type applies to every row while the flag is on. Otherwise the adapter's
         * default content type is used.
         */
        public int getPersonViewType(final MatchFormTeamPerson teamPerson) {
            if (showPlayAuthorization) {
                // Custom content type, shown with the play authorization view holders
                return 1;
            }
            return super.getContentItemViewType(teamPerson);
        }
    }

}
