/*
 * Receives the answer to a team calendar link request. onBeforeCallback dismisses the progress
 * dialog passed to the constructor, and onDone shows a confirmation text on the listener's
 * activity. The listener's fragment supplies the context the base observer asks for.
 */
package com.priverix.sportlinked.team;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.user.logic.UserCalendarLink;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

/**
 * Handles the answer to the team calendar link request: closes the progress dialog and tells the
 * user the link was sent.
 */
public class CalendarLinkObserver extends BaseObserver<UserCalendarLink> {
    public final CalendarLinkClickListener listener;
    public final ProgressDialog dialog;

    public CalendarLinkObserver(CalendarLinkClickListener listener, ProgressDialog dialog) {
        super();
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onBeforeCallback() {
        dialog.dismiss();
        super.onBeforeCallback();
    }

    @Override
    public void onDone(UserCalendarLink result) {
        // The result's content is never read; its arrival alone triggers the confirmation.
        AlertUtil.showText(listener.activity, R.string.calendar_link_sent, Style.CONFIRM);
    }

    @Override
    public Context getContextForObserver() {
        // Fragment.getContext() is null while the listener's fragment is not attached.
        return listener.fragment.getContext();
    }
}
