/*
 * Lists the events that count toward the final score and opens goal creation from the goal menu.
 * updateFiltered rebuilds the list from goals, own goals and penalty hits while leaving out period
 * 17. The penalty list shows only that period, so hits there are not listed twice.
 */
package com.priverix.sportlinked.matchform;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;

import java.util.List;

public class MatchEventsScoreListFragment
    extends BaseMatchEventsListFragment
{

  @Override
  public com.priverix.sportlinked.constants.MatchEventType getMatchEvent()
  {
    return MatchEventType.GOAL;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
    // Replaces the superclass items with the goal menu; its add item is always left visible here.
    inflater.inflate(R.menu.goal_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem, FragmentActivity requireActivity, MatchEventsFragment eventsFragment)
  {
    if (menuItem.getItemId() == R.id.add_goal) {
      openCreateMatchEvent();
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public final void updateFiltered(List<MatchEvent> filtered)
  {
    filtered.clear();
    // Period 17 is left out here because the penalty list shows it.
    filtered.addAll(matchFormMatchEventsForm.matchFormMatchEvents.filterMatchEventsWithTypeExcludePeriod(17, MatchEventType.GOAL, MatchEventType.OWN_GOAL, MatchEventType.PENALTY_HIT));
  }

  @Override
  public int getAddTitleId()
  {
    return R.string.add_goal;
  }

  @Override
  public int getTitle()
  {
    return R.string.endscore_allcaps;
  }

}
