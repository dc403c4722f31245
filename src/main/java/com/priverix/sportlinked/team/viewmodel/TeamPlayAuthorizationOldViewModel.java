package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.team.viewholder.PlayAuthorizationOldViewHolder;

/**
 * One team in a person's play authorization: the matches played for it and its colour in the pie
 * chart. The remaining-matches entry has no team.
 */
public class TeamPlayAuthorizationOldViewModel extends TeamViewModel {
    public final PlayAuthorizationOldViewHolder.PlayAuthorizationItem item;

    public TeamPlayAuthorizationOldViewModel(PlayAuthorizationOldViewHolder.PlayAuthorizationItem item, Context context, boolean isScrolling) {
        super(item.getTeam(), context, isScrolling);
        this.item = item;
    }

    /** A text, so that TextView.setText doesn't take the number for a resource id. */
    public String getNrMatches() {
        return String.valueOf(item.getNrMatches());
    }

    public int getColorId() {
        return item.getColorId();
    }
}
