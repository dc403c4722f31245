/*
 * Gives team functions value equality on function id and role, which TeamPerson.equals relies on.
 */
package com.priverix.sportlinked.team.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.team.datamodel.TeamPersonFunctionEntity;

import java.util.Objects;

public class TeamPersonFunction extends TeamPersonFunctionEntity {
    public TeamPersonFunction(@NonNull RoleId roleId, @NonNull String roleDescription) {
        super(roleId, roleDescription);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof TeamPersonFunction) {
            // roleDescription and the other texts play no part, and two null function ids with the
            // same role count as equal.
            return Objects.equals(functionId, ((TeamPersonFunction) o).functionId)
                && roleId == ((TeamPersonFunction) o).roleId;
        }

        return super.equals(o);
    }
}
