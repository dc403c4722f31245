/*
 * Builds the program-list row for a club training and the pie chart of who attends it. The
 * constructor fills the shared row fields (name, location line, icon, time, tap handler).
 * getViewModel returns the chart states: one fixed state when disabled, otherwise a placeholder
 * followed by the result of loadPresenceList. loadPresenceList fetches the training's presence
 * list, and createPieChartViewModel turns it into slice counts, a highlighted slice, a status icon
 * and a title. A tap opens TrainingDetailsFragment with the item and perspective as arguments.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.training.logic.ClubTrainingPresenceList;
import com.priverix.sportlinked.club.training.service.ClubTrainingPresenceListService;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.presence.datamodel.PresenceEntity;
import com.priverix.sportlinked.presence.helper.PresencePerson;
import com.priverix.sportlinked.training.TrainingDetailsFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.PieChart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProgramItemTrainingViewModel extends ProgramItemClubPieChartViewModel {
    public final boolean disabled;
    public final UserChildPerspective perspective;

    public final UserProgram.ProgramItemTraining training;
    /**
     * Default size of the time text; the constructor lowers it to 16 for all-day items, whose
     * label is a word rather than an HH:mm time.
     */
    public int timeTextSize = 24;

    public ProgramItemTrainingViewModel(@NonNull final Context context, @NonNull final UserProgram.ProgramItemTraining item, final boolean disabled, final UserChildPerspective perspective, final String title) {
        // The location line shows the dressing room only when it differs from the location, e.g.
        // "Hall A" and "Room 3" give "Hall A, Room 3", while a null dressing room gives just "Hall
        // A".
        super(item, perspective, item.name, item.dressingRoom == null || item.dressingRoom.equals(item.location) ? item.location : item.location + ", " + item.dressingRoom, R.drawable.program_training, title);
        this.disabled = disabled;
        this.perspective = perspective;
        this.training = item;

        // Replaces the HH:mm time that the base constructor set, because an all-day item has no
        // start time worth showing.
        if (item.isAllDay) {
            this.time = context.getString(R.string.all_day_all_caps);
            timeTextSize = 16;
        }

        // The listener keeps the constructor's context, which openDetails later casts to
        // NavigationActivity.
        onClickListener = view -> {
            openDetails(item, perspective, context, view);
        };
    }

    /**
     * Merges the bundles for the item and the perspective into one argument set. The context must
     * be a NavigationActivity whose content_frame holds a BaseFragment, or the casts throw
     * ClassCastException.
     */
    public static void openDetails(@NonNull UserProgram.ProgramItemTraining item, @NonNull UserChildPerspective perspective, final Context context, View view) {
        final Fragment fragment = new TrainingDetailsFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemTraining.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        fragment.setArguments(args);

        ((BaseFragment)((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
    }

    /**
     * Returns four counts in slice order: present, reserve, absent, remainder. The remainder
     * covers attendees with any other status. Example: 5 attendees with 2 present, 1 reserve, 1
     * absent and 1 unset gives [2, 1, 1, 1]. The order must match the highlight indices used in
     * createPieChartViewModel.
     */
    public static List<Integer> buildAttendanceCounts(ClubTrainingPresenceList clubTrainingPresence) {
        // Math.max with 1 keeps at least one slice, so an empty list yields [0, 0, 0, 1] rather
        // than an all-zero chart.
        final int totalCount = Math.max(1, clubTrainingPresence.clubTrainingAttendeeList.size());
        int presentCount = 0;
        int absentCount = 0;
        int reserveCount = 0;
        for (final PresencePerson attendee : clubTrainingPresence.clubTrainingAttendeeList) {
            if (attendee.getPresence().status == PresenceEntity.Status.PRESENT) {
                presentCount++;
            } else if (attendee.getPresence().status == PresenceEntity.Status.ABSENT) {
                absentCount++;
            } else if (attendee.getPresence().status == PresenceEntity.Status.RESERVE) {
                reserveCount++;
            }
        }

        final List<Integer> attendanceCount = new ArrayList<>();
        attendanceCount.add(presentCount);
        attendanceCount.add(reserveCount);
        attendanceCount.add(absentCount);
        attendanceCount.add(totalCount - presentCount - absentCount - reserveCount);

        return attendanceCount;
    }

    @Override
    @NonNull
    public Observable<ClubPieChartViewModel> getViewModel(@NonNull final Context context) {
        // The title stays empty when users view their own program. For a child perspective it
        // holds the child's first name.
        final String title = perspective.isUser() ? "" : perspective.getPerson().getFirstName(true);
        // A disabled item emits a single state with both visibilities GONE and makes no network
        // request.
        if (disabled) {
            return Observable.just(new ClubPieChartViewModel(null, 0, title, View.GONE, View.GONE));
        }

        final Observable<ClubPieChartViewModel> presenceObservable = loadPresenceList(context, training, perspective, title);
        // concat emits the placeholder first and subscribes to the presence request only after
        // that completes, so the loaded chart always arrives second.
        return Observable.concat(
                Observable.just(new ClubPieChartViewModel(null, 0, title, View.VISIBLE, View.GONE)),
                presenceObservable);
    }

    public static Observable<ClubPieChartViewModel> loadPresenceList(final Context context, final UserProgram.ProgramItemTraining item, final UserChildPerspective perspective, final String title) {
        // The person is read once, before the request, so the mapping step compares presence
        // entries against that same person.
        final Person person = perspective.getPerson();
        // The request is keyed by the perspective's domain and person id plus the item's club,
        // timestamp, event UID and training id. Its single result is mapped to one chart state,
        // and errors pass through to the subscriber.
        return HttpApiCallerFactory.entity(context, true).create(ClubTrainingPresenceListService.class)
                .getClubTrainingPresenceList(perspective.getDomain(), perspective.getPersonId(), item.clubId, item.timestamp, item.eventUID, item.trainingId)
                .toObservable()
                .map(clubTrainingPresence -> createPieChartViewModel(context, person, title, perspective, clubTrainingPresence));
    }

    public static ClubPieChartViewModel createPieChartViewModel(Context context, Person person, String title, UserChildPerspective perspective, ClubTrainingPresenceList clubTrainingPresence) {
        final List<Integer> attendanceCount = buildAttendanceCounts(clubTrainingPresence);
        final Resources resources = context.getResources();

        final int highLight;

        // The highlight index points at the matching slice from buildAttendanceCounts: 0 present,
        // 1 reserve, 2 absent. Index 3 (the remainder) is used for any other status, and also when
        // the person is not in the list.
        if (clubTrainingPresence.getUserMember(person) != null) {
            if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.PRESENT) {
                highLight = 0;
            } else if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.RESERVE) {
                highLight = 1;
            } else if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.ABSENT) {
                highLight = 2;
            } else {
                highLight = 3;
            }
        } else {
            highLight = 3;
        }

        final PieChart pieChart = PieChart.create(resources, attendanceCount, highLight);

        final String formattedTitle;
        // For a manager of the training, the passed title is replaced by the trainer label, with
        // the child's first name appended in parentheses for a child perspective.
        if (clubTrainingPresence.getManagers().contains(person)) {
            final String role = context.getString(R.string.trainer);
            formattedTitle = role + (perspective.isUser() ? "" : " (" + perspective.getPerson().getFirstName(true) + ")");
        } else {
            formattedTitle = title;
        }

        // The status icon stays empty for a non-member or an unset status. Note that here reserve
        // maps to the question icon, while the chart highlight uses index 1 for reserve.
        int drawable = R.drawable.empty;
        if (clubTrainingPresence.getUserMember(person) != null) {
            if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.PRESENT) {
                drawable = R.drawable.check_light;
            } else if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.ABSENT) {
                drawable = R.drawable.cross_light;
            } else if (clubTrainingPresence.getUserMember(person).getPresence().status == PresenceEntity.Status.RESERVE) {
                drawable = R.drawable.question_light;
            }
        }

        // The final state swaps the two visibilities of the placeholder (GONE, VISIBLE) and
        // carries the chart.
        return new ClubPieChartViewModel(
                pieChart,
                drawable,
                formattedTitle,
                View.GONE,
                View.VISIBLE);
    }

    /**
     * True exactly when the item is not disabled.
     */
    @Override
    public boolean shortCircuitEnabled() {
        return !disabled;
    }

}
