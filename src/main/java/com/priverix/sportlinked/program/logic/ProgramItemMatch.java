/*
 * Match program item with display helpers drawn from the wrapped Match: team tags, a pool label,
 * and date, home and local checks.
 */
package com.priverix.sportlinked.program.logic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.match.logic.Match;
import com.priverix.sportlinked.program.datamodel.ProgramItemMatchEntity;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Calendar;

public class ProgramItemMatch extends ProgramItemMatchEntity {

    public ProgramItemMatch(@NonNull String timestamp, @NonNull String detailsKey, @NonNull Match match) {
        super(timestamp, detailsKey, match);
    }

    /**
     * Keeps the last word of the team name whole, strips spaces and . & ! ? - from the text before
     * it, and cuts that text to four characters. Example: "FC North 2" gives "FCNo" + "2" =
     * "FCNo2"; a one-word name such as "Rovers" has an empty base and returns "Rovers".
     */
    public final String teamTag(Team team) {
        String[] s = team.teamName.split(" ");
        String teamType = s[s.length - 1];
        String teamTagBase = team.teamName.substring(0, team.teamName.lastIndexOf(teamType)).trim();
        teamTagBase = teamTagBase.replaceAll("[.&!?\\-\\s]", "");

        teamTagBase = teamTagBase.substring(0, Math.min(4, teamTagBase.length()));

        return teamTagBase + teamType;
    }

    public boolean isSecretary;
    /**
     * Empty when the match has no pool; otherwise the lower-cased competition kind, then the class
     * and pool name joined by dashes.
     */
    public String getDetailsLabel(Activity activity) {
        if (this.match.pool != null)
        {
            String competitionKindName = this.match.pool.getCompetitionKindName(activity);
            return competitionKindName.toLowerCase() + " - " + this.match.pool.className + "-" + this.match.pool.poolName;
        }
        return "";
    }
    public String hashTag() {
        return teamTag(match.homeTeam) + teamTag(match.awayTeam);
    }
    /**
     * Compares against midnight at the start of today in the default time zone, not against the
     * current time.
     */
    public boolean inFuture() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        Long timestamp = DateUtil.toUnixTimestampFromServerTimestamp(this.timestamp);
        Long todayTimestamp = today.getTimeInMillis();
        return timestamp >= todayTimestamp;
    }
    public boolean isHome(String teamId) {
        return this.match.homeTeam.publicTeamId.equals(teamId);
    }
    public boolean isLocal() {
        return this.match.homeTeam.localTeam || this.match.awayTeam.localTeam;
    }
}
