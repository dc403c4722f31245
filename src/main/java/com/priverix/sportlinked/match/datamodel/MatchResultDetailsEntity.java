/*
 * Holds the full detail of one match result as parsed by Gson: flags for which data exists,
 * timing, permissions, line-ups, events, periods, officials and competition settings. Boxed
 * Boolean and Integer fields stay null when their key is missing, while the primitive booleans,
 * the permission flags among them, read as false. The constructor passes the basic match fields
 * and both scores to MatchResult and copies the rest. extraTime is not a constructor parameter and
 * is left to the JSON.
 */
package com.priverix.sportlinked.match.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchEvents;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.logic.MatchResult;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultScore;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.team.logic.Team;

import java.io.Serializable;
import java.util.List;

/**
 * Gson target for everything the match result screen shows of one match: line-ups, events,
 * periods, officials, and what the user may do with it.
 */
public class MatchResultDetailsEntity extends MatchResult {
    /**
     * Boxed, so null means the key was absent, which is different from an explicit false.
     */
    @SerializedName("MatchPlayed") @Nullable public Boolean matchPlayed;
    @SerializedName("IsHomeMatch") @Nullable public Boolean isHomeMatch;
    @SerializedName("IsNeutral") @Nullable public Boolean isNeutral;
    @SerializedName("HasHomeTeamLineUp") @Nullable public Boolean hasHomeTeamLineUp;
    @SerializedName("HasAwayTeamLineUp") @Nullable public Boolean hasAwayTeamLineUp;
    @SerializedName("HasEvents") @Nullable public Boolean hasEvents;
    @SerializedName("HasTimeline") @Nullable public Boolean hasTimeline;
    @SerializedName("IsPublic") @Nullable public Boolean isPublic;
    @SerializedName("IsOfficialsDataSet") @Nullable public Boolean isOfficialsDataSet;
    @SerializedName("IsStaffDataSet") @Nullable public Boolean isStaffDataSet;
    @SerializedName("IsFormationsDataSet") @Nullable public Boolean isFormationsDataSet;
    /** Minutes of regular play. */
    @SerializedName("Duration") @Nullable public Integer duration;
    /** Minutes of extra time, null or 0 for none. */
    @SerializedName("ExtraTime") @Nullable public Integer extraTime;
    @SerializedName("IsLive") public boolean isLive;
    /**
     * Nullable, so code reading it must handle an absent resolution as well as NONE.
     */
    @SerializedName("EventTimeResolution") @Nullable public EventTimeResolution eventTimeResolution;
    /**
     * isReadOnly and isFinished are boxed and nullable, unlike isLive, so a missing key gives null
     * rather than false.
     */
    @SerializedName("IsReadOnly") @Nullable public Boolean isReadOnly;
    @SerializedName("IsFinished") @Nullable public Boolean isFinished;
    /**
     * The authorization and availability flags are primitives, so a missing key leaves each
     * permission off (false).
     */
    @SerializedName("IsPWFAuthorized") public boolean isPWFAuthorized;
    @SerializedName("IsComplaintAuthorized") public boolean isComplaintAuthorized;
    /**
     * Event editing is authorized per side: home and away each have their own flag.
     */
    @SerializedName("IsHomeMatchEventEditorAuthorized") public boolean isHomeMatchEventEditorAuthorized;
    @SerializedName("IsAwayMatchEventEditorAuthorized") public boolean isAwayMatchEventEditorAuthorized;
    @SerializedName("IsSportlinkClubMatch") public boolean isSportlinkClubMatch;
    /**
     * The formation view is likewise set per side.
     */
    @SerializedName("HomeFormationView") public boolean homeFormationView;
    @SerializedName("AwayFormationView") public boolean awayFormationView;
    @SerializedName("AllowsBasePlayers") public boolean allowsBasePlayers;
    @SerializedName("IsDwfAvailable") public boolean isDwfAvailable;
    /**
     * The lists hold the logic-layer types directly, so the JSON arrays decode straight into
     * MatchOfficial, MatchResultTeamPerson and MatchPeriod objects.
     */
    @SerializedName("MatchOfficial") @NonNull public List<MatchOfficial> matchOfficialList;
    @SerializedName("HomeTeamPerson") @NonNull public List<MatchResultTeamPerson> homeTeamPersonList;
    @SerializedName("AwayTeamPerson") @NonNull public List<MatchResultTeamPerson> awayTeamPersonList;
    @SerializedName("MatchEvents") @NonNull public MatchEvents matchEvents;
    @SerializedName("MatchPeriod") @NonNull public List<MatchPeriod> matchPeriodList;
    /**
     * Has its own ExtraTime key, separate from the top-level extraTime field.
     */
    @SerializedName("CompetitionDetails") @Nullable public MatchResultDetails.CompetitionDetails competitionDetails;

