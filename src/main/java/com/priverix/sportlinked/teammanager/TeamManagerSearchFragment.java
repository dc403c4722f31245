/*
 * Searches the members a team manager can add to a team, and adds the member the user taps.
 * setArguments reads the perspective, the team and the team-manager team from the bundle.
 * searchImpl sends the query together with the perspective's domain, the person id and the team's
 * public id, and unwraps the member list from the answer. A tap leads to addPerson, which changes
 * the shared teamManagerTeam in place, sends the whole team with a PUT and pops the back stack
 * once the server answers. setArguments must have run before any search or tap, because both read
 * these fields.
 */
package com.priverix.sportlinked.teammanager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewholder.TeamPersonTeamManagerViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamManagerTeamPersonViewModel;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeam;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;
import com.priverix.sportlinked.teammanager.service.TeamManagerSearchPersonService;
import com.priverix.sportlinked.teammanager.service.TeamManagerTeamService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseSearchFragment;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Finds club members by name for the team manager; a tapped member is added to the team and the
 * team is saved, then the setup screen is shown again with the member.
 */
public class TeamManagerSearchFragment extends BaseSearchFragment<TeamManagerTeamPerson, TeamManagerTeamPersonViewModel, TeamPersonTeamManagerViewHolder> {
    public UserChildPerspective perspective;
    public Team team;
    public TeamManagerTeam teamManagerTeam;

    @Override
    public void setArguments(@NonNull Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        team = ArgsUtil.fromArgs(args, Team.class);
        teamManagerTeam = ArgsUtil.fromArgs(args, TeamManagerTeam.class);
    }

    @Override
    public TeamManagerTeamPersonViewModel getViewModel(TeamManagerTeamPerson item, boolean isScrolling) {
        return new TeamManagerTeamPersonViewModel(item, requireContext(), isScrolling);
    }

    @Override
    public Single<List<TeamManagerTeamPerson>> searchImpl(Activity activity, String query) {
        // The second argument is the ignore-cache flag, left false here. The Single emits the list
        // held in TeamManagerSearchPerson, which defaults to an empty list.
        return HttpApiCallerFactory.entity(activity, false)
                .create(TeamManagerSearchPersonService.class)
                .getTeamManagerSearchPerson(perspective.getDomain(), perspective.getPersonId(), team.publicTeamId, query)
                .map(result -> result.teamManagerTeamPersonList);
    }

    @Override
    public TeamPersonTeamManagerViewHolder getViewHolder(ViewGroup parent) {
        return new TeamPersonTeamManagerViewHolder(parent);
    }

    @Override
    public View.OnClickListener getOnClickListener(TeamManagerTeamPerson item) {
        return view -> addPerson(item);
    }

    private void addPerson(TeamManagerTeamPerson person) {
        // contains relies on TeamManagerTeamPerson's equals. A member who is already in the list
        // is not added twice, but the team is still saved.
        if (!teamManagerTeam.teamManagerTeamPersonList.contains(person)) {
            teamManagerTeam.teamManagerTeamPersonList.add(person);
        }
        // The activity is captured once, before the request, and handed to the observer as its
        // context.
        final Activity activity = requireActivity();
        HttpApiCallerFactory.entity(activity, false)
                .create(TeamManagerTeamService.class)
                .updateTeamManagerTeam(perspective.getDomain(), perspective.getPersonId(), team.publicTeamId, teamManagerTeam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamManagerTeam>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onDone(TeamManagerTeam result) {
                        // The screen goes back only on success, and the team the server returns is
                        // not used. The local list already holds the new member before the request
                        // is sent.
                        getParentFragmentManager().popBackStack();
                    }
                });
    }

    @Override
    public int getTitle() {
        return R.string.search;
    }
}
