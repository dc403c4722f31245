/*
 * Builds the texts and logo of one event card on the match form. The constructor computes
 * everything once: the title from the event type and the matching person, the subtitle from
 * minute, period and charge code, and the logo from the team picked by the event's team id.
 */
package com.priverix.sportlinked.match.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;

import java.util.List;
import java.util.Objects;

/**
 * A match event on the match form: kind and person ("Goal · J. Jansen"), and the minute with the
 * period and the charge code ("12' 1st half · Foul play"), under the logo of the event's team.
 */
public class MatchEventMatchFormViewModel {
    public final MatchEvent matchEvent;
    public final String title;
    public final String subtitle;
    /**
     * Null when the resolved team is null, for example when the home team does not match and
     * awayTeam is null.
     */
    @Nullable public final ClubLogoViewModel clubLogoViewModel;

    public MatchEventMatchFormViewModel(Context context, MatchEvent matchEvent, List<MatchEvent> filteredEvents, @Nullable MatchPeriod period,
                                        @Nullable MatchFormInfo.ChargeCode.Option chargeCodeOption, List<MatchFormTeamPerson> homePersons,
                                        List<MatchFormTeamPerson> awayPersons, Team homeTeam, Team awayTeam, int halfDuration, int halfExtraTime,
                                        boolean isScrolling) {
        this.matchEvent = matchEvent;
        String kind = matchEvent.getMatchEventType() == null ? "" : context.getString(matchEvent.getMatchEventType().getTextId());
        String person = "";
        // Both lists are searched in full and the last person whose id equals the event's personId
        // wins, so an away match overrides a home one; with no match the title is just the kind.
        for (MatchFormTeamPerson teamPerson : homePersons) {
            if (Objects.equals(teamPerson.personId, matchEvent.personId)) person = teamPerson.getFullName(false);
        }
        for (MatchFormTeamPerson teamPerson : awayPersons) {
            if (Objects.equals(teamPerson.personId, matchEvent.personId)) person = teamPerson.getFullName(false);
        }
        title = person.isEmpty() ? kind : kind + " · " + person;
        StringBuilder details = new StringBuilder();
        if (matchEvent.offsetTime != null) details.append(matchEvent.offsetTime).append("' ");
        if (period != null && period.description != null) details.append(period.description);
        if (chargeCodeOption != null && chargeCodeOption.chargeCodeDescription != null) details.append(" · ").append(chargeCodeOption.chargeCodeDescription);
        // Trimming drops the trailing space when only the minute is known, so minute 12 with no
        // period or charge code gives "12'".
        subtitle = details.toString().trim();
        // Any event whose team id differs from the home team's, including a null id, gets the away
        // team's logo.
        Team team = homeTeam != null && Objects.equals(homeTeam.publicTeamId, matchEvent.publicTeamId) ? homeTeam : awayTeam;
        clubLogoViewModel = team != null ? new ClubLogoViewModel(team.club, isScrolling) : null;
    }
}
