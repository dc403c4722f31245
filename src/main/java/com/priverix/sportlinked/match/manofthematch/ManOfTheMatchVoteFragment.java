/*
 * Shows the players of one team in a match and sends a vote for the player the user taps.
 * setArguments reads the vote-request notification from the arguments. initUIAfterToolbar then
 * loads the match result details, picks the home or away side by comparing team ids, and fills the
 * list. The candidates list and the adapter's names are built together, so a tapped position
 * indexes the same person in both. After a successful vote the fragment shows a confirmation, asks
 * the home screen to refresh, and closes itself.
 */
package com.priverix.sportlinked.match.manofthematch;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.HomeFragment;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import de.keyboardsurfer.android.widget.crouton.Style;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Votes for the man of the match: the players of the notification's team in the match; a tapped
 * player gets the vote.
 */
public class ManOfTheMatchVoteFragment extends BaseToolbarFragment {
    /**
     * This is set in setArguments. Both initUIAfterToolbar and vote read its match and team ids,
     * so the arguments must be set before the UI is built.
     */
    public UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification notification;
    /**
     * Runs parallel to the adapter's names: entry i is the person shown at row i.
     */
    public final List<MatchResultTeamPerson> candidates = new ArrayList<>();

    @Override
    public void setArguments(@NonNull Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        notification = ArgsUtil.fromArgs(args, UserHomeContent.Notifications.ManOfTheMatchRequestToVoteNotification.class);
    }

    @Override
    public int getTitle() {
        return R.string.man_of_the_match_vote_title;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_man_of_the_match_vote;
    }

    @Override
    public void initUIAfterToolbar() {
        ListView list = findViewById(R.id.man_of_the_match_candidates);
        // No adapter is set until the details arrive, so no click can reach an empty candidates
        // list.
        list.setOnItemClickListener((parent, view, position, id) -> vote(candidates.get(position)));
        final Context context = requireContext();
        // The request runs on an io thread, and the result is handled on the main thread, where
        // the list view can be changed.
        HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
                .create(MatchResultDetailsService.class)
                .getMatchResultDetails(notification.publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultDetails>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(MatchResultDetails details) {
                        // If the notification's team is not the home team, the away players are
                        // shown; a team that matches neither side also gets the away players.
                        boolean home = Objects.equals(details.homeTeam.publicTeamId, notification.team.publicTeamId);
                        List<String> names = new ArrayList<>();
                        // The list is cleared first, so another delivery of details replaces the
                        // candidates instead of appending to them.
                        candidates.clear();
                        for (MatchResultTeamPerson person : details.getPlayers(home)) {
                            candidates.add(person);
                            names.add(person.getFullName(false));
                        }
                        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
                    }
                });
    }

    private void vote(MatchResultTeamPerson person) {
        final Context context = requireContext();
        ManOfTheMatchVote vote = new ManOfTheMatchVote(notification.publicMatchId, notification.team.publicTeamId, person.personId);
        // The match and team ids are sent both in the query and in the vote body.
        HttpApiCallerFactory.entity(context, false)
                .create(ManOfTheMatchVoteService.class)
                .updateManOfTheMatchVote(vote.publicMatchId, vote.publicTeamId, vote)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ManOfTheMatchVote>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(ManOfTheMatchVote result) {
                        AlertUtil.showText(context, R.string.man_of_the_match_voted, Style.CONFIRM);
                        // The toast and the broadcast use the context captured at the call. The
                        // fragment then closes through the hosting NavigationActivity, which the
                        // cast requires.
                        HomeFragment.sendBroadCastToRefreshHomeScreen(context);
                        ((NavigationActivity) requireActivity()).closeFragment();
                    }
                });
    }
}
