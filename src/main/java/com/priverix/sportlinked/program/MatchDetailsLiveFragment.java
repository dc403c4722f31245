/*
 * Live tab of the match details screen: it lets the user switch the match's live push updates
 * between SILENT and NOTIFICATION and open the live match result. The match comes from the parent
 * fragment's MatchDetailsFragmentViewModel before the base onViewCreated runs. refreshImpl reads
 * the push id stored in the GLOBAL preferences and fetches the current live-access push style,
 * which updateToggle mirrors in the switch. Both the toggle and the live button end in
 * updateLiveAccess, which saves the push style on the server and, for the live button, then opens
 * MatchResultFragment. The pushId and pushStyle fields are shared by all these paths; without a
 * push id the refresh loads nothing and no change is saved.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.MatchResultFragment;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity;
import com.priverix.sportlinked.matchform.datamodel.MatchFormLiveAccessEntity.PushStyle;
import com.priverix.sportlinked.matchform.logic.MatchFormLiveAccess;
import com.priverix.sportlinked.matchform.service.MatchFormLiveAccessService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MatchDetailsLiveFragment extends RefreshableSubFragment implements MatchSubFragmentWithActionButtons {

    /**
     * Sent together with the push id and match id on every live-access update; refreshImpl passes
     * an equal literal when loading.
     */
    private static final String DEVICE_ID = "ANDROID-FIREBASE";

    public ProgramItemMatch programItemMatch;
    /**
     * Set from preferences on each refresh; null means no push id is stored, and both the toggle
     * and loadMatchResultDetails then stop before saving anything.
     */
    public String pushId;
    /**
     * Last push style loaded or saved; null until then, which updateToggle shows as unchecked and
     * toggleLiveNotifications treats like NOTIFICATION.
     */
    public PushStyle pushStyle;

    @Override
    public int getTitle() {
        return R.string.live_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_live;
    }

    @Override
    public void initUI() {
        // The activity is captured once and passed to both handlers, which use it for progress
        // dialogs and API callers.
        final Activity activity = getActivity();

        findViewById(R.id.live_button).setOnClickListener(v -> onLiveButtonClick(activity, v));
        findViewById(R.id.toggle).setOnClickListener(v -> onToggleClick(activity, v));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // The view model is scoped to the parent fragment, so this sub-fragment works on the
        // parent's match item; it is assigned before super.onViewCreated so the match is already
        // set when the base view setup runs.
        MatchDetailsFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(MatchDetailsFragmentViewModel.class);
        programItemMatch = viewModel.getProgramItemMatch();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(final boolean invalidate, final Activity activity) {
        // Reads the push id from private GLOBAL preferences into the field, so later clicks use
        // the value from the latest refresh.
        final SharedPreferences preferences = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);

        pushId = preferences.getString("pushId", null);
        if (pushId == null) {
            // Without a push id there is no live access to ask about, so the refresh ends at once
            // and the toggle keeps its current state.
            doneRefreshing();
            return;
        }

        final String deviceId = "ANDROID-FIREBASE";

        MatchFormLiveAccessService service = HttpApiCallerFactory.entity(activity, invalidate).create(MatchFormLiveAccessService.class);
        service.getMatchFormLiveAccess(programItemMatch.match.publicMatchId, pushId, deviceId)
                .flatMap(MatchDetailsLiveFragment::getPushStyleOrDefault)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onDone(final Object object) {
                        onPushStyleLoaded((PushStyle) object);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The refresh indicator is ended in onBeforeCallback rather than in
                        // onDone.
                        MatchDetailsLiveFragment.this.doneRefreshing();
                    }

                    public void onPushStyleLoaded(PushStyle pushStyle) {
                        // The field is updated before refreshToggle so that updateToggle reads the
                        // loaded style.
                        setPushStyle(MatchDetailsLiveFragment.this, pushStyle);
                        refreshToggle(MatchDetailsLiveFragment.this);
                    }

                    @Override
                    public boolean onConditionErrors(@Nullable final JSONObject errors) {
                        return false;
                    }
                });
    }
    /**
     * Wraps the style in a Single for flatMap; a response without a push style counts as SILENT,
     * which the switch shows as off.
     */
    public static SingleSource<PushStyle> getPushStyleOrDefault(final MatchFormLiveAccess liveAccess) {
        if (liveAccess.pushStyle != null) {
            return Single.just(liveAccess.pushStyle);
        }
        return Single.just(MatchFormLiveAccessEntity.PushStyle.SILENT);
    }

    public static void refreshToggle(final MatchDetailsLiveFragment fragment) {
        fragment.updateToggle();
    }

    /**
     * Only NOTIFICATION checks the switch; SILENT and null uncheck it, and any other enum value
     * leaves it unchanged because the switch statement has no default.
     */
    public final void updateToggle() {
        if (pushStyle != null) {
            switch (pushStyle) {
                case SILENT:
                    ((SwitchCompat) findViewById(R.id.toggle)).setChecked(false);
                    break;
                case NOTIFICATION:
                    ((SwitchCompat) findViewById(R.id.toggle)).setChecked(true);
                    break;
            }
        } else {
            ((SwitchCompat) findViewById(R.id.toggle)).setChecked(false);
        }
    }
    public final void onLiveButtonClick(final Activity activity, final View v) {
        // The live button saves live access first and then opens the result screen, passing true
        // as shouldOpenMatchResult.
        loadMatchResultDetails(activity, true);
    }
    public final void onToggleClick(final Activity activity, final View v) {
        // The toggle only flips the stored style and stays on this screen, passing false for
        // navigate.
        toggleLiveNotifications(activity, false);
    }
    public final void toggleLiveNotifications(final Activity activity, final boolean navigate) {
        // Nothing to update without a push id
        if (pushId == null) {
            return;
        }

        // Flips SILENT to NOTIFICATION and anything else, null included, to SILENT; for example,
        // pushStyle null sends SILENT. The field itself is not changed here: updateLiveAccess sets
        // it from the server's response.
        final MatchFormLiveAccessEntity.PushStyle updatePushStyle =
            MatchFormLiveAccessEntity.PushStyle.SILENT.equals(pushStyle)
                ? MatchFormLiveAccessEntity.PushStyle.NOTIFICATION
                : MatchFormLiveAccessEntity.PushStyle.SILENT;

        // A fresh body carries the match id, the push id and DEVICE_ID, with the new push style
        // set on it below.
        final MatchFormLiveAccess updateMatchFormLiveAccess =
            new MatchFormLiveAccess(programItemMatch.match.publicMatchId, pushId, DEVICE_ID);
        updateMatchFormLiveAccess.pushStyle = updatePushStyle;

        // Now we can update what we've set
        updateLiveAccess(activity, navigate, updateMatchFormLiveAccess);
    }

    public final void loadMatchResultDetails(final Activity activity, final boolean shouldOpenMatchResult) {
        // A loading dialog is shown while the match result details are fetched; onBeforeCallback
        // dismisses it before onDone runs.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.loading));
        dialog.show();

        MatchResultDetailsService service = HttpApiCallerFactory.entity(activity, false).create(MatchResultDetailsService.class);
        service.getMatchResultDetails(programItemMatch.match.publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onDone(final Object object) {
                        onDetailsLoaded((MatchResultDetails) object);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    public void onDetailsLoaded(final MatchResultDetails matchResultDetails) {
                        // Without a push id no live access can be saved, so nothing follows the
                        // load and the result screen does not open.
                        if (getPushId(MatchDetailsLiveFragment.this) == null) {
                            return;
                        }

                        // Defaulting here means the request never carries a null push style;
                        // SILENT is sent when nothing was loaded.
                        if (getPushStyle(MatchDetailsLiveFragment.this) == null) {
                            setPushStyle(MatchDetailsLiveFragment.this, PushStyle.SILENT);
                        }

                        MatchFormLiveAccess matchFormLiveAccess =
                            new MatchFormLiveAccess(getProgramItemMatch(MatchDetailsLiveFragment.this).match.publicMatchId, getPushId(
                                MatchDetailsLiveFragment.this), DEVICE_ID);
                        matchFormLiveAccess.pushStyle = getPushStyle(MatchDetailsLiveFragment.this);

                        // Goes through updateLiveAccess, which opens the result screen only after
                        // the save succeeds and shouldOpenMatchResult is true.
                        MatchDetailsLiveFragment.saveLiveAccess(
                            MatchDetailsLiveFragment.this, activity, shouldOpenMatchResult, matchFormLiveAccess);
                    }
                });
    }

    /**
     * Static accessors and forwarders that the anonymous observers use to read and write this
     * fragment's fields; each one touches only the fragment passed in.
     */
    public static ProgramItemMatch getProgramItemMatch(MatchDetailsLiveFragment fragment) {
        return fragment.programItemMatch;
    }

    public static String getPushId(MatchDetailsLiveFragment fragment) {
        return fragment.pushId;
    }

    public static PushStyle getPushStyle(MatchDetailsLiveFragment fragment) {
        return fragment.pushStyle;
    }

    public static void setPushStyle(MatchDetailsLiveFragment fragment, PushStyle pushStyle) {
        fragment.pushStyle = pushStyle;
    }

    public static void openMatchResultFromLive(MatchDetailsLiveFragment fragment) {
        fragment.openMatchResult();
    }

    public static void saveLiveAccess(MatchDetailsLiveFragment fragment, final Activity activity, final boolean shouldOpenMatchResult,
                               MatchFormLiveAccess updatedMatchFormLiveAccess) {
        fragment.updateLiveAccess(activity, shouldOpenMatchResult, updatedMatchFormLiveAccess);    }

    public final void updateLiveAccess(final Activity activity, final boolean shouldOpenMatchResult,
                                  MatchFormLiveAccess updateMatchFormLiveAccess) {
        // Sends the body for this match, push id and DEVICE_ID behind a loading dialog that is
        // dismissed before the result callback.
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.loading));
        dialog.show();

        MatchFormLiveAccessService liveAccessService = HttpApiCallerFactory.entity(activity, false).create(MatchFormLiveAccessService.class);
        liveAccessService.updateMatchFormLiveAccess(
                    programItemMatch.match.publicMatchId, pushId, DEVICE_ID, updateMatchFormLiveAccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onDone(final Object object) {
                        onLiveAccessSaved((MatchFormLiveAccess) object);
                    }

                    @Override
                    public Context getContextForObserver() {
                        return MatchDetailsLiveFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        dialog.dismiss();
                    }

                    public void onLiveAccessSaved(final MatchFormLiveAccess liveAccess) {
                        // The style is taken from the response, SILENT if it has none, so the
                        // switch shows what the server stored rather than what was requested. It
                        // is set before openMatchResultFromLive because openMatchResult reads
                        // pushStyle.name().
                        MatchDetailsLiveFragment.setPushStyle(MatchDetailsLiveFragment.this,
                            liveAccess.pushStyle != null ? liveAccess.pushStyle : PushStyle.SILENT);
                        if (shouldOpenMatchResult) {
                            MatchDetailsLiveFragment.openMatchResultFromLive(MatchDetailsLiveFragment.this);
                        }
                        MatchDetailsLiveFragment.refreshToggle(MatchDetailsLiveFragment.this);
                    }
                });
    }

    public final void openMatchResult() {
        final String publicMatchId = programItemMatch.match.publicMatchId;
        // pushStyle must be non-null here; on the path through updateLiveAccess it is always set
        // just before this call.
        final String pushStyle = this.pushStyle.name();

        openFragment(MatchResultFragment.newInstance(publicMatchId, null, pushStyle, false));
    }
}
