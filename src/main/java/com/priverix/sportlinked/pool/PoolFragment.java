package com.priverix.sportlinked.pool;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool's screen: its name and kind, and its standing.
 */
public class PoolFragment extends BaseFavoriteFragment implements DetailFragment {
    public Pool pool;
    public final List<Fragment> subFragments = new ArrayList<>();

    @Override
    public void setArguments(Bundle bundle, boolean isSavedInstance) {
        super.setArguments(bundle, isSavedInstance);
        pool = ArgsUtil.fromArgs(bundle, Pool.class);
        if (subFragments.isEmpty()) {
            Fragment standings = new PoolStandingsFragment();
            standings.setArguments(bundle);
            subFragments.add(standings);
        }
    }

    @Override
    public int getTitle() {
        return R.string.club_pool_screen_title;
    }

    @Override
    public Favoritable getFavoritable() {
        return pool;
    }

    @Override
    public boolean isCollapsibleHeaderEnabled() {
        return true;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return new ArrayList<>(subFragments);
    }

    @Override
    public void refreshImpl(boolean force, Activity activity) {
        doneRefreshing();
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(pool.poolName);
        String kind = pool.getCompetitionKindName(requireContext());
        findViewById(R.id.details).setVisibility(TextUtils.isEmpty(kind) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.details)).setText(kind);
        findViewById(R.id.club_logo).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.GONE);

        ViewPager2 pager = findViewById(R.id.pager);
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        new TabLayoutMediator(findViewById(R.id.indicator), pager, (tab, i) ->
                tab.setText(getString(((BaseTitleFragment) subFragments.get(i)).getTitle()))).attach();
    }
}
