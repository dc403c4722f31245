package com.priverix.sportlinked.home.viewmodel;

import com.priverix.sportlinked.user.homecontent.logic.UserHomeContent;

/**
 * The competition card of the home feed: next match, last result and standings.
 */
public class HomeCompetitionDataViewModel implements HomeItemViewModel {

    public final UserHomeContent.HomeCompetitionData homeCompetitionData;

    public HomeCompetitionDataViewModel(UserHomeContent.HomeCompetitionData homeCompetitionData) {
        this.homeCompetitionData = homeCompetitionData;
    }
}
