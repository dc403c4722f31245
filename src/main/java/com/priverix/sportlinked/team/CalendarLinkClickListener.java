/*
 * Handles the positive button of the calendar-sync dialog by showing a loading dialog that cannot
 * be cancelled. It then requests the team's calendar link on an IO thread and delivers the result
 * on the main thread to a CalendarLinkObserver, which gets both this listener and the progress
 * dialog. The request is bound to the fragment's lifecycle through its auto-dispose converter.
 */
package com.priverix.sportlinked.team;

import android.content.DialogInterface;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.team.service.TeamCalendarLinkService;
import com.priverix.sportlinked.user.CalendarSyncListener;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class CalendarLinkClickListener extends CalendarSyncListener {
    public final TeamProgramFragment fragment;
    public final BaseActivity activity;
    public CalendarLinkClickListener(TeamProgramFragment fragment, BaseActivity activity) {
        super(fragment, activity);
        this.fragment = fragment;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();

        // As with the user request in TeamProgramFragment.refreshImpl, true lets this Retrofit
        // answer from the cache.
        Retrofit userRetrofit = HttpApiCallerFactory.entity(fragment.getContext(), true);
        // publicTeamId is read from the fragment's team, which the fragment sets in onViewCreated,
        // so this click must come after that.
        userRetrofit.create(TeamCalendarLinkService.class).getTeamCalendarLink(TeamProgramFragment.getTeam(fragment).publicTeamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(fragment.autoDisposeConverter()).subscribe(new CalendarLinkObserver(this, progressDialog));
    }
}
