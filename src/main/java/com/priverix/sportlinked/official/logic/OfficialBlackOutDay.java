/*
 * Models one blackout period whose start and end are kept as server timestamp strings. Callers
 * render a range with getDateTimeDescription and edit the period through the four update methods.
 * Each update method parses the stored string with DateUtil, changes some Calendar fields and
 * writes a new server string back.
 */
package com.priverix.sportlinked.official.logic;

import android.content.Context;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.official.datamodel.OfficialBlackOutDayEntity;
import com.priverix.sportlinked.util.DateUtil;

import java.util.Calendar;

public class OfficialBlackOutDay extends OfficialBlackOutDayEntity {

    public static class FunctionDetails extends FunctionDetailsEntity {

        public FunctionDetails(@NonNull Integer officialId) {
            super(officialId);
        }
    }

    public OfficialBlackOutDay(@NonNull String startDateTime, @NonNull String endDateTime) {
        super(startDateTime, endDateTime);
    }

    /**
     * Uses its parameters, not the object's fields, so any pair of timestamps can be described.
     * The first check that holds picks the text: a full-day result gives only the start date, and
     * a single day gives the date with start and end times. The third check gives two dates, and
     * otherwise both dates get their times, joined by "t/m" with the localized hour word.
     */
    public String getDateTimeDescription(Context context, String startDateTime, String endDateTime) {
        boolean isFullDays = DateUtil.isFullDay(startDateTime, endDateTime, true);
        boolean isOneDay = DateUtil.isOneDay(startDateTime, endDateTime);
        boolean isSameMonth = DateUtil.isFullDay(startDateTime, endDateTime, false);
        if (isFullDays) {
            return DateUtil.createClientTimestampString(startDateTime, "EEE d MMMM");
        } else if (isOneDay) {
            return String.format("%s %s t/m %s %s", DateUtil.createClientTimestampString(startDateTime, "EEE d MMMM"), DateUtil.createClientTimestampString(startDateTime, "HH:mm"), DateUtil.createClientTimestampString(endDateTime, "HH:mm"),context.getString(R.string.hour));
        } else if (isSameMonth) {
            return String.format("%s t/m %s", DateUtil.createClientTimestampString(startDateTime, "EEE d MMMM"), DateUtil.createClientTimestampString(endDateTime, "EEE d MMMM"));
        } else {
            return String.format("%s %s %s t/m %s %s %s", DateUtil.createClientTimestampString(startDateTime, "EEE d MMMM"), DateUtil.createClientTimestampString(startDateTime, "HH:mm"), context.getString(R.string.hour), DateUtil.createClientTimestampString(endDateTime, "EEE d MMMM"), DateUtil.createClientTimestampString(endDateTime, "HH:mm"), context.getString(R.string.hour));
        }
    }

    /**
     * Replaces the year, month and day of the end but keeps its time of day. The month is
     * zero-based as in Calendar, so 11 means December.
     */
    public void updateEndDateTime(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(endDateTime));
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        endDateTime = DateUtil.createServerTimestampString(calendar.getTimeInMillis());
    }

    public void updateStartDateTime(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(startDateTime));
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DAY_OF_MONTH,dayOfMonth);
        startDateTime = DateUtil.createServerTimestampString(calendar.getTimeInMillis());
        // Compares the two server strings as strings; when the new start sorts after the end, the
        // end is moved onto the start so the pair is not left reversed.
        if(startDateTime.compareTo(endDateTime) > 0){
            endDateTime = startDateTime;
        }
    }

    public void updateEndDateTime(Integer hourOfDay, Integer minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(endDateTime));
        calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
        calendar.set(Calendar.MINUTE,minute);
        endDateTime = DateUtil.createServerTimestampString(calendar.getTimeInMillis());
    }

    /**
     * Replaces only the hour and minute of the start; seconds and milliseconds come from the
     * stored value, and the end is left as it is.
     */
    public void updateStartDateTime(Integer hourOfDay, Integer minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(DateUtil.toUnixTimestamp(startDateTime));
        calendar.set(Calendar.HOUR_OF_DAY,hourOfDay);
        calendar.set(Calendar.MINUTE,minute);
        startDateTime = DateUtil.createServerTimestampString(calendar.getTimeInMillis());
    }
}
