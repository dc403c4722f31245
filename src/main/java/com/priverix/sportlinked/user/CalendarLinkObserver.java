/*
 * Handles the reply to a calendar-link request. The progress dialog is dismissed in
 * onBeforeCallback before the base class's own step runs, and onDone shows a confirmation through
 * the listener's activity. The listener also supplies the fragment whose context
 * getContextForObserver returns.
 */
package com.priverix.sportlinked.user;

import android.content.Context;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.user.logic.UserCalendarLink;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import de.keyboardsurfer.android.widget.crouton.Style;

public class CalendarLinkObserver extends BaseObserver<UserCalendarLink>
{
    public final CalendarSyncListener listener;
    public final ProgressDialog dialog;

    public CalendarLinkObserver(CalendarSyncListener listener, ProgressDialog dialog)
    {
        super();

        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onBeforeCallback()
    {
        // The dialog is dismissed before super.onBeforeCallback so the spinner goes away before
        // any further handling.
        dialog.dismiss();

        super.onBeforeCallback();
    }

    @Override
    public void onDone(UserCalendarLink result)
    {
        AlertUtil.showText(listener.activity, R.string.calendar_link_sent, Style.CONFIRM);
    }

    @Override
    public Context getContextForObserver()
    {
        return listener.fragment.getContext();
    }
}
