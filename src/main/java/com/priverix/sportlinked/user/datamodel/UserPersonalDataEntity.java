/*
 * Models a user's personal data record as exchanged in JSON through Gson. It holds identity and
 * status fields, the person, an address, communication details, newsletter opt-ins and consents.
 * The top-level fields hold types from the logic packages, while the nested entity classes give
 * flat JSON-mapped shapes for photo settings, address, opt-in and consents. Every class implements
 * Serializable so a whole record can go through Java serialization, which also needs each
 * non-transient field's type to be serializable.
 */
package com.priverix.sportlinked.user.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.logic.Communication;
import com.priverix.sportlinked.user.logic.UserPersonalData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserPersonalDataEntity implements Serializable {

    @SerializedName("Domain")
    @Nullable
    public String domain;

    @SerializedName("PersonId")
    @Nullable
    public String personId;

    /**
     * Boxed Boolean, so a missing key stays null and can be told apart from false.
     */
    @SerializedName("Minor")
    @Nullable
    public Boolean minor;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date.
     */
    @SerializedName("DateOfBirth")
    @Nullable
    public String dateOfBirth;

    @SerializedName("PrivacyLevelOwnerSet")
    @NonNull
    public Boolean privacyLevelOwnerSet;

    @SerializedName("PersonPhotoSettings")
    @Nullable
    public UserPersonalData.PersonPhotoSettings personPhotoSettings;

    @SerializedName("MemberChangeAllowed")
    @NonNull
    public Boolean memberChangeAllowed;

    @SerializedName("Person")
    @NonNull
    public Person person;

    @SerializedName("Address")
    @NonNull
    public UserPersonalData.Address address;

    @SerializedName("Communication")
    @NonNull
    public Communication communication;

    @SerializedName("OptIn")
    @Nullable
    public UserPersonalData.OptIn optIn;

    @SerializedName("Consents")
    @NonNull
    public UserPersonalData.Consents consents;

    /**
     * Takes only the six required values; domain, personId, minor, dateOfBirth,
     * personPhotoSettings and optIn stay null until assigned or filled from JSON.
     */
    public UserPersonalDataEntity(
            @NonNull Boolean privacyLevelOwnerSet,
            @NonNull Boolean memberChangeAllowed,
            @NonNull Person person,
            @NonNull UserPersonalData.Address address,
            @NonNull Communication communication,
            @NonNull UserPersonalData.Consents consents) {
        this.privacyLevelOwnerSet = privacyLevelOwnerSet;
        this.memberChangeAllowed = memberChangeAllowed;
        this.person = person;
        this.address = address;
        this.communication = communication;
        this.consents = consents;
    }

    /**
     * Photo change window: begin and end are kept as plain strings, and the constructor requires
     * all three values, including the change flag.
     */
    public static class PersonPhotoSettingsEntity implements Serializable {

        @SerializedName("IsChangeAllowed")
        @NonNull
        public Boolean isChangeAllowed;

        @SerializedName("Begin")
        @NonNull
        public String begin;

        @SerializedName("End")
        @NonNull
        public String end;

        public PersonPhotoSettingsEntity(@NonNull String begin, @NonNull String end, @NonNull Boolean isChangeAllowed) {
            this.begin = begin;
            this.end = end;
            this.isChangeAllowed = isChangeAllowed;
        }
    }

    /**
     * Every part of the address is nullable and there is no explicit constructor, so a new
     * instance starts with all six fields null; the house number is an Integer while its appendix
     * is a separate string.
     */
    public static class AddressEntity implements Serializable {

        @SerializedName("StreetName")
        @Nullable
        public String streetName;

        @SerializedName("AddressNumber")
        @Nullable
        public Integer addressNumber;

        @SerializedName("AddressNumberAppendix")
        @Nullable
        public String addressNumberAppendix;

        @SerializedName("ZipCode")
        @Nullable
        public String zipCode;

        @SerializedName("City")
        @Nullable
        public String city;

        @SerializedName("CountryCode")
        @Nullable
        public String countryCode;
    }

    /**
     * Both opt-in flags are required by the constructor, so an instance built in code has no
     * implicit false.
     */
    public static class OptInEntity implements Serializable {

        @SerializedName("SoccerNewsletter")
        @NonNull
        public Boolean soccerNewsletter;

        @SerializedName("SoccerPartnerMailing")
        @NonNull
        public Boolean soccerPartnerMailing;

        public OptInEntity(@NonNull Boolean soccerNewsletter, @NonNull Boolean soccerPartnerMailing) {
            this.soccerNewsletter = soccerNewsletter;
            this.soccerPartnerMailing = soccerPartnerMailing;
        }
    }

    /**
     * Shares its simple name with the top-level ConsentsEntity; inside this class the short name
     * means this nested type, so code elsewhere must write UserPersonalDataEntity.ConsentsEntity
     * to reach it.
     */
    public static class ConsentsEntity implements Serializable {

        @SerializedName("Consent")
        @NonNull
        public List<UserPersonalData.Consents.Consent> consentList;

        public ConsentsEntity(@NonNull List<UserPersonalData.Consents.Consent> consentList) {
            this.consentList = consentList;
        }

        /**
         * Unlike the top-level ConsentEntity, this one has no possibleValues field, only a name
         * and a value.
         */
        public static class ConsentEntity implements Serializable {

            @SerializedName("Name")
            @NonNull
            public String name;

            @SerializedName("Value")
            @NonNull
            public String value;

            public ConsentEntity(@NonNull String name, @NonNull String value) {
                this.name = name;
                this.value = value;
            }
        }
    }
}
