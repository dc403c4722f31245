package com.priverix.sportlinked.team.logic;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.datamodel.TeamEntity;
import com.priverix.sportlinked.user.favorite.datamodel.FavoriteEntity;

import java.util.Objects;

/**
 * A team, stored as a favourite under its public team id; two teams are equal when their public
 * team ids are.
 */
public class Team extends TeamEntity implements Favoritable {

    public Team(@NonNull String publicTeamId, @NonNull String name, @NonNull String id, @NonNull String description, @NonNull String shortName, @NonNull Boolean isActive, @NonNull Gender gender, @NonNull Club club) {
        super(publicTeamId, name, id, description, shortName, isActive, gender, club);
    }

    /** The line under the team's name, null when there is nothing to say. */
    @Nullable
    public String getInfo(Context context) {
        return TextUtils.isEmpty(description) ? null : description;
    }

    @NonNull
    @Override
    public FavoriteEntity.ObjectType getObjectType() {
        return FavoriteEntity.ObjectType.TEAM;
    }

    @NonNull
    @Override
    public String getObjectId() {
        return publicTeamId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Team && Objects.equals(publicTeamId, ((Team) o).publicTeamId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(publicTeamId);
    }
}