    public MatchResultDetailsEntity(@NonNull String matchId, @NonNull Integer matchNumber, @NonNull String matchDateTime, @NonNull String matchLocation, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull String status, @NonNull MatchResultScore homeTeamResult, @NonNull MatchResultScore awayTeamResult, @NonNull Boolean matchPlayed, @NonNull Boolean isHomeMatch, @NonNull Boolean isNeutral, @NonNull Boolean hasHomeTeamLineUp, @NonNull Boolean hasAwayTeamLineUp, @NonNull Boolean hasEvents, @NonNull Boolean hasTimeline, @NonNull Boolean isPublic, @NonNull Boolean isOfficialsDataSet, @NonNull Boolean isStaffDataSet, @NonNull Boolean isFormationsDataSet, @NonNull Integer matchDuration, @NonNull Boolean isLive, @NonNull EventTimeResolution eventTimeResolution, @NonNull Boolean isReadOnly, @NonNull Boolean isFinished, @NonNull List<MatchOfficial> matchOfficialList, @NonNull List<MatchResultTeamPerson> homeTeamPersonList, @NonNull List<MatchResultTeamPerson> awayTeamPersonList, @NonNull MatchEvents matchEvents, @NonNull List<MatchPeriod> matchPeriodList, @NonNull MatchResultDetails.CompetitionDetails competitionDetails) {
        // The first nine arguments go to MatchResult; the rest are copied one to one, with
        // matchDuration going into duration.
        super(matchId, matchNumber, matchDateTime, matchLocation, homeTeam, awayTeam, status, homeTeamResult, awayTeamResult);
        this.matchPlayed = matchPlayed;
        this.isHomeMatch = isHomeMatch;
        this.isNeutral = isNeutral;
        this.hasHomeTeamLineUp = hasHomeTeamLineUp;
        this.hasAwayTeamLineUp = hasAwayTeamLineUp;
        this.hasEvents = hasEvents;
        this.hasTimeline = hasTimeline;
        this.isPublic = isPublic;
        this.isOfficialsDataSet = isOfficialsDataSet;
        this.isStaffDataSet = isStaffDataSet;
        this.isFormationsDataSet = isFormationsDataSet;
        this.duration = matchDuration;
        this.isLive = isLive;
        this.eventTimeResolution = eventTimeResolution;
        this.isReadOnly = isReadOnly;
        this.isFinished = isFinished;
        this.matchOfficialList = matchOfficialList;
        this.homeTeamPersonList = homeTeamPersonList;
        this.awayTeamPersonList = awayTeamPersonList;
        this.matchEvents = matchEvents;
        this.matchPeriodList = matchPeriodList;
        this.competitionDetails = competitionDetails;
    }

    /** How precisely event times are known. */
    public enum EventTimeResolution {NONE, MINUTE, SECOND}

    /**
     * A nested JSON object with the sport id and the competition's own extra-time value.
     */
    public static class CompetitionDetailsEntity implements Serializable {
        @SerializedName("SportId") @Nullable public String sportId;
        /**
         * Boxed, so it stays null when the key is missing.
         */
        @SerializedName("ExtraTime") @Nullable public Integer extraTime;
    }
}
