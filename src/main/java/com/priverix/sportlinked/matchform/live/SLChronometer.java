package com.priverix.sportlinked.matchform.live;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.priverix.sportlinked.constants.Prefs;

/**
 * The match clock of the live input, set from the scoreboard: the time played in the period, or,
 * counting down, the time left of it (in seconds).
 */
public class SLChronometer extends AppCompatTextView {
    private long maxTime;
    private long elapsed;

    public SLChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getMaxTime() {
        return maxTime;
    }

    /**
     * The period's play time, in minutes.
     */
    public void setMaxTime(int minutes) {
        this.maxTime = minutes * 60L;
    }

    /**
     * True when the clock counts down.
     */
    public boolean getCountDirection() {
        return getContext().getSharedPreferences(Prefs.PREFS, Context.MODE_PRIVATE).getBoolean(Prefs.DESCENDING_CLOCK, false);
    }

    /**
     * Sets the clock to the time it reads (time left when counting down).
     */
    public void setElapsedTime(String minutes, String seconds) {
        long shown = Long.parseLong(minutes) * 60 + Long.parseLong(seconds);
        elapsed = getCountDirection() ? maxTime - shown : shown;
        setText(DateUtils.formatElapsedTime(shown));
    }

    /**
     * Seconds played in the period.
     */
    public long getCurrentOffsetTime() {
        return elapsed;
    }
}
