/*
 * Holds the fixed description of one match form as Gson reads it from JSON, each field taking the
 * key named in its @SerializedName. The outer object carries the match id, the details block, the
 * team person functions, the periods, the optional formations and the charge codes. DetailsEntity
 * groups the two teams, the pool, the class rules (ClassAttributesEntity), the competition data
 * (CompetitionDetailsEntity) and the discipline statuses (DisciplineStatusEntity).
 * ChargeCodeEntity lists the selectable charge code options for one event type.
 */
package com.priverix.sportlinked.matchform.datamodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.priverix.sportlinked.match.logic.MatchFormation;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPersonFunction;

import java.io.Serializable;
import java.util.List;

/**
 * The fixed facts of a digital match form: the match, its periods, formations, functions and the
 * charge codes of its events.
 */
public class MatchFormInfoEntity implements Serializable {
    @NonNull
    @SerializedName("PublicMatchId")
    public String publicMatchId;
    @NonNull
    @SerializedName("Details")
    public MatchFormInfo.Details details;
    @NonNull
    @SerializedName("TeamPersonFunction")
    public List<TeamPersonFunction> teamPersonFunctionList;
    @NonNull
    @SerializedName("MatchPeriod")
    public List<MatchPeriod> matchPeriodList;
    /**
     * Nullable: a form whose JSON has no MatchFormation key keeps this null, so readers must check
     * for null before iterating.
     */
    @Nullable
    @SerializedName("MatchFormation")
    public List<MatchFormation> matchFormationList;
    @NonNull
    @SerializedName("ChargeCode")
    public List<MatchFormInfo.ChargeCode> chargeCodeList;

    /**
     * Sets the id, the details and the functions from the arguments. The period, formation and
     * charge code lists keep their defaults until they are assigned elsewhere.
     */
    public MatchFormInfoEntity(@NonNull String publicMatchId, @NonNull MatchFormInfo.Details details, @NonNull List<TeamPersonFunction> teamPersonFunctionList) {
        this.publicMatchId = publicMatchId;
        this.details = details;
        this.teamPersonFunctionList = teamPersonFunctionList;
    }

    /**
     * Team, pool, rule and status data for the match. Primitive boolean flags read as false when
     * their key is absent from the JSON.
     */
    public static class DetailsEntity implements Serializable {
        @NonNull
        @SerializedName("HomeTeam")
        public Team homeTeam;
        @NonNull
        @SerializedName("AwayTeam")
        public Team awayTeam;
        @Nullable
        @SerializedName("Pool")
        public Pool pool;
        @NonNull
        @SerializedName("ClassAttributes")
        public MatchFormInfo.Details.ClassAttributes classAttributes;
        @NonNull
        @SerializedName("CompetitionDetails")
        public MatchFormInfo.Details.CompetitionDetails competitionDetails;
        @NonNull
        @SerializedName("DisciplineStatus")
        public List<MatchFormInfo.Details.DisciplineStatus> disciplineStatusList;
        @Nullable
        @SerializedName("Info")
        public String info;
        /**
         * Public id of the match that came before this one, or null when the JSON has none.
         */
        @Nullable
        @SerializedName("PrecedingPublicMatchId")
        public String precedingPublicMatchId;
        /**
         * Kept as the raw JSON string. Nothing in this class parses it, so its format is whatever
         * the server sends.
         */
        @Nullable
        @SerializedName("StartTime")
        public String startTime;
        /**
         * These four per-side flags are plain booleans, so a missing key means "not required" or
         * "not enabled".
         */
        @SerializedName("HomeTrainerLicenseMandatory")
        public boolean homeTrainerLicenseMandatory;
        @SerializedName("AwayTrainerLicenseMandatory")
        public boolean awayTrainerLicenseMandatory;
        @SerializedName("HomePlayAuthorizationEnabled")
        public boolean homePlayAuthorizationEnabled;
        @SerializedName("AwayPlayAuthorizationEnabled")
        public boolean awayPlayAuthorizationEnabled;

