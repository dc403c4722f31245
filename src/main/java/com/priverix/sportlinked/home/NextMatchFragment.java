/*
 * Fills the home screen's next-match card: from the HomeViewModel's cached home content it picks
 * the next match, renders it, and wires the present, reserve and absent buttons. Two request
 * chains follow. One reloads the user's competition data to refill the card with own-team flags.
 * The other, verifyOwnTeamAndLoad, checks that the user is on either team; loadTaskOverview then
 * fetches the team's task overview, whose callback decides whether the presence-status prompt is
 * shown. loadTaskOverview sets matchId and teamId, which the broadcast receiver, registered from
 * onCreate to onDestroy, compares against presence updates before hiding the prompt.
 */
package com.priverix.sportlinked.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.home.viewmodel.HomeViewModel;
import com.priverix.sportlinked.match.datamodel.MatchEntity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTeamTaskOverviewEntity;
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.homecontent.datamodel.UserHomeContentEntity;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NextMatchFragment extends BaseFragment
{
    /**
     * Created in initUI only when the fragment has a parent and a next match exists; otherwise it
     * stays null, which the broadcast receiver checks.
     */
    public ProgramItemMatchViewHolder nextMatchViewHolder;
    /**
     * Set from the arguments in setArguments; initUI and both request chains use it without a null
     * check.
     */
    public UserChildPerspective perspective;
    /**
     * matchId and teamId are written by loadTaskOverview just before its request, so until then
     * they are null and the receiver ignores every broadcast.
     */
    public String matchId;
    public String teamId;

    @Override
    public int getRootLayout()
    {
        return R.layout.home_item_competitiondata_program;
    }

    /**
     * Opens a UserFragment whose "tab" argument is the program tab's key.
     */
    private void openProgram(View v)
    {
        Fragment fragment = new UserFragment();

        Bundle args = new Bundle();
        args.putString("tab", UserFragment.Tab.PROGRAM.key);
        fragment.setArguments(args);

        openFragment(fragment);
    }

    @Override
    public void initUI()
    {
        Activity activity = getActivity();
        HomeViewModel viewModel = HomeViewModel.getInstance(activity);

        UserHomeContentEntity homeContent = viewModel.getHomeContent();
        // With no home content or no competition data the method returns before anything is drawn,
        // so the full-program button gets no click listener either.
        UserHomeContent.HomeCompetitionData currentCompetitionData = homeContent == null ? null : homeContent.homeCompetitionData;

        if (currentCompetitionData == null)
            return;

        // Falls back to nextMatchSportlinkClub when nextMatch is null. verifyOwnTeamAndLoad fails
        // when nextMatch is null, so in that fallback the status prompt is always hidden.
        ProgramItemMatch nextMatch = currentCompetitionData.nextMatch != null ? currentCompetitionData.nextMatch : currentCompetitionData.nextMatchSportlinkClub;

        ViewGroup layoutNextMatch = findViewById(R.id.next_match);
        // Clearing first keeps a repeated initUI call from stacking a second card.
        layoutNextMatch.removeAllViews();

        if (getParentFragment() != null && nextMatch != null)
        {
            nextMatchViewHolder = new ProgramItemMatchViewHolder(layoutNextMatch, true);

            // Own-team flags start as false; the competition-data request below refills the holder
            // with the real values. The current time in milliseconds goes in as a string.
            ProgramItemMatchViewModel matchViewModel = new ProgramItemMatchViewModel(
                    requireContext(), nextMatch, false, false, false, perspective, String.valueOf(System.currentTimeMillis()));

            nextMatchViewHolder.fillWith(matchViewModel);
            verifyOwnTeamAndLoad(currentCompetitionData, new TaskOverviewCallback()
            {
                @Override
                public void onOverviewLoaded(MatchTeamTaskOverview overview, String matchId, String teamId)
                {
                    // Null when the perspective's person is not among the overview's attendees.
                    final MatchTeamTaskOverviewEntity.TeamPersonAttendeeEntity attendee = overview.getAttendeeForPersonId(getPerspective(NextMatchFragment.this).getPerson().personId);

                    // The prompt is hidden when presence is locked or the person already has a
                    // status; for example, unlocked with an attendee whose status is null, or with
                    // no attendee at all, shows it.
                    if (overview.isPresenceLocked || (attendee != null && (attendee.matchPresenceState.status != null)))
                    {
                        getNextMatchViewHolder(NextMatchFragment.this).itemView.findViewById(R.id.layoutStatusNextMatch).setVisibility(View.GONE);
                    }
                    else
                    {
                        getNextMatchViewHolder(NextMatchFragment.this).itemView.findViewById(R.id.layoutStatusNextMatch).setVisibility(View.VISIBLE);
                        // The match id becomes the tag so the receiver can tell that this prompt
                        // was shown for the broadcast's match. nextMatch is non-null here, because
                        // verifyOwnTeamAndLoad fails without it.
                        getNextMatchViewHolder(NextMatchFragment.this).itemView.findViewById(R.id.layoutStatusNextMatch).setTag(currentCompetitionData.nextMatch.match.publicMatchId);
                    }
                }

                @Override
                public void onLoadFailed()
                {
                    // Any failure, including the user not being on either team, hides the prompt.
                    getNextMatchViewHolder(NextMatchFragment.this).itemView.findViewById(R.id.layoutStatusNextMatch).setVisibility(View.GONE);
                }
            });

            View statusOptions = nextMatchViewHolder.itemView.findViewById(R.id.includeNextMatchStatusCircle);
            View presentField = statusOptions.findViewById(R.id.present);
            View reserveField = statusOptions.findViewById(R.id.reserve);
            View absentField = statusOptions.findViewById(R.id.absent);

            // Each button repeats the own-team check and overview load, then runs the presence
            // flow through PresenceStatusCallback with its own status.
            presentField.setOnClickListener(createStatusClickListener(currentCompetitionData, MatchPresenceStateEntity.Status.PRESENT));
            reserveField.setOnClickListener(createStatusClickListener(currentCompetitionData, MatchPresenceStateEntity.Status.RESERVE));
            absentField.setOnClickListener(createStatusClickListener(currentCompetitionData, MatchPresenceStateEntity.Status.ABSENT));

            // Runs apart from the verify chain: this fetch of the same competition data only
            // redraws the card with the home and away own-team flags.
            HttpApiCallerFactory.entity(activity, true).create(UserCompetitionDataService.class)
                    .getUserCompetitionData(
                            this.perspective.getPersonId(),
                            false,
                            null
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(autoDisposeConverter())
                    .subscribe(new BaseObserver()
                    {
                        // Any exception while refilling, such as a missing team, is swallowed, and
                        // the card keeps its first rendering.
                        public void refillWithOwnTeams(UserCompetitionData userCompetitionData)
                        {
                            try
                            {
                                getNextMatchViewHolder(NextMatchFragment.this).fillWith(new ProgramItemMatchViewModel(
                                        activity,
                                        nextMatch,
                                        userCompetitionData.isOwnTeam(nextMatch.match.homeTeam.publicTeamId),
                                        userCompetitionData.isOwnTeam(nextMatch.match.awayTeam.publicTeamId),
                                        false,
                                        getPerspective(NextMatchFragment.this),
                                        String.valueOf(System.currentTimeMillis()))
                                );
                            }
                            catch (Exception ignored)
                            {
                            }
                        }

                        @Override
                        public void onDone(Object data)
                        {
                            refillWithOwnTeams((UserCompetitionData) data);
                        }

                        @Override
                        public Context getContextForObserver()
                        {
                            return activity;
                        }
                    });

            // The requests above have only been started; their results update this view later on
            // the main thread.
            layoutNextMatch.addView(nextMatchViewHolder.itemView);
            TextView date = findViewById(R.id.date);
            // Shows the short weekday, the day of the month and the short month name of the match
            // timestamp.
            date.setText(DateUtil.createClientDateString(nextMatch.timestamp, "EEE d MMM"));
        }

        // Attached whenever competition data exists, even when there is no next match to show.
        findViewById(R.id.full_program).setOnClickListener(this::openProgram);
    }

    /**
     * Hides the status prompt when a "didUpdateMatchPresence" broadcast names the same match and
     * team that the last task overview load used.
     */
    public final BroadcastReceiver presenceReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String publicMatchId = intent.getStringExtra("publicMatchId");
            String publicTeamId = intent.getStringExtra("publicTeamId");

            // Each check is needed: null extras, a different match or team, or a card that was
            // never built all leave the view untouched.
            if(publicMatchId != null && publicMatchId.equals(matchId) && publicTeamId != null && publicTeamId.equals(teamId) && getNextMatchViewHolder(NextMatchFragment.this) != null)
            {
                View v = getNextMatchViewHolder(NextMatchFragment.this).itemView.findViewById(R.id.layoutStatusNextMatch);

                Object tag = v.getTag();

                // Only a prompt that was shown and tagged for this match is hidden; an untagged
                // one was never made visible by the overview callback.
                if(tag != null && tag.equals(publicMatchId))
                {
                    v.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Registered for the fragment's whole lifetime rather than only while its view exists;
        // onDestroy removes it.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(presenceReceiver, new IntentFilter("didUpdateMatchPresence"));
    }

    @Override
    public void onDestroy()
    {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(presenceReceiver);

        super.onDestroy();
    }

    /**
     * Expects competitionData.nextMatch to be non-null, which verifyOwnTeamAndLoad ensures. The
     * home team is taken when it is an own team, otherwise the away team; a user on both teams
     * gets the home team id.
     */
    public final void loadTaskOverview(UserHomeContent.HomeCompetitionData competitionData, UserCompetitionData me, TaskOverviewCallback callback)
    {
        MatchEntity nextMatch = competitionData.nextMatch.match;

        this.matchId = nextMatch.publicMatchId;
        this.teamId = me.isOwnTeam(nextMatch.homeTeam.publicTeamId) ?
                competitionData.nextMatch.match.homeTeam.publicTeamId : competitionData.nextMatch.match.awayTeam.publicTeamId;

        // onError sends failures straight to onLoadFailed, so the prompt is hidden. The empty
        // onBeforeCallback has no dialog to close.
        HttpApiCallerFactory.entity(getActivity(), false).create(MatchTeamTaskOverviewService.class)
                .getMatchTeamTaskOverview(this.matchId, this.teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver()
                {
                    public void reportOverview(MatchTeamTaskOverview overview)
                    {
                        // Match and team ids are read from the fields when the result arrives, so
                        // they reflect the most recent loadTaskOverview call.
                        callback.onOverviewLoaded(overview, getMatchId(NextMatchFragment.this), getTeamId(NextMatchFragment.this));
                    }

                    @Override
                    public Context getContextForObserver()
                    {
                        return NextMatchFragment.this.getContext();
                    }

                    @Override
                    public void onDone(Object data)
                    {
                          reportOverview((MatchTeamTaskOverview) data);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        callback.onLoadFailed();
                    }

                    @Override
                    public void onBeforeCallback()
                    {

                    }
                });
    }

    /**
     * The perspective is rebuilt from the arguments every time they are set.
     */
    @Override
    public void setArguments(Bundle args, boolean fromSetArguments)
    {
        super.setArguments(args, fromSetArguments);
        this.perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    /**
     * These static accessors let the anonymous observers and PresenceStatusCallback read the
     * fragment's fields.
     */
    public static ProgramItemMatchViewHolder getNextMatchViewHolder(NextMatchFragment fragment)
    {
        return fragment.nextMatchViewHolder;
    }

    public static String getMatchId(NextMatchFragment fragment)
    {
        return fragment.matchId;
    }

    public static String getTeamId(NextMatchFragment fragment)
    {
        return fragment.teamId;
    }

    public static UserChildPerspective getPerspective(NextMatchFragment fragment)
    {
        return fragment.perspective;
    }

    public final View.OnClickListener createStatusClickListener(UserHomeContent.HomeCompetitionData competitionData, final MatchPresenceStateEntity.Status status)
    {
        // Captures the competition data from initUI time, so later taps use that snapshot rather
        // than fresh home content.
        return v -> {
            onStatusClicked(competitionData, status, v);
        };
    }

    // Loads the task overview only when the user belongs to one of the next match's teams
    public final void verifyOwnTeamAndLoad(UserHomeContent.HomeCompetitionData competitionData, TaskOverviewCallback callback)
    {
        // Fails with no request when the perspective has no person, when
        // Config.isWedstrijdzakenApp() is true, or when there is no nextMatch.
        if (this.perspective.getPerson() == null || Config.isWedstrijdzakenApp() || competitionData.nextMatch == null)
        {
            callback.onLoadFailed();
            return;
        }

        HttpApiCallerFactory.entity(getContext(), true).create(UserCompetitionDataService.class)
                .getUserCompetitionData(
                        perspective.getPersonId(),
                        false,
                        null
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver()
                {
                    @Override
                    public Context getContextForObserver()
                    {
                        return NextMatchFragment.this.getContext();
                    }

                    @Override
                    public void onDone(Object data)
                    {
                        checkOwnTeam((UserCompetitionData) data);
                    }

                    @Override
                    public void onError(Throwable t)
                    {
                        callback.onLoadFailed();
                    }

                    public void checkOwnTeam(UserCompetitionData userCompetitionData)
                    {
                        // Passes if either side is an own team; for example, a user only on the
                        // away team passes, and loadTaskOverview then picks the away team id.
                        if (userCompetitionData.isOwnTeam(competitionData.nextMatch.match.homeTeam.publicTeamId) || userCompetitionData.isOwnTeam(competitionData.nextMatch.match.awayTeam.publicTeamId))
                        {
                            notifyTaskOverviewReady(NextMatchFragment.this, competitionData, userCompetitionData, callback);
                        }
                        else
                        {
                            callback.onLoadFailed();
                        }
                    };

                    @Override
                    public void onBeforeCallback()
                    {

                    }
                });
    }

    /**
     * Static bridge that lets the anonymous observer start loadTaskOverview on the fragment.
     */
    public static void notifyTaskOverviewReady(NextMatchFragment fragment, UserHomeContent.HomeCompetitionData competitionData, UserCompetitionData me, TaskOverviewCallback callback)
    {
        fragment.loadTaskOverview(competitionData, me, callback);
    }

    public final void onStatusClicked(UserHomeContent.HomeCompetitionData competitionData, MatchPresenceStateEntity.Status status, View v)
    {
        // Each tap runs a fresh check and overview fetch, so the presence flow starts from current
        // data.
        verifyOwnTeamAndLoad(competitionData, new PresenceStatusCallback(this, status));
    }
}
