package com.priverix.sportlinked.autoplanner.viewmodel;

import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.viewmodel.TeamPersonViewModel;

/**
 * A team member in the auto planner's driver lists.
 */
public class DriverViewModel extends TeamPersonViewModel {
    public DriverViewModel(TeamPerson teamPerson, boolean isScrolling) {
        super(teamPerson, isScrolling);
    }
}
