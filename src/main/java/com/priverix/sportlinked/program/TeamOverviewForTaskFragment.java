/*
 * Shows, for one team task, how many times each team member did it, highest count first.
 * newInstance puts the team id, task id and task title into the arguments, and setArguments copies
 * them into the fields that the other methods read. refreshImpl fetches the team's task overview
 * off the main thread, delivers it on the main thread under auto-dispose, and passes it to
 * showOverview. showOverview rebuilds the rows, using count to get each person's figure for this
 * task.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.logic.TeamTaskOverview;
import com.priverix.sportlinked.team.service.TeamTaskOverviewService;
import com.priverix.sportlinked.util.fragments.RefreshFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One team task over the season: how often each team member did it, most often first.
 */
public class TeamOverviewForTaskFragment extends RefreshFragment {
    public String publicTeamId;
    public String teamTaskId;
    public String taskTitle;

    public static TeamOverviewForTaskFragment newInstance(String publicTeamId, String teamTaskId, String taskTitle) {
        TeamOverviewForTaskFragment fragment = new TeamOverviewForTaskFragment();
        Bundle args = new Bundle();
        args.putString("publicTeamId", publicTeamId);
        args.putString("teamTaskId", teamTaskId);
        args.putString("taskTitle", taskTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // These are the same keys that newInstance writes; a missing key leaves its field null.
        publicTeamId = args.getString("publicTeamId");
        teamTaskId = args.getString("teamTaskId");
        taskTitle = args.getString("taskTitle");
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_overview_for_task;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public String getDynamicTitle() {
        return taskTitle;
    }

    @Override
    public void initUIAfterRefresh() {
    }

    @Override
    public void refreshImpl(boolean fromUser, Activity activity) {
        // The fetch is per team, not per task: the overview holds the statistics of all tasks, and
        // showOverview keeps only the figures for teamTaskId.
        HttpApiCallerFactory.entity(activity, fromUser).create(TeamTaskOverviewService.class)
                .getTeamTaskOverview(publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<TeamTaskOverview>() {
                    @Override
                    public void onDone(TeamTaskOverview overview) {
                        showOverview(overview);
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Stops the refresh indicator before the base observer handles the
                        // callback.
                        doneRefreshing();
                        super.onBeforeCallback();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return getActivity();
                    }
                });
    }

    /**
     * How often the person did this task.
     */
    public static int count(TeamTaskOverview.PersonStatistics person, String teamTaskId) {
        // Ids are compared ignoring case and the first match wins; a person with no entry for the
        // task counts as 0.
        for (TeamTaskOverview.TeamTaskStatistic statistic : person.teamTaskStatisticList) {
            if (statistic.teamTaskId.equalsIgnoreCase(teamTaskId)) {
                return statistic.value;
            }
        }
        return 0;
    }

    public final void showOverview(TeamTaskOverview overview) {
        // With no root view, as when the response arrives after the view is gone, nothing is
        // drawn.
        if (getRoot() == null) {
            return;
        }
        LinearLayout rows = (LinearLayout) findViewById(R.id.task_overview_rows);
        // Drops the rows of an earlier refresh so they are not added twice.
        rows.removeAllViews();
        List<TeamTaskOverview.PersonStatistics> persons = new ArrayList<>(overview.personStatisticsList);
        // Sorts a copy in descending order, because b is compared before a: counts 3, 0, 5 come
        // out as 5, 3, 0. The sort is stable, so ties keep the server order.
        persons.sort((a, b) -> Integer.compare(count(b, teamTaskId), count(a, teamTaskId)));
        for (TeamTaskOverview.PersonStatistics person : persons) {
            TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(android.R.layout.simple_list_item_1, rows, false);
            row.setText(getString(R.string.team_task_times_done, person.getFullName(false), count(person, teamTaskId)));
            rows.addView(row);
        }
    }
}
