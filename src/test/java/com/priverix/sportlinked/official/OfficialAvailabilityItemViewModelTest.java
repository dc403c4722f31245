/*
 * Builds OfficialAvailabilityItemViewModel for a weekday and checks what its row shows. The title
 * comes from DateUtil.getClientWeekDay, and the hours are cut to minutes or replaced by "Not
 * available". The detail arrow follows the constructor's boolean.
 */
package com.priverix.sportlinked.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.priverix.sportlinked.official.logic.OfficialAvailabilityItem;
import com.priverix.sportlinked.official.model.OfficialAvailabilityItemViewModel;
import com.priverix.sportlinked.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A weekday of the availability: its hours when available, "not available" otherwise, and the edit
 * arrow only where editing is allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAvailabilityItemViewModelTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The hours are set even for an unavailable day, so the Sunday check proves the flag hides
     * them, not their absence.
     */
    private static OfficialAvailabilityItem day(int weekday, boolean available) {
        OfficialAvailabilityItem item = new OfficialAvailabilityItem(weekday, available);
        item.from = "18:00:00";
        item.to = "22:30:00";
        return item;
    }

    @Test
    public void availableDayShowsItsHoursAndUnavailableDaySaysSo() {
        OfficialAvailabilityItemViewModel wednesday = new OfficialAvailabilityItemViewModel(day(3, true), true, context);
        assertEquals(DateUtil.getClientWeekDay(3, true), wednesday.getTitle());
        // "18:00:00" and "22:30:00" lose their seconds, are joined by " - ", and get " h" at the
        // end.
        assertEquals("18:00 - 22:30 h", wednesday.getTextIconItemViewModel().getSecondaryText());
        assertTrue(wednesday.getShowDetailIndicator());

        // Second argument false: no detail arrow.
        OfficialAvailabilityItemViewModel sunday = new OfficialAvailabilityItemViewModel(day(7, false), false, context);
        assertEquals("Not available", sunday.getTextIconItemViewModel().getSecondaryText());
        assertFalse(sunday.getShowDetailIndicator());
    }
}
