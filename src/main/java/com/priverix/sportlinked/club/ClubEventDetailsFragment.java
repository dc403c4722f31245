package com.priverix.sportlinked.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * A club event: when, where, the remarks and link, and who attends.
 */
public class ClubEventDetailsFragment extends BaseToolbarFragment {
    public ProgramItemClubEvent event;
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean isSavedInstance) {
        super.setArguments(args, isSavedInstance);
        event = ArgsUtil.fromArgs(args, ProgramItemClubEvent.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    @Override
    public int getTitle() {
        return R.string.clubevents;
    }

    @Override
    public String getDynamicTitle() {
        return event != null ? event.name : "";
    }

    @Override
    public void initUIAfterToolbar() {
        show(null);
        HttpApiCallerFactory.entity(requireContext(), false).create(ClubEventPresenceListService.class)
                .getClubEventPresenceList(perspective.getDomain(), perspective.getPersonId(), event.clubId, event.timestamp, event.eventUID, event.calendarId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubEventPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(ClubEventPresenceList presenceList) {
                        show(presenceList);
                    }
                });
    }

    public final void show(ClubEventPresenceList presenceList) {
        List<String> lines = new ArrayList<>();
        lines.add(event.name);
        lines.add(DateUtil.createClientTimestampString(event.timestamp, "EEEE d MMMM HH:mm"));
        lines.add(event.location);
        if (!TextUtils.isEmpty(event.remarks)) lines.add(event.remarks);
        if (!TextUtils.isEmpty(event.url)) lines.add(event.url);
        if (presenceList != null) {
            lines.add("");
            for (ClubAttendee attendee : presenceList.clubEventAttendeeList) {
                lines.add(attendeeLine(requireContext(), attendee));
            }
        }
        ((TextView) findViewById(R.id.detail_text)).setText(TextUtils.join("\n", lines));
    }

    /**
     * The attendee's name with the presence given, e.g. "Jan de Vries - Present".
     */
    public static String attendeeLine(Context context, ClubAttendee attendee) {
        String name = attendee.getFullName(false);
        if (attendee.presence.status == null) {
            return name;
        }
        switch (attendee.presence.status) {
            case PRESENT:
                return name + " - " + context.getString(R.string.match_presence_present);
            case RESERVE:
                return name + " - " + context.getString(R.string.match_presence_reserve);
            default:
                return name + " - " + context.getString(R.string.match_presence_absent);
        }
    }
}
