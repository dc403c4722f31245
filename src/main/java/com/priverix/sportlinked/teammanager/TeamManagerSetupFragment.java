/*
 * Screen where a team manager edits a team's line-up and saves it back. It loads the team and,
 * when the feature toggle is on, the team's play authorization, then shows the persons in four
 * sections. A person is selected by flipping their card, and the selection drives a contextual
 * action bar. refreshImpl and saveTeam each zip a team request with an authorization request and
 * store the results in the shared team and playAuthorization fields; updateUI then rebuilds the
 * adapter sections, the problem panel and the options menu. Edits change the person objects in
 * place and set dirty, so refresh and back navigation ask before discarding them. The options menu
 * flips editMode, which switches rows to an authorization layout where persons can be checked.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.PersonPhotoPreviewFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.PlayerPassDialogParent;
import com.priverix.sportlinked.team.PlayersPassDialogFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;
import com.priverix.sportlinked.team.logic.TeamPlayAuthorization;
import com.priverix.sportlinked.team.service.TeamPlayAuthorizationService;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationOldViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonPlayAuthorizationViewHolder;
import com.priverix.sportlinked.team.viewholder.TeamPersonTeamManagerViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamManagerTeamPersonViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationOldViewModel;
import com.priverix.sportlinked.team.viewmodel.TeamPersonPlayAuthorizationViewModel;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.teammanager.service.TeamManagerTeamService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BackPressBeforeCloseHandler;
import com.priverix.sportlinked.util.BundleExtension;
import com.priverix.sportlinked.util.ImagePicker;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.RecyclerViewTextWatcher;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import retrofit2.Retrofit;

/**
 * Besides the screen itself, this class answers the players pass dialog through
 * getTeamForPlayerPass and handles back presses through onBackPressed, so both depend on the team
 * field having been loaded.
 */
public class TeamManagerSetupFragment extends RefreshFragment implements DetailFragment, BackPressBeforeCloseHandler, PlayerPassDialogParent, MatchFormStyleFragment {
    /**
     * Persons whose card is flipped to its back side. flipCard adds and removes entries: the first
     * entry starts the action mode and an empty list ends it. Action bar items, the function
     * dialog result and the photo preview all act on these objects.
     */
    private final List<TeamManagerTeamPerson> selectedPersons = new ArrayList<>();
    /**
     * Persons ticked in edit-mode rows. bindCustomPerson matches them to rows by personId, and
     * onPersonClicked toggles them.
     */
    private final List<TeamPerson> checkedPersons = new ArrayList<>();
    /**
     * Set by any local edit and cleared after a successful save or a confirmed refresh. While it
     * is true, refreshImpl asks before reloading, and onBackPressed offers to save when
     * collectProblems finds nothing.
     */
    private boolean dirty = false;

    /**
     * Server copy of the team, edited in place. It is null until the first load returns, which is
     * why the save and players pass handlers check it before acting.
     */
    private TeamManagerTeam team;
    /**
     * Team taken from the fragment arguments. Its publicTeamId keys every request, and its name
     * fills the header.
     */
    private Team selectedTeam;
    /**
     * Supplies the domain and person id for each team manager service call.
     */
    private UserChildPerspective perspective;
    /**
     * Functions offered for the current selection, filled by onPrepareActionMode from the team's
     * staff or player functions. Their list index also serves as a menu item id in
     * onActionItemClicked.
     */
    private List<TeamPersonFunction> functions;

    /**
     * When true, getPersonViewType puts every row in the custom authorization layout instead of
     * the normal card. The two options menu items flip it.
     */
    private boolean editMode = false;
    /**
     * Latest authorization result. It is null when the feature is off, when the request failed or
     * when it returned nothing. It feeds the error and warning rows and the warning shown before
     * saving.
     */
    private TeamPlayAuthorization playAuthorization;

    /**
     * Read once when the fragment instance is created. It then chooses the requests, the row
     * holder type and the view model for the whole life of the instance.
     */
    private final boolean playAuthorizationEnabled = FeatureToggle.TEAM_PLAY_AUTHORIZATION.isEnabled();

    public TeamManagerSetupFragment() {
        super();
        // Without this call the fragment would not receive onCreateOptionsMenuImpl, and the
        // authorization toggle items would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_manager_edit;
    }

    @Override
    public int getTitle() {
        return R.string.team_setup_summary;
    }

    @Override
    public boolean refreshOnResume() {
        // Returns false. initUIAfterRefresh loads the team when it is missing, and onResumeImpl
        // reloads only the authorization.
        return false;
    }

