/*
 * Builds the program-list row for a match: two team models, a function label, canceled and time
 * visibilities, a team-task earmark indicator, and an optional assembly or departure time. As a
 * ShortCircuitViewModel, when the list is not scrolling it emits an empty live status and then the
 * score fetched from the server. The constructors chain: both facility constructors call the
 * seven-argument one, which calls the main constructor with dontCheckTeamName false. Assembly-time
 * fields are filled only afterwards, in the facility constructors.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchLiveStatus;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.PersonProgram;
import com.priverix.sportlinked.program.MatchDetailsFragment;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.logic.ProgramItemMatchSportlinkClub;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.viewmodel.ShortCircuitViewModel;

import io.reactivex.Observable;

public class ProgramItemMatchViewModel extends ProgramItemViewModel implements ShortCircuitViewModel<ProgramItemMatchViewModel.MatchLiveStatusViewModel> {
    public final @NonNull TeamViewModel homeTeamViewModel;
    public final @NonNull TeamViewModel awayTeamViewModel;

    /**
     * The earmark fields are set only for UserProgram.ProgramItemMatchTeamPerson items and
     * otherwise keep their defaults of 0, false and null.
     */
    public int earmarkTaskCount;
    public final ProgramItemMatch match;
    public final boolean highlightHome;
    public final boolean highlightAway;
    public final boolean isScrolling;
    /**
     * Public match id followed by the prefix string; getTag returns it.
     */
    public final String tag;
    public @Nullable String function;
    /**
     * Starts INVISIBLE and changes only in the facility constructors.
     */
    public int assemblyTimeVisibility = View.INVISIBLE;
    public boolean showEarMarkView;
    public boolean showEarmarkIconView;
    public boolean showEarmarkNumberView;
    public Bitmap earmarkTaskIconBitmap;
    public final int canceledVisibility;
    public final int timeVisibility;
    public String assemblyTimeValue;

    public ProgramItemMatchViewModel(
            final @NonNull Context context, final @NonNull ProgramItemMatch match,
            final boolean highlightHome, final boolean highlightAway, final boolean isScrolling,
            final @Nullable UserChildPerspective perspective, final String prefixStr) {
        this(context, match, highlightHome, highlightAway, isScrolling, perspective, prefixStr, false);
    }

    public ProgramItemMatchViewModel(
            final @NonNull Context context,
            final @NonNull ProgramItemMatch match,
            final boolean highlightHome,
            final boolean highlightAway,
            final boolean isScrolling,
            final @Nullable UserChildPerspective perspective,
            final String prefixStr,
            final boolean dontCheckTeamName) {
        super(match);
        this.match = match;
        this.highlightHome = highlightHome;
        this.highlightAway = highlightAway;
        this.isScrolling = isScrolling;
        this.tag = match.match.publicMatchId + prefixStr;
        // The perspective may be null, in which case openMatchDetails does nothing on click.
        onClickListener = view -> openMatchDetails(perspective, match, context, view);
        homeTeamViewModel = new TeamViewModel(match.match.homeTeam, context, isScrolling);
        awayTeamViewModel = new TeamViewModel(match.match.awayTeam, context, isScrolling);

        // Branch order decides the label: the secretary flag wins over every subclass, and
        // dontCheckTeamName is tested before the PersonProgram subclasses, so with it set those
        // items show the match location instead of their function.
        if (match.isSecretary) {
            function = context.getString(R.string.match_secretary);
        } else if (match instanceof UserProgram.ProgramItemMatchOfficial) {
            function = ((UserProgram.ProgramItemMatchOfficial) match).function;
        } else if (match instanceof UserProgram.ProgramItemMatchTeamPerson) {
            final UserProgram.ProgramItemMatchTeamPerson itemTeamPerson =
                    (UserProgram.ProgramItemMatchTeamPerson) match;

            this.function = itemTeamPerson.function;

            // Earmark example: one assignment shows the icon view with a bitmap resolved from the
            // first task's icon name; three show the number view; zero show neither. The feature
            // toggle gates only showEarMarkView.
            earmarkTaskCount = itemTeamPerson.teamTaskAssignmentList.size();
            showEarMarkView = earmarkTaskCount > 0 && FeatureToggle.TEAM_TASKS_MODULE.isEnabled();
            showEarmarkIconView = earmarkTaskCount == 1;
            showEarmarkNumberView = earmarkTaskCount > 1;
            earmarkTaskIconBitmap = earmarkTaskCount == 1 ?
                    Util.getBitmapResourceByIcName(context,
                            itemTeamPerson.teamTaskAssignmentList.get(0).taskIcon,
                            "ic_clipboardcheck") :
                    null;
        } else if (match instanceof ProgramItemMatchSportlinkClub) {
            function = context.getString(R.string.sportlinkclubmatch);
        } else if (match instanceof ClubTournamentProgram.ProgramItemTournamentMatch) {
            function = ((ClubTournamentProgram.ProgramItemTournamentMatch) match).location;
        } else if (dontCheckTeamName) {
            function = match.match.location != null ? match.match.location : "";
        } else if (match instanceof PersonProgram.ProgramItemMatchOfficial) {
            function = ((PersonProgram.ProgramItemMatchOfficial) match).function;
        } else if (match instanceof PersonProgram.ProgramItemMatchTeamPerson) {
            function = ((PersonProgram.ProgramItemMatchTeamPerson) match).function;
        } else {
            function = "";
        }

        // The child's name is appended only when a perspective is given that is not the user's,
        // its person is non-null, the name is non-empty, and dontCheckTeamName is false.
        if (perspective != null && !perspective.isUser() && perspective.getPerson() != null &&
                !dontCheckTeamName) {

            String firstName = perspective.getPerson().getFirstName(true);

            if (!TextUtils.isEmpty(firstName)) {
                function = function + String.format(" (%s)", firstName);
            }
        }

        // Normalises the label, e.g. an empty function with name "Sam" becomes " (Sam)" and then
        // "(SAM)".
        function = function.trim().toUpperCase();

        boolean isCanceled;

        // Sportlink club matches report cancellation through status "CANCELED"; other matches
        // through discipline status "ADO" or "ADB".
        if (match instanceof ProgramItemMatchSportlinkClub) {
            isCanceled = "CANCELED".equals(match.match.status);
        } else {
            isCanceled = "ADO".equals(match.match.disciplineStatus) || "ADB"
                    .equals(match.match.disciplineStatus);
        }

        // The canceled marker and the time replace each other; exactly one of them is VISIBLE.
        canceledVisibility = isCanceled ? View.VISIBLE : View.GONE;
        timeVisibility = isCanceled ? View.GONE : View.VISIBLE;
    }

    /**
     * Adds the assembly or departure time from the facility on top of the seven-argument
     * constructor.
     */
    public ProgramItemMatchViewModel(
            FragmentActivity context, ProgramItemMatch match, boolean highlightHome, boolean highlightAway, boolean isScrolling,
            UserChildPerspective perspective, String prefixStr, MatchFacility matchFacility) {
        this(context, match, highlightHome, highlightAway, isScrolling, perspective, prefixStr);
        // Since && binds tighter than ||, this holds whenever highlightHome is set, or when
        // highlightAway is set with a non-null perspective and person.
        if (highlightHome || highlightAway && perspective != null && perspective.getPerson() != null) {
            // assembly time when the highlighted team plays at home, departure time otherwise
            MatchEntity matchEntity = match.match;
            String assemblyTime;
            // Example: with highlightAway and the away team playing at home per isHome,
            // assemblyTime is used; otherwise departureTime.
            if (match.isHome((highlightHome ? matchEntity.homeTeam : matchEntity.awayTeam).publicTeamId)) {
                assemblyTime = matchFacility.assemblyTime;
            } else {
                assemblyTime = matchFacility.departureTime;
            }
            // An empty time keeps the view INVISIBLE, so it still takes its space; a non-empty one
            // is shown formatted by DateUtil.
            assemblyTimeVisibility = TextUtils.isEmpty(assemblyTime) ? View.INVISIBLE : View.VISIBLE;
            assemblyTimeValue = TextUtils.isEmpty(assemblyTime) ? "" : DateUtil.getFormattedTime(assemblyTime);
        }
    }

    /**
     * Same as the facility constructor, except that a time stored in preferences for this match id
     * takes precedence over the facility times when a sync model is given.
     */
    public ProgramItemMatchViewModel(
            FragmentActivity context, ProgramItemMatch match, boolean highlightHome, boolean highlightAway, boolean isScrolling,
            UserChildPerspective perspective, String prefixStr, MatchFacility matchFacility, AssemblyTimeSyncViewModel assemblyTimeSyncViewModel) {
        this(context, match, highlightHome, highlightAway, isScrolling, perspective, prefixStr);
        if (highlightHome || highlightAway && perspective != null && perspective.getPerson() != null) {
            if(assemblyTimeSyncViewModel != null){
                String assemblyTimeFromPrefs = assemblyTimeSyncViewModel.getAssemblyTimeFromPrefs(match.match.publicMatchId);
                // An empty stored time falls back to the facility choice between assembly and
                // departure time.
                if(assemblyTimeFromPrefs.isEmpty()){
                    MatchEntity matchEntity = match.match;
                    String assemblyTime;
                    if (match.isHome((highlightHome ? matchEntity.homeTeam : matchEntity.awayTeam).publicTeamId)) {
                        assemblyTime = matchFacility.assemblyTime;
                    } else {
                        assemblyTime = matchFacility.departureTime;
                    }
                    assemblyTimeVisibility = TextUtils.isEmpty(assemblyTime) ? View.INVISIBLE : View.VISIBLE;
                    assemblyTimeValue = TextUtils.isEmpty(assemblyTime) ? "" : DateUtil.getFormattedTime(assemblyTime);

                }else {
                    // Here the stored time is non-empty, so it is shown formatted.
                    assemblyTimeVisibility = TextUtils.isEmpty(assemblyTimeFromPrefs) ? View.INVISIBLE : View.VISIBLE;
                    assemblyTimeValue = TextUtils.isEmpty(assemblyTimeFromPrefs) ? "" : DateUtil.getFormattedTime(assemblyTimeFromPrefs);
                }
            } else {
                // Without a sync model the facility choice is applied just as in the other
                // facility constructor.
                MatchEntity matchEntity = match.match;
                String assemblyTime;
                if (match.isHome((highlightHome ? matchEntity.homeTeam : matchEntity.awayTeam).publicTeamId)) {
                    assemblyTime = matchFacility.assemblyTime;
                } else {
                    assemblyTime = matchFacility.departureTime;
                }
                assemblyTimeVisibility = TextUtils.isEmpty(assemblyTime) ? View.INVISIBLE : View.VISIBLE;
                assemblyTimeValue = TextUtils.isEmpty(assemblyTime) ? "" : DateUtil.getFormattedTime(assemblyTime);
            }
        }
    }

    /**
     * Opens the details only when a perspective is known; context must be a NavigationActivity
     * whose content_frame holds a BaseFragment.
     */
    public static void openMatchDetails(final UserChildPerspective perspective, final ProgramItemMatch match, final Context context, final View button) {
        if (perspective != null) {
            final MatchDetailsFragment matchDetailsFragment = MatchDetailsFragment.newInstance(match, perspective, null);
            ((BaseFragment) ((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame))
                    .openFragment(matchDetailsFragment);
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return this.tag;
    }

    @Override
    public boolean shortCircuitEnabled() {
        // Returns false while scrolling, the same condition under which getViewModel returns an
        // empty stream.
        return !isScrolling;
    }

    @Override
    public Observable<MatchLiveStatusViewModel> getViewModel(Context context) {
        // While scrolling nothing is emitted, so no live-status request is made.
        if (isScrolling) {
            return Observable.empty();
        }

        // concat emits the placeholder with no score first and subscribes to the live-status
        // request only after that, so the row first renders without a score.
        return Observable.concat(
                Observable.just(new MatchLiveStatusViewModel(null)),
                HttpApiCallerFactory.entity(context, true)
                        .create(MatchLiveStatusService.class)
                        .getMatchLiveStatus(match.match.publicMatchId)
                        .map(MatchLiveStatusViewModel::new)
                        .toObservable()
        );
    }

    /**
     * Wraps a live status; matchViewModel is null when the status or its match is null, which is
     * also the placeholder case.
     */
    public static class MatchLiveStatusViewModel {
        public final @Nullable MatchViewModel matchViewModel;

        public MatchLiveStatusViewModel(@Nullable final MatchLiveStatus matchLiveStatus) {
            if (matchLiveStatus != null && matchLiveStatus.match != null) {
                matchViewModel = new MatchViewModel(matchLiveStatus.match);
            } else {
                matchViewModel = null;
            }
        }

        public static class MatchViewModel {
            public final @NonNull String homeScore;
            public final @NonNull String awayScore;

            /**
             * Holds both scores as strings ready for display.
             */
            public MatchViewModel(@NonNull final MatchLiveStatus.Match match) {
                this.homeScore = String.valueOf(match.homeScore);
                this.awayScore = String.valueOf(match.awayScore);
            }
        }
    }
}
