package com.priverix.sportlinked.team.viewmodel;

import android.text.TextUtils;
import android.view.View;

import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;

/**
 * A team member's row: the person with the function in the team and the shirt number.
 */
public class TeamPersonViewModel extends PersonViewModel {
    public String functionText;
    public int functionVisibility;
    public String shirtNumber;
    public int shirtNumberVisibility;
    /** A staff member whose function still has to be chosen. */
    public boolean isStaffFunctionDescriptionNotAvailable;

    public TeamPersonViewModel(TeamPerson teamPerson, boolean isScrolling) {
        this(teamPerson, isScrolling, true);
    }

    /** Without showFunction the function line stays hidden. */
    public TeamPersonViewModel(TeamPerson teamPerson, boolean isScrolling, boolean showFunction) {
        super(teamPerson, isScrolling);
        functionText = TeamPersonExtension.getFunctionText(teamPerson);
        functionVisibility = !showFunction || TextUtils.isEmpty(functionText) ? View.GONE : View.VISIBLE;
        shirtNumber = teamPerson.shirtNumber != null ? String.valueOf(teamPerson.shirtNumber) : "";
        shirtNumberVisibility = teamPerson.isPlayer() ? View.VISIBLE : View.GONE;
        isStaffFunctionDescriptionNotAvailable = teamPerson.isStaff() && TextUtils.isEmpty(teamPerson.teamPersonFunction.functionDescription);
    }
}