        /**
         * Stores the class attributes, the competition details, both teams, the pool and the
         * discipline statuses from the arguments. Every other field keeps its default of null or
         * false.
         */
        public DetailsEntity(@NonNull Boolean availableForEditing, @NonNull Boolean availableForLiveScoring, @NonNull Boolean driverAssignmentAvailable, @NonNull Boolean finalized, @NonNull Boolean isCompetitionMatch, @NonNull String matchId, @NonNull MatchFormInfo.Details.ClassAttributes classAttributes, @NonNull MatchFormInfo.Details.CompetitionDetails competitionDetails, @NonNull Team homeTeam, @NonNull Team awayTeam, @NonNull Pool pool, @NonNull List<MatchFormInfo.Details.DisciplineStatus> disciplineStatusList) {
            this.classAttributes = classAttributes;
            this.competitionDetails = competitionDetails;
            this.homeTeam = homeTeam;
            this.awayTeam = awayTeam;
            this.pool = pool;
            this.disciplineStatusList = disciplineStatusList;
        }

        /**
         * Per-class rules for filling in the form: the time precision of events, the required
         * registrations, the player count limits and a set of yes/no requirements.
         */
        public static class ClassAttributesEntity implements Serializable {
            public enum EventTimeResolution { NONE, SECOND, MINUTE, PERIOD }

            public enum MandatoryRegistrations { NONE, TIME_PENALTY, YELLOW_CARD }

            @Nullable
            @SerializedName("EventTimeResolution")
            public EventTimeResolution eventTimeResolution;
            @Nullable
            @SerializedName("MandatoryRegistrations")
            public MandatoryRegistrations mandatoryRegistrations;
            @SerializedName("AllowsPenaltyTakers")
            public boolean allowsPenaltyTakers;
            @SerializedName("AllowsBasePlayers")
            public boolean allowsBasePlayers;
            @SerializedName("MandatoryGoalTakers")
            public boolean mandatoryGoalTakers;
            @SerializedName("OptionalOfficial")
            public boolean optionalOfficial;
            @SerializedName("OptionalCaptain")
            public boolean optionalCaptain;
            /**
             * The minimum and maximum player counts are read as given. Nothing here checks that
             * min is at most max, and a missing key reads as 0.
             */
            @SerializedName("MinPlayerCount")
            public int minPlayerCount;
            @SerializedName("MaxPlayerCount")
            public int maxPlayerCount;
            @SerializedName("MinBasePlayerCount")
            public int minBasePlayerCount;
            @SerializedName("MaxBasePlayerCount")
            public int maxBasePlayerCount;
            @SerializedName("MandatoryIdentification")
            public boolean mandatoryIdentification;
            @SerializedName("MandatoryBasePlayerFunction")
            public boolean mandatoryBasePlayerFunction;
            @SerializedName("MandatoryGenderBalance")
            public boolean mandatoryGenderBalance;
            @SerializedName("MandatoryShirtNumbers")
            public boolean mandatoryShirtNumbers;
            @SerializedName("MandatoryTeamLeader")
            public boolean mandatoryTeamLeader;
            @SerializedName("ClubRefereeAllowed")
            public boolean clubRefereeAllowed;
            @SerializedName("AssumePlayersPassPresent")
            public boolean assumePlayersPassPresent;

