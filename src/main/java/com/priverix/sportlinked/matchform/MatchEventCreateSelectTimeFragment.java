/*
 * Lets the user attach a time to a match event being created: it shows seconds, minutes or period
 * inputs, or a no-time card, to match the event's time resolution. initUI wires the buttons and
 * calls updateUI, which sets that visibility and rebuilds the list of selectable periods. Tapping
 * a period stores its id on the event through selectPeriod, and the add button turns the typed
 * values into an offset before calling addEvent. selectedPeriodView and showAllPeriods are the
 * state shared between these steps.
 */
package com.priverix.sportlinked.matchform;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchPeriod;
import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;

import java.util.logging.Level;

public class MatchEventCreateSelectTimeFragment
    extends BaseMatchEventCreateSelectTimeFragment
{
  /**
   * Row currently highlighted as the chosen period, so the next selection can reset it to white.
   */
  public View selectedPeriodView;
  /**
   * Once set to true by the show-all button it is never reset here, so the longer period list
   * stays for the life of the fragment.
   */
  public boolean showAllPeriods = false;

  public MatchEventCreateSelectTimeFragment()
  {
  }

  @Override
  public void initUI()
  {
    findViewById(R.id.add_event).setOnClickListener(this::submitEventWithTime);

    // Only the list sizes are compared: if the filtered list (false) has as many periods as the
    // full one (true), the show-all button would add nothing and is hidden.
    final boolean onlyOne = matchFormInfo.matchPeriodList(getMatchEvent().isGoal(), true).size() == matchFormInfo.matchPeriodList(getMatchEvent().isGoal(), false).size();
    findViewById(R.id.show_all_periods).setVisibility(onlyOne ? View.GONE : View.VISIBLE);
    findViewById(R.id.show_all_periods).setOnClickListener(this::onShowAllPeriodsClicked);

    updateUI();
  }

  /**
   * Starts from the form's class-wide resolution; under NHV, two-minute and yellow events are
   * forced to NONE, so they get neither time inputs nor period choice.
   */
  public final MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution getEventTimeResolution()
  {
    MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution eventTimeResolution = matchFormInfo.details.classAttributes.eventTimeResolution;
    // override
    if (Config.isNHV()) {
      if (getMatchEvent().getMatchEventType() == MatchEventType.TWO_MINUTES ||
          getMatchEvent().getMatchEventType() == MatchEventType.YELLOW) {
        eventTimeResolution = MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution.NONE;
      }
    }
    return eventTimeResolution;
  }

  public void setVisibilityForEventTimeResolution()
  {
    MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution eventTimeResolution = getEventTimeResolution();

    // Each case sets all four containers, so a switch between resolutions never leaves an input
    // from the previous one visible.
    switch (eventTimeResolution) {
      case SECOND:
        findViewById(R.id.seconds_container).setVisibility(View.VISIBLE);
        findViewById(R.id.periods_card).setVisibility(View.VISIBLE);
        findViewById(R.id.minutes_card).setVisibility(View.VISIBLE);
        findViewById(R.id.no_time_card).setVisibility(View.GONE);
        break;
      case MINUTE:
        findViewById(R.id.seconds_container).setVisibility(View.GONE);
        findViewById(R.id.periods_card).setVisibility(View.VISIBLE);
        findViewById(R.id.minutes_card).setVisibility(View.VISIBLE);
        findViewById(R.id.no_time_card).setVisibility(View.GONE);
        break;
      case PERIOD:
        findViewById(R.id.seconds_container).setVisibility(View.GONE);
        findViewById(R.id.periods_card).setVisibility(View.VISIBLE);
        findViewById(R.id.minutes_card).setVisibility(View.GONE);
        findViewById(R.id.no_time_card).setVisibility(View.GONE);
        break;
      case NONE:
        findViewById(R.id.seconds_container).setVisibility(View.GONE);
        findViewById(R.id.periods_card).setVisibility(View.GONE);
        findViewById(R.id.minutes_card).setVisibility(View.GONE);
        findViewById(R.id.no_time_card).setVisibility(View.VISIBLE);
        break;
      default:
        break;
    }
  }

  /**
   * The chosen period id is written to the event right away rather than on submit, so it survives
   * later list rebuilds.
   */
  public final void selectPeriod(final MatchPeriod matchPeriod, final View view)
  {
    if (selectedPeriodView != null) {
      selectedPeriodView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
    }
    getMatchEvent().periodId = matchPeriod.periodId;
    selectedPeriodView = view;
    view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.separator));
    ((ScrollView) getRoot()).smoothScrollTo(0, findViewById(R.id.bottom).getBottom());
    findViewById(R.id.minute).requestFocus();
  }

  @Override
  public void updateUI()
  {
    setVisibilityForEventTimeResolution();

    LayoutInflater vi = requireActivity().getLayoutInflater();

    LinearLayout periods = (LinearLayout) findViewById(R.id.periods);
    // Cleared first because updateUI runs again after show-all is tapped, and rows would otherwise
    // be added twice.
    periods.removeAllViews();

    for (final MatchPeriod matchPeriod : matchFormInfo.matchPeriodList(getMatchEvent().isGoal(), showAllPeriods)) {
      View item = vi.inflate(R.layout.list_item_period, periods, false);
      ((TextView) item.findViewById(R.id.period)).setText(matchPeriod.description);
      item.setOnClickListener(v -> selectPeriod(matchPeriod, v));
      periods.addView(item);
    }
  }

  private void submitEventWithTime(final View view)
  {
    // Stays -1 when no time is entered or parsing fails before any assignment.
    int eventTimeInSeconds = -1;
    MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution eventTimeResolution = getEventTimeResolution();
    try {
      if (eventTimeResolution == MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution.SECOND) {
        // With SECOND resolution minutes are scaled and seconds added, e.g. minute 12 and seconds
        // 30 give 750; if only seconds fails to parse, the minute part is kept (minute 5 gives
        // 300).
        eventTimeInSeconds = Integer.parseInt(((TextView) findViewById(R.id.minute)).getText().toString()) * 60;
        eventTimeInSeconds += Integer.parseInt(((TextView) findViewById(R.id.seconds)).getText().toString());
      } else if (!((TextView) findViewById(R.id.minute)).getText().toString().isEmpty()) {
        // For other resolutions the minute value is stored unscaled, and an empty field keeps -1.
        eventTimeInSeconds = Integer.parseInt(((TextView) findViewById(R.id.minute)).getText().toString());
      }

    } catch (Exception e) {
      // Bad input is only logged; the event is still submitted with whatever value was reached.
      LOGGER.log(Level.SEVERE, "", e);
    }

    // special handling for yellow/2 minutes cards
    if ((getMatchEvent().getMatchEventType() == MatchEventType.TWO_MINUTES) ||
        (getMatchEvent().getMatchEventType() == MatchEventType.YELLOW && Config.isNHV())) {
      // Two-minute events always, and yellow cards under NHV, get offset -1 and period 11,
      // overwriting any period chosen in the list.
      getMatchEvent().offsetTime = String.valueOf(-1);
      getMatchEvent().periodId = 11;
    } else {
      getMatchEvent().offsetTime = String.valueOf(eventTimeInSeconds);
    }

    addEvent();
  }

  private void onShowAllPeriodsClicked(View view)
  {
    showAllPeriods = true;
    // The button hides itself, so the expanded list cannot be collapsed again.
    view.setVisibility(View.GONE);
    updateUI();
  }

  @Override
  public int getRootLayout()
  {
    return R.layout.fragment_match_event_select_time;
  }
}
