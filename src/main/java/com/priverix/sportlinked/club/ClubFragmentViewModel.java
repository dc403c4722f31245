package com.priverix.sportlinked.club;

import androidx.lifecycle.ViewModel;

import com.priverix.sportlinked.club.logic.Club;

/**
 * Holds the club of a ClubFragment for its tabs.
 */
public class ClubFragmentViewModel extends ViewModel {
    private Club club;

    public Club getClub() {
        return club;
    }

    public void setClub(Club club) {
        this.club = club;
    }
}
