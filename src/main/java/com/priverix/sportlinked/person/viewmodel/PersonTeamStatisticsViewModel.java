/*
 * Pairs a TeamViewModel, built once from the team, with the person's pool statistics, which
 * callers append afterwards and which are kept in the order they were added.
 */
package com.priverix.sportlinked.person.viewmodel;

import android.app.Activity;

import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.TeamViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A team of a person, with the person's statistics per pool of that team.
 */
public class PersonTeamStatisticsViewModel {
    private final TeamViewModel teamViewModel;
    private final List<PersonPoolStatisticsViewModel> personPoolStatisticsViewModels = new ArrayList<>();

    public PersonTeamStatisticsViewModel(Team team, Activity activity, boolean isScrolling) {
        teamViewModel = new TeamViewModel(team, activity, isScrolling);
    }

    public TeamViewModel getTeamViewModel() {
        return teamViewModel;
    }

    /**
     * Keeps duplicates; each call appends one more entry.
     */
    public void addPersonPoolStatisticsViewModel(PersonPoolStatisticsViewModel viewModel) {
        personPoolStatisticsViewModels.add(viewModel);
    }

    /**
     * Returns the list itself, not a copy, so later additions show through.
     */
    public List<PersonPoolStatisticsViewModel> getPersonPoolStatisticsViewModels() {
        return personPoolStatisticsViewModels;
    }
}
