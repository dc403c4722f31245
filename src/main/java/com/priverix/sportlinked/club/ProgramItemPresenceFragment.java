/*
 * Shows a program item as one block of text: the subclass's item lines, then, once the presence
 * list is loaded, a blank line and one line per attendee. Subclasses choose the presence list type
 * L, how to load it and how to get its attendees. initUIAfterToolbar first shows the item lines
 * alone, then loads the presence list on an IO thread and redraws the whole text on the main
 * thread. The user's perspective is read from the arguments each time they are set.
 */
package com.priverix.sportlinked.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.ClubAttendee;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a program item (a club event, a training): when, where and the item's own lines, then
 * who attends, from the item's presence list.
 */
public abstract class ProgramItemPresenceFragment<L> extends BaseToolbarFragment {
    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Read on every setArguments call, so it follows the latest bundle.
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_detail_text;
    }

    /**
     * The item's lines: name, time, location, then those of the extras that are filled in.
     */
    public abstract List<String> itemLines();

    /**
     * Subscribed on an IO scheduler by initUIAfterToolbar. Its result goes to show and then to
     * attendees.
     */
    public abstract Single<L> loadPresenceList();

    public abstract List<ClubAttendee> attendees(L presenceList);

    /**
     * Builds the standard lines: the name, the timestamp formatted by DateUtil as weekday, day,
     * month name and 24-hour time, the location, then each non-empty extra in order. Name and
     * location are always added, even when empty. For example, the extras null, "" and "Indoor"
     * add only "Indoor".
     */
    public static List<String> lines(String name, String timestamp, String location, String... extras) {
        List<String> lines = new ArrayList<>();
        lines.add(name);
        lines.add(DateUtil.createClientTimestampString(timestamp, "EEEE d MMMM HH:mm"));
        lines.add(location);
        for (String extra : extras) {
            if (!TextUtils.isEmpty(extra)) lines.add(extra);
        }
        return lines;
    }

    @Override
    public void initUIAfterToolbar() {
        // The item lines appear at once, before the load finishes. A failed load leaves this
        // attendee-less text in place.
        show(null);
        loadPresenceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<L>() {
                    @Override
                    public Context getContextForObserver() {
                        return getContext();
                    }

                    @Override
                    public void onDone(L presenceList) {
                        show(presenceList);
                    }
                });
    }

    public final void show(L presenceList) {
        // Copies itemLines, so adding attendees never changes the subclass's list. Each call
        // rewrites the whole text view.
        List<String> lines = new ArrayList<>(itemLines());
        if (presenceList != null) {
            // Joined with newlines, this empty entry leaves a blank line between the item lines
            // and the attendees.
            lines.add("");
            for (ClubAttendee attendee : attendees(presenceList)) {
                lines.add(attendeeLine(requireContext(), attendee));
            }
        }
        ((TextView) findViewById(R.id.detail_text)).setText(TextUtils.join("\n", lines));
    }

    /**
     * The attendee's name with the presence given, e.g. "Jan de Vries - Present".
     */
    public static String attendeeLine(Context context, ClubAttendee attendee) {
        // A null status gives the bare name. PRESENT and RESERVE get their own labels, and every
        // other status is shown as absent.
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
