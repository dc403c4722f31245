/*
 * Holds a person's contact details as seven nullable strings, each read from or written to the
 * JSON key in its @SerializedName by Gson; a key missing from the JSON leaves its field null.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunicationEntity implements Serializable {

    @SerializedName("Mobile")
    @Nullable
    public String mobile;

    @SerializedName("MobilePrivate")
    @Nullable
    public String mobilePrivate;

    @SerializedName("Telephone")
    @Nullable
    public String telephone;

    @SerializedName("TelephonePrivate")
    @Nullable
    public String telephonePrivate;

    @SerializedName("Fax")
    @Nullable
    public String fax;

    @SerializedName("Email")
    @Nullable
    public String email;

    @SerializedName("Website")
    @Nullable
    public String website;
}
