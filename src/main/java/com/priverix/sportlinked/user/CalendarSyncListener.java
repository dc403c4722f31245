/*
 * A dialog click listener: any button that routes here shows a non-cancelable progress dialog and
 * requests the user's calendar link on the io scheduler. It hands the result to
 * CalendarLinkObserver on the main thread, together with this listener and the dialog.
 */
package com.priverix.sportlinked.user;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.service.UserCalendarLinkService;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles the positive button of the sync calendar dialog by requesting the user's calendar link,
 * which the server mails to the user. Subclasses request another calendar's link.
 */
public class CalendarSyncListener implements DialogInterface.OnClickListener {
    public final Fragment fragment;
    public final BaseActivity activity;

    /**
     * The public constructor accepts only a UserProgramFragment. The protected one accepts any
     * fragment, for subclasses.
     */
    public CalendarSyncListener(UserProgramFragment fragment, BaseActivity activity) {
        this((Fragment) fragment, activity);
    }

    protected CalendarSyncListener(Fragment fragment, BaseActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // Back presses and outside taps cannot close the dialog, and nothing in this class
        // dismisses it. It is passed on to CalendarLinkObserver.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.loading));
        progressDialog.show();

        // The API caller gets the fragment's context rather than the activity field, and the
        // ignore-cache flag is false.
        HttpApiCallerFactory.entity(fragment.getContext(), false)
                .create(UserCalendarLinkService.class)
                .getUserCalendarLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CalendarLinkObserver(this, progressDialog));
    }
}
