/*
 * Describes one slot of the officials form: its position, function text, flags and the official in
 * it; getEmptyOfficial turns an empty slot into a displayable placeholder using that function
 * text.
 */
package com.priverix.sportlinked.matchform.logic;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.io.Serializable;

/**
 * One official's position on a match form, filled or empty.
 */
public class MatchFormOfficialSlot implements Serializable {
    /**
     * Null when no official is assigned; getEmptyOfficial builds a placeholder row from this slot
     * instead.
     */
    @Nullable
    @SerializedName("MatchOfficial")
    public MatchOfficial matchOfficial;
    @SerializedName("Position")
    public Integer position;
    @SerializedName("Required")
    public boolean required;
    @SerializedName("FunctionDescription")
    public String functionDescription;
    @SerializedName("Editable")
    public boolean editable;
    @SerializedName("AwayResponsibility")
    public boolean awayResponsibility;
    @SerializedName("MoreEnabled")
    public boolean moreEnabled;

    /**
     * The row shown for an empty slot: an official without a person ("-"), with the slot's
     * function.
     */
    public MatchOfficial getEmptyOfficial(Activity activity) {
        // Empty ids and fixed gender, privacy and relation values, since the placeholder names no
        // real person.
        MatchOfficial official = new MatchOfficial("", "", PersonEntity.Gender.Unknown, PersonEntity.PrivacyLevel.PUBLIC, PersonEntity.RelationType.KERNELMEMBER);
        // The no_value string resource becomes the last name; reading it needs the Activity's
        // resources.
        official.lastName = activity.getString(R.string.no_value);
        official.functionDescription = functionDescription;
        return official;
    }
}
