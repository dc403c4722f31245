/*
 * Binds a match event to the platform's two-line list row for the live console: the first line
 * gets the minute and the event kind, the second the event's description.
 */
package com.priverix.sportlinked.match.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * A match event in the live console's list: the minute and the kind of event.
 */
public class MatchEventLiveViewHolder extends ViewHolder<MatchEvent> {

    public MatchEventLiveViewHolder(ViewGroup parent) {
        super(parent, android.R.layout.simple_list_item_2);
    }

    @Override
    public void fillWith(MatchEvent matchEvent) {
        // With no event type the kind is empty, so minute 12 shows as "12' "; with no minute only
        // the kind is shown.
        String kind = matchEvent.getMatchEventType() == null ? "" : itemView.getContext().getString(matchEvent.getMatchEventType().getTextId());
        ((TextView) itemView.findViewById(android.R.id.text1)).setText(matchEvent.offsetTime == null ? kind : matchEvent.offsetTime + "' " + kind);
        ((TextView) itemView.findViewById(android.R.id.text2)).setText(matchEvent.eventDescription);
    }
}
