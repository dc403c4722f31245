/*
 * Builds the match-form row for one person, adding identification, presence status, birth date and
 * VSK flags to the match team person row. The superclass fills functionText first. The constructor
 * then appends federation-specific suffixes chosen through Config, and only after that decides
 * functionVisibility from the final text. A missing presence state leaves status null, and null
 * VSK inputs become false or an empty string.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.viewmodel.MatchTeamPersonViewModel;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.util.DateUtil;

public class MatchFormTeamPersonViewModel extends MatchTeamPersonViewModel {

    public String playersPass;
    /**
     * Stays null when the team person has no presence state.
     */
    @Nullable
    public MatchPresenceStateEntity.Status status = null;
    public Boolean hasVSKError;
    public Boolean hasVSKWarning;
    public String vskMessage;
    public String dateOfBirth;
    public int dateOfBirthVisibility;

    public MatchFormTeamPersonViewModel(MatchFormTeamPerson teamPerson,
                                 boolean showDateOfBirth,
                                 boolean playedInHomeTeam,
                                 boolean positionsPermitted,
                                 Club club,
                                 boolean isLoggedInUserTrainer,
                                 Context context,
                                 boolean identificationRequired,
                                 boolean isScrolling) {
        super(teamPerson, playedInHomeTeam, positionsPermitted, context, isScrolling);

        if (teamPerson.matchPresenceState != null) {
            status = teamPerson.matchPresenceState.status;
        }

        // For KNZB the suffix is added only when hasPlayersPass is 0 and no identification is
        // held; otherwise functionText stays as the superclass set it.
        if (Config.isKNZB() && identificationRequired && !teamPerson.hasIdentification && teamPerson.hasPlayersPass == 0) {
            functionText = functionText + " (" + context.getString(R.string.no_identification).toLowerCase() + ")";
        }
        // For KNKV one of three suffixes is always appended, and any nonzero hasPlayersPass
        // selects the players-pass label.
        if (Config.isKNKV() && identificationRequired) {
            if (teamPerson.hasPlayersPass == 0 && !teamPerson.hasIdentification) {
                functionText = functionText + " (" + context.getString(R.string.no_identification).toLowerCase() + ")";
            } else if (teamPerson.hasPlayersPass == 0) {
                functionText = functionText + " (" + context.getString(R.string.identification).toLowerCase() + ")";
            } else {
                functionText = functionText + " (" + context.getString(R.string.playerspass).toLowerCase() + ")";
            }
        }
        // Integer.parseInt throws NumberFormatException if anything other than an integer remains
        // after POINTS is removed. The trim removes the leading space when the superclass
        // functionText was empty.
        if (Config.isNBB() && teamPerson.disabledClassification != null) {
            //Change 45POINTS to 4.5
            functionText = functionText + " " + (float)Integer.parseInt(teamPerson.disabledClassification.replace("POINTS", "")) / 10;
            functionText = functionText.trim();
        }
        // Must stay after every suffix above, so that a row whose function text comes only from a
        // suffix still shows it.
        functionVisibility = TextUtils.isEmpty(functionText) ? View.GONE : View.VISIBLE;
        dateOfBirthVisibility = showDateOfBirth ?  View.VISIBLE : View.GONE;

        this.dateOfBirth = DateUtil.createClientDateString(teamPerson.dateOfBirth, "d MMMM yyyy");

        this.playersPass = context.getString(R.string.empty);
        // Unlike the KNKV suffix, only the value 1 selects the players-pass label here; any other
        // nonzero value keeps the empty string set above.
        if (teamPerson.hasPlayersPass == 0 && !teamPerson.hasIdentification) {
            this.playersPass = context.getString(R.string.no_identification).toLowerCase();
        } else if (teamPerson.hasPlayersPass == 0) {
            this.playersPass = context.getString(R.string.identification).toLowerCase();
        } else if (teamPerson.hasPlayersPass == 1) {
            this.playersPass = context.getString(R.string.playerspass).toLowerCase();
        }

        this.hasVSKError = teamPerson.hasVSKError != null ? teamPerson.hasVSKError : false;
        this.hasVSKWarning = teamPerson.hasVSKWarning != null ? teamPerson.hasVSKWarning : false;
        this.vskMessage = !TextUtils.isEmpty(teamPerson.vSKMessage) ? teamPerson.vSKMessage : "";
    }
}