    @Override
    public void refreshImpl(boolean forceRemote, final Activity activity) {
        // Unsaved edits live only in the team object, and a reload would replace it. So a dirty
        // screen first asks; OK goes through onRefreshConfirmed and cancel only stops the refresh
        // indicator.
        if (dirty) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.refresh_dirty_title)
                    .setMessage(R.string.refresh_dirty_message)
                    .setPositiveButton(R.string.ok, (dialog, id) -> onRefreshConfirmed(forceRemote, activity, dialog, id))
                    .setNegativeButton(R.string.cancel, (dialog, id) -> onRefreshCancelled(dialog, id))
                    .create()
                    .show();
        } else {
            // forceRemote is passed through to the Retrofit factory. The initial load passes true,
            // and the upload broadcast passes false.
            final Retrofit api = HttpApiCallerFactory.entity(activity, forceRemote);
            Single.zip(
                    api.create(TeamManagerTeamService.class).getTeamManagerTeam(perspective.getDomain(), perspective.getPersonId(), selectedTeam.publicTeamId),
                    playAuthorizationEnabled ? api.create(TeamPlayAuthorizationService.class).getTeamPlayAuthorization(selectedTeam.publicTeamId, null, null).map(Optional::ofNullable).onErrorReturnItem(Optional.empty()) : Single.just(Optional.empty()),
                    Tuple::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver() {
                        private void onRefreshed(Tuple refreshed) {
                            team = (TeamManagerTeam) refreshed.x;
                            playAuthorization = (TeamPlayAuthorization) ((Optional) refreshed.y).orElse(null);
                            // The persons are sorted by their natural order right after every
                            // load. This keeps the sections and the players pass list in a stable
                            // order.
                            Collections.sort(team.teamManagerTeamPersonList);
                            updateUI();
                        }

                        @Override
                        public Context getContextForObserver() {
                            return requireContext();
                        }

                        @Override
                        public void onBeforeCallback() {
                            // The refresh indicator is ended in this BaseObserver hook rather than
                            // in onDone.
                            doneRefreshing();
                        }

                        @Override
                        public void onDone(Object result) {
                            onRefreshed((Tuple) result);
                        }
                    });
        }
    }

    private void onRefreshCancelled(DialogInterface dialogInterface, int i) {
        // Cancelling keeps the current edits and only ends the refresh started by the pull or the
        // caller.
        doneRefreshing();
    }

    private void onRefreshConfirmed(boolean forceRemote, final Activity activity, DialogInterface dialogInterface, int i) {
        // Clearing dirty before calling refreshImpl again makes the second call take the loading
        // branch instead of showing the dialog again.
        dirty = false;
        refreshImpl(forceRemote, activity);
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Both values are read here, so refreshImpl and initUIAfterRefresh must only run after
        // arguments have been set.
        selectedTeam = ArgsUtil.fromArgs(args, Team.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public void initUIAfterRefresh() {
        final NavigationActivity activity = (NavigationActivity) requireActivity();
        // The back arrow is wired only when the activity has a drawer toggle. The click goes to
        // the activity's onBackPressed, which reaches this fragment's onBackPressed handler.
        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(view -> onBackClicked(activity, view));
        }
        final RecyclerView list = findViewById(R.id.list);
        // Nested scrolling is turned off so the list scrolls together with the surrounding layout
        // rather than on its own.
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new TeamPersonAdapter());
        list.addItemDecoration(new SimpleDividerItemDecoration(activity));
        list.addItemDecoration(new StickyHeaderItemDecoration());

        final TextView teamName = findViewById(R.id.team_name);
        teamName.setText(selectedTeam.teamName);

        final View saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(view -> onSaveClicked(activity, view));

        final View playersPassCheck = findViewById(R.id.playerspass_check);
        playersPassCheck.setOnClickListener(view -> onPlayersPassClicked(activity, view));

        // A view recreated while the team is already held, for example on return from another
        // screen, is only redrawn. The first creation forces a remote load.
        if (team == null) {
            refreshImpl(true, activity);
        } else {
            updateUI();
        }
    }

    private static void onBackClicked(NavigationActivity activity, View view) {
        activity.onBackPressed();
    }

    private void onPlayersPassClicked(NavigationActivity activity, View view) {
        // Nothing happens before the team has loaded, because openPlayersPassDialog reads the
        // team's person list.
        if (team != null) {
            hideKeyboard(view, activity);
            openPlayersPassDialog();
        }
    }

    /**
     * Focus is cleared first so that a shirt number field does not keep the keyboard open, then
     * the keyboard is hidden for the window of the clicked view.
     */
    private void hideKeyboard(View view, Activity activity) {
        final View focus = activity.getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void onSaveClicked(NavigationActivity activity, View view) {
        if (team != null) {
            ((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Authorization warnings do not block saving, but they require confirmation through
            // showPlayAuthorizationWarning. Errors are shown in the panel, and the save goes ahead
            // directly.
            if (playAuthorization != null && playAuthorization.teamWarningsList != null && !playAuthorization.teamWarningsList.isEmpty() ) {
                showPlayAuthorizationWarning();
            } else {
                saveTeam();
            }
        }
    }

    /**
     * Rebuilds the problem panel from scratch on each call. Local problems from collectProblems
     * get red cross rows. Players returned by getVSKErrorPlayers get one alert row with their
     * count. Authorization errors add more cross rows, and authorization warnings add alert rows.
     */
    private void updateProblems() {
        final Activity activity = requireActivity();
        final ViewGroup problems = findViewById(R.id.problems);
        problems.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(activity);

        final List<String> problemList = collectProblems();
        Boolean vskProblems = false;
        for (String problem : problemList) {
            final View problemRow = inflater.inflate(R.layout.table_row_problem, problems, false);

            final ImageView icon = problemRow.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.ic_roundcross_filled);
            icon.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.invalid));

            final TextView text = problemRow.findViewById(R.id.text);
            text.setText(problem);

            problems.addView(problemRow);
        }

        if (team != null) {
            List<TeamManagerTeamPerson> vskErrorPlayers = team.getVSKErrorPlayers();

            if (!vskErrorPlayers.isEmpty()) {
                final View problemRow = inflater.inflate(R.layout.table_row_problem, problems, false);

                final ImageView icon = problemRow.findViewById(R.id.icon);
                icon.setImageResource(R.drawable.ic_roundalert_filled);
                icon.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.alert));

                final TextView text = problemRow.findViewById(R.id.text);
                // A single summary row is added rather than one row per player. For example, three
                // affected players give one row built from the count "3".
                text.setText(getString(R.string.vsk_missing_for_players, String.valueOf(vskErrorPlayers.size())));
                problems.addView(problemRow);
                vskProblems = true;
            }
        }

        // Each error's text from the authorization result becomes its own row, in the order the
        // server sent them.
        if (playAuthorization != null && playAuthorization.teamErrorsList != null && !playAuthorization.teamErrorsList.isEmpty()) {
            for (TeamPlayAuthorization.TeamErrors error : playAuthorization.teamErrorsList) {
                final View problemRow = inflater.inflate(R.layout.table_row_problem, problems, false);

                final ImageView icon = problemRow.findViewById(R.id.icon);
                icon.setImageResource(R.drawable.ic_roundcross_filled);
                icon.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.invalid));

                final TextView text = problemRow.findViewById(R.id.text);
                text.setText(error.error);

                problems.addView(problemRow);
            }
        }

        if (playAuthorization != null && playAuthorization.teamWarningsList != null && !playAuthorization.teamWarningsList.isEmpty()) {
            for (TeamPlayAuthorization.TeamWarnings warnings : playAuthorization.teamWarningsList) {
                final View problemRow = inflater.inflate(R.layout.table_row_problem, problems, false);

                final ImageView icon = problemRow.findViewById(R.id.icon);
                icon.setImageResource(R.drawable.ic_roundalert_filled);
                icon.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.alert));

                final TextView text = problemRow.findViewById(R.id.text);
                text.setText(warnings.warning);

                problems.addView(problemRow);
            }
        }

        // The panel is shown when there are local problems, a VSK row or authorization rows.
        problems.setVisibility(problemList.isEmpty() && !vskProblems && problems.getChildCount() == 0 ? View.GONE : View.VISIBLE);

        // Only the local problem list decides the save button's animation. Authorization rows
        // appear in the panel but are not passed here.
        activity.runOnUiThread(() -> updateSaveButton(problemList, activity));
    }

    /**
     * Checks only the local data. The result is empty when the team is null, and it gains at most
     * two messages: one for staff without a function and one from the shirt number check.
     */
    private List<String> collectProblems() {
        final List<String> problems = new ArrayList<>();

        if (team != null) {
            for (TeamManagerTeamPerson m : team.getStaff()) {
                // The first staff member with a null or empty functionId adds the message and
                // stops the loop. Several such members still give just one entry.
                if (m.teamPersonFunction.functionId == null || m.teamPersonFunction.functionId.isEmpty()) {
                    problems.add(getString(R.string.mandatory_staff_function));
                    break;
                }
            }
        }

        if (team != null) {
            // A null result from Util.getTooHighShirtNumbers means no problem, so nothing is
            // added.
            final String problem = Util.getTooHighShirtNumbers(requireContext(), team.getPlayers());
            if (problem != null) {
                problems.add(problem);
            }
        }
        return problems;
    }

    private void updateSaveButton(List<String> problems, Activity activity) {AnimateBottomAnimation.animateBottom(findViewById(R.id.save), problems.isEmpty(), activity);}

    /**
     * Sends the whole edited team to the server and, in the same zip, asks for the authorization
     * of the players now on the match form.
     */
    private void saveTeam() {
        final Activity activity = requireActivity();

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving));
        // The dialog cannot be cancelled, so the user cannot start a second save or leave the
        // screen while this one runs. It is dismissed in onBeforeCallback.
        progressDialog.setCancelable(false);
        progressDialog.show();

        final Retrofit api = HttpApiCallerFactory.entity(activity, true);
        final TeamManagerTeamService teamService = api.create(TeamManagerTeamService.class);
        // The authorization request gets the ids from buildPersonIds, so it reflects the match
        // form being saved rather than the one last loaded.
        Single.zip(
                teamService.updateTeamManagerTeam(perspective.getDomain(), perspective.getPersonId(), team.publicTeamId, team)
                , playAuthorizationEnabled ? api.create(TeamPlayAuthorizationService.class).getTeamPlayAuthorization(selectedTeam.publicTeamId, null, buildPersonIds(team)).map(Optional::ofNullable).onErrorReturnItem(Optional.empty()) : Single.just(Optional.empty())
                , Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    private void onSaved(Tuple saved) {
                        // The team returned by the server replaces the local object, so later
                        // edits act on the saved state.
                        team = (TeamManagerTeam) saved.x;
                        playAuthorization = (TeamPlayAuthorization) ((Optional) saved.y).orElse(null);
                        Collections.sort(team.teamManagerTeamPersonList);
                        AlertUtil.showText(activity, R.string.published_success, Style.CONFIRM);
                        // dirty is cleared only on success. A failed save leaves the flag set, and
                        // the edits stay in the team object.
                        dirty = false;
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object result) {
                        onSaved((Tuple) result);
                    }
                });
    }

    private void onSaveConfirmed(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        // Called from the OK button of the warning dialog. It closes the dialog and then saves
        // while the warnings remain.
        saveTeam();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The warning text is generic. The individual warnings are already listed in the problem panel
     * by updateProblems.
     */
    private void showPlayAuthorizationWarning() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.play_authorization_warning_title)
                .setMessage(getString(R.string.play_authorization_warning_message))
                .setPositiveButton(R.string.play_authorization_warning_accept,(dialog, id) -> onSaveConfirmed(dialog, id))
                .setNegativeButton(R.string.cancel, TeamManagerSetupFragment::dismissDialog)
                .create()
                .show();
    }

    private void openPlayersPassDialog() {
        final Activity activity = requireActivity();

        // An empty team gets an info message instead of an empty dialog.
        if (team.teamManagerTeamPersonList.isEmpty()) {
            AlertUtil.showText(activity, R.string.empty_team_playerpass, Style.INFO);
            return;
        }
        final PlayersPassDialogFragment dialog = new PlayersPassDialogFragment();
        final Bundle args = new Bundle();
        // The dialog is told to hide its controls under the key "showDWFControls".
        args.putBoolean("showDWFControls", false);
        dialog.setArguments(args);
        // The dialog targets this fragment, which implements PlayerPassDialogParent, so the dialog
        // can reach it after it is shown.
        dialog.setTargetFragment(this, 0);
        final String dialogTag = PlayersPassDialogFragment.class.getSimpleName();
        dialog.show(getParentFragmentManager(), dialogTag);
    }

    @Override
    public void updateUI() {
        // An exception from a missing list or adapter is swallowed, so the problem panel and the
        // menu still update even when the list cannot be redrawn.
        try {
            ((TeamPersonAdapter) (Objects.requireNonNull(((RecyclerView) findViewById(R.id.list)).getAdapter()))).notifySectionsChanged();
        } catch (Exception ignore) {
            // ignore
        }
        updateProblems();
        invalidateOptionsMenu();
    }

    private void onBackSaveConfirmed(DialogInterface dialogInterface, int i) {
        saveTeam();
    }

    private void onFunctionSelected(String key, Bundle data) {
        // Receives the choice made in FunctionSingleSelectDialogFragment. It applies that function
        // to every selected person, marks the screen dirty and then ends the action mode, which
        // clears the selection.
        final FunctionModel function = BundleExtension.getSerializableCompat(data, "keyFunctionSingleSelect", FunctionModel.class);
        if (function != null && selectedPersons != null && !selectedPersons.isEmpty()) {
            for (TeamPerson p : selectedPersons) {
                p.teamPersonFunction = function.getTeamPersonFunction();
                changed();
            }
            clearActionMode();
        }
    }

    private void onDirtyResult(String key, Bundle data) {
        // Another screen reports through this result whether its setup changed. The value replaces
        // dirty outright, so false also clears the flag.
        dirty = data.getBoolean("keyDwfSetupHasChanged");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for the local broadcast sent after a person photo upload and refreshes the team,
        // so the new photo shows. It is paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(uploadReceiver, new IntentFilter("com.priverix.uploadedPhoto"));

        // Both listeners are registered on the activity's fragment manager and are tied to this
        // fragment's lifecycle. A dialog posting to the same manager under these keys reaches
        // them.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("keyFunctionSingleSelectResult", this, this::onFunctionSelected);
        requireActivity().getSupportFragmentManager().setFragmentResultListener("keyDwfSetupHasChangedRequest", this, this::onDirtyResult);
    }

    /**
     * Assigned when the instance is constructed, so it already exists when onCreate registers it.
     * Each broadcast triggers a refresh that is not forced remote.
     */
    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshImpl(false, requireActivity());
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(uploadReceiver);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenuImpl(menu, inflater);
        // The menu is cleared before inflating, so repeated calls do not add the items twice.
        menu.clear();
        inflater.inflate(R.menu.team_setup_menu,menu);

        MenuItem.OnMenuItemClickListener addPersonListener = this::onAddPerson;

        MenuItem save = menu.findItem(R.id.save);
        // Saving happens through the bottom save button, so the menu's save item stays hidden.
        save.setVisible(false);

        menu.findItem(R.id.add_person).setOnMenuItemClickListener(addPersonListener);
        // The toggle items appear only when the loaded team reports playAuthorizationEnabled.
        // Which of the two is visible follows editMode, so exactly one shows on such a team.
        boolean playAuthorizationVisible = team != null && team.playAuthorizationEnabled;
        menu.findItem(R.id.play_authorization).setVisible(playAuthorizationVisible && !editMode);
        menu.findItem(R.id.shirt_number).setVisible(playAuthorizationVisible && editMode);

        menu.findItem(R.id.play_authorization).setOnMenuItemClickListener(menuItem -> enableShirtNumberEdit(menu, menuItem));
        menu.findItem(R.id.shirt_number).setOnMenuItemClickListener(menuItem -> enablePlayAuthorizationEdit(menu, menuItem));
    }

    /**
     * Bound to the play_authorization item. It hides that item, flips editMode, shows the
     * shirt_number item and redraws the rows in their new layout.
     */
    private boolean enableShirtNumberEdit(Menu menu, MenuItem menuItem) {
        menuItem.setVisible(false);
        editMode = !editMode;
        menu.findItem(R.id.shirt_number).setVisible(true);
        updateUI();

        return true;
    }

    /**
     * Bound to the shirt_number item. It mirrors the other toggle: it hides the clicked item,
     * flips editMode back and shows play_authorization again.
     */
    private boolean enablePlayAuthorizationEdit(Menu menu, MenuItem menuItem) {
        menuItem.setVisible(false);
        editMode = !editMode;
        menu.findItem(R.id.play_authorization).setVisible(true);
        updateUI();

        return true;
    }

    private boolean onAddPerson(MenuItem item) {
        // The search screen gets a copy of this fragment's arguments plus the selected team and
        // the loaded team. A null team is passed as it stands.
        final Bundle args = new Bundle(requireArguments());
        args.putAll(ArgsUtil.asBundle(selectedTeam, Team.class));
        args.putAll(ArgsUtil.asBundle(team, TeamManagerTeam.class));

        final Fragment fragment = new TeamManagerSearchFragment();
        fragment.setArguments(args);
        openFragment(fragment);

        return true;
    }

    public void changed() {
        // Public entry point for marking unsaved edits. onFunctionSelected also uses it.
        dirty = true;
    }

    @Override
    public void removeTeamPerson(TeamPerson p) {
        // Removing team persons is not supported here
    }

    @Override
    public void onResumeImpl() {
        // Returning to this screen reloads only the authorization when the feature is on, because
        // the team itself is already held. Otherwise it just redraws.
        if (playAuthorizationEnabled) {
            loadPlayAuthorization();
        } else {
            updateUI();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        updateUI();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // The dialog appears only when there are edits that would also pass the local checks.
        // Cancel discards the edits through forceBack, and OK saves. The method returns false
        // while the dialog is up and true otherwise.
        if (dirty && collectProblems().isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.save_changes_teammanager_title)
                    .setMessage(R.string.save_changes_teammanager_message)
                    .setNegativeButton(R.string.cancel, (dialog, id) -> forceBack(activity, dialog, id))
                    .setPositiveButton(R.string.ok, (dialog, id) -> onBackSaveConfirmed(dialog, id))
                    .show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Static so it can be used from the dialog lambda. It bypasses this fragment's back check
     * through the activity's forceOnBackPressed.
     */
    public static void forceBack(Activity activity, DialogInterface dialog, int id) {
        ((NavigationActivity) activity).forceOnBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1337 is the request code passed to ImagePicker.startImagePicker from the person_photo
        // action, so this block handles only that picker's result.
        if (requestCode == 1337 && resultCode == Activity.RESULT_OK) {
            if (!selectedPersons.isEmpty()) {
                final Bitmap picture = ImagePicker.getImageFromResult(requireContext(), resultCode, data);
                // The picked image is cropped to a 400 by 400 thumbnail before it is put in the
                // bundle for the preview screen.
                final Bitmap adjustedImage = ThumbnailUtils.extractThumbnail(picture, 400, 400);
                final Fragment fragment = new PersonPhotoPreviewFragment();
                final Bundle extra = new Bundle();
                extra.putParcelable("bitmap", adjustedImage);
                // Only the first selected person is used; the photo action is shown only when
                // exactly one person is selected.
                final TeamManagerTeamPerson selectedPerson = selectedPersons.get(0);
                extra.putAll(ArgsUtil.asBundle(selectedPerson, Person.class));
                fragment.setArguments(extra);
                // Finishing the action mode runs onDestroyActionMode, which clears
                // selectedPersons. So the person has to be read before this line.
                actionMode.finish();
                openFragment(fragment);
            }
        }
    }

    /**
     * Joins the ids of persons who are players and on the match form, separated by commas with no
     * trailing comma. For example, a player with id 11 on the form, a staff member, a player off
     * the form and a player with id 42 on the form give "11,42". A null or empty team gives "".
     */
    private String buildPersonIds(TeamManagerTeam team) {
        StringBuilder personIds = new StringBuilder();
        if (team != null && !team.teamManagerTeamPersonList.isEmpty()) {
            for (TeamManagerTeamPerson person : team.teamManagerTeamPersonList) {
                if (person.onMatchForm && person.isPlayer()) {
                    if (personIds.length() == 0) {
                        personIds.append(person.personId);
                    } else {
                        personIds.append(",").append(person.personId);
                    }
                }
            }
        }
        return personIds.toString();
    }

    private void loadPlayAuthorization() {
        String personIds = buildPersonIds(team);
        // With no player on the match form, no request is sent and the current playAuthorization
        // is kept.
        if (personIds.isEmpty()) {
            return;
        }

        ProgressDialog pd = new ProgressDialog(requireContext());
        pd.setMessage(getString(R.string.loading));
        pd.setCancelable(false);
        pd.show();

        // Not forced remote, unlike saveTeam. The result of this call only replaces
        // playAuthorization and redraws.
        final Retrofit api = HttpApiCallerFactory.entity(requireActivity(), false);
        (playAuthorizationEnabled ? api.create(TeamPlayAuthorizationService.class).getTeamPlayAuthorization(selectedTeam.publicTeamId, null, personIds).map(Optional::ofNullable).onErrorReturnItem(Optional.empty()) : Single.just(Optional.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    private void setPlayAuthorization(Optional playAuthorization) {
                        TeamManagerSetupFragment.this.playAuthorization = (TeamPlayAuthorization) playAuthorization.orElse(null);
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        pd.dismiss();
                        // Both the spinner and the refresh indicator end here, because this method
                        // also runs as the reload after a delete.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Object result) {
                        setPlayAuthorization((Optional) result);
                    }
                });
    }

    @Override
    public List<? extends TeamManagerTeamPerson> getTeamForPlayerPass() {
        if (team == null) {
            return Collections.emptyList();
        }

        Collections.sort(team.teamManagerTeamPersonList);
        if (Config.isKNVB()) {
            return team.getPlayers();
        } else {
            return team.teamManagerTeamPersonList;
        }
    }

    /**
     * Adapter that shows the team in sections. Normal rows are flip cards with a shirt number
     * field; in edit mode rows use the authorization holder chosen by playAuthorizationEnabled.
     */
    public class TeamPersonAdapter extends AdvancedRecyclerViewAdapter {

        public TeamPersonAdapter() {
            super(false);
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header_dwf;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object object) {
            bindPerson((TeamPersonTeamManagerViewHolder) holder, (TeamManagerTeamPerson) object);
        }

        @Override
        public void onBindCustomContentViewHolder(RecyclerView.ViewHolder holder, Object object) {
            bindCustomPerson(holder, (TeamManagerTeamPerson) object);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // The holder class must match the cast in bindCustomPerson, and both decisions use the
            // same final flag.
            if (playAuthorizationEnabled) {
                return new TeamPersonPlayAuthorizationViewHolder(parent);
            } else {
                return new TeamPersonPlayAuthorizationOldViewHolder(parent);
            }
        }

        public void bindPerson(final TeamPersonTeamManagerViewHolder holder, final TeamManagerTeamPerson teamPerson) {
            // The holder is recycled, so the shirt number watcher is pointed at the person now
            // bound before the view is filled. Otherwise typing would edit the previous occupant.
            holder.getTextWatcher().updateDataObject(teamPerson);

            holder.fillWith(new TeamManagerTeamPersonViewModel(teamPerson, requireContext(), isScrolling()));

            holder.itemView.setOnClickListener(v -> onCardClicked(holder, teamPerson, v));

            View dwfSetupRow = holder.itemView.findViewById(R.id.on_dwf_container);
            dwfSetupRow.setOnClickListener(v -> onDwfToggled(teamPerson, v));

            View row = holder.itemView.findViewById(R.id.row);
            // A selected person gets the highlighted background, a hidden front face and a visible
            // back face. Rebinding therefore restores a flipped card after scrolling.
            row.setBackgroundColor(ContextCompat.getColor(requireContext(), selectedPersons.contains(teamPerson) ? R.color.tertiary : R.color.transparent));

            View front = holder.itemView.findViewById(R.id.image);
            front.setVisibility(selectedPersons.contains(teamPerson) ? View.GONE : View.VISIBLE);

            View back = holder.itemView.findViewById(R.id.back);
            back.setVisibility(selectedPersons.contains(teamPerson) ? View.VISIBLE : View.GONE);
        }

        /**
         * Flips the person's match form flag and marks the screen dirty. buildPersonIds reads this
         * flag, so the next authorization request includes or drops the player.
         */
        private void onDwfToggled(TeamManagerTeamPerson teamPerson, View v) {
            teamPerson.onMatchForm = !teamPerson.onMatchForm;
            dirty = true;
            updateUI();
        }

        private void onCardClicked(TeamPersonTeamManagerViewHolder holder, TeamManagerTeamPerson teamPerson, View v) {
            final View front = holder.itemView.findViewById(R.id.image);
            final View back = holder.itemView.findViewById(R.id.back);
            flipCard(holder.itemView, teamPerson, front, back);
        }

        public void bindCustomPerson(final RecyclerView.ViewHolder holder, final TeamManagerTeamPerson teamPerson) {
            // Whether a row is ticked is decided by personId, so a person counts as checked even
            // when the stored object is a different instance.
            boolean checked = checkedPersons.stream().anyMatch(checkedPerson -> TeamPersonAdapter.isSamePerson(teamPerson,checkedPerson));
            if (playAuthorizationEnabled) {
                TeamPlayAuthorization.PersonPlayAuthorization personPlayAuthorization = null;
                if (playAuthorization != null) {
                    // Picks the first authorization entry with the same personId. The entry is
                    // null when there is no result or no match, and that null is passed to the
                    // view model.
                    personPlayAuthorization = playAuthorization.personPlayAuthorizationList.stream()
                            .filter(authorization-> TeamPersonAdapter.isSameAuthorization(teamPerson, authorization))
                            .findFirst()
                            .orElse(null);
                }
                ((TeamPersonPlayAuthorizationViewHolder) holder).fillWith(new TeamPersonPlayAuthorizationViewModel(teamPerson, selectedTeam, checked, isScrolling(), personPlayAuthorization));
            } else {
                ((TeamPersonPlayAuthorizationOldViewHolder) holder).fillWith(new TeamPersonPlayAuthorizationOldViewModel(teamPerson, selectedTeam, null, checked, requireActivity(), isScrolling()));
            }
            holder.itemView.setOnClickListener(v -> onPersonClicked(teamPerson, v));
        }

        private static boolean isSamePerson(TeamManagerTeamPerson teamPerson, TeamPerson checkedPerson) {
            return checkedPerson.personId.equals(teamPerson.personId);
        }

        private static boolean isSameAuthorization(TeamManagerTeamPerson teamPerson, TeamPlayAuthorization.PersonPlayAuthorization authorization) {
            return authorization.personId.equals(teamPerson.personId);
        }


        /**
         * Toggles membership using the list's own contains and remove, then redraws all rows.
         */
        private void onPersonClicked(TeamManagerTeamPerson teamPerson, View view) {
            if (checkedPersons.contains(teamPerson)) {
                checkedPersons.remove(teamPerson);
            } else {
                checkedPersons.add(teamPerson);
            }
            updateUI();
        }

        @Override
        public int getContentItemViewType(Object item) {
            return getPersonViewType((TeamManagerTeamPerson) item);
        }

        public int getPersonViewType(final TeamManagerTeamPerson teamPerson) {
            // In edit mode every row returns 1, which the comment marks as the custom content
            // type, so every row uses onCreateCustomContentViewHolder.
            if (editMode) {
                // custom content view type
                return 1;
            }

            return super.getContentItemViewType(teamPerson);
        }

        @Override
        public TeamPersonTeamManagerViewHolder onCreateContentViewHolder(ViewGroup parent) {
            final TeamPersonTeamManagerViewHolder holder = new TeamPersonTeamManagerViewHolder(parent);
            final EditText shirtNumber = holder.itemView.findViewById(R.id.shirt_number_edit);

            // The watcher is attached only when the inflated row has a shirt number field.
            if (shirtNumber != null) {
                holder.setRecyclerViewTextWatcher(shirtNumber, new RecyclerViewTextWatcher() {
                    @Override
                    public void onUpdate(final String charSequence, Object dataObject, final boolean done) {
                        applyShirtNumber(charSequence, (TeamPerson) dataObject, done);
                    }

                    public void applyShirtNumber(final String charSequence, TeamPerson teamPerson, final boolean done) {
                        final Activity activity = requireActivity();

                        // Clearing the field changes only the hint color and leaves the stored
                        // shirtNumber untouched. Under KNZB, keepers get a white hint.
                        if (TextUtils.isEmpty(charSequence)) {
                            if (Config.isKNZB()) {
                                // keepers get a white hint, others the secondary text color
                                int color = R.color.white;
                                if (!((TeamPerson) getDataObject()).isKeeper()) {
                                    color = R.color.text_secondary;
                                }

                                shirtNumber.setHintTextColor(ContextCompat.getColor(requireContext(), color));
                            } else if (Config.isNBB()) {
                                shirtNumber.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary));
                            }
                        } else {
                            Integer shirt = null;
                            // Text that does not parse, such as "12a", leaves shirt null. It is
                            // then treated like a removed number.
                            try {
                                shirt = Integer.parseInt(charSequence);
                            } catch (Exception ignore) {
                                // ignore
                            }

                            Integer oldShirtNumber = teamPerson.shirtNumber;

                            // Under KNZB any number above 15 is refused. For "16", an alert
                            // appears, the field is reset to the old number or to empty, and the
                            // stored value stays as it was.
                            if (Config.isKNZB() && shirt != null && shirt > 15) {
                                AlertUtil.showText(activity, R.string.no_cap_number_above_15, Style.ALERT);
                                shirtNumber.setText(oldShirtNumber != null ? String.valueOf(oldShirtNumber) : null);
                            } else {
                                teamPerson.shirtNumber = shirt;
                                if (Config.isKNZB() && shirt != null) {
                                    // Under KNZB the number also sets the function. 1 makes the
                                    // person KEEPER, 13 leaves the function as it is, and any
                                    // other accepted number makes them PLAYER.
                                    if (shirt == 1) {
                                        teamPerson.teamPersonFunction = team.getFunction("KEEPER");
                                    } else if (shirt != 13) {
                                        teamPerson.teamPersonFunction = team.getFunction("PLAYER");
                                    }
                                }
                            }

                            // The change is false when old and new are both null, and also when
                            // they are equal. For example, old 7 and new 7 give false, null and 5
                            // give true, and 5 with unparsable text gives true.
                            final boolean changed = !(shirt == null && oldShirtNumber == null) && (shirt == null || !shirt.equals(oldShirtNumber));
                            // dirty is only ever raised here. A later keystroke that restores the
                            // old number does not clear earlier edits.
                            if (!dirty) {
                                dirty = changed;
                            }

                            final boolean finalChanged = changed;
                            final Integer finalShirt = shirt;
                            // Captures the results in final copies and applies them on the UI
                            // thread, because the watcher callback may arrive off it.
                            Runnable applyRunnable = () -> applyResult(finalChanged, shirtNumber, holder, teamPerson, finalShirt, done, activity);
                            activity.runOnUiThread(applyRunnable);
                        }
                    }

                    private void applyResult(boolean changed, final EditText shirtNumber, final TeamPersonTeamManagerViewHolder holder, TeamPerson teamPerson, final Integer shirt, final boolean done, final Activity activity) {
                        if (changed) {
                            // The cursor position is saved first, because refilling the holder
                            // resets the text.
                            final int position = shirtNumber.getSelectionEnd();
                            updateProblems();

                            try {
                                holder.fillWith(new TeamManagerTeamPersonViewModel((TeamManagerTeamPerson) teamPerson, requireContext(), false));
                                shirtNumber.setSelection(position);
                            } catch (IndexOutOfBoundsException exception) {
                                if (shirt != null) {
                                    shirtNumber.setSelection((int) Math.log10(shirt) + 1);
                                }
                            }

                        }
                        // When typing is finished, the full list is redrawn, the action mode ends
                        // and the keyboard is hidden using the view that currently holds focus
                        // under the root.
                        if (done) {
                            updateUI();
                            if (actionMode != null) {
                                actionMode.finish();
                            }
                            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            final View currentFocus = getRoot().findFocus();
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                        }
                    }
                });
            }

            return holder;
        }

        /**
         * Builds four sections in a fixed order: base players, substitutes, injured and staff. A
         * null team gives an empty section list, so the list is blank before the first load.
         */
        public void notifySectionsChanged() {
            final List<AdapterSection> sections = new ArrayList<>();

            if (team != null) {
                sections.add(new AdapterSection(getString(R.string.base_players_allcaps), team.getBasePlayers(), false));
                sections.add(new AdapterSection(getString(R.string.substitutes_allcaps), team.getSubstitutes(), false));
                sections.add(new AdapterSection(getString(R.string.injured_allcaps), team.getInjured(), false));
                sections.add(new AdapterSection(getString(R.string.staff_allcaps), team.getStaff(), false));
            }

            setSections(sections);
        }
    }

    /**
     * Animates a card between its front and back and updates the selection once the animation
     * ends. The end state, not the click, changes selectedPersons, so the action bar appears after
     * the flip.
     */
    public void flipCard(View parentView, final TeamManagerTeamPerson person, final View front, final View back) {
        final ViewGroup parent = (ViewGroup) front.getParent();
        final FlipAnimation rotation = new FlipAnimation(front, back);
        // A hidden front face means the person was selected, so the flip is played in reverse to
        // deselect.
        final boolean deselecting = front.getVisibility() == View.GONE;
        if (deselecting) {
            rotation.reverse();
        }

        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Ignore
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (deselecting) {
                    selectedPersons.remove(person);
                    if (selectedPersons.isEmpty() && actionMode != null) {
                        actionMode.finish();
                    }
                } else {
                    selectedPersons.add(person);
                    // The action mode starts only when the first person is added. Later additions
                    // reuse the open bar.
                    if (selectedPersons.size() == 1) {
                        startActionMode(actionModeCallback);
                    }
                }

                if (actionMode != null && !selectedPersons.isEmpty()) {
                    // Invalidating the bar reruns onPrepareActionMode, so item visibility and the
                    // title count follow the new selection.
                    actionMode.invalidate();

                }

                View row = parentView.findViewById(R.id.row);
                // The background is set directly on the row because the adapter is not rebound
                // after a flip.
                row.setBackgroundColor(ContextCompat.getColor(requireContext(), selectedPersons.contains(person) ? R.color.tertiary : R.color.transparent));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Ignore
            }
        });

        parent.clearAnimation();
        parent.startAnimation(rotation);
    }

    /**
     * Callback for the contextual bar shown while persons are selected. It stores the mode in
     * actionMode, adjusts menu items to the selection, applies bulk edits and clears the selection
     * when the bar closes.
     */
    final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            final MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.team_manager_cab, menu);
            // Storing the mode lets flipCard, onActivityResult and the shirt number watcher finish
            // or invalidate it later.
            actionMode = mode;

            return true;
        }

        // Marks a function as preselected when it equals the first selected person's current
        // function. With no selection, every function is unselected.
        private FunctionModel createFunctionModel(final TeamPersonFunction teamPersonFunction) {
            Optional<TeamManagerTeamPerson> selectedPerson = selectedPersons.stream().findFirst();
            if (selectedPerson.isPresent()) {
                if (teamPersonFunction.equals(selectedPerson.get().teamPersonFunction)) {
                    return new FunctionModel(teamPersonFunction, true);
                } else {
                    return new FunctionModel(teamPersonFunction, false);
                }
            } else {
                return new FunctionModel(teamPersonFunction, false);
            }
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.person_photo:
                    // Opens the image picker with request code 1337 and returns without finishing
                    // the mode. onActivityResult reads the selection after the picker returns.
                    ImagePicker.startImagePicker(TeamManagerSetupFragment.this, 1337, false);
                    return true;
                case R.id.person_info:
                    // Only the first selected person is checked; the item is visible only for a
                    // single selection. A private person gets a message instead of the person
                    // screen.
                    if (selectedPersons.get(0).isPrivate()) {
                        AlertUtil.showText(requireActivity(), R.string.not_allowed_privacy, Style.INFO);
                        updateUI();
                    } else {
                        final Fragment fragment = new PersonFragment();
                        final Bundle args = new Bundle(requireArguments());
                        args.putAll(ArgsUtil.asBundle(selectedPersons.get(0), Person.class));
                        fragment.setArguments(args);
                        openFragment(fragment);
                    }
                    break;
                case R.id.delete:
                    // Only staff can be removed here. Each player in the selection triggers its
                    // own info message and stays in the team.
                    for (final TeamManagerTeamPerson teamPerson : selectedPersons) {
                        if (!teamPerson.isStaff()) {
                            AlertUtil.showText(requireActivity(), R.string.not_allowed_for_teammanager, Style.INFO);
                            continue;
                        }
                        dirty = true;
                        team.teamManagerTeamPersonList.remove(teamPerson);
                    }
                    // A deletion can change who is on the match form, so the authorization is
                    // reloaded when the feature is on.
                    if (playAuthorizationEnabled) {
                        loadPlayAuthorization();
                    } else {
                        updateUI();
                    }
                    break;
                case R.id.injured:
                    for (final TeamManagerTeamPerson teamPerson : selectedPersons) {
                        teamPerson.injured = Boolean.TRUE;
                    }
                    dirty = true;
                    updateUI();
                    break;
                case R.id.not_injured:
                    for (final TeamManagerTeamPerson teamPerson : selectedPersons) {
                        teamPerson.injured = Boolean.FALSE;
                    }
                    dirty = true;
                    updateUI();
                    break;
                case R.id.substitute:
                    for (final TeamManagerTeamPerson teamPerson : selectedPersons) {
                        // Each selected person's base player flag is flipped on its own. Selecting
                        // one base player and one substitute therefore swaps them.
                        teamPerson.basePlayer = !teamPerson.basePlayer;
                    }
                    dirty = true;
                    updateUI();
                    break;
                case R.id.change_function:
                    // Shows the single-select dialog built from the functions chosen in
                    // onPrepareActionMode. The choice comes back through onFunctionSelected, so
                    // the mode stays open here.
                    if (functions != null && !functions.isEmpty() && !selectedPersons.isEmpty()) {
                        List<FunctionModel> functionModels = functions.stream().map(teamPersonFunction -> createFunctionModel(teamPersonFunction)).collect(Collectors.toList());
                        FunctionSingleSelectDialogFragment dialogFragment = FunctionSingleSelectDialogFragment.newInstance(functionModels);
                        dialogFragment.show(getParentFragmentManager(), dialogFragment.getTag());
                    }
                    return true;
                // This item only opens its submenu, so it returns without finishing the mode.
                case R.id.injured_menu:
                    return true;
            }

            // Falls back to treating the item id as an index into functions. For example, with
            // three functions and item id 1, the second function is given to every selected
            // person. Then the mode is finished.
            if (functions != null) {
                int counter = 0;
                for (final TeamPersonFunction function : functions) {
                    if (item.getItemId() == counter++) {
                        for (final TeamPerson teamPerson : selectedPersons) {
                            teamPerson.teamPersonFunction = function;
                            dirty = true;
                        }
                        updateUI();
                        break;
                    }
                }
            }

            // Every item that reaches this point ends the mode, which clears the selection through
            // onDestroyActionMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Closing the bar in any way clears the selection and redraws, so every flipped card
            // shows its front again.
            actionMode = null;
            selectedPersons.clear();
            updateUI();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Recolor the action mode close button once the bar has been laid out
            final ViewGroup decorView = (ViewGroup) requireActivity().getWindow().getDecorView();

            // The close button does not exist yet while the bar is being prepared, so it is tinted
            // after a 10 ms post.
            decorView.postDelayed(() -> tintCloseButton(decorView), 10);

            // The person screen is offered only for a single selection outside the Wedstrijdzaken
            // app. The photo action needs exactly one person, and the captain item is always
            // hidden.
            menu.findItem(R.id.person_info).setVisible(!Config.isWedstrijdzakenApp() && selectedPersons.size() == 1);
            menu.findItem(R.id.person_photo).setVisible(selectedPersons.size() == 1);
            menu.findItem(R.id.captain).setVisible(false);

            boolean onlyStaff = true;
            boolean onlyPlayers = true;
            boolean staffSelected = false;
            boolean injuredSelected = false;
            // Classifies the selection. For example, two players with one of them injured leave
            // onlyPlayers true and onlyStaff false, and set injuredSelected. The injury menu
            // shows, the substitute toggle hides, and player functions are offered.
            for (final TeamManagerTeamPerson teamPerson : selectedPersons) {
                if (teamPerson.isStaff()) {
                    onlyPlayers = false;
                    staffSelected = true;
                } else {
                    onlyStaff = false;
                }
                if (teamPerson.injured != null && teamPerson.injured) {
                    injuredSelected = true;
                }
            }

            final MenuItem injuredItem = menu.findItem(R.id.injured_menu);
            injuredItem.setVisible(!onlyStaff);

            final MenuItem substituteItem = menu.findItem(R.id.substitute);
            substituteItem.setVisible(!staffSelected && !injuredSelected);

            final MenuItem changeFunctionItem = menu.findItem(R.id.change_function);
            changeFunctionItem.setVisible(onlyStaff || onlyPlayers);

            if (onlyStaff || onlyPlayers) {
                // A mixed selection leaves functions at its previous value, but the
                // change_function item is hidden in that case.
                functions = onlyStaff ? team.getStaffFunctionsSorted() : team.getPlayerFunctions();
            }

            Util.setActionModeTitle(requireActivity(), mode, selectedPersons.size());

            return true;
        }

        private void tintCloseButton(ViewGroup decorView) {
            // Looks up the platform's close button id by name first, then falls back to the app's
            // own id, and colors the button's parent when one is found.
            final int actionModeCloseButID = getResources().getIdentifier("action_mode_close_button", "id", "android");
            View closeButtonView = decorView.findViewById(actionModeCloseButID);
            if (closeButtonView == null) {
                closeButtonView = decorView.findViewById(R.id.action_mode_close_button);
            }
            if (closeButtonView != null) {
                ((View) closeButtonView.getParent()).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary));
            }
        }
    };

    /**
     * Tab keys for this screen. Only SETUP exists.
     */
    public enum Tab {
        SETUP("setup");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Matches the key exactly: "setup" returns SETUP, and any other key, including a different
         * case, returns null.
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab : Tab.values()) {
                if (tab.key.equals(key)) {
                    return tab;
                }
            }

            return null;
        }

        public static Tab defaultTab() {
            return SETUP;
        }
    }

}
