package com.priverix.sportlinked.home;

import android.os.Bundle;

import com.priverix.sportlinked.user.UserFragment;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;

/**
 * A page of the home competition card for the perspective in its arguments, with a link to a tab of
 * the user screen.
 */
public abstract class HomeCompetitionPageFragment extends BaseFragment {

    public UserChildPerspective perspective;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        this.perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    protected void openUserTab(UserFragment.Tab tab) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab.key);
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
