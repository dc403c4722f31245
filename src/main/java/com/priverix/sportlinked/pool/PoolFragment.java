/*
 * Shows a pool inside the header-with-tabs screen. The arguments supply the Pool, which also
 * serves as the favorite. A single standings tab receives the same bundle, so it reads the same
 * pool.
 */
package com.priverix.sportlinked.pool;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.HeaderTabsFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.util.ArgsUtil;

/**
 * A pool's screen: its name and kind, and its standing.
 */
public class PoolFragment extends HeaderTabsFragment {
    public Pool pool;

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        pool = ArgsUtil.fromArgs(bundle, Pool.class);
        // Only the first call adds the tab, so repeated setArguments calls do not duplicate it.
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

    /**
     * Runs after a refresh. The title shows the pool name, the details line hides when the
     * competition kind name is empty, and the club logo and person image are hidden before the
     * tabs appear.
     */
    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(pool.poolName);
        String kind = pool.getCompetitionKindName(requireContext());
        findViewById(R.id.details).setVisibility(TextUtils.isEmpty(kind) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.details)).setText(kind);
        findViewById(R.id.club_logo).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.GONE);

        showTabs();
    }
}
