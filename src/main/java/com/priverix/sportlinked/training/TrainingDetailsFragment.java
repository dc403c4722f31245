/*
 * Fills the generic presence screen of ProgramItemPresenceFragment with a club training.
 * setArguments reads the training from the bundle. itemLines supplies its name, timestamp,
 * location, dressing room and remarks. loadPresenceList requests the attendance by the
 * perspective's domain and person id plus the training's club id, timestamp, event UID and
 * training id. attendees then takes the attendee list out of that answer.
 */
package com.priverix.sportlinked.training;

import android.os.Bundle;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ProgramItemPresenceFragment;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.training.logic.ClubTrainingPresenceList;
import com.priverix.sportlinked.club.training.service.ClubTrainingPresenceListService;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;

import io.reactivex.Single;

import java.util.List;

/**
 * A club training: when, where, dressing room, remarks, and who attends.
 */
public class TrainingDetailsFragment extends ProgramItemPresenceFragment<ClubTrainingPresenceList> {
    public UserProgram.ProgramItemTraining training;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        training = ArgsUtil.fromArgs(args, UserProgram.ProgramItemTraining.class);
    }

    @Override
    public int getTitle() {
        return R.string.club_training;
    }

    @Override
    public String getDynamicTitle() {
        // Falls back to an empty title while training is unset. itemLines and loadPresenceList
        // read training without a check and need setArguments to have run first.
        return training != null ? training.name : "";
    }

    @Override
    public List<String> itemLines() {
        return lines(training.name, training.timestamp, training.location, training.dressingRoom, training.remarks);
    }

    @Override
    public Single<ClubTrainingPresenceList> loadPresenceList() {
        // Passes true as the ignore-cache flag. perspective comes from the superclass.
        return HttpApiCallerFactory.entity(requireContext(), true).create(ClubTrainingPresenceListService.class)
                .getClubTrainingPresenceList(perspective.getDomain(), perspective.getPersonId(), training.clubId, training.timestamp, training.eventUID, training.trainingId);
    }

    @Override
    public List<ClubAttendee> attendees(ClubTrainingPresenceList presenceList) {
        return presenceList.clubTrainingAttendeeList;
    }
}
