/*
 * Holds the user's personal profile, including the person, address, communication details and
 * consents, with nested types for the related data. getAge works out whole years from the stored
 * dateOfBirth string. setDateOfBirth builds that string from separate day, month and year parts.
 * The is...Account checks classify the account only by the person's relationType.
 * updatePrivacyLevelByOwner changes the person's privacy level and, in the same step, records that
 * the owner chose it.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserPersonalDataEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class UserPersonalData extends UserPersonalDataEntity {
    public static class Address extends AddressEntity {}
    public static class Consents extends ConsentsEntity {
        public static class Consent extends ConsentEntity {
            public Consent(@NonNull String consentType, @NonNull String consentValue) {
                super(consentType, consentValue);
            }
        }

        public Consents(@NonNull List<Consent> consent) {
            super(consent);
        }
    }
    public static class PersonPhotoSettings extends PersonPhotoSettingsEntity {
        public PersonPhotoSettings(@NonNull String begin, @NonNull String end, @NonNull Boolean isChangeAllowed) {
            super(begin, end, isChangeAllowed);
        }
    }
    public static class OptIn extends OptInEntity {
        public OptIn(@NonNull Boolean optInClub, @NonNull Boolean optInUnion) {
            super(optInClub, optInUnion);
        }
    }

    public static int underAgeThreshold = 15;

    public UserPersonalData(@NonNull Boolean privacyLevelOwnerSet, @NonNull Boolean memberChangeAllowed, @NonNull Person person, @NonNull Address address, @NonNull Communication communication, @NonNull Consents consents) {
        super(privacyLevelOwnerSet, memberChangeAllowed, person, address, communication, consents);
    }

    public final int getAge() {
        final Calendar dateOfBirth = Calendar.getInstance();
        // Both Calendars use the default time zone and locale, and the birth date is parsed from
        // the stored string through DateUtil.
        dateOfBirth.setTimeInMillis(DateUtil.toUnixTimestamp(this.dateOfBirth));

        final Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());

        // The year difference is reduced by one if this year's birthday has not come yet. For
        // example, someone born in September and checked in June, 15 years later, is 15 − 1 = 14.
        // On the birthday itself the age is not reduced.
        int age = now.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        if (dateOfBirth.get(Calendar.MONTH) > now.get(Calendar.MONTH) ||
                dateOfBirth.get(Calendar.MONTH) == now.get(Calendar.MONTH) && dateOfBirth.get(Calendar.DAY_OF_MONTH) > now.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }

        return age;
    }

    public boolean isClubOnlyAccount() {
        // CLUBMEMBER and CLUBRELATION count as club-only, and every other relation type does not.
        return   switch (person.relationType) {
            case CLUBMEMBER, CLUBRELATION -> true;
            default -> false;
        };
    }

    public boolean isGuestAccount() {
        return person.relationType == PersonEntity.RelationType.GUEST;
    }

    public boolean isUnionAccount() {
        return person.relationType == PersonEntity.RelationType.KERNELMEMBER;
    }

    public void updatePrivacyLevelByOwner(PersonEntity.PrivacyLevel privacyLevel) {
        person.privacyLevel = privacyLevel;
        // Set together with the level so the profile records that the owner chose it; no method
        // here sets the flag back to false.
        privacyLevelOwnerSet = true;
    }

    public void setDateOfBirth(String day, String month, String year) {
        StringBuilder yearBuilder = new StringBuilder(year);
        // The parts are padded on the left with zeros, the year to four digits and the month and
        // day to two. Inputs "5", "3", "987" give "0987-03-05". Longer inputs are kept as they
        // are, and the values are not checked.
        while (yearBuilder.length() < 4) {
            yearBuilder.insert(0, "0");
        }
        final String yearString = yearBuilder.toString();

        StringBuilder monthBuilder = new StringBuilder(month);
        while (monthBuilder.length() < 2) {
            monthBuilder.insert(0, "0");
        }
        final String monthString = monthBuilder.toString();

        StringBuilder dayBuilder = new StringBuilder(day);
        while (dayBuilder.length() < 2) {
            dayBuilder.insert(0, "0");
        }
        final String dayString = dayBuilder.toString();

        // Always stores midnight with a zero millisecond part after the date.
        dateOfBirth = yearString + "-" + monthString + "-" + dayString + " 00:00:00.000";
    }
}
