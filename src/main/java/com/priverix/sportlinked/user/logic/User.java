/*
 * Represents the signed-in account together with its linked persons, club persons and children. It
 * uses the account type and the number of link options to pick one onboarding route. For Person,
 * ClubPerson and Guest accounts, exactly one shouldForward method is true: no options leads to
 * guest, one option to register, and more than one to choose a link. For Club and any other type,
 * all three are false. getLinkedPerson resolves personId against the person list first and then
 * against club persons.
 */
package com.priverix.sportlinked.user.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.datamodel.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class User extends UserEntity {
    public static class Permissions extends PermissionsEntity {
        public Permissions(@NonNull Boolean canEdit, @NonNull Boolean canView) {
            super(canEdit, canView);
        }
    }
    public static class UserChildren extends UserChildrenEntity {

        public UserChildren(@NonNull List<Person> personList, @NonNull List<ClubPerson> clubPersonList) {
            super(personList, clubPersonList);
        }

        public List<Person> getChildren(){
            // All children, sorted by first name
            List<Person> output = new ArrayList<Person>();
            // Club persons go into the same List of Person, so the result mixes both kinds before
            // sorting by firstName.
            output.addAll(personList);
            output.addAll(clubPersonList);
            Collections.sort(output, Comparator.comparing(o -> o.firstName));
            return output;
        }

    }

    public User(@NonNull AccountType accountType, @NonNull String publicUserId, @NonNull String domain, @NonNull Permissions permissions, @NonNull List<Person> personList, @NonNull List<ClubPerson> clubPersonList, @NonNull UserChildren userChildren) {
        super(accountType, publicUserId, domain, permissions, personList, clubPersonList, userChildren);
    }

    public boolean hasAccountType(AccountType... accountType) {
        for (AccountType type : accountType) {
            if (type == this.accountType) return true;
            // The children widen the check: a Club account with at least one Person child answers
            // true for Person. Passing no arguments returns false.
            if (type == UserEntity.AccountType.Person && !userChildren.personList.isEmpty()) return true;
            if (type == UserEntity.AccountType.ClubPerson && !userChildren.clubPersonList.isEmpty()) return true;
        }
        return false;
    }

    public boolean shouldForwardToRegister() {
        switch (accountType) {
            // The default label shares Club's branch, so any type not listed is never forwarded.
            default:
            case Club:
                return false;
            case Person:
            case ClubPerson:
            case Guest:
                return getLinkOptions().size() == 1;
        }
    }

    public boolean shouldForwardToGuest() {
        switch (accountType) {
            default:
            case Club:
                return false;
            case Person:
            case ClubPerson:
            case Guest:
                return getLinkOptions().isEmpty();
        }
    }

    public boolean shouldForwardToChooseLink() {
        switch (accountType) {
            default:
            case Club:
                return false;
            case Person:
            case ClubPerson:
            case Guest:
                return getLinkOptions().size() > 1;
        }
    }

    public Person getLinkedPerson() {
        // With no personId, a Guest gets a new placeholder Person whose firstName is the username,
        // and every other account type gets null.
        if (personId == null) {
            if (accountType == AccountType.Guest) {
                Person result = new Person("GUEST", "", PersonEntity.Gender.Unknown, PersonEntity.PrivacyLevel.PRIVATE, PersonEntity.RelationType.GUEST);
                result.firstName = username;
                return result;
            }
            return null;
        }

        for (Person person : personList) {
            // Persons are matched by string id before any club person is considered.
            if (person.personId.equals(personId)) return person;
        }

        try {
            // A club person needs both the numeric id and a clubId equal to domain: personId "42"
            // with domain "C1" matches only personInternalId 42 in club "C1".
            int personIdInt = Integer.parseInt(personId);
            for (ClubPerson clubPerson : clubPersonList) {
                if (clubPerson.personInternalId == personIdInt && clubPerson.clubId.equals(domain)) {
                    return clubPerson;
                }
            }
        } catch (NumberFormatException e) {
            // personId is not numeric, so no club person can match
        }

        return null;
    }

    public List<Person> getLinkOptions() {
        List<Person> output = new ArrayList<Person>(personList);
        // When Config.isWedstrijdzakenApp() is true, club persons are left out, so only personList
        // counts toward the forwarding decisions.
        if(! Config.isWedstrijdzakenApp()) {
            output.addAll(clubPersonList);
        }
        return output;
    }

    @Override
    public boolean equals(Object other) {
        if(other instanceof User) {
            // Two Users are equal when their publicUserId matches; any other object falls back to
            // the superclass comparison.
            return publicUserId.equals(((User)other).publicUserId);
        }
        return super.equals(other);
    }
}
