/*
 * Adds role tests, equality and a sort order to a team member record. compareTo applies
 * tie-breakers in a fixed sequence: role, base-player flag, function id under KNKV, shirt number,
 * staff function id under KNZB, whether the other has a shirt number, then last name. The Config
 * checks switch individual steps on or off.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.person.datamodel.PersonEntity;
import com.priverix.sportlinked.team.datamodel.TeamPersonEntity;
import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;

import java.util.Objects;

public class TeamPerson extends TeamPersonEntity implements Comparable<TeamPerson> {

    public TeamPerson(@NonNull String publicPersonId, @NonNull String firstName, @NonNull PersonEntity.Gender gender, @NonNull PersonEntity.PrivacyLevel privacyLevel, @NonNull PersonEntity.RelationType relationType, @NonNull TeamPersonFunction teamPersonFunction) {
        super(publicPersonId, firstName, gender, privacyLevel, relationType, teamPersonFunction);
    }

    public boolean isPlayer() {
        return teamPersonFunction.roleId == TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT;
    }

    public boolean isKeeper(){
        // functionId may be null, and Objects.equals then gives false rather than throwing.
        return Objects.equals(teamPersonFunction.functionId, "KEEPER");
    }

    /**
     * Every role other than PLAYER_DEFAULT counts as staff, NONPLAYER included.
     */
    public boolean isStaff() {
        return teamPersonFunction.roleId != TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT;
    }

    public boolean isBasePlayer() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Only a differing function rules out equality. Equal functions, or an argument that is
        // not a TeamPerson, fall through to the inherited equals.
        if (o instanceof TeamPerson) {
            if (!((TeamPerson) o).teamPersonFunction.equals(teamPersonFunction)) {
                return false;
            }
        }
        return super.equals(o);
    }

    @Override
    public int compareTo(TeamPerson teamPerson) {
        // RoleId declaration order puts players before every staff role.
        int c = teamPersonFunction.roleId.compareTo(teamPerson.teamPersonFunction.roleId);

        if (c != 0) {
            return c;
        }

        if (!Config.isNBB()) {
            try {
                // isBasePlayer returns false in this class, so this step only separates persons
                // whose class answers true. Any exception it throws is ignored and the next step
                // runs.
                if (isBasePlayer() && !teamPerson.isBasePlayer()) {
                    return -1;
                } else if (!isBasePlayer() && teamPerson.isBasePlayer()) {
                    return 1;
                }
            } catch (Exception ignore) {

            }
        }

        if (Config.isKNKV()) { // persons without function id go last, then compare function ids
            String f = teamPersonFunction.functionId;
            // Example: function ids null against "A" give MAX_VALUE, putting this person after.
            // Two nulls fall through to the shirt numbers.
            if (f == null && teamPerson.teamPersonFunction.functionId != null) {
                return Integer.MAX_VALUE;
            }
            String f2 = teamPerson.teamPersonFunction.functionId;
            if (f2 == null && f != null) {
                return Integer.MIN_VALUE;
            }

            if (f != null) {
                c = f.compareTo(f2);
                if (c != 0) {
                    return c;
                }
            }

        }

        // A usable shirt number is non-negative. Example: 7 against 12 gives -5, so 7 sorts first;
        // 7 against none or -1 gives MIN_VALUE, so this person sorts first.
        if (shirtNumber != null && shirtNumber >= 0) {
            if (teamPerson.shirtNumber != null && teamPerson.shirtNumber >= 0) {
                return shirtNumber - teamPerson.shirtNumber;
            }
            return Integer.MIN_VALUE;
        }

        if (Config.isKNZB()) { // compare function id of staff without a non-negative shirt number
            // Reached only when this person has no usable number. Applies when both are staff and
            // the other has no usable number either, and it puts null function ids last.
            if (teamPersonFunction.roleId != TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT && teamPerson.teamPersonFunction.roleId != TeamPersonFunctionEntity.RoleId.PLAYER_DEFAULT
                    && (teamPerson.shirtNumber == null || teamPerson.shirtNumber < 0)) {
                String f = teamPersonFunction.functionId;
                if (f == null && teamPerson.teamPersonFunction.functionId == null)
                    return 0;
                if (f == null)
                    return Integer.MAX_VALUE;
                String f2 = teamPerson.teamPersonFunction.functionId;
                if (f2 == null)
                    return Integer.MIN_VALUE;
                return f.compareTo(f2);
            }
        }

        // This person has no usable shirt number but the other has a non-negative one, so this
        // person goes after; a negative number counts as none.
        if (teamPerson.shirtNumber != null && teamPerson.shirtNumber >= 0) {
            return Integer.MAX_VALUE;
        }

        // getLastName(false) must be non-null here. Equal names give 0; otherwise the literal last
        // name "Afgeschermd" sorts after any other.
        c = getLastName(false).compareTo(teamPerson.getLastName(false));

        if (c == 0) {
            return 0;
        } else if ("Afgeschermd".equals(getLastName(false))) {
            return Integer.MAX_VALUE;
        } else if ("Afgeschermd".equals(teamPerson.getLastName(false))) {
            return Integer.MIN_VALUE;
        }

        return c;
    }
}
