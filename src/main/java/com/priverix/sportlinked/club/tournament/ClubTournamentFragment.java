package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.favorites.helper.Favoritable;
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
 * A club tournament's screen: its name with four tabs, news, program, results and standings. Each
 * tab gets this screen's arguments (the tournament and the user's perspective).
 */
public class ClubTournamentFragment extends BaseFavoriteFragment implements DetailFragment {

    public ClubTournament tournament;
    public final List<Fragment> subFragments = new ArrayList<>();

    @Override
    public void setArguments(Bundle bundle, boolean isSavedInstance) {
        super.setArguments(bundle, isSavedInstance);
        tournament = ArgsUtil.fromArgs(bundle, ClubTournament.class);
        if (subFragments.isEmpty()) {
            subFragments.add(new ClubTournamentNewsFragment());
            subFragments.add(new ClubTournamentProgramFragment());
            subFragments.add(new ClubTournamentResultsFragment());
            subFragments.add(new ClubTournamentStandingsFragment());
            for (Fragment fragment : subFragments) {
                fragment.setArguments(bundle);
            }
        }
    }

    @Override
    public int getTitle() {
        return R.string.club_tournament_screen_title;
    }

    @Override
    public Favoritable getFavoritable() {
        return tournament;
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
        // The tournament comes with the arguments; each tab loads its own data.
        doneRefreshing();
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(tournament.name);
        boolean hasLocation = tournament.location != null && !tournament.location.isEmpty();
        findViewById(R.id.details).setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.details)).setText(hasLocation ? tournament.location : "");
        findViewById(R.id.person_image).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image)).setImageResource(R.drawable.program_tournament);

        ViewPager2 pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(subFragments.size());
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        TabLayout tabs = findViewById(R.id.indicator);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        new TabLayoutMediator(tabs, pager, (tab, i) ->
                tab.setText(getString(((BaseTitleFragment) subFragments.get(i)).getTitle()))).attach();
    }
}
