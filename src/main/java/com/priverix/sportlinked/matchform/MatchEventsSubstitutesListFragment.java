/*
 * Lists the substitution events of a match form and opens the flow for adding a new one. It gives
 * the base list fragment its title, its event type, the label for the add action and a menu of its
 * own. It also narrows the shown events to substitutions and picks which team those events belong
 * to.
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
import com.priverix.sportlinked.team.logic.Team;

import java.util.List;

public class MatchEventsSubstitutesListFragment extends BaseMatchEventsListFragment {
    @Override
    public int getTitle() {
        return R.string.substitutes_allcaps;
    }

    @Override
    public MatchEventType getMatchEvent() {
        return MatchEventType.SUBSTITUTE;
    }

    @Override
    public void initUIAfterList() {

    }

    @Override
    public Team getTeam() {
        // Without official edit rights, the team is fixed by the team permission: home when home
        // editing is allowed, otherwise away. With official rights, the base class decides.
        if (!matchFormMatchEventsForm.permissions.matchEventEditOfficialAllowed) {
            return matchFormMatchEventsForm.permissions.matchEventEditHomeTeamAllowed ? matchFormInfo.details.homeTeam : matchFormInfo.details.awayTeam;
        }
        return super.getTeam();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the base call drops any items it added, leaving only the substitute menu.
        menu.clear();
        inflater.inflate(R.menu.substitute_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item, FragmentActivity activity, MatchEventsFragment matchEventsFragment) {
        if (item.getItemId() == R.id.add_substitute) {
            openCreateMatchEvent();
            return true;
        } else {
            // Other items go to the inherited one-argument onOptionsItemSelected, not to a base
            // version of this three-argument overload.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void updateFiltered(@NonNull List<MatchEvent> filteredMatchEvents) {
        // Refills the caller's list in place, so the caller's own reference ends up holding only
        // SUBSTITUTE events.
        filteredMatchEvents.clear();
        filteredMatchEvents.addAll(matchFormMatchEventsForm.matchFormMatchEvents.filterMatchEventsWithType(MatchEventType.SUBSTITUTE));
    }

    @Override
    public int getAddTitleId() {
        return R.string.add_substitute;
    }
}
