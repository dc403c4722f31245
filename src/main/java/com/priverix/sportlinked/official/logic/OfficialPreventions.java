/*
 * Groups an official's team and club preventions. Both kinds implement OfficialPrevention, so a
 * caller can hold them in one list, sort them by name through the shared default compareTo and ask
 * each whether it may be deleted. OfficialPreventionType links each kind to its string resource,
 * and NewPrevention describes one to add by object id and type.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.official.datamodel.OfficialPreventionsEntity;
import com.priverix.sportlinked.team.datamodel.TeamEntity;

import java.io.Serializable;
import java.util.List;

public class OfficialPreventions extends OfficialPreventionsEntity {

    /**
     * Each constant stores a string resource id, read through getTextId for display.
     */
    public enum OfficialPreventionType {

        TEAM(R.string.favorite_teams),
        CLUB(R.string.favorite_clubs);

        private final int textId;

        OfficialPreventionType(int textId) {
            this.textId = textId;
        }

        public int getTextId() {
            return this.textId;
        }
    }

    public interface OfficialPrevention extends Serializable, Comparable<OfficialPrevention> {
        boolean isDeleteAllowed();

        String getName();

        /**
         * Plain String.compareTo, so the order is case-sensitive: uppercase letters sort before
         * lowercase, and a team and a club with equal names compare as 0.
         */
        default int compareTo(OfficialPrevention otherPrevention) {
            return this.getName().compareTo(otherPrevention.getName());
        }
    }

    public static class NewPrevention extends NewPreventionEntity {

        public NewPrevention(@NonNull String objectId, @NonNull ObjectType objectType) {
            super(objectId, objectType);
        }
    }

    public OfficialPreventions(@NonNull List<TeamPrevention> teamPreventionList, @NonNull List<ClubPrevention> clubPreventionList) {
        super(teamPreventionList, clubPreventionList);
    }

    public static class TeamPrevention extends TeamPreventionEntity implements OfficialPrevention {

        public TeamPrevention(@NonNull String teamId, @NonNull String teamName, @NonNull String clubName, @NonNull String clubId, @NonNull String gender, @NonNull Boolean editAllowed, @NonNull TeamEntity.Gender matchType, @NonNull Club club, @NonNull Permissions permissions) {
            super(teamId, teamName, clubName, clubId, gender, editAllowed, matchType, club, permissions);
        }

        @Override
        public boolean isDeleteAllowed() {
            // Unboxes the permissions flag, so a null flag throws; the editAllowed value given to
            // the constructor is not read here.
            return this.permissions.isDeleteAllowed;
        }

        @Override
        public String getName() {
            return teamName;
        }

        static public class Permissions extends PermissionsEntity {
            public Permissions(@NonNull Boolean isDeleteAllowed) {
                super(isDeleteAllowed);
            }
        }
    }

    public static class ClubPrevention extends ClubPreventionEntity implements OfficialPrevention {

        public ClubPrevention(@NonNull String clubId, @NonNull String clubName, @NonNull Boolean editAllowed, @NonNull Permissions permissions) {
            super(clubId, clubName, editAllowed, permissions);
        }

        @Override
        public boolean isDeleteAllowed() {
            return this.permissions.isDeleteAllowed;
        }

        @Override
        public String getName() {
            // Clubs sort by club name and teams by team name, so a mixed list interleaves both
            // kinds alphabetically.
            return clubName;
        }

        static public class Permissions extends PermissionsEntity {
            public Permissions(@NonNull Boolean isDeleteAllowed) {
                super(isDeleteAllowed);
            }
        }
    }
}
