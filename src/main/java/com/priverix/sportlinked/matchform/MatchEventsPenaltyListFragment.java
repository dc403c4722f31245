/*
 * Lists the penalty events of period 17, both hits and misses, and adds penalty hits through the
 * menu. getPeriodId and updateFiltered use the same period number, so newly created events and the
 * filtered list refer to one period. The add item appears only when the form's class requires goal
 * takers.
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

public class MatchEventsPenaltyListFragment
    extends BaseMatchEventsListFragment
{
  @Override
  public com.priverix.sportlinked.constants.MatchEventType getMatchEvent()
  {
    return MatchEventType.PENALTY_HIT;
  }

  @Override
  public Integer getPeriodId()
  {
    // Must match the 17 used in updateFiltered, or new events would not appear in this list.
    return 17;
  }

  @Override
  public void initUIAfterList()
  {
    // Refreshes the screen once the list is set up, in addition to what the superclass does.
    updateUI();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    menu.clear();
    inflater.inflate(R.menu.goal_menu, menu);
    // Hidden unless mandatoryGoalTakers is set, so no penalty can be added from this menu
    // otherwise.
    menu.findItem(R.id.add_goal).setVisible(matchFormInfo.details.classAttributes.mandatoryGoalTakers);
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
    // Unlike the score list, missed penalties are included.
    filtered.addAll(matchFormMatchEventsForm.matchFormMatchEvents.filterMatchEventsInPeriod(17, MatchEventType.PENALTY_HIT, MatchEventType.PENALTY_MISSED));
  }

  @Override
  public int getAddTitleId()
  {
    return R.string.add_penalty;
  }

  @Override
  public int getTitle()
  {
    return R.string.penalty_allcaps;
  }


}
