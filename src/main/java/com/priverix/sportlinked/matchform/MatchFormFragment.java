/*
 * Shows a match's digital match form. A refresh fetches the match form info first, then the home,
 * away and officials forms in parallel, and stores all four in public fields. From those fields it
 * redraws the problems table, the team cards, the player status and the officials list. The
 * options menu, the click handlers and LiveInputObserver all read the same fields, so most actions
 * assume a finished refresh. Actions open follow-up screens with a copy of this fragment's
 * arguments plus the loaded forms, or remove an official through confirmation dialogs and then
 * redraw.
 */
package com.priverix.sportlinked.matchform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.databinding.ItemPersonBinding;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchPWF;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.match.service.MatchPWFService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormOfficialEntity;
import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsFormEntity;
import com.priverix.sportlinked.matchform.live.LiveViewAccessUtil;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficial;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialSlot;
import com.priverix.sportlinked.matchform.logic.MatchFormOfficialsForm;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;
import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormMatchEventsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialService;
import com.priverix.sportlinked.matchform.service.MatchFormOfficialsFormService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConditionError;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.official.viewholder.OfficialItemViewHolder;
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AnimateBottomAnimation;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class MatchFormFragment extends RefreshFragment implements MatchFormStyleFragment {
    /**
     * Argument key read in setArguments. Its boolean is forwarded to both team-form requests in
     * fetchForms.
     */
    public static final String IS_SECRETARY = "is_secretary";

    /**
     * Set only by a successful refresh and null before that, which onResumeImpl checks before
     * redrawing.
     */
    public MatchFormInfo info;
    public MatchFormTeamPersonsForm homeForm;
    public MatchFormTeamPersonsForm awayForm;
    public MatchFormOfficialsForm officialsForm;
    /**
     * Read from the arguments. When it is null, refreshImpl stops after hiding the content, so no
     * request is made and the screen stays empty.
     */
    public UserChildPerspective perspective;
    public String matchId;
    public boolean secretary;

    public MatchFormFragment() {
        // Turns on the menu callbacks. Which menu items show depends on the loaded officials form
        // and on whether the form is visible.
        setHasOptionsMenu(true);
    }

    @Override
    public int getTitle() {
        return R.string.digital_match_form;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_form;
    }

    @Override
    public void refreshImpl(boolean showProgress, final Activity ctx) {
        // Hides the content and rebuilds the menu first. onCreateOptionsMenuImpl then sees
        // match_form hidden and hides the cancel and PWF items while loading or after a failed
        // load.
        findViewById(R.id.status).setVisibility(View.GONE);
        findViewById(R.id.match_form).setVisibility(View.GONE);
        invalidateOptionsMenu();

        if (perspective == null) {
            return;
        }
        Retrofit retrofit = HttpApiCallerFactory.entity(ctx, showProgress);
        // Loads in two stages. The info request runs first, and its result goes into fetchForms,
        // which zips the three form requests. The subscriber gets all four results together on the
        // main thread, and the subscription is tied to this fragment's lifecycle.
        retrofit.create(MatchFormInfoService.class).getMatchFormInfo(perspective.getDomain(), perspective.getPersonId(), matchId)
                .flatMap(info -> fetchForms(retrofit, info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormData>() {
                    @Override
                    public void onDone(final MatchFormData matchFormData) {
                        // Assigned before the navigation check, so openTeamSetup and the later
                        // updateUI read the forms just fetched.
                        info = MatchFormData.getInfo(matchFormData);
                        homeForm = MatchFormData.getHomeForm(matchFormData);
                        awayForm = MatchFormData.getAwayForm(matchFormData);
                        officialsForm = MatchFormData.getOfficialsForm(matchFormData);

                        // These two flags act only once: onPauseImpl removes them, so a later
                        // refresh does not open team setup again. isHome chooses between the home
                        // and the away form.
                        if (requireArguments().getBoolean("keyNavigateToFormationScreen") || requireArguments().getBoolean("keyNavigateToSetupScreen")) {
                            if (requireArguments().getBoolean("isHome")) {
                                openTeamSetup(homeForm, true, requireActivity());
                            } else {
                                openTeamSetup(awayForm, false, requireActivity());
                            }
                        }

                        findViewById(R.id.status).setVisibility(View.VISIBLE);
                        findViewById(R.id.match_form).setVisibility(View.VISIBLE);
                        try {
                            updateUI();
                        } catch (IllegalStateException e) {
                            // updateUI throws when the fragment is no longer attached.
                        }
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Stops the refresh indicator before the success or error handling runs.
                        doneRefreshing();
                    }

                    @Override
                    public boolean onConditionErrors(JSONObject object) throws JSONException {
                        // A DWF_NOT_ENABLED condition replaces this screen with
                        // SimpleMatchFormFragment using the same arguments and returns false.
                        // Every other condition gets the base observer's handling.
                        if (ConditionError.contains(object, "DWF_NOT_ENABLED")) {
                            BaseFragment fragment = new SimpleMatchFormFragment();
                            fragment.setArguments(getArguments());
                            replaceFragmentWithoutAnimation(fragment);
                            return false;
                        } else {
                            return super.onConditionErrors(object);
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return ctx;
                    }
                });
    }

    /**
     * Runs from initUIAfterRefresh. It wires back navigation, the officials list and the three
     * click targets. It casts the activity to NavigationActivity, so the fragment must be hosted
     * by one.
     */
    private void setupViews() {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }
        NavigationActivity activity = (NavigationActivity) ctx;

        if (activity.getActionBarDrawerToggle() != null) {
            activity.enableToolbarBackNavigation();
            activity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> activity.onBackPressed());
        }

        // The list sits inside the scrolling page, so its own nested scrolling is off. The adapter
        // stays empty until updateUI calls notifySectionsChanged.
        findViewById(R.id.officials).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.officials)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView) findViewById(R.id.officials)).setAdapter(new OfficialsAdapter());
        ((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        ((RecyclerView) findViewById(R.id.officials)).addItemDecoration(new StickyHeaderItemDecoration());

        findViewById(R.id.home_team_container).setOnClickListener(v -> onHomeTeamClick(ctx, v));

        findViewById(R.id.away_team_container).setOnClickListener(v -> onAwayTeamClick(ctx, v));

        findViewById(R.id.to_match_events).setOnClickListener(v -> onMatchEventsClick(ctx, v));
    }

    public final void onMatchEventsClick(Activity ctx, View v) {
        // In the dual-column layout, if team setup is visible in the second pane, this tap only
        // pops the back stack to close it and opens nothing else.
        if (((NavigationActivity) getActivity()).isDualColumn()) {
            FragmentManager fragmentManager = ((AppCompatActivity) ctx).getSupportFragmentManager();
            Fragment secondFragment = fragmentManager.findFragmentById(R.id.content_frame_2);
            if (secondFragment instanceof TeamSetupFragment && secondFragment.isVisible()) {
                fragmentManager.popBackStackImmediate();
                return;
            }
        }

        try {
            // KNZB and NBB configurations go to the live input screen, and any other configuration
            // opens the match events list. Exceptions are logged instead of reaching the click
            // listener.
            if (Config.isKNZB()) {
                openLiveView();
            } else if (Config.isNBB()) {
                openLiveView();
            } else {
                openMatchEvents();
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
    }

    public final void onAwayTeamClick(Activity ctx, View v) {
        openTeamSetup(awayForm, false, ctx);
    }

    public final void onHomeTeamClick(Activity ctx, View v) {
        openTeamSetup(homeForm, true, ctx);
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreateOptionsMenuImpl(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }
        menu.clear();
        inflater.inflate(R.menu.dwf_menu, menu);

        // match_form is visible only after a successful load, so both items are hidden while
        // loading or after an error. Cancel shows for the KBHB configuration or when the officials
        // form permits cancelling. The PWF item needs the downloadPWF permission.
        if (findViewById(R.id.match_form).getVisibility() == View.VISIBLE) {
            menu.findItem(R.id.cancel_action_parent).setVisible((Config.isKBHB() || (officialsForm != null && officialsForm.permissions.cancelAllowed)));
            menu.findItem(R.id.download_pwf).setVisible((officialsForm != null && officialsForm.permissions.downloadPWF));
        } else {
            menu.findItem(R.id.cancel_action_parent).setVisible(false);
            menu.findItem(R.id.download_pwf).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = requireActivity();
        switch (item.getItemId()) {
            // Cancelling loads the events form and opens the finalize screen with matchStarted
            // false.
            case R.id.cancel_action:
                toFinalizeMatchFragment(false);
                break;
            case R.id.download_pwf: {
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(getString(R.string.loading));
                dialog.show();
                // Fetches the match PWF. Its pwf field is Base64 text, which is decoded into bytes
                // and shown as a PDF.
                HttpApiCallerFactory.entity(getContext(), false).create(MatchPWFService.class).getMatchPWF(matchId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(autoDisposeConverter())
                        .subscribe(new BaseObserver<MatchPWF>() {
                            @Override
                            public void onBeforeCallback() {
                                dialog.dismiss();
                            }

                            @Override
                            public Context getContextForObserver() {
                                return MatchFormFragment.this.getContext();
                            }

                            @Override
                            public void onDone(final MatchPWF matchPWF) {
                                try {
                                    // The local name joins "-", home team name, "-", away team
                                    // name, "-", match id. Teams Ajax and PSV in match 123 give
                                    // "-Ajax-PSV-123".
                                    String localFile = "-" + info.details.homeTeam.teamName + "-" + info.details.awayTeam.teamName + "-" + matchId;
                                    Util.readAndShowPdf(Base64.decode(matchPWF.pwf, Base64.DEFAULT), activity, localFile);
                                } catch (IOException e) {
                                    MatchFormFragment.this.LOGGER.log(Level.SEVERE, "", e);
                                }
                            }
                        });
            }
            break;

        }
        // Both handled cases still fall through to the superclass, and its return value is what
        // the menu receives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Overridden so the match id, secretary flag and perspective are re-read whenever
        // arguments are set, including through updateArguments.
        matchId = args.getString("publicMatchId");
        secretary = args.getBoolean(IS_SECRETARY);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public void onPauseImpl() {
        super.onPauseImpl();
        // Removing the flags makes the navigation in the refresh callback apply to the first load
        // only, so coming back here does not redirect again.
        requireArguments().remove("keyNavigateToFormationScreen");
        requireArguments().remove("keyNavigateToSetupScreen");
    }

    @Override
    public void onResumeImpl() {
        // Skips the redraw until refresh has stored the forms, because updateUI dereferences info
        // and every form.
        if (info != null) {
            updateUI();
        }
    }

    /**
     * Redraws from the four stored forms in this order: problems table, officials list, menu, team
     * header, player status, preceding-match warning. All four fields must be non-null.
     */
    public void updateUI() {
        updateProblems();

        ((OfficialsAdapter) ((RecyclerView) findViewById(R.id.officials)).getAdapter()).notifySectionsChanged();

        invalidateOptionsMenu();
        // Each team name is highlighted according to that form's teamHighlight permission.
        Util.highlight(homeForm.permissions.teamHighlight, (TextView) findViewById(R.id.home));
        Util.highlight(awayForm.permissions.teamHighlight, (TextView) findViewById(R.id.away));
        new ImageViewHolder(findViewById(R.id.select_players_container).findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(this.info.details.homeTeam.club, false));
        new ImageViewHolder(findViewById(R.id.select_players_container).findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(this.info.details.awayTeam.club, false));
        ((TextView) findViewById(R.id.select_players_container).findViewById(R.id.home)).setText(this.info.details.homeTeam.teamName);
        ((TextView) findViewById(R.id.select_players_container).findViewById(R.id.away)).setText(this.info.details.awayTeam.teamName);
        findViewById(R.id.select_players_home).setEnabled(true);
        findViewById(R.id.select_players_away).setEnabled(true);

        updateHomePlayerStatus();
        updateAwayPlayerStatus();

        // The warning row shows only when the info names a preceding match, and tapping it opens
        // PrecedingMatchFragment.
        findViewById(R.id.warning).setVisibility(TextUtils.isEmpty(info.details.precedingPublicMatchId) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.details.precedingPublicMatchId)) {
            ((TextView) findViewById(R.id.warning)).setText(R.string.warning_preceding_match);
            findViewById(R.id.warning).setOnClickListener(v -> openPrecedingMatch(v));
        }
    }

    @Override
    public String[] refreshFor() {
        // Names the officials form class and the team persons form class as the types this screen
        // refreshes for.
        return new String[]{
                MatchFormOfficialsForm.class.getName(),
                MatchFormTeamPersonsForm.class.getName()
        };
    }

    public final void openLiveInput(final Activity ctx) {
        // For NBB, every base player in both teams is marked as played before the live screen
        // opens. This changes the stored forms that LiveInputObserver then passes on.
        if (Config.isNBB()) {
            markPlayersPlayed(homeForm.matchFormTeamPersons.matchFormTeamPersonList);
            markPlayersPlayed(awayForm.matchFormTeamPersons.matchFormTeamPersonList);
        }
        ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        // Fetches the events form for the loaded match. LiveInputObserver dismisses the dialog and
        // opens the live input screen.
        HttpApiCallerFactory.entity(ctx, false).create(MatchFormMatchEventsFormService.class)
                .getMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), info.publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new LiveInputObserver(this, dialog, ctx));
    }

    public final void markPlayersPlayed(List<MatchFormTeamPerson> list) {
        for (MatchFormTeamPerson person : list) {
            // Players who are not base players keep whatever hasPlayed value they had.
            if (person.isBasePlayer()) {
                person.hasPlayed = true;
            }
        }
    }

    public final void openMatchEvents() {
        // Passes all four stored forms. The "home" and "away" suffixes separate the two team
        // forms, which share a class.
        Fragment fragment = new MatchEventsFragment();
        Bundle args = new Bundle(getArguments());
        args.putAll(ArgsUtil.asBundle(info, MatchFormInfo.class));
        args.putAll(ArgsUtil.asBundle(homeForm, MatchFormTeamPersonsForm.class, "home"));
        args.putAll(ArgsUtil.asBundle(awayForm, MatchFormTeamPersonsForm.class, "away"));
        args.putAll(ArgsUtil.asBundle(officialsForm, MatchFormOfficialsForm.class));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    public final void openLiveView() {
        Activity ctx = getActivity();
        // openLiveInput runs only through the callback given to checkScreenDiagonal.
        LiveViewAccessUtil.checkScreenDiagonal(ctx, () -> this.openLiveInput(ctx));
    }


    /**
     * Rebuilds the problems table from scratch. It adds a missing-officials row if needed, one row
     * per team, and an opponent-view row if allowed. It does nothing when detached.
     */
    private void updateProblems() {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }

        ViewGroup table = (ViewGroup) findViewById(R.id.problems);
        table.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(ctx);

        View view;

        StringBuilder officialText = new StringBuilder();
        boolean allIn = true;
        // Collects the lower-case function names of every required slot, filled or not, so the
        // message lists all required functions once any of them is empty. A filled required
        // "Referee" and an empty "Timekeeper" give "referee, timekeeper, ".
        for (MatchFormOfficialSlot slot : officialsForm.matchFormOfficialSlotList) {
            if (slot.required) {
                officialText.append(slot.functionDescription.toLowerCase()).append(", ");
                if (slot.matchOfficial == null) {
                    allIn = false;
                }
            }
        }

        // The row is added only when at least one required slot is empty, so the text holds at
        // least one name. substring then drops the trailing ", ".
        if (!allIn) {
            view = inflater.inflate(R.layout.table_row_problem, table, false);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
            ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.not_all_required_officials, officialText.substring(0, officialText.length() - 2)));
            table.addView(view);
        }

        view = inflater.inflate(R.layout.table_row_problem, table, false);
        MatchFormTeamPersonsFormEntity.InputFormEntity homeForm = this.homeForm.inputForm;
        // The icon is a positive check when the team is locked, or captain-approved while this
        // user may not approve. Otherwise it is a negative alert. A null input form gets the alert
        // icon and a row with no text.
        if (homeForm != null && (homeForm.teamLocked || (homeForm.captainApproved && !this.homeForm.permissions.teamApproveAllowed))) {
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
        } else {
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
        }
        if (homeForm != null) {
            // The four branches cover every combination of captainApproved and teamLocked, so a
            // non-null input form always gets exactly one message.
            if (homeForm.captainApproved && homeForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_locked, info.details.homeTeam.teamName));
            } else if (!homeForm.captainApproved && homeForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_locked, info.details.homeTeam.teamName));
            } else if (homeForm.captainApproved && !homeForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_not_locked, info.details.homeTeam.teamName));
            } else if (!homeForm.captainApproved && !homeForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_not_locked, info.details.homeTeam.teamName));
            }
        }
        table.addView(view);


        view = inflater.inflate(R.layout.table_row_problem, table, false);
        MatchFormTeamPersonsFormEntity.InputFormEntity awayForm = this.awayForm.inputForm;
        // Same rules as the home row, applied to the away form and the away team name.
        if (awayForm != null && (awayForm.teamLocked || (awayForm.captainApproved && !this.awayForm.permissions.teamApproveAllowed))) {
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
        } else {
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.alert_circle_negative_color);
        }
        if (awayForm != null) {
            if (awayForm.captainApproved && awayForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_locked, info.details.awayTeam.teamName));
            } else if (!awayForm.captainApproved && awayForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_locked, info.details.awayTeam.teamName));
            } else if (awayForm.captainApproved && !awayForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_captain_approved_and_not_locked, info.details.awayTeam.teamName));
            } else if (!awayForm.captainApproved && !awayForm.teamLocked) {
                ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.team_not_captain_approved_and_not_locked, info.details.awayTeam.teamName));
            }
        }
        table.addView(view);

        // The extra positive row appears only when both team forms allow viewing the setup.
        if (this.homeForm.permissions.teamViewAllowed && this.awayForm.permissions.teamViewAllowed) {
            view = inflater.inflate(R.layout.table_row_problem, table, false);
            ((ImageView) view.findViewById(R.id.icon)).setImageResource(R.drawable.check_circle_positive_color);
            ((TextView) view.findViewById(R.id.text)).setText(getString(R.string.allowed_player_setup_opponent));
            table.addView(view);
        }

        // The button to the match events screen is animated in only when the officials form allows
        // editing events.
        if (this.officialsForm.permissions.matchEventEditAllowed) {
            AnimateBottomAnimation.animateBottom(findViewById(R.id.to_match_events), true, getActivity());
        }
    }

    /**
     * Checks the away team in order: locked shows approved with a check. Captain-approved shows an
     * alert only if this user may approve. Otherwise not entered, with an alert only if the team
     * is editable and highlighted. The icon is hidden first so that only those cases show it.
     * Requires a non-null inputForm.
     */
    public final void updateAwayPlayerStatus() {
        findViewById(R.id.away_player_setup_status_icon).setVisibility(View.GONE);
        if (awayForm.inputForm.teamLocked) {
            ((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.approved);
            findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.check_circle_positive_color);
        } else if (awayForm.inputForm.captainApproved) {
            if (awayForm.permissions.teamApproveAllowed) {
                ((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_approved_action);
                findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
            } else {
                ((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_approved);
            }
        } else {
            if (awayForm.permissions.teamEditAllowed && awayForm.permissions.teamHighlight) {
                ((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_entered_action);
                findViewById(R.id.away_player_setup_status_icon).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.away_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
            } else {
                ((TextView) findViewById(R.id.away_player_setup_status)).setText(R.string.not_yet_entered);
            }
        }
    }

    /**
     * Home counterpart of updateAwayPlayerStatus, with the same order of checks and the same icon
     * rules.
     */
    public final void updateHomePlayerStatus() {
        findViewById(R.id.home_player_setup_status_icon).setVisibility(View.GONE);
        if (homeForm.inputForm.teamLocked) {
            ((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.approved);
            findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.check_circle_positive_color);
        } else if (homeForm.inputForm.captainApproved) {
            if (homeForm.permissions.teamApproveAllowed) {
                ((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_approved_action);
                findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
            } else {
                ((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_approved);
            }
        } else {
            if (homeForm.permissions.teamEditAllowed && homeForm.permissions.teamHighlight) {
                ((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_entered_action);
                findViewById(R.id.home_player_setup_status_icon).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.home_player_setup_status_icon)).setImageResource(R.drawable.alert_circle_negative_color);
            } else {
                ((TextView) findViewById(R.id.home_player_setup_status)).setText(R.string.not_yet_entered);
            }
        }
    }

    /**
     * Opens team setup only if the form allows viewing, and otherwise shows an info message. The
     * new screen gets isHome, info and the chosen form without a suffix.
     */
    public final void openTeamSetup(MatchFormTeamPersonsForm form, boolean home, Activity ctx) {
        if (form.permissions.teamViewAllowed) {
            Bundle args = new Bundle(getArguments());
            args.putBoolean("isHome", home);
            args.putAll(ArgsUtil.asBundle(info, MatchFormInfo.class));
            args.putAll(ArgsUtil.asBundle(form, MatchFormTeamPersonsForm.class));
            Fragment fragment = new TeamSetupFragment();
            fragment.setArguments(args);
            openFragment(fragment);
        } else {
            AlertUtil.showText(ctx, R.string.view_not_allowed, Style.INFO);
        }
    }

    public final void openPrecedingMatch(View v) {
        // The preceding-match screen gets this fragment's arguments plus the match form info only.
        BaseFragment fragment = new PrecedingMatchFragment();
        Bundle args = new Bundle(getArguments());
        args.putAll(ArgsUtil.asBundle(info, MatchFormInfo.class));
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /**
     * Shows the official slots as one section without sticky-header data. Its content is rebuilt
     * from officialsForm on every updateUI.
     */
    public class OfficialsAdapter extends AdvancedRecyclerViewAdapter {
        public OfficialsAdapter() {
            super(false);
        }

        public void notifySectionsChanged() {
            List<AdapterSection> newSections = new ArrayList<>();
            // Builds the section on the live slot list, so local changes such as removeOfficial
            // clearing a slot show on the next call.
            newSections.add(new AdapterSection<>(officialsForm.matchFormOfficialSlotList));
            setSections(newSections);
        }

        @Override
        public OfficialItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            ItemPersonBinding binding = ItemPersonBinding.inflate(LayoutInflater.from(requireContext()), parent, false);
            return new OfficialItemViewHolder(binding, null);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object data) {
            bindSlot((OfficialItemViewHolder) holder, (MatchFormOfficialSlot) data);
        }

        public void bindSlot(OfficialItemViewHolder holder, MatchFormOfficialSlot slot) {

            // An empty slot gets an add background and a placeholder official from the slot. A
            // filled slot clears the background and shows its official.
            if (slot.matchOfficial == null) {
                holder.itemView.findViewById(R.id.include_person_photo).setBackgroundResource(R.drawable.circle_primary_add);
                holder.fillWith(new OfficialItemViewModel(slot.getEmptyOfficial(requireActivity()), false, false));
            } else {
                holder.itemView.findViewById(R.id.include_person_photo).setBackgroundResource(R.drawable.empty);
                holder.fillWith(new OfficialItemViewModel(slot.matchOfficial, false, false));
            }
            holder.itemView.setOnClickListener(v -> {

                // Finds this fragment's back stack entry by simple class name. If that entry is
                // below the top, the entries above it are popped and the tap stops there. With 4
                // entries and this one at index 1, j runs 1 and 2, so two entries are popped.
                int count = requireActivity().getSupportFragmentManager().getBackStackEntryCount();
                boolean isPresent = false;
                for (int i = 0; i < count; i++) {
                    if (MatchFormFragment.class.getSimpleName().equals(requireActivity().getSupportFragmentManager().getBackStackEntryAt(i).getName())) {
                        // Only go on when this fragment is already the top back stack entry
                        isPresent = i != count - 1;
                        for (int j = i; j < count - 1; j++) {
                            try {
                                requireActivity().getSupportFragmentManager().popBackStackImmediate();
                            } catch (IllegalStateException e) {
                                // ignore
                            }
                        }
                        break;
                    }
                }
                if (isPresent) {
                    return;
                }
                // Checks in order: slot editable, edit permission for the away or home side, then
                // the date permission for a union official. The first check that fails shows its
                // message and stops.
                if (!slot.editable) {
                    AlertUtil.showText(MatchFormFragment.this.getActivity(), R.string.official_change_only_allowed_for_union, Style.INFO);
                    return;
                }
                if (slot.awayResponsibility && !officialsForm.permissions.officialEditAwayAllowed) {
                    AlertUtil.showText(MatchFormFragment.this.getActivity(), R.string.official_change_not_allowed_for_home, Style.INFO);
                    return;
                }
                if (!slot.awayResponsibility && !officialsForm.permissions.officialEditHomeAllowed) {
                    AlertUtil.showText(MatchFormFragment.this.getActivity(), R.string.official_change_not_allowed_for_away, Style.INFO);
                    return;
                }
                if (!officialsForm.permissions.officialEditDateAllowed && slot.matchOfficial != null && slot.matchOfficial.isUnionOfficial()) {
                    AlertUtil.showText(MatchFormFragment.this.getActivity(), R.string.official_change_not_allowed, Style.INFO);
                    return;
                }
                // Reads the slot again by adapter position. The cached MatchOfficialsService
                // response for this match is cleared before the officials change. A filled slot
                // opens the replace dialog, and an empty one opens the search.
                MatchFormOfficialSlot o = officialsForm.matchFormOfficialSlotList.get(holder.getAdapterPosition());
                HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchOfficialsService.class, matchId);
                if (o.matchOfficial != null) {
                    showReplaceOfficialDialog(slot);
                } else {
                    openOfficialSearch(o);
                }
            });
        }
    }

    /**
     * Adds the slot to a copy of the arguments. For KNZB, when the match class allows club
     * referees and the slot position is at most 2, a dialog lets the user choose club or union
     * search. Otherwise the search opens directly without the club_referee flag.
     */
    private void openOfficialSearch(MatchFormOfficialSlot s) {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }
        Bundle arguments = new Bundle(this.getArguments());
        arguments.putAll(ArgsUtil.asBundle(s, MatchFormOfficialSlot.class));
        if (Config.isKNZB() && info.details.classAttributes.clubRefereeAllowed && s.position <= 2) {
            new AlertDialog.Builder(ctx)
                    .setTitle(R.string.choose_offical_search_target)
                    .setPositiveButton(R.string.offical_search_target_club, (dialog, which) -> openClubRefereeSearch(arguments, dialog, which))
                    .setNegativeButton(R.string.offical_search_target_union, (dialog, which) -> openUnionRefereeSearch(arguments, dialog, which))
                    .create()
                    .show();
        } else {
            Fragment fragment = new OfficialSetupSearchResultsFragment();
            fragment.setArguments(arguments);
            openFragment(fragment);
        }
    }

    public final void openClubRefereeSearch(Bundle arguments, DialogInterface dialog, int which) {
        // The club_referee flag is the only difference from the union search.
        arguments.putBoolean("club_referee", true);
        Fragment fragment = new OfficialSetupSearchResultsFragment();
        fragment.setArguments(arguments);
        openFragment(fragment);
    }

    public final void openUnionRefereeSearch(Bundle arguments, DialogInterface dialog, int which) {
        Fragment fragment = new OfficialSetupSearchResultsFragment();
        fragment.setArguments(arguments);
        openFragment(fragment);
    }

    @Override
    public void initUIAfterRefresh() {
        setupViews();
    }

    /**
     * Removes the slot's official on the server with the given status name, or null when no status
     * is given. On success the slot is cleared locally, the screen is redrawn and, if asked, the
     * search for a replacement opens.
     */
    private void removeOfficial(MatchFormOfficialSlot slot, MatchFormOfficialEntity.Status status, boolean replaceOfficial) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.saving));
        dialog.setCancelable(true);
        dialog.show();
        if (slot.matchOfficial != null) {
            HttpApiCallerFactory.entity(getContext(), true).create(MatchFormOfficialService.class)
                    .removeMatchFormOfficial(perspective.getDomain(), perspective.getPersonId(), matchId, slot.matchOfficial.personId, slot.position, status == null ? null : status.name())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver<MatchFormOfficial>() {
                        @Override
                        public Context getContextForObserver() {
                            return MatchFormFragment.this.getContext();
                        }

                        @Override
                        public void onBeforeCallback() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDone(final MatchFormOfficial response) {
                            // Cleared only after the server confirms, so the list and problems
                            // table update without a full refresh.
                            slot.matchOfficial = null;
                            updateUI();
                            if (replaceOfficial) {
                                openOfficialSearch(slot);
                            }
                        }
                    });
        }
    }

    private void showReplaceOfficialDialog(MatchFormOfficialSlot slot) {
        MatchOfficial info = slot.matchOfficial;
        if (info == null) {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(requireActivity());
        alert.setTitle(R.string.change_official);
        // Union officials get cancel wording and go through the cancel-status dialog, while others
        // are removed with DELETE. The positive button removes and then searches for a
        // replacement, the negative button only removes, and the neutral button closes.
        int title = (info.isUnionOfficial()) ? R.string.cancel_and_replace_official : R.string.delete_and_replace_official;
        alert.setPositiveButton(title, (dialog, which) -> onReplaceConfirmed(info, slot, dialog, which));
        String functionDescription = info.functionDescription.toLowerCase();
        final int message = (info.isUnionOfficial()) ? R.string.replace_and_cancel_official_message : R.string.replace_and_delete_official_message;
        alert.setMessage(getString(message, functionDescription, info.getFullName(false)));
        alert.setNegativeButton((info.isUnionOfficial()) ? R.string.cancel_official : R.string.delete_official, (dialog, which) -> onDeleteConfirmed(info, slot, dialog, which));
        alert.setNeutralButton(R.string.cancel, null);
        alert.create().show();
    }

    public final void onReplaceConfirmed(MatchOfficial info, MatchFormOfficialSlot slot, DialogInterface dialog, int which) {
        // Replacing passes true so a search for a new official opens once the removal succeeds.
        if (info.isUnionOfficial()) {
            showCancelStatusDialog(slot, true);
        } else {
            removeOfficial(slot, MatchFormOfficialEntity.Status.DELETE, true);
        }
    }

    public final void onDeleteConfirmed(MatchOfficial info, MatchFormOfficialSlot slot, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deleting passes false, so the slot is left empty after removal.
        if (info.isUnionOfficial()) {
            showCancelStatusDialog(slot, false);
        } else {
            removeOfficial(slot, MatchFormOfficialEntity.Status.DELETE, false);
        }
    }

    private void showCancelStatusDialog(final MatchFormOfficialSlot slot, final boolean replaceAfter) {
        Activity ctx = getActivity();
        if (ctx == null) {
            return;
        }
        // Only DROPOUT and DNSO are offered as cancel statuses. The tapped position indexes this
        // array directly in onStatusChosen.
        final MatchFormOfficialEntity.Status[] statusses = new MatchFormOfficialEntity.Status[]{
                MatchFormOfficialEntity.Status.DROPOUT,
                MatchFormOfficialEntity.Status.DNSO
        };
        AlertDialog.Builder alert = new AlertDialog.Builder(ctx);
        alert.setTitle(R.string.cancel_status)
                .setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return statusses.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return statusses[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        // The dialog's click callback uses the position and not the id, so a
                        // constant is returned.
                        return 0;
                    }

                    @Override
                    public View getView(int position, View c, ViewGroup parent) {
                        View view;
                        // Reuses the recycled row when one is given and inflates a new one
                        // otherwise.
                        if (c == null) {
                            view = LayoutInflater.from(ctx).inflate(R.layout.simple_list_item_single_choice, parent, false);
                        } else {
                            view = c;
                        }
                        ((TextView) view.findViewById(android.R.id.text1)).setText(getStatusLabelRes(statusses[position]));

                        return view;
                    }

                    @Override
                    public View getDropDownView(int position, View c, ViewGroup parent) {
                        View view;
                        if (c == null) {
                            view = LayoutInflater.from(ctx).inflate(R.layout.simple_list_item_single_choice, parent, false);
                        } else {
                            view = c;
                        }
                        ((TextView) view.findViewById(android.R.id.text1)).setText(getStatusLabelRes(statusses[position]));

                        return view;
                    }
                }, (dialog, which) -> onStatusChosen(slot, statusses, replaceAfter, dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    public final void onStatusChosen(MatchFormOfficialSlot slot, MatchFormOfficialEntity.Status[] statusses, boolean replaceAfter, DialogInterface dialog, int which) {
        removeOfficial(slot, statusses[which], replaceAfter);
    }

    /**
     * Maps a status to its label. DELETE, and any value no case matches, get the no-value string.
     */
    private int getStatusLabelRes(MatchFormOfficialEntity.Status status) {
        switch (status) {
            case DNSO:
                return R.string.official_dnso;
            case DELETE:
                return R.string.no_value;
            case DROPOUT:
                return R.string.official_dropout;
        }
        return R.string.no_value;
    }

    /**
     * Loads the events form, then opens FinalizeMatchNewFragment with matchStarted, the events
     * form, the officials form and info. Needs perspective and info to be loaded.
     */
    public void toFinalizeMatchFragment(boolean matchStarted) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage(getString(R.string.loading));
        dialog.show();
        HttpApiCallerFactory.entity(getContext(), false).create(MatchFormMatchEventsFormService.class)
                .getMatchFormMatchEventsForm(perspective.getDomain(), perspective.getPersonId(), info.publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchFormMatchEventsForm>() {
                    @Override
                    public Context getContextForObserver() {
                        return MatchFormFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDone(final MatchFormMatchEventsForm form) {
                        Fragment fragment = new FinalizeMatchNewFragment();
                        Bundle arguments = new Bundle(MatchFormFragment.this.getArguments());
                        arguments.putBoolean("matchStarted", matchStarted);
                        arguments.putAll(ArgsUtil.asBundle(form, MatchFormMatchEventsForm.class));
                        arguments.putAll(ArgsUtil.asBundle(officialsForm, MatchFormOfficialsForm.class));
                        arguments.putAll(ArgsUtil.asBundle(info, MatchFormInfo.class));
                        fragment.setArguments(arguments);
                        openFragment(fragment);
                    }
                });
    }

    /**
     * Combines the three requests with Single.zip, which emits only when all three succeed, so any
     * failure fails the whole refresh. The request flagged true fills the home form and the one
     * flagged false the away form.
     */
    public final SingleSource<? extends MatchFormData> fetchForms(Retrofit retrofit, MatchFormInfo info) {
        return Single.zip(
                retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), matchId, true, secretary),
                retrofit.create(MatchFormTeamPersonsFormService.class).getMatchFormTeamPersonsForm(perspective.getDomain(), perspective.getPersonId(), matchId, false, secretary),
                retrofit.create(MatchFormOfficialsFormService.class).getMatchFormOfficialsForm(perspective.getDomain(), perspective.getPersonId(), matchId),
                (home, away, officials) -> new MatchFormData(info, home, away, officials));
    }

    /**
     * Re-reads the arguments, and reloads with progress only while the fragment is added.
     * Otherwise only the fields change.
     */
    public void updateArguments(Bundle arguments) {
        setArguments(arguments);
        if (isAdded()) {
            refreshImpl(true, getActivity());
        }
    }

    /**
     * Carries the four fetch results through the zip to the refresh callback, whose onDone unpacks
     * them with the static getters.
     */
    public static class MatchFormData {
        public final MatchFormInfo info;
        public final MatchFormTeamPersonsForm homeForm;
        public final MatchFormTeamPersonsForm awayForm;
        public final MatchFormOfficialsForm officialsForm;

        public MatchFormData(MatchFormInfo info, MatchFormTeamPersonsForm homeForm, MatchFormTeamPersonsForm awayForm, MatchFormOfficialsForm officialsForm) {
            this.info = info;
            this.homeForm = homeForm;
            this.awayForm = awayForm;
            this.officialsForm = officialsForm;
        }

        public static MatchFormInfo getInfo(MatchFormData data) {
            return data.info;
        }

        public static MatchFormTeamPersonsForm getHomeForm(MatchFormData data) {
            return data.homeForm;
        }

        public static MatchFormTeamPersonsForm getAwayForm(MatchFormData data) {
            return data.awayForm;
        }

        public static MatchFormOfficialsForm getOfficialsForm(MatchFormData data) {
            return data.officialsForm;
        }
    }
}
