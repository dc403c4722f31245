package com.priverix.sportlinked.user.calendar.helper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.BaseActivity;

/**
 * The paid calendar sync of the flavours that sell it. No store is reachable here, so the
 * purchase is never made: the step says so and the calendar stays locked.
 */
public final class CalendarPurchaseUtil {

    private CalendarPurchaseUtil() {
    }

    /**
     * First step of buying the calendar of the user's program, or of the given team's program.
     */
    public static void purchaseCalendarStep1(BaseActivity activity, @Nullable Team team) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sync_calendar)
                .setMessage(R.string.calendar_purchase_unavailable)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }
}
