/*
 * Builds the program-list row for a volunteer task the person is assigned to, with a pie chart of
 * how the task's places are filled. getViewModel works out a manager or volunteer title, then
 * emits either one disabled state or a placeholder followed by the result of
 * loadMyTaskPresenceList. createMyTaskPieChartViewModel turns the fetched presence list into
 * counts, a highlight and an icon. A tap opens VolunteerTaskDetailsFragment with the item and
 * perspective.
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

public class ProgramItemVolunteerMyTaskViewModel extends ProgramItemClubPieChartViewModel {
    public final boolean disabled;
    public final UserChildPerspective perspective;
    public final UserProgram.ProgramItemVolunteerMyTask myTask;

    public ProgramItemVolunteerMyTaskViewModel(
            @NonNull final Context context,
            @NonNull final UserProgram.ProgramItemVolunteerMyTask item,
            final boolean disabled,
            final UserChildPerspective perspective,
            final String title) {
        // The task's name and location come from the nested clubVolunteerTask, which must be
        // non-null here.
        super(item, perspective, item.clubVolunteerTask.name, item.clubVolunteerTask.location, R.drawable.program_volunteer, title);
        this.disabled = disabled;
        this.perspective = perspective;
        this.myTask = item;

        // The captured context must be a NavigationActivity for openMyTaskDetails to succeed.
        onClickListener = view -> openMyTaskDetails(item, perspective, context, view);
    }

    /**
     * Bundles the item and perspective into the fragment's arguments. The casts throw if the
     * context is not a NavigationActivity or content_frame does not hold a BaseFragment.
     */
    public static void openMyTaskDetails(@NonNull UserProgram.ProgramItemVolunteerMyTask item, @NonNull UserChildPerspective perspective, final Context context, View view) {
        final Fragment fragment = new VolunteerTaskDetailsFragment();
        final Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerMyTask.class));
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        fragment.setArguments(args);

        ((BaseFragment)((NavigationActivity) context).getSupportFragmentManager().findFragmentById(R.id.content_frame)).openFragment(fragment);
    }

    /**
     * Returns slices in the same order as the training chart: active, an always-zero reserve slot,
     * withdrawn, remainder. The zero slot keeps the indices aligned with the highlight values 0, 2
     * and 3.
     */
    public static List<Integer> buildMyTaskCounts(UserProgram.ProgramItemVolunteerMyTask myTask, ClubVolunteerTaskPresenceList clubTrainingPresence) {
        // The total is at least the task's minimum participants, so open places show up in the
        // remainder. Example: minimum 5, 3 listed, 2 active and 1 withdrawn gives [2, 0, 1, 2].
        final int totalCount = Math.max(myTask.clubVolunteerTask.minimumParticipants, clubTrainingPresence.clubVolunteerList.size());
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
        // The title is chosen by whether the perspective's person manages the task, with the
        // child's first name appended for a child perspective.
        String title = context.getString(myTask.clubVolunteerTask.isTaskManager(perspective.getPerson()) ? R.string.volunteer_manager: R.string.volunteer);
        if (!perspective.isUser()) title += " (" + perspective.getPerson().getFirstName(true) + ")";
        // When disabled, a single state with both visibilities GONE is emitted and nothing is
        // fetched.
        if (disabled) {
            return Observable.just(new ClubPieChartViewModel(null, 0, title, View.GONE, View.GONE));
        }

        final Observable<ProgramItemClubPieChartViewModel.ClubPieChartViewModel> presenceObservable = loadMyTaskPresenceList(context, myTask, perspective, title);
        // The placeholder is emitted first. concat subscribes to the fetch only after that, so the
        // loaded chart arrives second.
        return Observable.concat(
                Observable.just(new ClubPieChartViewModel(null, 0, title, View.VISIBLE, View.GONE)),
                presenceObservable);
    }

    public static Observable<ClubPieChartViewModel> loadMyTaskPresenceList(final Context context, final UserProgram.ProgramItemVolunteerMyTask item, final UserChildPerspective perspective, final String title) {
        final Person person = perspective.getPerson();
        // The request uses the perspective's domain and person id plus the task's club id, the
        // item's timestamp and event UID, and the task id. Its one result becomes one chart state.
        return HttpApiCallerFactory.entity(context, true).create(ClubVolunteerTaskPresenceListService.class)
                .getClubVolunteerTaskPresenceList(perspective.getDomain(), perspective.getPersonId(), item.clubVolunteerTask.clubId,
                        item.timestamp, item.eventUID, item.clubVolunteerTask.volunteerTaskId)
                .toObservable()
                .map(clubVolunteerTaskPresenceList -> createMyTaskPieChartViewModel(item, context, person, title, clubVolunteerTaskPresenceList));
    }

    public static ClubPieChartViewModel createMyTaskPieChartViewModel(UserProgram.ProgramItemVolunteerMyTask item, Context context, Person person, String title, ClubVolunteerTaskPresenceList clubTrainingPresence) {
        final List<Integer> attendanceCount = buildMyTaskCounts(item, clubTrainingPresence);
        final Resources resources = context.getResources();

        final int highLight;
        // Active takes precedence over withdrawn. Index 3 covers a person found in neither list.
        if (clubTrainingPresence.getActive().contains(person)) {
            highLight = 0;
        } else if (clubTrainingPresence.getWithdraw().contains(person)) {
            highLight = 2;
        } else {
            highLight = 3;
        }

        final PieChart pieChart = PieChart.create(resources, attendanceCount, highLight);

        // The icon is a check for an active person and a switch icon for a withdrawn one; it stays
        // empty otherwise.
        int drawable = R.drawable.empty;
        if (clubTrainingPresence.getActive().contains(person)) {
            drawable = R.drawable.check_light;
        } else if (clubTrainingPresence.getWithdraw().contains(person)) {
            drawable = R.drawable.switch_light;
        }

        // Unlike the training chart, the title passed in is used unchanged.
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
