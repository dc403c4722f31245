/*
 * Splits the inherited clubVolunteerList by status and models each volunteer entry. getActive and
 * getWithdraw each walk that list once and return a new list in its order, so changing a result
 * does not touch the entity's list. ClubVolunteer copies identity fields from a Person, and also
 * the contact fields when it is built from a task manager. Its contact getters throw
 * IllegalStateException with a localized message instead of returning an empty value, so a caller
 * building a mail or sms recipient list has to catch it.
 */
package com.priverix.sportlinked.club.volunteer.logic;

import android.content.Context;
import android.text.TextUtils;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.logic.ClubPerson;
import com.priverix.sportlinked.club.volunteer.datamodel.ClubVolunteerTaskPresenceListEntity;
import com.priverix.sportlinked.person.logic.Person;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClubVolunteerTaskPresenceList extends ClubVolunteerTaskPresenceListEntity {

    /**
     * Volunteers who are assigned or subscribed.
     */
    public List<ClubVolunteer> getActive() {
        // Any other status, such as withdraw, is left out, and so is a volunteer whose status is
        // null, since neither comparison matches.
        List<ClubVolunteer> active = new ArrayList<>();
        for (ClubVolunteer volunteer : clubVolunteerList) {
            if (volunteer.status == ClubVolunteerEntity.Status.assigned || volunteer.status == ClubVolunteerEntity.Status.subscribed) {
                active.add(volunteer);
            }
        }
        return active;
    }

    /**
     * Only the withdraw status is kept, so no entry can appear in both this list and the one from
     * getActive.
     */
    public List<ClubVolunteer> getWithdraw() {
        List<ClubVolunteer> withdrawn = new ArrayList<>();
        for (ClubVolunteer volunteer : clubVolunteerList) {
            if (volunteer.status == ClubVolunteerEntity.Status.withdraw) {
                withdrawn.add(volunteer);
            }
        }
        return withdrawn;
    }

    public static class ClubVolunteer extends ClubVolunteerEntity {

        /**
         * A task manager as a volunteer entry.
         */
        public ClubVolunteer(ClubAttendee manager) {
            // The cast selects the Person constructor, which copies the shared fields; the manager
            // flag and contact fields are then set on top of them.
            this((Person) manager);
            isManager = true;
            email = manager.email;
            phoneNumber = manager.phoneNumber;
        }

        public ClubVolunteer(Person person) {
            // The club-specific ids are read only when the person is a ClubPerson; otherwise 0 and
            // an empty club id are passed.
            super(person.personId, person.firstName, person.gender, person.privacyLevel, person.relationType,
                    person instanceof ClubPerson ? ((ClubPerson) person).personInternalId : 0,
                    person instanceof ClubPerson ? ((ClubPerson) person).clubId : "");
            initials = person.initials;
            infix = person.infix;
            lastName = person.lastName;
            photo = person.photo;
        }

        /**
         * The volunteer's e-mail address; fails with a message naming the volunteer when there is
         * none.
         */
        public List<String> getEmailAddresses(Context context) {
            // TextUtils.isEmpty is true for both null and "", so either one throws.
            if (TextUtils.isEmpty(email)) {
                throw new IllegalStateException(context.getString(R.string.club_volunteer_no_email, getFullName(false)));
            }
            // The result is an immutable one-element list.
            return Collections.singletonList(email);
        }

        /**
         * The volunteer's phone number followed by ";", to join several in one sms address; fails
         * with a message naming the volunteer when there is none.
         */
        public String getPhoneList(Context context) {
            if (TextUtils.isEmpty(phoneNumber)) {
                throw new IllegalStateException(context.getString(R.string.club_volunteer_no_phone, getFullName(false)));
            }
            // Results for two volunteers concatenate to "A;B;", keeping a trailing separator.
            return phoneNumber + ";";
        }
    }
}
