/*
 * Base view model for a person row in a match presence list. It turns the attendee's presence and
 * transport statuses into the drawable and string resource ids the row shows, while subclasses
 * supply the function text and visibility. Every id is resolved once in the constructor and kept
 * in a final field.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.view.View;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;

public abstract class MatchDetailsPresencePersonViewModel extends PersonViewModel {

    public final int presentImageId;
    public final int reserveImageId;
    public final int presentBackgroundId;
    public final int actionViewVisibility;
    public final int presenceTextId;
    public final int transportTextId;

    public MatchDetailsPresencePersonViewModel(MatchPresenceList.TeamPersonAttendee teamPersonAttendee, boolean isSelfUpdatable, boolean hasFullName) {
        super(teamPersonAttendee, hasFullName);

        // The action view is shown only when the person may update their own state.
        actionViewVisibility = isSelfUpdatable ? View.VISIBLE : View.GONE;

        // matchPresenceState and matchTransportState must be non-null; only their status fields
        // may be null.
        MatchPresenceStateEntity.Status status = teamPersonAttendee.matchPresenceState.status;
        MatchTransportStateEntity.Status transportStateStatus = teamPersonAttendee.matchTransportState.status;
        // A null status and any status the switch does not name both fall back to the unknown
        // icon, the grey circle and the empty text.
        if (status != null){
            switch (status){
                case PRESENT:
                    presentImageId = R.drawable.presence_present_light;
                    presentBackgroundId = R.drawable.circle_valid;
                    presenceTextId = R.string.match_presence_present;
                    break;
                case RESERVE:
                    presentImageId = R.drawable.presence_reserve_light;
                    presentBackgroundId = R.drawable.circle_alert;
                    presenceTextId = R.string.match_presence_reserve;
                    break;
                case ABSENT:
                    presentImageId = R.drawable.presence_absent_light;
                    presentBackgroundId = R.drawable.circle_invalid;
                    presenceTextId = R.string.match_presence_absent;
                    break;
                default:
                    presentImageId = R.drawable.presence_unknown_light;
                    presentBackgroundId = R.drawable.circle_grey;
                    presenceTextId = R.string.match_presence_empty;
            }
        } else {
            presentImageId = R.drawable.presence_unknown_light;
            presentBackgroundId = R.drawable.circle_grey;
            presenceTextId = R.string.match_presence_empty;
        }

        // Only DRIVE gets an icon. LIFT and SELF set only a text, and a null or unnamed status
        // leaves both ids at 0, which is not a valid resource id.
        if (transportStateStatus != null) {
            switch (transportStateStatus) {
                case LIFT:
                    reserveImageId = 0;
                    transportTextId = R.string.match_transport_action_lift;
                    break;
                case DRIVE:
                    reserveImageId = R.drawable.ic_car;
                    transportTextId = R.string.match_transport_action_drive;
                    break;
                case SELF:
                    reserveImageId = 0;
                    transportTextId = R.string.match_transport_action_self;
                    break;
                default:
                    reserveImageId = 0;
                    transportTextId = 0;
            }
        }
        else {
            reserveImageId = 0;
            transportTextId = 0;
        }
    }

    public abstract String getFunctionText();

    public abstract int getFunctionVisibility();

    public int getPresentImageId() {
        return presentImageId;
    }

    public int getReserveImageId() {
        return reserveImageId;
    }

    public int getPresentBackgroundId() {
        return presentBackgroundId;
    }

    public int getActionViewVisibility() {
        return actionViewVisibility;
    }

    public int getTextInfoPresence() {
        return presenceTextId;
    }
    public int getTextInfoTransport() {
        return transportTextId;
    }
}
