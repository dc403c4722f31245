/*
 * Builds the program-list row for a club volunteer task, with a pie chart of the task's filled
 * places. getViewModel chooses a manager or volunteer title, then emits one disabled state or a
 * placeholder followed by loadTaskPresenceList's result. createTaskPieChartViewModel converts the
 * fetched list into counts, a highlighted slice and an icon. A tap opens
 * VolunteerTaskDetailsFragment with the item and perspective.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList;
import com.priverix.sportlinked.club.volunteer.service.ClubVolunteerTaskPresenceListService;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.UserProgram;
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.PieChart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ProgramItemVolunteerTaskViewModel extends ProgramItemClubPieChartViewModel {
    public final boolean disabled;
    public final UserChildPerspective perspective;
    public final UserProgram.ProgramItemVolunteerTask task;

    public ProgramItemVolunteerTaskViewModel(
            @NonNull final Context context,
            @NonNull final UserProgram.ProgramItemVolunteerTask item,
            final boolean disabled,
            final UserChildPerspective perspective,
            final String title) {
        // Name and location are read from the nested clubVolunteerTask, so it has to be non-null.
        super(item, perspective, item.clubVolunteerTask.name, item.clubVolunteerTask.location, R.drawable.program_volunteer, title);
        this.disabled = disabled;
        this.perspective = perspective;
        this.task = item;

        // openTaskDetails casts this captured context to NavigationActivity.
        onClickListener = view -> openTaskDetails(item, perspective, context, view);
    }

    /**
     * Puts the item and perspective into one argument bundle. It needs a NavigationActivity
     * context with a BaseFragment in content_frame, or the casts throw.
     */
    public static void openTaskDetails(@NonNull UserProgram.ProgramItemVolunteerTask item, @NonNull UserChildPerspective perspective, final Context context, View view) {
        final Fragment fragment = new VolunteerTaskDetailsFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerTask.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        fragment.setArguments(args);

        ((BaseFragment)((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
    }

    /**
     * Counts are ordered active, a fixed zero for the reserve slot, withdrawn, remainder, so they
     * line up with highlight indices 0, 2 and 3.
     */
    public static List<Integer> buildTaskCounts(UserProgram.ProgramItemVolunteerTask task, ClubVolunteerTaskPresenceList clubTrainingPresence) {
        // Taking the larger of the minimum participants and the list size keeps unfilled places
        // visible. Example: minimum 4, 6 listed, 3 active and 2 withdrawn gives a total of 6 and
        // [3, 0, 2, 1].
        final int totalCount = Math.max(task.clubVolunteerTask.minimumParticipants, clubTrainingPresence.clubVolunteerList.size());
        int activeCount = clubTrainingPresence.getActive().size();
        int withdrawCount = clubTrainingPresence.getWithdraw().size();

        final List<Integer> attendanceCount = new ArrayList<>();
        attendanceCount.add(activeCount);
        attendanceCount.add(0);
        attendanceCount.add(withdrawCount);
        attendanceCount.add(totalCount - activeCount - withdrawCount);

        return attendanceCount;
    }

    @Override
    @NonNull
    public Observable<ClubPieChartViewModel> getViewModel(@NonNull final Context context) {
        // The label depends on whether the perspective's person is a task manager. A child
        // perspective gets the child's first name in parentheses.
        String title = context.getString(task.clubVolunteerTask.isTaskManager(perspective.getPerson()) ? R.string.volunteer_manager: R.string.volunteer);
        if (!perspective.isUser()) title += " (" + perspective.getPerson().getFirstName(true) + ")";
        // A disabled item yields one state with both visibilities GONE and no request.
        if (disabled) {
            return Observable.just(new ClubPieChartViewModel(null, 0, title, View.GONE, View.GONE));
        }

        final Observable<ProgramItemClubPieChartViewModel.ClubPieChartViewModel> presenceObservable = loadTaskPresenceList(context, task, perspective, title);
        // concat delivers the placeholder before subscribing to the fetch, so the loaded state
        // always follows it.
        return Observable.concat(
                Observable.just(new ClubPieChartViewModel(null, 0, title, View.VISIBLE, View.GONE)),
                presenceObservable);
    }

    public static Observable<ClubPieChartViewModel> loadTaskPresenceList(final Context context, final UserProgram.ProgramItemVolunteerTask item, final UserChildPerspective perspective, final String title) {
        final Person person = perspective.getPerson();
        // The fetch is keyed by domain, person id, the task's club id, the item's timestamp and
        // event UID, and the task id. The single response maps to one chart state, and errors
        // reach the subscriber.
        return HttpApiCallerFactory.entity(context, true).create(ClubVolunteerTaskPresenceListService.class)
                .getClubVolunteerTaskPresenceList(perspective.getDomain(), perspective.getPersonId(), item.clubVolunteerTask.clubId,
                        item.timestamp, item.eventUID, item.clubVolunteerTask.volunteerTaskId)
                .toObservable()
                .map(clubVolunteerTaskPresenceList -> createTaskPieChartViewModel(item, context, person, title, clubVolunteerTaskPresenceList));
    }

    public static ClubPieChartViewModel createTaskPieChartViewModel(UserProgram.ProgramItemVolunteerTask item, Context context, Person person, String title, ClubVolunteerTaskPresenceList clubTrainingPresence) {
        final List<Integer> attendanceCount = buildTaskCounts(item, clubTrainingPresence);
        final Resources resources = context.getResources();

        final int highLight;
        // Membership in the active list is checked first. A person in neither list highlights the
        // remainder slice, index 3.
        if (clubTrainingPresence.getActive().contains(person)) {
            highLight = 0;
        } else if (clubTrainingPresence.getWithdraw().contains(person)) {
            highLight = 2;
        } else {
            highLight = 3;
        }

        final PieChart pieChart = PieChart.create(resources, attendanceCount, highLight);

        // The empty icon stays for someone neither active nor withdrawn; a check marks active and
        // a switch icon marks withdrawn.
        int drawable = R.drawable.empty;
        if (clubTrainingPresence.getActive().contains(person)) {
            drawable = R.drawable.check_light;
        } else if (clubTrainingPresence.getWithdraw().contains(person)) {
            drawable = R.drawable.switch_light;
        }

        // The final state carries the chart and reverses the placeholder's visibilities. The title
        // is passed through unchanged.
        return new ClubPieChartViewModel(
                pieChart,
                drawable,
                title,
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
