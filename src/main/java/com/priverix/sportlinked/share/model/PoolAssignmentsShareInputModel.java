package com.priverix.sportlinked.share.model;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a pool assignment share card shows: the pool and its teams, laid out by how many there are:
 * up to 4 in one large column, up to 8 in one small column, else two columns of at most 8 rows,
 * the last row saying how many more teams there are.
 */
public class PoolAssignmentsShareInputModel implements Serializable {
    public static final int MAX_ROWS = 8;

    public final String title;
    public final List<Object> rows;

    public PoolAssignmentsShareInputModel(String title, List<Object> rows) {
        this.title = title;
        this.rows = rows;
    }

    public static PoolAssignmentsShareInputModel createModel(Context context, Pool pool, List<PoolAssignment.TeamInPoolAssignment> teams, String ownPublicTeamId) {
        List<Object> rows = new ArrayList<>();
        if (teams.size() <= 4) {
            for (PoolAssignment.TeamInPoolAssignment team : teams) {
                rows.add(new SingleColumnBigPoolAssignmentItemModel(team.club, team.teamName, team.publicTeamId.equals(ownPublicTeamId)));
            }
        } else if (teams.size() <= MAX_ROWS) {
            for (PoolAssignment.TeamInPoolAssignment team : teams) {
                rows.add(new SingleColumnSmallPoolAssignmentItemModel(team.club, team.teamName, team.publicTeamId.equals(ownPublicTeamId)));
            }
        } else {
            int shown = teams.size() <= 2 * MAX_ROWS ? teams.size() : 2 * MAX_ROWS - 1;
            int rowCount = (shown + 1) / 2;
            for (int i = 0; i < rowCount; i++) {
                PoolAssignment.TeamInPoolAssignment left = teams.get(i);
                PoolAssignment.TeamInPoolAssignment right = i + rowCount < shown ? teams.get(i + rowCount) : null;
                if (right == null && shown < teams.size()) {
                    rows.add(new DoubleColumnMorePoolAssignmentItemModel(left, left.publicTeamId.equals(ownPublicTeamId),
                            context.getString(R.string.club_share_more, teams.size() - shown)));
                } else {
                    rows.add(new DoubleColumnPoolAssignmentItemModel(left, right, left.publicTeamId.equals(ownPublicTeamId),
                            right != null && right.publicTeamId.equals(ownPublicTeamId)));
                }
            }
        }
        return new PoolAssignmentsShareInputModel(pool.poolName, rows);
    }
}
