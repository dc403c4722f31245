/*
 * Logic layer over the diploma response: UserDiploma and UserChildren only pass constructor
 * arguments up, while Person adds display-name helpers over the raw name fields. getFullName
 * builds on getInitials or getFirstName plus getLastName, and getFirstName and getInitials both
 * fall back to the other name source when theirs is empty. Initials go through formatInitials so
 * spaced or undotted input comes out dot-separated.
 */
package com.priverix.sportlinked.diploma.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.diploma.datamodel.UserDiplomaEntity;

import java.util.List;

public class UserDiploma extends UserDiplomaEntity {

    public UserDiploma(@NonNull final String personId, @NonNull final String lastName, @NonNull final List<Diploma> diplomaList, @NonNull final UserChildren userChildren) {
        super(personId, lastName, diplomaList, userChildren);
    }


    public static class UserChildren extends UserChildrenEntity {

        public UserChildren(@NonNull final List<UserDiploma.UserChildren.Person> personList) {
            super(personList);
        }


        public static class Person extends PersonEntity {

            public Person(@NonNull final String personId, @NonNull final String lastName, @NonNull final List<Diploma> diplomaList) {
                super(personId, lastName, diplomaList);
            }


            /**
             * Leaves input that already contains a dot untouched, otherwise turns spaces into dots
             * and adds a closing dot: "A B" gives "A.B.", "AB" gives "AB.", "A.B" stays "A.B", and
             * null or "" gives null.
             */
            @Nullable
            public final String formatInitials(@Nullable final String initialsString) {
                if (TextUtils.isEmpty(initialsString))
                    return null;

                String i = initialsString;
                if (i.contains("."))
                    return i;

                if (i.contains(" "))
                    i = i.replace(" ", ".");

                return !i.endsWith(".") ? i + "." : i;
            }


            /**
             * With the flag false this returns firstName as stored, possibly null. With the flag
             * true and no first name it returns the formatted initials, or "" when those are empty
             * too, so this branch never returns null.
             */
            @Nullable
            public String getFirstName(final boolean populateWithInitialsIfEmpty) {
                String f = firstName;

                if (!TextUtils.isEmpty(f) || !populateWithInitialsIfEmpty) {
                    return f;
                }

                f = formatInitials(initials);
                if (!TextUtils.isEmpty(f))
                    return f;
                else
                    return "";
            }


            /**
             * With the flag true, the name starts with initials, which fall back to the first
             * letter of firstName: firstName "Ab", no initials, infix "van", lastName "Cd" gives
             * "A. van Cd". With the flag false it uses getFirstName(true), giving "Ab van Cd", or
             * initials in place of the first name when firstName is empty. Either way the infix is
             * always prefixed, and with nothing to put in front only getLastName(true) is
             * returned.
             */
            @Nullable
            public String getFullName(final boolean populateWithInitialsIfEmpty) {
                if (populateWithInitialsIfEmpty) {
                    if (TextUtils.isEmpty(getInitials(true)))
                        return this.getLastName(true);
                    else
                        return getInitials(true) + " " + this.getLastName(true);
                } else {
                    if (!TextUtils.isEmpty(getFirstName(true)))
                        return getFirstName(true) + " " + this.getLastName(true);
                    else
                        return getLastName(true);
                }
            }


            /**
             * The first-letter fallback applies only when initials are empty and firstName is not,
             * giving for example "A." for "Ab". Otherwise the stored initials go through
             * formatInitials, which returns null when they are empty.
             */
            @Nullable
            public String getInitials(final boolean populateWithFirstLetterOfFirstNameIfEmpty) {
                String i = initials;

                if (populateWithFirstLetterOfFirstNameIfEmpty && TextUtils.isEmpty(i) && !TextUtils.isEmpty(firstName)) {
                    return firstName.charAt(0) + ".";
                }

                return formatInitials(i);
            }


            /**
             * With the flag true and an infix present, the result is infix, one space, then
             * lastName, e.g. "van" and "Cd" give "van Cd".
             */
            @Nullable
            public String getLastName(final boolean populateWithInfixIfNotEmpty) {
                String l = lastName;

                if (populateWithInfixIfNotEmpty && !TextUtils.isEmpty(infix)) {
                    l = infix + " " + l;
                }

                return l;
            }
        }
    }
}
