/*
 * Prepares a team-manager row for one person, adding age class, birth date, VSK flags, a
 * match-form marker and federation-specific shirt-number colors to the base team person row.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;
import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.teammanager.logic.TeamManagerTeamPerson;

public class TeamManagerTeamPersonViewModel extends TeamPersonViewModel {

    public String dateOfBirth;
    public String ageClass;
    public boolean customShirtNumberColorEnabled;
    public Boolean hasVSKError;
    public Boolean hasVSKWarning;
    public String message;
    public int shirtNumberBackgroundColor;
    public int shirtNumberTextColor;
    public String personId;
    public int shirtNumberHintTextColor;
    public int dateOfBirthVisibility = View.VISIBLE;
    public String onDWF;
    /**
     * Field initializers run before the constructor body, so this is fixed from Config at
     * creation: hidden for KNKV, shown otherwise.
     */
    public int onMatchFormVisibility = Config.isKNKV() ? View.GONE : View.VISIBLE;

    public TeamManagerTeamPersonViewModel(TeamManagerTeamPerson teamPerson, Context context, boolean isScrolling) {
        super(teamPerson, isScrolling);

        // The background stays a color resource id while the text colors are resolved to color
        // values, so binding code must treat them differently. For KNZB, keepers get the invalid
        // background with white text. Builds other than KNZB and NBB leave custom colors disabled
        // and all three values at 0.
        if (Config.isKNZB()) {
            customShirtNumberColorEnabled = true;
            shirtNumberBackgroundColor = teamPerson.isKeeper() ? R.color.invalid : R.color.separator;
            shirtNumberTextColor = context.getResources().getColor(teamPerson.isKeeper() ? R.color.white : R.color.text_primary);
            shirtNumberHintTextColor = context.getResources().getColor(teamPerson.isKeeper() ? R.color.white : R.color.text_secondary);
        } else if (Config.isNBB()) {
            customShirtNumberColorEnabled = true;
            shirtNumberBackgroundColor = R.color.separator;
            shirtNumberTextColor = context.getResources().getColor(R.color.text_primary);
            shirtNumberHintTextColor = context.getResources().getColor(R.color.text_secondary);
        }

        this.ageClass = teamPerson.ageClassName;
        this.dateOfBirth = teamPerson.dateOfBirth;
        this.personId = teamPerson.personId;
        this.hasVSKError = teamPerson.hasVSKError != null ? teamPerson.hasVSKError : false;
        this.hasVSKWarning = teamPerson.hasVSKWarning != null ? teamPerson.hasVSKWarning : false;
        this.message = teamPerson.vSKMessage != null ? teamPerson.vSKMessage : "";

        // Shows the short match-form label when the person is on the form, and a dash otherwise.
        onDWF = teamPerson.onMatchForm ? context.getString(R.string.dwf_short_allcaps) : "-";
    }
}
