/*
 * Holds the serializable input of a player-of-the-match share card: a preformatted date string,
 * the match result and the winners.
 */
package com.priverix.sportlinked.share.model;

import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.person.logic.Person;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a player-of-the-match share card shows: the match day, the match and the winners.
 */
public class PlayerOfTheMatchShareInputModel implements Serializable {
    public final String matchDate;
    public final MatchResultDetails matchResultDetails;
    public final List<Person> winners;

    public PlayerOfTheMatchShareInputModel(String matchDate, MatchResultDetails matchResultDetails, List<? extends Person> winners) {
        this.matchDate = matchDate;
        this.matchResultDetails = matchResultDetails;
        // Copying into a new ArrayList gives a serializable list and turns null into an empty one,
        // so readers need no null check.
        this.winners = winners != null ? new ArrayList<>(winners) : new ArrayList<>();
    }
}
