/*
 * Copies a club's name and builds its logo model once, when constructed. isScrolling is only
 * passed on to ClubLogoViewModel.
 */
package com.priverix.sportlinked.club.viewmodel;

import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;

/**
 * A club row: logo and name.
 */
public class ClubViewModel {
    public final String name;
    public final ClubLogoViewModel logoViewModel;

    public ClubViewModel(Club club, boolean isScrolling) {
        name = club.clubName;
        logoViewModel = new ClubLogoViewModel(club, isScrolling);
    }
}
