/*
 * Computes once, in the constructor, what a team row shows, starting from a team that may be null.
 */
package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import androidx.annotation.Nullable;

import com.priverix.sportlinked.team.logic.Team;

/**
 * A team's row: its name and its club's logo. Without a team both stay empty.
 */
public class TeamViewModel {
    @Nullable public final Team team;
    public final String teamName;
    @Nullable public final String details;
    @Nullable public final ClubLogoViewModel clubLogoViewModel;

    public TeamViewModel(@Nullable Team team, Context context, boolean isScrolling) {
        this.team = team;
        this.teamName = team != null ? team.teamName : "";
        this.details = team != null ? team.getInfo(context) : null;
        // The logo model needs both a team and its club, so a team without a club gets null. A
        // missing team also leaves the name as the empty string and the details as null.
        this.clubLogoViewModel = team != null && team.club != null ? new ClubLogoViewModel(team.club, isScrolling) : null;
    }
}
