package com.priverix.sportlinked.training;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.club.training.logic.ClubTrainingPresenceList;
import com.priverix.sportlinked.club.training.service.ClubTrainingPresenceListService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A club training: when, where, dressing room, remarks, and who attends.
 */
public class TrainingDetailsFragment extends BaseToolbarFragment {
    public UserProgram.ProgramItemTraining training;
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean isSavedInstance) {
        super.setArguments(args, isSavedInstance);
        training = ArgsUtil.fromArgs(args, UserProgram.ProgramItemTraining.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    @Override
    public int getTitle() {
        return R.string.club_training;
    }

    @Override
    public String getDynamicTitle() {
        return training != null ? training.name : "";
    }

    @Override
    public void initUIAfterToolbar() {
        show(null);
        HttpApiCallerFactory.entity(requireContext(), false).create(ClubTrainingPresenceListService.class)
                .getClubTrainingPresenceList(perspective.getDomain(), perspective.getPersonId(), training.clubId, training.timestamp, training.eventUID, training.trainingId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTrainingPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(ClubTrainingPresenceList presenceList) {
                        show(presenceList);
                    }
                });
    }

    public final void show(ClubTrainingPresenceList presenceList) {
        List<String> lines = new ArrayList<>();
        lines.add(training.name);
        lines.add(DateUtil.createClientTimestampString(training.timestamp, "EEEE d MMMM HH:mm"));
        lines.add(training.location);
        if (!TextUtils.isEmpty(training.dressingRoom)) lines.add(training.dressingRoom);
        if (!TextUtils.isEmpty(training.remarks)) lines.add(training.remarks);
        if (presenceList != null) {
            lines.add("");
            for (ClubAttendee attendee : presenceList.clubTrainingAttendeeList) {
                lines.add(ClubEventDetailsFragment.attendeeLine(requireContext(), attendee));
            }
        }
        ((TextView) findViewById(R.id.detail_text)).setText(TextUtils.join("\n", lines));
    }
}
