package com.priverix.sportlinked.team;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.helper.UserChildPerspective;

/**
 * Shared by the team screen and its tabs: the team, and the user's perspective when it is an own team.
 */
public class TeamFragmentViewModel extends ViewModel {
    private final Team team;
    @Nullable private UserChildPerspective userChildPerspective;

    public TeamFragmentViewModel(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }

    @Nullable
    public UserChildPerspective getUserChildPerspective() {
        return userChildPerspective;
    }

    public void setUserChildPerspective(@Nullable UserChildPerspective userChildPerspective) {
        this.userChildPerspective = userChildPerspective;
    }
}
