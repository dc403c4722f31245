package com.priverix.sportlinked.team.viewmodel;

import android.content.Context;

import com.priverix.sportlinked.team.viewholder.PlayAuthorizationViewHolder;

/**
 * One team in a person's play authorization: the matches played for it and its colour in the pie
 * chart. The remaining-matches entry has no team.
 */
public class TeamPlayAuthorizationViewModel extends TeamViewModel {
    public final PlayAuthorizationViewHolder.PlayAuthorizationItem item;

    public TeamPlayAuthorizationViewModel(PlayAuthorizationViewHolder.PlayAuthorizationItem item, Context context, boolean isScrolling) {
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
