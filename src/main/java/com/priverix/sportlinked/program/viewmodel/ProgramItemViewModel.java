/*
 * Base row model for program items: it formats the item's timestamp as HH:mm into time and holds
 * the tap listener that subclasses assign.
 */
package com.priverix.sportlinked.program.viewmodel;

import android.view.View;

import com.priverix.sportlinked.person.viewmodel.PersonProgramBaseModel;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.util.DateUtil;

public class ProgramItemViewModel extends PersonProgramBaseModel {
    public String time;
    public View.OnClickListener onClickListener;

    public ProgramItemViewModel(final ProgramItem item) {
        time = DateUtil.createClientTimestampString(item.timestamp, "HH:mm");
    }
}
