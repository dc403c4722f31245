package com.priverix.sportlinked.user.volunteer.viewmodel;

import android.view.View;

import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList.ClubVolunteer;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;

/**
 * A volunteer of a task: name, photo and, where the viewer may, the button to sign the volunteer
 * off (an active spot) or to take the spot over (a withdrawn one).
 */
public class VolunteerViewModel {
    public final ClubVolunteer volunteer;
    public final String name;
    public final PersonImageViewModel personImageViewModel;
    public final int withdrawVisibility;
    public final boolean isWithdrawn;
    public final float alpha;

    public VolunteerViewModel(ClubVolunteer volunteer, boolean isWithdrawable, boolean isWithdrawn, boolean hasProgramItem, boolean isScrolling) {
        this.volunteer = volunteer;
        this.name = volunteer.getFullName(false);
        this.personImageViewModel = new PersonImageViewModel(volunteer, isScrolling);
        this.isWithdrawn = isWithdrawn;
        this.withdrawVisibility = hasProgramItem && (isWithdrawable || isWithdrawn) ? View.VISIBLE : View.GONE;
        this.alpha = isWithdrawn ? 0.5f : 1f;
    }
}
