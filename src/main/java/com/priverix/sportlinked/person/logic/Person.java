/*
 * Adds display-name and favorites logic to the person data held in PersonEntity. The name getters
 * fall back between first name and initials and can add the infix, and getFullName combines them,
 * while formatInitials brings initials into a dotted form. Identity rests on personId: it is the
 * favorite object id, the preference prefix, the toString value and the basis of equals.
 */
package com.priverix.sportlinked.person.logic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

public class Person extends PersonEntity implements Favoritable {

    public Person(@NonNull String personId, @NonNull String firstName, @NonNull Gender gender, @NonNull PrivacyLevel privacyLevel, @NonNull RelationType relationType) {
        super(personId, firstName, gender, privacyLevel, relationType);
    }

    public String getPreferencePrefix() {
        return personId + "-";
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.PERSON;
    }

    @NonNull
    @Override
    public String getObjectId() {
        return personId;
    }

    /**
     * Compares last names without the infix: equal names give 0, "Afgeschermd" sorts before any
     * other name through the extreme return values, and all other pairs use String.compareTo. For
     * example, p1 "Bakker" against p2 "Afgeschermd" returns Integer.MAX_VALUE.
     */
    public static int alphabetical(Person p1, Person p2) {
        if (TextUtils.equals(p1.getLastName(false), p2.getLastName(false))) {
            return 0;
        }
        if ("Afgeschermd".equals(p1.getLastName(false))) {
            return Integer.MIN_VALUE;
        }
        if ("Afgeschermd".equals(p2.getLastName(false))) {
            return Integer.MAX_VALUE;
        }
        return p1.getLastName(false).compareTo(p2.getLastName(false));
    }

    /**
     * With the fallback on and no first name, it returns the formatted initials, or "" when there
     * are none. Otherwise it returns firstName as stored, even when that is empty.
     */
    public String getFirstName(boolean allowFallBackToInitials) {
        if (TextUtils.isEmpty(firstName) && allowFallBackToInitials) {
            String initials = formatInitials(this.initials);
            if (!TextUtils.isEmpty(initials)) {
                return initials;
            } else {
                return "";
            }
        }
        return firstName;
    }

    /**
     * The fallback turns the first letter of the first name into initials, so "Jan" gives "J.".
     * Without it the formatted initials are returned, which are null when empty.
     */
    public String getInitials(boolean allowFallBackToFirstName) {
        if (allowFallBackToFirstName && TextUtils.isEmpty(initials) && !TextUtils.isEmpty(firstName)) {
            return firstName.charAt(0) + ".";
        }
        return formatInitials(initials);
    }

    /**
     * Any dot leaves the input untouched, so "J.K" stays "J.K". Otherwise spaces become dots and a
     * trailing dot is added: "J K" gives "J.K." and "JK" gives "JK.".
     */
    public final String formatInitials(String initial) {
        if (TextUtils.isEmpty(initial)) {
            return null;
        }
        if (initial.contains(".")) {
            return initial;
        }
        if (initial.contains(" ")) {
            initial = initial.replace(" ", ".");
        }
        if (!initial.endsWith(".")) {
            initial = initial + ".";
        }
        return initial;
    }

    public boolean isPrivate() {
        return privacyLevel == PrivacyLevel.PRIVATE;
    }

    /**
     * The infix goes in front with a space, so "van" and "Dijk" give "van Dijk".
     */
    public String getLastName(boolean includeInfix) {
        if (includeInfix && !TextUtils.isEmpty(infix)) {
            return infix + " " + lastName;
        }
        return lastName;
    }

    /**
     * true puts initials (or the first initial of the first name) before the last name, and false
     * puts the first name (or the initials) before it. The infix is included either way. If the
     * chosen leading part is empty, only the last name with its infix is returned.
     */
    public String getFullName(boolean includeFirstNameInitialsOrInfix) {
        if (includeFirstNameInitialsOrInfix) {
            if (!TextUtils.isEmpty(getInitials(true))) {
                return getInitials(true) + " " + getLastName(true);
            }
        } else {
            if (!TextUtils.isEmpty(getFirstName(true))) {
                return getFirstName(true) + " " + getLastName(true);
            }
        }
        return getLastName(true);
    }

    @Override
    public String toString() {
        return personId;
    }

    /**
     * Two Person objects are equal when their personId matches; any other object goes to the
     * superclass comparison.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Person) {
            return personId.equals(((Person) other).personId);
        }
        return super.equals(other);
    }
}
