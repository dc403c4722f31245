/*
 * Forms the body and the answer of the live-update PUT: the match id, the home and away line-ups,
 * the events and a Details block with scores. The constructor fills every top-level field; Details
 * has no constructor and is filled field by field after creation. Gson uses each @SerializedName
 * key.
 */
package com.priverix.sportlinked.matchform.logic;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchEvent;

import java.io.Serializable;
import java.util.List;

/**
 * The live state of a match being entered: both line-ups, the events and the scores.
 */
public class MatchFormLiveUpdate implements Serializable {
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @SerializedName("HomeTeamPersons")
    public MatchFormTeamPersons homeTeamPersons;
    @SerializedName("AwayTeamPersons")
    public MatchFormTeamPersons awayTeamPersons;
    @SerializedName("MatchFormMatchEvents")
    public MatchFormMatchEvents matchFormMatchEvents;
    @SerializedName("Details")
    public Details details;

    /**
     * Stores the references as given; no copy of the line-ups, events or details is made.
     */
    public MatchFormLiveUpdate(String publicMatchId, MatchFormTeamPersons homeTeamPersons, MatchFormTeamPersons awayTeamPersons, MatchFormMatchEvents matchFormMatchEvents, Details details) {
        this.publicMatchId = publicMatchId;
        this.homeTeamPersons = homeTeamPersons;
        this.awayTeamPersons = awayTeamPersons;
        this.matchFormMatchEvents = matchFormMatchEvents;
        this.details = details;
    }

    /**
     * Wraps the event list so it travels as an object holding a MatchEvent array, not as a bare
     * array.
     */
    public static class MatchFormMatchEvents implements Serializable {
        @SerializedName("MatchEvent")
        public List<MatchEvent> matchEventList;

        public MatchFormMatchEvents(List<MatchEvent> matchEventList) {
            this.matchEventList = matchEventList;
        }
    }

    /**
     * Boxed Integers let each score, extra-time score, penalty-shot count and time-penalty total
     * stay null when not set, distinct from 0.
     */
    public static class Details implements Serializable {
        @SerializedName("HomeScore")
        public Integer homeScore;
        @SerializedName("HomeScoreExtraTime")
        public Integer homeScoreExtraTime;
        @SerializedName("HomePenaltyShots")
        public Integer homePenaltyShots;
        @SerializedName("HomeTotalTimePenalty")
        public Integer homeTotalTimePenalty;
        @SerializedName("AwayScore")
        public Integer awayScore;
        @SerializedName("AwayScoreExtraTime")
        public Integer awayScoreExtraTime;
        @SerializedName("AwayPenaltyShots")
        public Integer awayPenaltyShots;
        @SerializedName("AwayTotalTimePenalty")
        public Integer awayTotalTimePenalty;
    }
}
