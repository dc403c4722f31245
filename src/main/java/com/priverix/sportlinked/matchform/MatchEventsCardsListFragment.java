/*
 * Lists the card and discipline events of the match form and opens event creation from the options
 * menu. The list contents come from the six card-related types in updateFiltered, while
 * getMatchEvent supplies RED as the event type under KNBSB and null otherwise. Title and menu
 * follow the same configuration and the card menu.
 */
package com.priverix.sportlinked.matchform;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;

import java.util.List;

public class MatchEventsCardsListFragment
    extends BaseMatchEventsListFragment
{
  @Override
  public MatchEventType getMatchEvent()
  {
    if (Config.isKNBSB()) {
      return MatchEventType.RED;
    } else {
      return null;
    }
  }

  @Override
  public int getTitle()
  {
    // KNBSB shows a discipline-cases title instead of the cards title.
    return Config.isKNBSB() ? R.string.discipline_cases_allcaps : R.string.cards_allcaps;
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    // Clears whatever the superclass added so only the card menu's items remain.
    menu.clear();
    inflater.inflate(R.menu.card_menu, menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem, FragmentActivity requireActivity, MatchEventsFragment eventsFragment)
  {
    if (menuItem.getItemId() == R.id.add_card) {
      openCreateMatchEvent();
      return true;
    }
    // Items other than add_card go to the one-argument overload of the superclass.
    return super.onOptionsItemSelected(menuItem);
  }

  @Override
  public void updateFiltered(List<MatchEvent> filtered)
  {
    // The given list is emptied and refilled in place, so the caller's reference keeps working.
    filtered.clear();
    filtered.addAll(matchFormMatchEventsForm.matchFormMatchEvents.filterMatchEventsWithType(MatchEventType.DISCIPLINE_CASE, MatchEventType.GREEN,
                                                                                            MatchEventType.YELLOW, MatchEventType.YELLOW_CAPTAIN, MatchEventType.TWO_MINUTES, MatchEventType.RED));
  }

  @Override
  public int getAddTitleId()
  {
    return R.string.add_card;
  }
}
