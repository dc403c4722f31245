/*
 * Adds lookups and counts to a team's presence list for a match. getUserPresencePerson finds the
 * attendee whose person id equals the given person's; countPresence and countTransport walk every
 * attendee and count those whose presence or transport status is identical to the given value, so
 * passing null counts attendees who gave none. Both counts read each attendee's state object,
 * which must be non-null or the loop throws.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.datamodel.MatchPresenceListEntity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.util.List;
import java.util.Objects;

public class MatchPresenceList extends MatchPresenceListEntity {

    public MatchPresenceList(@NonNull String publicMatchId, @NonNull String publicTeamId, @NonNull Info info, @NonNull List<TeamPersonAttendee> teamPersonAttendeeList) {
        super(publicMatchId, publicTeamId, info, teamPersonAttendeeList);
    }

    /** The attendee who is the given person, null when the person is not on the list. */
    @Nullable
    public TeamPersonAttendee getUserPresencePerson(@Nullable Person person) {
        // A null person returns null at once instead of matching an attendee whose id is null.
        if (person == null) return null;
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            if (Objects.equals(attendee.personId, person.personId)) return attendee;
        }
        return null;
    }

    /** How many attendees have the given presence; null counts those who gave none. */
    public int countPresence(@Nullable MatchPresenceStateEntity.Status status) {
        int count = 0;
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            // Enum values are compared with ==, which also matches null: with attendee statuses X,
            // null, null, countPresence(null) gives 2 and countPresence(X) gives 1.
            if (attendee.matchPresenceState.status == status) count++;
        }
        return count;
    }

    public int countTransport(@Nullable MatchTransportStateEntity.Status status) {
        int count = 0;
        for (TeamPersonAttendee attendee : teamPersonAttendeeList) {
            // Same rule as countPresence: with transports DRIVE, LIFT, DRIVE,
            // countTransport(DRIVE) gives 2 and countTransport(SELF) gives 0.
            if (attendee.matchTransportState.status == status) count++;
        }
        return count;
    }

    public static class Info extends InfoEntity {
    }

    public static class TeamPersonAttendee extends TeamPersonAttendeeEntity {
        public TeamPersonAttendee(@NonNull String publicPersonId, @NonNull String publicTeamId, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
            super(publicPersonId, publicTeamId, gender, privacyLevel, relationType, teamPersonFunction);
        }
    }
}
