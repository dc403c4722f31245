/*
 * Lists the persons on the match form for one side, either home or away as set by the "isHome"
 * argument. Each row shows the shirt number, if any, and the name. A tap hands the person to the
 * parent LiveInputFragment through setTeamPerson. updateUI rebuilds the rows from the parent's
 * data each time it runs, so it can be called again after changes.
 */
package com.priverix.sportlinked.matchform.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.matchform.logic.MatchFormTeamPerson;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * One team's players and staff on the live input; a tap puts the person on the selected event.
 */
public class LiveTeamFragment extends BaseFragment {
    public boolean home;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // A bundle without "isHome" shows the home team.
        home = args.getBoolean("isHome", true);
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_live_team;
    }

    @Override
    public void initUI() {
        updateUI();
    }

    /**
     * Casts the parent fragment, so hosting this under any other fragment type throws
     * ClassCastException.
     */
    public LiveInputFragment getLiveFragment() {
        return (LiveInputFragment) getParentFragment();
    }

    public void updateUI() {
        // Skips the update before the view exists or while the fragment has no parent, since both
        // are needed below.
        if (getRoot() == null || getLiveFragment() == null) {
            return;
        }
        ((TextView) findViewById(R.id.live_team_name)).setText(getLiveFragment().getTeam(home).teamName);
        LinearLayout persons = (LinearLayout) findViewById(R.id.live_team_persons);
        // Clears the old rows first so repeated calls do not stack duplicates.
        persons.removeAllViews();
        for (MatchFormTeamPerson person : getLiveFragment().getTeamPersons(home).getOnMatchForm()) {
            TextView row = (TextView) LayoutInflater.from(requireContext()).inflate(android.R.layout.simple_list_item_1, persons, false);
            // With shirt number 7 the row reads "7" followed by two spaces and the name. Without a
            // number it shows the name alone.
            row.setText(person.shirtNumber == null ? person.getFullName(false) : person.shirtNumber + "  " + person.getFullName(false));
            row.setOnClickListener(v -> getLiveFragment().setTeamPerson(home, person));
            persons.addView(row);
        }
    }
}
