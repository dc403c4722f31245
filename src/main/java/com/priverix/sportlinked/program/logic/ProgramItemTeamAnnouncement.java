package com.priverix.sportlinked.program.logic;

import androidx.annotation.NonNull;

/**
 * An announcement of a team, fetched on its own (e.g. from a notification).
 */
public class ProgramItemTeamAnnouncement extends ProgramItemAnnouncement {
    public ProgramItemTeamAnnouncement(@NonNull String timestamp, @NonNull String detailsKey) {
        super(timestamp, detailsKey);
    }
}
