/*
 * Builds the program-list row for a club event, plus an attendance pie chart that is fetched from
 * the server when the event has attendance and the list is not scrolling. The constructor sets the
 * time text and its size, and a click handler that opens the event details screen. getViewModel
 * first emits a chart-less placeholder. It then emits the model produced by loadPresenceChart,
 * which requests the presence list and maps it through createPieChartModel. That method uses
 * attendanceCounts for the slice sizes, and the viewed person's own status for the highlighted
 * slice, the logo and the prefix.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubEventDetailsFragment;
import com.priverix.sportlinked.club.event.logic.ClubEventPresenceList;
import com.priverix.sportlinked.club.event.service.ClubEventPresenceListService;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.presence.datamodel.PresenceEntity;
import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.PieChart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProgramItemClubEventViewModel extends ProgramItemClubPieChartViewModel {
    public final ProgramItemClubEvent event;
    public final UserChildPerspective perspective;
    public final boolean scrolling;
    /**
     * Text size for the time label: 16 when the time is replaced by the all-day label, 24
     * otherwise.
     */
    public int timeTextSize;


    public ProgramItemClubEventViewModel(final @NonNull Context context,
                                         final @NonNull ProgramItemClubEvent event,
                                         final boolean scrolling,
                                         final UserChildPerspective perspective,
                                         final String prefixStr) {
        super(event,
                perspective,
                event.name,
                event.location,
                R.drawable.program_clubevent,
                prefixStr);
        this.event = event;
        this.perspective = perspective;
        this.scrolling = scrolling;

        // For all-day events the inherited time text is overwritten with the all-day label;
        // otherwise it keeps whatever the superclass set.
        if (event.isAllDay) {
            time = context.getString(R.string.all_day_all_caps);
            timeTextSize = 16;
        } else {
            timeTextSize = 24;
        }

        // The handler captures this context, which openEventDetails later casts to
        // NavigationActivity.
        onClickListener = view -> openEventDetails(event, perspective, context, view);
    }

    @Override
    public boolean shortCircuitEnabled() {
        // Returns false while the list scrolls, the same condition under which getViewModel skips
        // the network request.
        return !scrolling;
    }

    @Override
    public Observable<ClubPieChartViewModel> getViewModel(Context context) {

        // Stays empty when viewing as the user; otherwise it becomes the child's first name, so
        // chart rows show whose attendance they are.
        String prefix = "";
        if (!perspective.isUser()) {
            prefix = perspective.getPerson().getFirstName(true);
        }
        // With attendance and no scrolling, the placeholder (first visibility VISIBLE, second
        // GONE) is emitted first, then the fetched chart; otherwise one model with both views GONE
        // ends the stream.
        if (event.hasAttendence && !scrolling) {
            return Observable.concat(
                    Observable.just(new ClubPieChartViewModel(null,
                            0,
                            prefix,
                            View.VISIBLE,
                            View.GONE)),
                    loadPresenceChart(context, event, perspective, prefix)
            );
        } else {
            return Observable.just(new ClubPieChartViewModel(null,
                    0,
                    prefix,
                    View.GONE,
                    View.GONE));
        }
    }

    /**
     * Passes both the program item and the perspective to the details fragment as arguments;
     * context must be a NavigationActivity whose content_frame holds a BaseFragment, or the casts
     * throw ClassCastException.
     */
    public static void openEventDetails(final ProgramItemClubEvent programItem, final UserChildPerspective userChildPerspective, final Context context, final View button) {

        final Fragment fragment = new ClubEventDetailsFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(programItem, ProgramItemClubEvent.class));
        args.putAll(ArgsUtil.asBundle(userChildPerspective, UserChildPerspective.class));
        fragment.setArguments(args);

        ((BaseFragment) ((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .openFragment(fragment);
    }

    /**
     * The presence list is keyed by domain, person id, club id, timestamp, event UID and calendar
     * id; the single response is turned into an Observable so getViewModel can concatenate it
     * after the placeholder.
     */
    public static Observable<ClubPieChartViewModel> loadPresenceChart(final Context context, final ProgramItemClubEvent event, final UserChildPerspective perspective, final String prefix) {
        final Person personReference = perspective.getPerson();
        return HttpApiCallerFactory.entity(context, true).create(ClubEventPresenceListService.class)
                .getClubEventPresenceList(perspective.getDomain(),
                        perspective.getPersonId(),
                        event.clubId,
                        event.timestamp,
                        event.eventUID,
                        event.calendarId)
                .toObservable()
                .map(clubEvent -> createPieChartModel(context, personReference, prefix, perspective, clubEvent));
    }

    /**
     * Turns a fetched presence list into the chart row: slice sizes, the slice of the viewed
     * person, a status logo and a possibly replaced prefix.
     */
    public static ClubPieChartViewModel createPieChartModel(
            final Context context,
            final Person personReference,
            final String prefix,
            final UserChildPerspective perspective,
            final ClubEventPresenceList eventPresenceList) {

        final List<Integer> players = attendanceCounts(eventPresenceList);
        final Resources resources = context.getResources();
        // Slice index for the viewed person: 0 present, 1 reserve, 2 absent, 3 for any other
        // status or when the person is not a member; these match the positions in
        // attendanceCounts.
        final int index;
        if(eventPresenceList.getUserMember(personReference) != null) {
            if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.PRESENT) {
                index = 0;
            } else if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.RESERVE) {
                index = 1;
            } else if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.ABSENT) {
                index = 2;
            } else {
                index = 3;
            }
        } else {
            index = 3;
        }
        final PieChart pieChart = PieChart.create(resources, players, index);

        // Managers get the contact-person label instead of the name prefix; when viewing as a
        // child, the child's first name is added in parentheses, e.g. label "(Name)".
        String newPrefix = prefix;
        if (eventPresenceList.getManagers().contains(personReference)) {
            newPrefix = context.getString(R.string.contact_person);
            if (!perspective.isUser()) {
                newPrefix = newPrefix + " (" + perspective.getPerson().getFirstName(true) +")";
            }
        }

        // Maps the same statuses to icons: present to a check, absent to a cross, reserve to a
        // question mark, anything else or a non-member to the empty drawable.
        final int presenceLogo;
        if(eventPresenceList.getUserMember(personReference) != null) {
            if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.PRESENT) {
                presenceLogo = R.drawable.check_light;
            } else if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.ABSENT) {
                presenceLogo = R.drawable.cross_light;
            } else if (eventPresenceList.getUserMember(personReference).getPresence().status == PresenceEntity.Status.RESERVE) {
                presenceLogo = R.drawable.question_light;
            } else {
                presenceLogo = R.drawable.empty;
            }
        } else {
            presenceLogo = R.drawable.empty;
        }

        // The loaded variant swaps the placeholder's visibilities: first GONE, second VISIBLE.
        return new ClubPieChartViewModel(
                pieChart,
                presenceLogo,
                newPrefix,
                View.GONE,
                View.VISIBLE
        );
    }

    /**
     * Counts attendees per status in the order present, reserve, absent, unknown, the same order
     * as the slice index in createPieChartModel.
     */
    public static List<Integer> attendanceCounts(final ClubEventPresenceList clubEvent) {
        int numberOfPresence = 0;
        int numberOfAbsence = 0;
        int numberOfReserve = 0;
        // The total is raised to at least 1, so an empty attendee list yields [0, 0, 0, 1], one
        // unknown slice, instead of all zeros.
        final int totalNumberOfParticipants = Math.max(1, clubEvent.clubEventAttendeeList.size());
        for (final PresencePerson personPresence : clubEvent.clubEventAttendeeList) {
            if (personPresence.getPresence().status == PresenceEntity.Status.PRESENT) {
                numberOfPresence++;
            } else if (personPresence.getPresence().status == PresenceEntity.Status.ABSENT) {
                numberOfAbsence++;
            } else if (personPresence.getPresence().status == PresenceEntity.Status.RESERVE) {
                numberOfReserve++;
            }
        }

        // Unknown counts statuses other than the three tracked ones; e.g. 5 attendees with 2
        // present, 1 absent and 1 reserve give [2, 1, 1, 1].
        final int unknownPresence = totalNumberOfParticipants - numberOfPresence - numberOfAbsence - numberOfReserve;

        final List<Integer> attendence = new ArrayList<>();
        attendence.add(numberOfPresence);
        attendence.add(numberOfReserve);
        attendence.add(numberOfAbsence);
        attendence.add(unknownPresence);
        return attendence;
    }
}