            /**
             * Copies the time resolution, the mandatory registrations and the penalty-taker flag.
             * minNumberOfPlayers goes into minPlayerCount and maximumNumberOfPlayers into
             * maxPlayerCount. Unboxing either Integer throws NullPointerException if it is null.
             */
            public ClassAttributesEntity(@NonNull EventTimeResolution eventTimeResolution, @NonNull Boolean isPlayerSubstitutionsAllowed, @NonNull Boolean isPlayerAdditionsAllowed, @NonNull MandatoryRegistrations mandatoryRegistrations, @NonNull Boolean forceScore, @NonNull Boolean scoreInputEnabled, @NonNull Boolean allowsTactics, @NonNull Boolean allowsPlayerSwap, @NonNull Boolean fixedFormations, @NonNull Boolean enableReserves, @NonNull Boolean forceVerification, @NonNull Integer minNumberOfPlayers, @NonNull Integer maximumNumberOfPlayers, @NonNull Integer maximumPlayersOnPlayingField, @NonNull Integer minimumSpectatorTribunes, @NonNull Integer maximumNumberOfSpectators, @NonNull Boolean inputSpectatorsPerTribune, @NonNull Boolean askChargeCodesForCards, @NonNull Boolean allowsPenaltyTakers) {
                this.eventTimeResolution = eventTimeResolution;
                this.mandatoryRegistrations = mandatoryRegistrations;
                this.minPlayerCount = minNumberOfPlayers;
                this.maxPlayerCount = maximumNumberOfPlayers;
                this.allowsPenaltyTakers = allowsPenaltyTakers;
            }
        }

        /**
         * Length and structure of a match in this competition, plus its optional name and sport
         * id.
         */
        public static class CompetitionDetailsEntity implements Serializable {
            @SerializedName("Duration")
            public int duration;
            @SerializedName("MatchParts")
            public int matchParts;
            /**
             * Boxed so that a competition without an ExtraTime key stays null rather than reading
             * as 0 minutes of extra time.
             */
            @Nullable
            @SerializedName("ExtraTime")
            public Integer extraTime;
            @Nullable
            @SerializedName("Name")
            public String name;
            @Nullable
            @SerializedName("SportId")
            public String sportId;

            /**
             * Unboxes duration and matchParts into int fields, so passing null for either throws
             * NullPointerException.
             */
            public CompetitionDetailsEntity(@NonNull Integer duration, @NonNull Integer matchParts, @NonNull String name) {
                this.duration = duration;
                this.matchParts = matchParts;
                this.name = name;
            }
        }

        public static class DisciplineStatusEntity implements Serializable {
            @NonNull
            @SerializedName("Code")
            public String code;
            @NonNull
            @SerializedName("Description")
            public String description;
            @NonNull
            @SerializedName("MatchStarted")
            public Boolean matchStarted;

            public DisciplineStatusEntity(@NonNull String code, @NonNull String description, @NonNull Boolean matchStarted) {
                this.code = code;
                this.description = description;
                this.matchStarted = matchStarted;
            }
        }
    }

    /**
     * The charge codes that may be chosen for one type of match event.
     */
    public static class ChargeCodeEntity implements Serializable {
        /**
         * A primitive, so that comparing it with a MatchEventType's code compares values.
         */
        @SerializedName("TypeOfEvent")
        public int typeOfEvent;
        @NonNull
        @SerializedName("Option")
        public List<MatchFormInfo.ChargeCode.Option> optionList;

        /**
         * Unboxes typeOfEvent into the primitive field, so a null argument throws
         * NullPointerException.
         */
        public ChargeCodeEntity(@NonNull Integer typeOfEvent, @NonNull List<MatchFormInfo.ChargeCode.Option> optionList) {
            this.typeOfEvent = typeOfEvent;
            this.optionList = optionList;
        }

        public static class OptionEntity implements Serializable {
            @NonNull
            @SerializedName("ChargeCodeId")
            public String chargeCodeId;
            @NonNull
            @SerializedName("ChargeCode")
            public String chargeCode;
            @NonNull
            @SerializedName("ChargeCodeDescription")
            public String chargeCodeDescription;

            /**
             * codeId is stored in chargeCode and description in chargeCodeDescription.
             * chargeCodeId keeps its own name.
             */
            public OptionEntity(@NonNull String chargeCodeId, @NonNull String codeId, @NonNull String description) {
                this.chargeCodeId = chargeCodeId;
                this.chargeCode = codeId;
                this.chargeCodeDescription = description;
            }
        }
    }
}
