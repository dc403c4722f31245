package com.priverix.sportlinked.teammanager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

/**
 * The team manager's start screen: the teams the user manages (argument "tab" names the part
 * to show; there is one).
 */
public class TeamManagerFragment extends BaseToolbarFragment {

    @Override
    public int getTitle() {
        return R.string.team_manager_title;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_manager;
    }

    @Override
    public void initUIAfterToolbar() {
        if (getChildFragmentManager().findFragmentById(R.id.team_manager_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.team_manager_container, new TeamManagerTeamListFragment())
                    .commitAllowingStateLoss();
        }
    }
}
