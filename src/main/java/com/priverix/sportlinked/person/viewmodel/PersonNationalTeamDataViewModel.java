package com.priverix.sportlinked.person.viewmodel;

import android.app.Activity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.person.logic.PersonNationalTeamData;
import com.priverix.sportlinked.team.logic.Team;

/**
 * A national team of a person: as a person's team, with the caps and goals in it.
 */
public class PersonNationalTeamDataViewModel extends PersonTeamStatisticsViewModel {
    public final String nationalTeamText;

    public PersonNationalTeamDataViewModel(PersonNationalTeamData data, Team team, Activity activity, boolean isScrolling) {
        super(team, activity, isScrolling);
        nationalTeamText = activity.getString(R.string.club_national_team_caps, data.caps, data.goals);
    }
}
