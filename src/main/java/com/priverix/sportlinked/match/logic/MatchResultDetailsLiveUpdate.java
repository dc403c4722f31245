/*
 * Bundles the parts of a match that change during live play: a live flag, each side's team
 * persons, the event list and each side's result, all mapped by Gson. The constructor takes
 * everything but the flag, which stays false until set or read from JSON.
 */
package com.priverix.sportlinked.match.logic;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * What changes while a match is played live: line-ups, events and score.
 */
public class MatchResultDetailsLiveUpdate implements Serializable {
    @SerializedName("IsLive") public boolean isLive;
    /**
     * Home and away persons are kept in separate lists; these lists and the events are stored by
     * reference, not copied.
     */
    @SerializedName("HomeTeamPerson") @NonNull public List<MatchResultTeamPerson> homeTeamPersonList;
    @SerializedName("AwayTeamPerson") @NonNull public List<MatchResultTeamPerson> awayTeamPersonList;
    @SerializedName("MatchEvents") @NonNull public MatchEvents matchEvents;
    @SerializedName("HomeResult") @NonNull public MatchResultScore homeResult;
    @SerializedName("AwayResult") @NonNull public MatchResultScore awayResult;

    public MatchResultDetailsLiveUpdate(@NonNull List<MatchResultTeamPerson> homeTeamPersonList, @NonNull List<MatchResultTeamPerson> awayTeamPersonList, @NonNull MatchEvents matchEvents, @NonNull MatchResultScore homeResult, @NonNull MatchResultScore awayResult) {
        this.homeTeamPersonList = homeTeamPersonList;
        this.awayTeamPersonList = awayTeamPersonList;
        this.matchEvents = matchEvents;
        this.homeResult = homeResult;
        this.awayResult = awayResult;
    }
}
