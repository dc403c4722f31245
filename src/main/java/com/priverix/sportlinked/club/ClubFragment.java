package com.priverix.sportlinked.club;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A club's screen: its name and logo with three tabs, info, news and program. The tabs read the
 * club from ClubFragmentViewModel.
 */
public class ClubFragment extends BaseFavoriteFragment implements DetailFragment {
    /**
     * Tab keys in tab order; the "tab" argument names the one to open with.
     */
    public static final List<String> TAB_KEYS = Arrays.asList("info", "news", "program");

    public Club club;
    public final List<Fragment> subFragments = new ArrayList<>();

    public static ClubFragment newInstance(@NonNull Club club, @Nullable String tabKey) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(club, Club.class));
        args.putString("tab", tabKey);
        ClubFragment fragment = new ClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle bundle, boolean isSavedInstance) {
        super.setArguments(bundle, isSavedInstance);
        club = ArgsUtil.fromArgs(bundle, Club.class);
        if (subFragments.isEmpty()) {
            subFragments.add(new ClubInfoFragment());
            subFragments.add(new ClubNewsFragment());
            subFragments.add(new ClubProgramFragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ViewModelProvider(this).get(ClubFragmentViewModel.class).setClub(club);
    }

    @Override
    public int getTitle() {
        return R.string.club_screen_title;
    }

    @Override
    public Favoritable getFavoritable() {
        return club;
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
        // The club comes with the arguments; each tab loads its own data.
        doneRefreshing();
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(club.clubName);
        findViewById(R.id.details).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new ClubLogoViewModel(club, false));

        ViewPager2 pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(subFragments.size());
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        TabLayout tabs = findViewById(R.id.indicator);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        new TabLayoutMediator(tabs, pager, (tab, i) ->
                tab.setText(getString(((BaseTitleFragment) subFragments.get(i)).getTitle()))).attach();
        int selected = TAB_KEYS.indexOf(requireArguments().getString("tab"));
        if (selected > 0) {
            pager.setCurrentItem(selected, false);
        }
    }
}
