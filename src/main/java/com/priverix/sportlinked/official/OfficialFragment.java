/*
 * Hosts an official's profile as swipeable tabs in a ViewPager2 with a TabLayout strip. onCreate
 * decides which tabs exist from the fragment arguments. Info and questionnaires are always
 * present; union officials also get payments, a financial tab behind a feature toggle,
 * availability and preventions. onCreate also records which tab to open first from the "tab" key.
 * onViewCreated attaches the pager and strip to that tab list and then jumps once to the requested
 * tab. The newInstance overloads all write the same argument keys, so callers supply only the
 * values they need.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.logic.OfficialBlackOutDay;
import com.priverix.sportlinked.user.UserOfficialInfoFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class OfficialFragment extends RefreshFragment implements HasSections {
    /**
     * Ordered pairs of tab identity and page fragment; pager pages, strip titles and
     * getSubFragments all index this list, so its order is the on-screen order.
     */
    public final List<Tuple<Tab, BaseTitleFragment>> tabs = new ArrayList<>();
    /**
     * Tab to show first; cleared to null once it has been found, so selectInitialTab does not jump
     * again.
     */
    public Tab selectedTab = Tab.defaultTab();
    public static BaseTitleFragment getTabFragment(Tuple<Tab, BaseTitleFragment> t) {
        return t.y;
    }
    public static String IS_UNION_OFFICIAL = "isUnionOfficial";
    public static String IS_EVALUATE_OFFICIAL_QUESTIONNAIRES_COMPLETED = "isEvaluateOfficialQuestionnairesCompleted";
    public ViewPager2 viewPager;

    /**
     * Finds the first position whose tab matches selectedTab. If the requested tab was never
     * added, for example PAYMENTS for someone who is not a union official, the index is empty and
     * the pager stays on its first page.
     */
    private void selectInitialTab() {
        var selectedTabIndex = IntStream.range(0, tabs.size())
                .filter(this::isSelectedTab)
                .findFirst();

        if (selectedTabIndex.isPresent()) {
            // The initial tab is only selected once
            selectedTab = null;
            // Posting defers the jump until the pager has processed its new adapter; the posted
            // OptionalInt is known to be present, which setCurrentPage needs because getAsInt
            // throws on an empty value.
            viewPager.post(() -> setCurrentPage(selectedTabIndex));
        }
    }

    public final boolean isSelectedTab(int i) {
        // Identity comparison suffices because Tab is an enum; with selectedTab null no tuple
        // matches.
        return tabs.get(i).x == selectedTab;
    }

    public final void setCurrentPage(OptionalInt i) {
        viewPager.setCurrentItem(i.getAsInt());
    }

    public final void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(tabs.get(position).y.getTitle());
    }

    @Override
    public List<Fragment> getSubFragments() {
        return tabs.stream().map(OfficialFragment::getTabFragment).collect(Collectors.toList());
    }

    /**
     * Set by the two-argument setArguments override, handed unchanged to the questionnaires tab
     * and read for the availability tab's function details.
     */
    public Bundle arguments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // getString returns the default when the key is missing or holds null, which
            // newInstance stores when no tab is given; an unknown key such as "foo" makes
            // valueOfKey return null, which also falls back to INFO. Any exception here leaves
            // selectedTab at INFO from its initializer.
            var tabString = requireArguments().getString("tab", Tab.defaultTab().key);
            var tabFromString = Tab.valueOfKey(tabString);
            this.selectedTab = tabFromString != null ? tabFromString : Tab.defaultTab();
        } catch (Exception e) {
            // Failed to set selected tab
        }

        tabs.add(new Tuple<>(Tab.INFO, UserOfficialInfoFragment.newInstance(R.string.info_allcaps)));
        var evaluateOfficialFragment = new OfficialQuestionnairesFragment();
        evaluateOfficialFragment.setArguments(arguments);
        tabs.add(new Tuple<>(Tab.QUESTIONNAIRES, evaluateOfficialFragment));

        // Non-union officials end with two tabs; union officials get five, or six when the
        // financial feature toggle is enabled.
        boolean isUnionOfficial = requireArguments().getBoolean(IS_UNION_OFFICIAL, false);
        if (isUnionOfficial) {
            tabs.add(new Tuple<>(Tab.PAYMENTS, new OfficialPaymentsFragment()));
            if (FeatureToggle.SHOW_OFFICIAL_FINANCIAL_DETAILS.isEnabled()) {
                tabs.add(new Tuple<>(Tab.FINANCIAL, OfficialFinancialDetailsFragment.newInstance()));
            }
            // The serialized function details are cast back and are null when newInstance received
            // none.
            tabs.add(new Tuple<>(Tab.AVAILABILITY, OfficialAvailabilityFragment.newInstance((OfficialBlackOutDay.FunctionDetails) arguments.getSerializable("keyFunctionDetails"))));
            tabs.add(new Tuple<>(Tab.PREVENTIONS, new OfficialPreventionsFragment()));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = (ViewPager2) findViewById(R.id.pager);
        // With state saving disabled the pager does not restore its own page, so the start page
        // comes only from selectInitialTab.
        viewPager.setSaveEnabled(false);
        viewPager.setAdapter(new BaseViewPager2TabAdapter<>(this, tabs));
        // An offscreen limit equal to the tab count keeps every page's fragment alive once
        // created.
        viewPager.setOffscreenPageLimit(tabs.size());
        var indicator = (TabLayout) findViewById(R.id.indicator);
        new TabLayoutMediator(indicator, viewPager, this::configureTab).attach();
        // Two tabs fit as fixed tabs; five or six need a scrollable strip.
        indicator.setTabMode(tabs.size() <= 3 ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        selectInitialTab();
    }

    @Override
    public int getTitle() {
        return R.string.official;
    }

    @Override
    public void initUIAfterRefresh() {
    }

    @Override
    public void refreshImpl(boolean refresh, Activity activity) {
        // Nothing is loaded at this level, so the refresh completes at once.
        doneRefreshing();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_official;
    }

    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments) {
        super.setArguments(arguments, fromSetArguments);
        this.arguments = arguments;
    }

    /**
     * Every overload funnels into the four-argument version; omitted values become a null tab
     * (opening INFO), false for the questionnaires flag and null function details.
     */
    public static OfficialFragment newInstance(boolean isUnionOfficial, @Nullable String tab) {
        return newInstance(isUnionOfficial, tab,null);
    }

    public static OfficialFragment newInstance(boolean isUnionOfficial, boolean isEvaluateOfficialCompleted) {
        return newInstance(isUnionOfficial, null, isEvaluateOfficialCompleted, null);
    }

    public static OfficialFragment newInstance(boolean isUnionOfficial) {
        return newInstance(isUnionOfficial, null, false, null);
    }

    public static OfficialFragment newInstance(boolean isUnionOfficial, @Nullable String tab, @Nullable OfficialBlackOutDay.FunctionDetails functionDetails) {
        return newInstance(isUnionOfficial, tab, false, functionDetails);
    }

    public static OfficialFragment newInstance(boolean isUnionOfficial, @Nullable String tab, boolean isEvaluateOfficialCompleted, @Nullable OfficialBlackOutDay.FunctionDetails functionDetails) {
        var fragment = new OfficialFragment();
        var arguments = new Bundle();
        arguments.putString("tab", tab);
        arguments.putBoolean(IS_EVALUATE_OFFICIAL_QUESTIONNAIRES_COMPLETED, isEvaluateOfficialCompleted);
        arguments.putBoolean(IS_UNION_OFFICIAL, isUnionOfficial);
        arguments.putSerializable("keyFunctionDetails", functionDetails);
        fragment.setArguments(arguments);
        return fragment;
    }

    public enum Tab {
        INFO("info"),
        QUESTIONNAIRES("questionnaires"),
        PAYMENTS("payments"),
        FINANCIAL("financial"),
        AVAILABILITY("availability"),
        PREVENTIONS("preventions");

        public final String key;

        Tab(String key) {
            this.key = key;
        }

        /**
         * Linear scan over the enum keys; returns null for an unknown or null key, since equals
         * never matches null.
         */
        public static Tab valueOfKey(String key) {
            for (Tab tab: values()) {
                if (tab.key.equals(key))
                    return tab;
            }
            return null;
        }

        public static Tab defaultTab() {
            return INFO;
        }
    }
}
