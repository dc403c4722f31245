/*
 * Drives the console of the live input and routes every user action to the parent
 * LiveInputFragment. setArguments must run before initUI, since the period spinner is built from
 * matchInfo. initUI then wires the automatic checkbox, the minute field on the custom keyboard,
 * one button per event type and the delete button. Event rows and the scoreboard feed change the
 * live fragment's selected events, its offset time and its clock. Spinner positions double as
 * indexes into getPeriods().
 */
package com.priverix.sportlinked.matchform.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.match.viewholder.MatchEventLiveViewHolder;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.util.ArgsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The console of the live input: the score, the scoreboard connection, the period and minute, the
 * event types and the list of events. A tap on an event selects it for editing.
 */
public class LiveInputConsoleFragment extends BaseLiveConsoleFragment<LiveInputFragment> {
    /**
     * Array order sets the button order. Each button adds an event of its type through the live
     * fragment.
     */
    public static final MatchEventType[] EVENT_TYPES = {
            MatchEventType.GOAL, MatchEventType.PENALTY_HIT, MatchEventType.GREEN, MatchEventType.YELLOW, MatchEventType.RED};

    public MatchFormInfo matchInfo;
    /**
     * Kept outside the view so setAutomatic can run before initUI, which then copies the value
     * into the checkbox.
     */
    private boolean automatic;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        matchInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_live_input_console;
    }

    /**
     * Built anew on each call. getPeriod and updateScoreboard index it by spinner position, which
     * lines up because the spinner names came from the same list in the same order.
     */
    public List<MatchPeriod> getPeriods() {
        return matchInfo.matchPeriodList(true, true);
    }

    @Override
    public void initUI() {
        super.initUI();
        List<String> periodNames = new ArrayList<>();
        for (MatchPeriod period : getPeriods()) {
            periodNames.add(period.description);
        }
        Spinner periods = (Spinner) findViewById(R.id.live_period);
        periods.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, periodNames));

        CheckBox automaticBox = (CheckBox) findViewById(R.id.live_automatic);
        automaticBox.setChecked(automatic);
        automaticBox.setOnCheckedChangeListener((button, checked) -> automatic = checked);
        // The console starts out showing "disconnected" until a caller reports a connection.
        showConnectionState(false);

        EditText minute = (EditText) findViewById(R.id.live_minute);
        // The lambda is the keyboard's done callback, so pressing done on the minute field runs
        // onMinuteDone.
        getKeyboard().registerEditText(minute, () -> onMinuteDone(minute));

        LinearLayout types = (LinearLayout) findViewById(R.id.live_event_types);
        for (MatchEventType type : EVENT_TYPES) {
            Button button = new Button(requireContext());
            button.setText(type.getTextId());
            button.setOnClickListener(v -> getLiveFragment().setMatchEvent(type, null));
            // Zero width with weight 1 gives every event-type button an equal share of the row.
            types.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        findViewById(R.id.live_delete).setOnClickListener(v -> getLiveFragment().deleteUserSelectedEvents());
        updateUI();
    }

    /**
     * Sends the typed minute as an offset into the selected period, then clears the field. An
     * empty field or no selected period sends nothing, and the keyboard is hidden either way.
     * Integer.parseInt throws on text that is not a decimal int. For example, "12" with the second
     * period selected calls setOffsetTime(12, second period).
     */
    public final void onMinuteDone(EditText minute) {
        String text = minute.getText().toString();
        if (!TextUtils.isEmpty(text) && getPeriod() != null) {
            getLiveFragment().setOffsetTime(Integer.parseInt(text), getPeriod());
            minute.setText("");
        }
        getKeyboard().hideCustomKeyboard();
    }

    public LiveKeyboardView getKeyboard() {
        return (LiveKeyboardView) findViewById(R.id.live_keyboard);
    }

    /**
     * INVALID_POSITION, such as when the spinner has no items, maps to null, which makes
     * onMinuteDone skip the update.
     */
    public MatchPeriod getPeriod() {
        int position = ((Spinner) findViewById(R.id.live_period)).getSelectedItemPosition();
        return position == AdapterView.INVALID_POSITION ? null : getPeriods().get(position);
    }

    public boolean isAutomatic() {
        return automatic;
    }

    /**
     * The view may not exist yet, so only the field is set then. initUI applies the stored value
     * later.
     */
    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
        if (getRoot() != null) {
            ((CheckBox) findViewById(R.id.live_automatic)).setChecked(automatic);
        }
    }

    public void showConnectionState(boolean connected) {
        if (getRoot() != null) {
            ((TextView) findViewById(R.id.live_connection)).setText(connected ? R.string.live_scoreboard_connected : R.string.live_scoreboard_disconnected);
        }
    }

    /**
     * Follows the scoreboard: its period (1-based, the last known one at most) and its clock.
     */
    public void updateScoreboard(Bundle state) {
        List<MatchPeriod> periods = getPeriods();
        // Converts the 1-based scoreboard period to a list index capped at the last period. For
        // example, period 3 with two periods gives min(1, 2) = 1, and a missing key defaults to 1,
        // giving index 0.
        int index = Math.min(periods.size() - 1, state.getInt("period", 1) - 1);
        ((Spinner) findViewById(R.id.live_period)).setSelection(index);
        SLChronometer clock = getLiveFragment().getClock();
        if (clock != null) {
            // The clock's maximum is the selected period's playTime. Missing clock keys read as 0
            // from the Bundle and are passed as the strings "0".
            clock.setMaxTime(periods.get(index).playTime);
            clock.setElapsedTime(String.valueOf(state.getInt("clockMinutes")), String.valueOf(state.getInt("clockSeconds")));
        }
    }

    /**
     * Left empty, so timeout refreshes requested by the base class change nothing here.
     */
    @Override
    public void updateTimeouts() {
    }

    @Override
    public void updateTeamCards() {
    }

    @Override
    public void bindMatchEvent(MatchEventLiveViewHolder holder, MatchEvent matchEvent) {
        holder.fillWith(matchEvent);
        holder.itemView.setBackgroundResource(getLiveFragment().getSelectedEvents().contains(matchEvent) ? R.color.separator : android.R.color.transparent);
        holder.itemView.setOnClickListener(v -> onEventClicked(matchEvent));
    }

    /**
     * Turns automatic selection off first, so the chosen event is not replaced automatically. It
     * then makes this event the only selection and redraws the live fragments.
     */
    public final void onEventClicked(MatchEvent matchEvent) {
        getLiveFragment().setAutomaticSelection(false);
        getLiveFragment().getSelectedEvents().clear();
        getLiveFragment().getSelectedEvents().add(matchEvent);
        getLiveFragment().updateFragments();
    }
}
