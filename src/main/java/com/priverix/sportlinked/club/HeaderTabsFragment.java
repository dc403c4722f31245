package com.priverix.sportlinked.club;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourite's screen (club, tournament, person, pool): a header over tabs, one a sub-fragment.
 * The object comes with the arguments; each tab loads its own data.
 */
public abstract class HeaderTabsFragment extends BaseFavoriteFragment implements DetailFragment {
    public final List<Fragment> subFragments = new ArrayList<>();

    @Override
    public boolean isCollapsibleHeaderEnabled() {
        return true;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return new ArrayList<>(subFragments);
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        doneRefreshing();
    }

    /**
     * Puts the sub-fragments in the pager, each tab titled by its fragment's title.
     */
    public final ViewPager2 showTabs() {
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(subFragments.size());
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        TabLayout tabs = findViewById(R.id.indicator);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        new TabLayoutMediator(tabs, pager, (tab, i) ->
                tab.setText(getString(((BaseTitleFragment) subFragments.get(i)).getTitle()))).attach();
        return pager;
    }
}
