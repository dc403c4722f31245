/*
 * Facility detail screen: a header with the facility name, city and default image, and a
 * ViewPager2 with a program tab and a clubs tab. The facility and both sub-fragments come only
 * from setArguments, so refreshImpl has no loading to do. initUIAfterRefresh fills the header,
 * hands every sub-fragment the same argument bundle and installs the pager adapter. It then posts
 * attachTabMediator, which links tabs to pages, opens the tab named in the arguments if any, and
 * registers the analytics page listener once.
 */
package com.priverix.sportlinked.facility;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.facility.logic.Facility;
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

public class FacilityFragment extends BaseFavoriteFragment implements DetailFragment, HasSections {

    public Facility facility;
    /**
     * Shared live with FacilityPageChangeListener through getSubFragmentList, so tab positions
     * there line up with this list.
     */
    public final List<Fragment> subFragments = new ArrayList<>();

    public AnalyticsViewPagerOnPageChangeListener pageChangeListener = null;

    public static List<Fragment> getSubFragmentList(FacilityFragment fragment) {
        return fragment.subFragments;
    }

    @Override
    public int getTitle() {
        return R.string.facility_details;
    }

    @Override
    public Favoritable getFavoritable() {
        return facility;
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(facility != null ? facility.facilityName : "");
        // The details line is shown only when a city is present; otherwise it is hidden and
        // cleared.
        findViewById(R.id.details).setVisibility(facility != null && !TextUtils.isEmpty(facility.city) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.details)).setText(facility != null && !TextUtils.isEmpty(facility.city) ? facility.city : "");
        findViewById(R.id.club_logo).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.person_image)).setImageResource(R.drawable.default_facility);

        for (final Fragment f : subFragments) {
            // Every sub-fragment gets the same bundle that carries the facility, so each can read
            // it on its own.
            f.setArguments(getArguments());
        }

        ((TabLayout) findViewById(R.id.indicator)).setTabMode(TabLayout.MODE_FIXED);
        ((ViewPager2) findViewById(R.id.pager)).setOffscreenPageLimit(subFragments.size());
        // Disabling save keeps the pager from saving and restoring its own view state.
        findViewById(R.id.pager).setSaveEnabled(false);
        ((ViewPager2) findViewById(R.id.pager)).setAdapter(new BaseViewPager2Adapter(this, subFragments));

        // Posted to the indicator so the mediator is attached on a later pass of the main thread,
        // after this setup has finished.
        findViewById(R.id.indicator).post(FacilityFragment.this::attachTabMediator);
    }

    @Override
    public void refreshImpl(final boolean force, final Activity activity) {
        // Nothing is fetched here; all data comes from the arguments.
        doneRefreshing();
    }

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);

        facility = ArgsUtil.fromArgs(bundle, Facility.class);

        // Order fixes tab order: program first, clubs second.
        subFragments.add(new FacilityProgramFragment());
        subFragments.add(new FacilityClubsFragment());
    }

    public final void attachTabMediator() {
        // The posted call can run after the fragment is detached; with no context it does nothing.
        if (getContext() != null) {
            new TabLayoutMediator((TabLayout) findViewById(R.id.indicator), (ViewPager2) findViewById(R.id.pager), this::configureTab).attach();
            // Matched against Class.toString(), for example "class
            // com.priverix.sportlinked.facility.FacilityClubsFragment", not the bare class name.
            final String tab = requireArguments().getString("tab");
            if (tab != null) {
                for (int i = 0; i < subFragments.size(); i++) {
                    if (subFragments.get(i) != null && subFragments.get(i).getClass().toString().equals(tab)) {
                        ((ViewPager2) findViewById(R.id.pager)).setCurrentItem(i);
                        break;
                    }
                }
            }
            // The null check keeps the listener from being registered twice when the mediator is
            // attached again. The first screen view is logged right away, because registering a
            // callback does not report the page already showing.
            if (pageChangeListener == null) {
                pageChangeListener = new FacilityPageChangeListener(this);
                ((ViewPager2) findViewById(R.id.pager)).registerOnPageChangeCallback(pageChangeListener);
                pageChangeListener.logScreenView(((ViewPager2) findViewById(R.id.pager)).getCurrentItem());
            }
        }
    }


    private void configureTab(TabLayout.Tab tab, int i) {
        // A sub-fragment that is not a BaseTitleFragment gets an empty tab label instead of
        // failing.
        tab.setText(subFragments.get(i) instanceof BaseTitleFragment ? getString(((BaseTitleFragment) subFragments.get(i)).getTitle()) : "");
    }

    @Override
    public List<Fragment> getSubFragments() {
        // Returns a copy, so callers cannot change the pager's list.
        return new ArrayList<>(subFragments);
    }

    @Override
    public boolean isCollapsibleHeaderEnabled() {
        return true;
    }
}
