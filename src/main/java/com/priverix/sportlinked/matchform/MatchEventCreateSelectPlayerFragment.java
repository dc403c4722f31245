package com.priverix.sportlinked.matchform;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPersonsForm;

import java.util.List;
import java.util.Objects;

/**
 * Wizard page: the person of the event's team (with "otherPerson", the second person, such as the
 * player coming in on a substitution).
 */
public class MatchEventCreateSelectPlayerFragment extends MatchEventCreateListPage {
    public boolean otherPerson;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        otherPerson = args.getBoolean("otherPerson", false);
    }

    @Override
    public int getTitle() {
        return R.string.person_allcaps;
    }

    /**
     * The persons on the form of the event's team; none while no team is chosen.
     */
    public List<MatchFormTeamPerson> getPersons() {
        String teamId = getMatchEvent().publicTeamId;
        MatchFormTeamPersonsForm form = Objects.equals(teamId, matchFormInfo.details.homeTeam.publicTeamId) ? homeTeamPersonsForm
                : Objects.equals(teamId, matchFormInfo.details.awayTeam.publicTeamId) ? awayTeamPersonsForm : null;
        return form == null ? List.of() : form.matchFormTeamPersons.getOnMatchForm();
    }

    /**
     * Nothing to choose on this page.
     */
    public boolean shouldSkip() {
        return getPersons().isEmpty();
    }

    @Override
    public void updateUI() {
        if (getRoot() == null) {
            return;
        }
        clearRows();
        for (MatchFormTeamPerson person : getPersons()) {
            addRow(person.getFullName(false), v -> {
                if (otherPerson) {
                    getMatchEvent().otherPersonId = person.personId;
                } else {
                    getMatchEvent().personId = person.personId;
                    getMatchEvent().roleId = person.teamPersonFunction == null || person.teamPersonFunction.roleId == null
                            ? null : person.teamPersonFunction.roleId.name();
                }
                next();
            });
        }
    }
}
