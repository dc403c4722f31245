/*
 * A club's screen with a header and three tabs. The club is rebuilt from the arguments, put into
 * the fragment-scoped ClubFragmentViewModel in onCreate, and offered as the favoritable. The
 * header shows the club's name and logo and hides the details and person image; then showTabs
 * builds the pager and opens the tab named by the "tab" argument.
 */
package com.priverix.sportlinked.club;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * A club's screen: its name and logo with three tabs, info, news and program. The tabs read the
 * club from ClubFragmentViewModel.
 */
public class ClubFragment extends HeaderTabsFragment {
    /**
     * Tab keys in tab order; the "tab" argument names the one to open with.
     */
    public static final List<String> TAB_KEYS = Arrays.asList("info", "news", "program");

    public Club club;

    public static ClubFragment newInstance(@NonNull Club club, @Nullable String tabKey) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(club, Club.class));
        args.putString("tab", tabKey);
        ClubFragment fragment = new ClubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        club = ArgsUtil.fromArgs(bundle, Club.class);
        // setArguments can run more than once, and this check keeps the three tabs from being
        // added again. Their order matches TAB_KEYS.
        if (subFragments.isEmpty()) {
            subFragments.add(new ClubInfoFragment());
            subFragments.add(new ClubNewsFragment());
            subFragments.add(new ClubProgramFragment());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so each club screen keeps its own club.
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
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(club.clubName);
        findViewById(R.id.details).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.VISIBLE);
        new ImageViewHolder(findViewById(R.id.image)).fillWith(new ClubLogoViewModel(club, false));

        ViewPager2 pager = showTabs();
        // indexOf returns -1 for a null or unknown key.
        int selected = TAB_KEYS.indexOf(requireArguments().getString("tab"));
        // Only a positive index moves the pager, without animation; -1 and 0 (info) leave it where
        // showTabs put it. For example, "program" gives 2 and opens the third tab directly.
        if (selected > 0) {
            pager.setCurrentItem(selected, false);
        }
    }
}
