/*
 * Wizard page that edits the event's remark: the field starts from eventDescription, and the next
 * button stores the text back before moving on.
 */
package com.priverix.sportlinked.matchform;

import android.widget.EditText;

import com.priverix.sportlinked.R;

/**
 * Wizard page: a remark on the event.
 */
public class MatchEventCreateRemarksFragment extends BaseMatchEventCreateFragment {

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_event_create_remarks;
    }

    @Override
    public int getTitle() {
        return R.string.remarks;
    }

    @Override
    public void initUI() {
        EditText remarks = (EditText) findViewById(R.id.event_remarks);
        remarks.setText(getMatchEvent().eventDescription);
        findViewById(R.id.event_remarks_next).setOnClickListener(v -> {
            // Stored before next() so later pages find the remark on the event.
            getMatchEvent().eventDescription = remarks.getText().toString();
            next();
        });
    }

    /**
     * Nothing to refresh, because the text is only read when the button is tapped.
     */
    @Override
    public void updateUI() {
    }
}
