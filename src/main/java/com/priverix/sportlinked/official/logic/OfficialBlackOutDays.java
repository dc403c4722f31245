/*
 * Logic-layer list of blackout entries; BlackOutDays is the concrete entry type the entity's list
 * holds, and both constructors only pass their arguments to the entity.
 */
package com.priverix.sportlinked.official.logic;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.official.datamodel.OfficialBlackOutDaysEntity;

import java.util.List;

public class OfficialBlackOutDays extends OfficialBlackOutDaysEntity {
    public OfficialBlackOutDays(@NonNull List<OfficialBlackOutDays.BlackOutDays> blackOutDaysList) {
        super(blackOutDaysList);
    }

    public static class BlackOutDays extends BlackOutDaysEntity {
        public BlackOutDays(@NonNull String startDateTime, @NonNull String endDateTime) {
            super(startDateTime, endDateTime);
        }
    }
}
