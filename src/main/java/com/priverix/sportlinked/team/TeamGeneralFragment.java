/*
 * Shows a team's general tab: three TeamSelectionFragment children in the selection, staff and
 * guests containers plus three ad slots, with the team taken from the parent TeamFragment's view
 * model. subFragments, containerIds and selectorValues are parallel arrays: index i puts child i
 * into container i with selector i. addSubFragments either adds the children or, when the child
 * fragment manager already holds fragments, swaps in the attached instances, so refreshImpl acts
 * on the fragments actually on screen.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

public class TeamGeneralFragment extends RefreshableSubFragment implements AdsReloadable {
    /**
     * Entries may be replaced by restored instances in addSubFragments.
     */
    public final BaseTitleFragment[] subFragments = {new TeamSelectionFragment(), new TeamSelectionFragment(), new TeamSelectionFragment()};
    public final int[] containerIds = {R.id.selection, R.id.staff, R.id.guests};
    /**
     * Given to each child as its "selector" argument: 0 for the selection container, 1 for staff,
     * 2 for guests.
     */
    public final int[] selectorValues = {0, 1, 2};
    public Team team;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_team_general;
    }

    @Override
    public void initUI() {
        // Children are added before super.initUI, and the scroll view is moved to the top after a
        // one-second delay.
        addSubFragments();
        super.initUI();
        new Handler().postDelayed(this::scrollToTop, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Children already exist after initUI, so on resume this relinks the array to the attached
        // instances.
        addSubFragments();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        // Without a factory this lookup shares the view model that TeamFragment created on itself,
        // which carries the team.
        TeamFragmentViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        team = viewModel.getTeam();
        super.onViewCreated(view, bundle);
    }

    public final void scrollToTop() {
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Marks the sponsor slot as loaded and shows the sponsor header only when the ad result is
     * true.
     */
    public final void setSponsorHeaderVisible(AdViewHolder vh, Boolean b) {
        vh.setHasLoadedAd(true);
        findViewById(R.id.ad_sponsor_header).setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public static void onAdsError(Throwable e) {
        // no impl
    }

    @Override
    public int getTitle() {
        return R.string.team_allcaps;
    }

    @Override
    public void refreshImpl(boolean enableAds, Activity activity) {
        for (BaseTitleFragment subFragment : subFragments) {
            // Each child refreshes itself; this tab reports done right away, not after the
            // children finish.
            if (subFragment instanceof RefreshableSubFragment) {
                ((RefreshableSubFragment) subFragment).refresh(enableAds);
            }
        }
        doneRefreshing();
    }

    @Override
    public void reloadAds() {
        // Skipped when there is no view. The sponsor slot reports its result so the header can be
        // shown or hidden; its errors are dropped by onAdsError.
        if (getRoot() != null) {
            AdViewHolder vh = AdViewHolder.create(findViewById(R.id.ad));
            vh.fillWith(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.TEAM_PLAYERS, null, null));

            AdViewHolder vhSponsor = AdViewHolder.create(findViewById(R.id.ad_sponsor));
            vhSponsor.fill(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.TEAM_PLAYERS_SPONSOR, team.club.clubId, team.publicTeamId))
                    .as(autoDisposeConverter())
                    .subscribe(it -> setSponsorHeaderVisible(vhSponsor, it), TeamGeneralFragment::onAdsError);

            AdViewHolder vh2 = AdViewHolder.create(findViewById(R.id.ad_2));
            vh2.fillWith(AdvertisingContext.INSTANCE.adFor(IAdvertisingContext.Location.TEAM_PLAYERS_CLUB_SPONSOR, team.club.clubId, null));
        }
    }

    public final void addSubFragments() {
        // A fresh child manager gets all three children, tagged by class name plus index; the
        // pending transaction is executed at once so they are attached when this method returns.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            for (int i = 0; i < subFragments.length; i++) {
                Bundle arguments = new Bundle();
                arguments.putInt("selector", selectorValues[i]);
                subFragments[i].setArguments(arguments);
                transaction.add(containerIds[i], subFragments[i], subFragments[i].getClass().toString() + i);
            }
            transaction.commitAllowingStateLoss();
            getChildFragmentManager().executePendingTransactions();
        } else {
            // Otherwise the children were restored or added earlier, and each array slot is
            // pointed at the fragment found under its tag.
            for (int i = 0; i < subFragments.length; i++) {
                Fragment restored = getChildFragmentManager().findFragmentByTag(subFragments[i].getClass().toString() + i);
                if (restored instanceof BaseTitleFragment) {
                    subFragments[i] = (BaseTitleFragment) restored;
                }
            }
        }
    }
}
