/*
 * Gson-mapped holder for one diploma: each @SerializedName ties a JSON key to a public field, and
 * Serializable lets the object be put in a Bundle. Only diplomaName comes through the constructor,
 * and any other key missing from the response leaves its field null.
 */
package com.priverix.sportlinked.diploma.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.image.logic.Image;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiplomaEntity implements Serializable {

    /**
     * Boxed Boolean rather than boolean, so an absent flag stays null and can be told apart from
     * an explicit false.
     */
    @SerializedName("HasMandatoryError")
    @Nullable
    public Boolean hasMandatoryError;

    @SerializedName("HasNonMandatoryError")
    @Nullable
    public Boolean hasNonMandatoryError;

    @SerializedName("HasWarning")
    @Nullable
    public Boolean hasWarning;

    @SerializedName("DiplomaName")
    @NonNull
    public String diplomaName;

    @SerializedName("DiplomaLogo")
    @Nullable
    public Image diplomaLogo;

    @SerializedName("DiplomaLink")
    @Nullable
    public String diplomaLink;

    @SerializedName("DiplomaMessage")
    @Nullable
    public String diplomaMessage;


    public DiplomaEntity(@NonNull final String diplomaName) {
        this.diplomaName = diplomaName;
    }
}
