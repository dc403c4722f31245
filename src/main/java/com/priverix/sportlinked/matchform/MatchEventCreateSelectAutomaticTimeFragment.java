/*
 * Lets the user type an event's minute and optional extra minutes, works out the match event's
 * offset time and period from them, and submits the event. initUI fills in the form, shows or
 * hides the penalty shootout controls and hooks one text watcher to both number fields. Each edit
 * runs updateOffsetTime, which writes offsetTime and periodId onto the shared match event and then
 * calls updateUI to show the period's description. The penalty radio buttons switch the event type
 * between hit and missed.
 */
package com.priverix.sportlinked.matchform;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.datamodel.MatchPeriodEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.util.BaseTextWatcher;

public class MatchEventCreateSelectAutomaticTimeFragment
extends BaseMatchEventCreateSelectTimeFragment
{

	public MatchEventCreateSelectAutomaticTimeFragment()
	{
	}

	@Override
	public int getRootLayout()
	{
		return R.layout.fragment_match_event_select_automatic_time;
	}

	@Override
	public void initUI()
	{
		findViewById(R.id.add_event).setOnClickListener(this::onAddEventClicked);
		// The minute is prefilled only for a positive offset, and before the watcher is attached,
		// so this setText does not run updateOffsetTime.
		if (getMatchEvent().offsetTimeAsInt() > 0)
		{
			((TextView) findViewById(R.id.minute)).setText(String.valueOf(getMatchEvent().offsetTimeAsInt()));
		}
		((TextView) findViewById(R.id.minute)).addTextChangedListener(timeTextWatcher);
		((TextView) findViewById(R.id.extra_minutes)).addTextChangedListener(timeTextWatcher);

		// The shootout case needs both a penalty hit or missed type and a period id of 17. In that
		// case the minute is locked, the plus sign and extra minutes are hidden, and the shootout
		// card is shown.
		boolean isPenaltyShootout = ((getMatchEvent().getMatchEventType() == MatchEventType.PENALTY_HIT
		                              || getMatchEvent().getMatchEventType() == MatchEventType.PENALTY_MISSED)
		                             && getMatchEvent().periodId == 17);
		findViewById(R.id.penalty_shootout_card).setVisibility(isPenaltyShootout ? View.VISIBLE : View.GONE);
		findViewById(R.id.plus_sign).setVisibility(Config.isKBHB() || isPenaltyShootout ? View.GONE : View.VISIBLE);
		findViewById(R.id.extra_minutes).setVisibility(Config.isKBHB() || isPenaltyShootout ? View.GONE : View.VISIBLE);
		findViewById(R.id.minute).setEnabled(!isPenaltyShootout);
		((RadioButton) findViewById(R.id.penalty_hit)).setOnCheckedChangeListener(this::onPenaltyHitChecked);
		((RadioButton) findViewById(R.id.penalty_missed)).setOnCheckedChangeListener(this::onPenaltyMissedChecked);
	}

	@Override
	public void updateUI()
	{
		String periodDescription = "";
		// With no period id the period label is cleared to an empty string.
		if (getMatchEvent().periodId != null) {
			MatchPeriodEntity period = matchFormInfo.findPeriod(getMatchEvent().periodId);
			periodDescription = period.description;
		}
		((TextView) findViewById(R.id.period)).setText(periodDescription);
	}

	private void onAddEventClicked(View v)
	{
		addEvent();
	}

	public final void updateOffsetTime()
	{
		int minutes;
		try
		{
			// An empty or non-numeric minute counts as 0.
			minutes = Integer.parseInt(((TextView) findViewById(R.id.minute)).getText().toString());
		}
		catch (NumberFormatException e)
		{
			minutes = 0;
		}

		// Integer division gives the length of one part: a duration of 70 over 2 parts is 35. An
		// extraTime of 10 gives 5 per half. Extra minutes are then enabled only at 35, 70, 75 and
		// 80.
		int maximumMinutes = matchFormInfo.details.competitionDetails.duration / matchFormInfo.details.competitionDetails.matchParts;
		int extraMinutesLength;
		if (matchFormInfo.details.competitionDetails.extraTime == null) {
			extraMinutesLength = 0;
		} else {
			extraMinutesLength = matchFormInfo.details.competitionDetails.extraTime / 2;
		}

		boolean extraMinutesEnabled = (minutes == maximumMinutes
		                               || minutes == 2 * maximumMinutes
		                               || minutes == 2 * maximumMinutes + extraMinutesLength
		                               || minutes == 2 * maximumMinutes + 2 * extraMinutesLength);
		findViewById(R.id.extra_minutes).setEnabled(extraMinutesEnabled);
		// The field is reset to "0" only when it holds something else. setText fires the watcher
		// again, and this check stops that from looping forever.
		if (!extraMinutesEnabled && !((TextView) findViewById(R.id.extra_minutes)).getText().toString().equals(String.valueOf(0)))
		{
			((TextView) findViewById(R.id.extra_minutes)).setText(String.valueOf(0));
		}

		int extraMinutes = 0;
		if (extraMinutesEnabled)
		{
			try
			{
				extraMinutes = Integer.parseInt(((TextView) findViewById(R.id.extra_minutes)).getText().toString());
			}
			catch (NumberFormatException e)
			{
				extraMinutes = 0;
			}
		}

		// The offset adds the two numbers, so 35 plus 3 is stored as "38".
		getMatchEvent().offsetTime = String.valueOf(extraMinutes + minutes);

		// The period is looked up from the base minute alone, so extra minutes never move the
		// event into the next period.
		MatchPeriodEntity matchPeriod = matchFormInfo.getPeriodFromTime(matchFormInfo.matchPeriodList, minutes);
		getMatchEvent().periodId = matchPeriod == null ? null : matchPeriod.periodId;

		// A substitution at exactly the end of the first part shows a notice whose message is
		// given the next minute, for example 36.
		if (minutes == maximumMinutes && getMatchEvent().getMatchEventType() == MatchEventType.SUBSTITUTE)
		{
			new AlertDialog.Builder(getActivity())
					.setTitle(R.string.substitute_in_break_title)
					.setMessage(getString(R.string.substitute_in_break_message, String.valueOf(maximumMinutes + 1)))
					.setPositiveButton(R.string.ok, null)
					.create()
					.show();
		}
		updateUI();
	}

	/**
	 * The same watcher instance serves both the minute and the extra minutes fields.
	 */
	final public TextWatcher timeTextWatcher = new BaseTextWatcher()
	{

		@Override
		public void afterTextChanged(Editable s)
		{
			handleTextChanged(MatchEventCreateSelectAutomaticTimeFragment.this);
		}
	};

	public static void handleTextChanged(MatchEventCreateSelectAutomaticTimeFragment fragment)
	{
		fragment.updateOffsetTime();
	}

	/**
	 * Only a check changes the type. When the radio buttons swap, the uncheck callback just
	 * refreshes the UI.
	 */
	public final void onPenaltyHitChecked(CompoundButton penaltyButton, boolean isChecked)
	{
		if (isChecked)
		{
			getMatchEvent().setMatchEventType(MatchEventType.PENALTY_HIT);
		}
		updateUI();
	}

	public final void onPenaltyMissedChecked(CompoundButton penaltyButton, boolean isChecked)
	{
		if (isChecked)
		{
			getMatchEvent().setMatchEventType(MatchEventType.PENALTY_MISSED);
		}
		updateUI();
	}

}
