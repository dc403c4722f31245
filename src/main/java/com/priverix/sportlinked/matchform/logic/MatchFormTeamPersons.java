/*
 * Builds the groups of team persons that a match form needs from one person list. These are
 * players, base players, substitutes, staff, quick-search candidates and formation splits. Every
 * group except the quick search keeps only persons on the form, and most are sorted by the
 * persons' natural ordering. Substitution events are replayed over fresh base-player and
 * substitute lists to get the current line-up without changing the stored list.
 */
package com.priverix.sportlinked.matchform.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.datamodel.MatchFormTeamPersonsEntity;
import com.priverix.sportlinked.person.datamodel.PersonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class MatchFormTeamPersons extends MatchFormTeamPersonsEntity {

    public MatchFormTeamPersons(@NonNull List<MatchFormTeamPerson> matchFormTeamPersonList) {
        super(matchFormTeamPersonList);
    }

    /**
     * A null flag counts as no error.
     */
    public static boolean isVSKError(MatchFormTeamPerson m) {
        return m.hasVSKError != null && m.hasVSKError;
    }

    /**
     * Replays SUBSTITUTE events in list order over fresh lists. The person with the event's
     * personId moves from players to substitutes, and the person with otherPersonId moves back.
     * With base [A, B], substitutes [C] and an event for A with other C, players become [B, C] and
     * substitutes [A]. Moved persons are appended, not re-sorted, and removing a person absent
     * from a list changes nothing.
     */
    public final List getPlayersAfterSubstitutions(List<MatchEvent> list, boolean substitutedOut) {
        List<MatchFormTeamPerson> players = getBasePlayers();
        List<MatchFormTeamPerson> substitutes = getSubstitutes();

        for (MatchEvent matchEvent : list) {
            if (matchEvent.getMatchEventType() == MatchEventType.SUBSTITUTE) {
                MatchFormTeamPerson substIn = null;
                MatchFormTeamPerson substOut = null;
                // Looks people up among all players on the form, so both base players and
                // substitutes can be found; a personId not found there is ignored.
                for (MatchFormTeamPerson m : getPlayers()) {
                    if (m.personId.equals(matchEvent.personId))
                        substIn = m;
                    if (m.personId.equals(matchEvent.otherPersonId))
                        substOut = m;
                }
                if (substIn != null) {
                    players.remove(substIn);
                    substitutes.add(substIn);
                }
                if (substOut != null) {
                    substitutes.remove(substOut);
                    players.add(substOut);
                }
            }
        }
        return substitutedOut ? substitutes : players;
    }


    public int count(String functionId) {
        int n = 0;
        for (MatchFormTeamPerson m : matchFormTeamPersonList) {
            // Only persons on the form count; Objects.equals lets a null functionId match
            // functions with a null id.
            if (m.onMatchForm && Objects.equals(m.teamPersonFunction.functionId, functionId))
                n++;
        }
        return n;
    }

    public List<MatchFormTeamPerson> getActiveBasePlayers(List<MatchEvent> matchEventList) {
        return getPlayersAfterSubstitutions(matchEventList, false);
    }

    public List<MatchFormTeamPerson> getActiveSubstitutes(List<MatchEvent> matchEventList) {
        return getPlayersAfterSubstitutions(matchEventList, true);
    }

    public List<MatchFormTeamPerson> getBasePlayers() {
        // The sort relies on MatchFormTeamPerson's natural ordering, so the class must be
        // Comparable or sorting fails.
        List list = new ArrayList();

        for (MatchFormTeamPerson m : this.matchFormTeamPersonList) {
            if (m.onMatchForm && m.isBasePlayer() && m.isPlayer()) {
                list.add(m);
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<MatchFormTeamPerson> getOnMatchForm() {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            if (matchFormTeamPerson.onMatchForm) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<MatchFormTeamPerson> getPlayers() {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isPlayer()) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<MatchFormTeamPerson> getPlayersWithFormationPosition() {
        // Left unsorted, keeping list order; together with the next method this splits the on-form
        // players by whether a formation position is set.
        List<MatchFormTeamPerson> list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isPlayer() && matchFormTeamPerson.formationPosition != null) {
                list.add(matchFormTeamPerson);
            }
        }

        return list;
    }

    public List<MatchFormTeamPerson> getPlayersWithoutFormationPosition() {
        List<MatchFormTeamPerson> list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isPlayer() && matchFormTeamPerson.formationPosition == null) {
                list.add(matchFormTeamPerson);
            }
        }

        return list;
    }

    public List<MatchFormTeamPerson> getQuickSearch(boolean player) {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            // Selects persons not yet on the form, players or non-players according to the flag.
            if (!matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isPlayer() == player) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<MatchFormTeamPerson> getStaff() {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            // Staff is chosen by isStaff, not as the opposite of isPlayer.
            if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isStaff()) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }

    public List<MatchFormTeamPerson> getSubstitutes() {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            if (matchFormTeamPerson.onMatchForm && !matchFormTeamPerson.isBasePlayer() && matchFormTeamPerson.isPlayer()) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }


    public int getVSKErrorCount() {
        // Only persons on the form are counted.
        return (int) getOnMatchForm().stream()
                .filter(m -> isVSKError(m))
                .count();
    }

    public List<MatchFormTeamPerson> getBasePlayers(PersonEntity.Gender filterGender) {
        List list = new ArrayList();
        Iterator iterator = this.matchFormTeamPersonList.iterator();

        while(iterator.hasNext()) {
            MatchFormTeamPerson matchFormTeamPerson = (MatchFormTeamPerson)iterator.next();
            // Gender is compared with ==, so a null filter matches only persons whose gender is
            // also null.
            if (matchFormTeamPerson.onMatchForm && matchFormTeamPerson.isBasePlayer() && matchFormTeamPerson.gender == filterGender && matchFormTeamPerson.isPlayer()) {
                list.add(matchFormTeamPerson);
            }
        }

        Collections.sort(list);
        return list;
    }


}
