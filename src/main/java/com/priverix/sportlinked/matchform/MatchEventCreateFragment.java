/*
 * Hosts a pager of step pages that collect the fields of a new match event, choosing the pages
 * from the event's type, whether a team is already set, and the Config checks. Each page gets this
 * fragment's arguments, from which setArguments also restores the event, the events form, the
 * match info and an optional title. next refreshes all pages and advances, passing over a player
 * page that asks to be skipped; chargeCodeMissing reports whether a charge code page is present
 * but unanswered. Tab titles come from pages that are BaseTitleFragment instances.
 */
package com.priverix.sportlinked.matchform;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.matchform.datamodel.MatchFormInfoEntity;
import com.priverix.sportlinked.matchform.logic.MatchFormInfo;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class MatchEventCreateFragment extends BaseToolbarFragment implements MatchFormStyleFragment, DetailFragment, HasSections {

    /**
     * Default title, replaced when the arguments carry titleId.
     */
    public int titleResId = R.string.new_event;
    public MatchEvent matchEvent;
    public MatchFormMatchEventsForm matchEventsForm;
    public MatchFormInfo matchFormInfo;
    /**
     * Ordered pages; their indices are the pager positions used by next and setTabTitle.
     */
    public List pageFragments;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_create_matchevent;
    }

    @Override
    public void initUIAfterToolbar() {
        // Keyboard starts hidden; onPageSelected hides it again on each page change.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        pageFragments = new ArrayList();

        // A team page appears only when the event has no team yet; goal events get their own
        // variant.
        if (matchEvent.publicTeamId == null) {
            BaseFragment teamSelectPage;
            if (matchEvent.getMatchEventType() == MatchEventType.GOAL) {
                teamSelectPage = new MatchEventCreateSelectTeamGoalFragment();
            } else {
                teamSelectPage = new MatchEventCreateSelectTeamFragment();
            }
            teamSelectPage.setArguments(getArguments());
            pageFragments.add(teamSelectPage);
        }

        BaseFragment personSelectPage;
        personSelectPage = new MatchEventCreateSelectPlayerFragment();
        personSelectPage.setArguments(getArguments());
        pageFragments.add(personSelectPage);

        // Substitutions get a second player page flagged with otherPerson in a copied bundle, so
        // the other pages' arguments keep no such flag.
        if (matchEvent.getMatchEventType() == MatchEventType.SUBSTITUTE){
            BaseFragment otherPersonSelectPage = new MatchEventCreateSelectPlayerFragment();
            Bundle arguments = new Bundle(getArguments());
            arguments.putBoolean("otherPerson", true);
            otherPersonSelectPage.setArguments(arguments);
            pageFragments.add(otherPersonSelectPage);
        }

        // Events with no type yet or of type RED get a charge code page, and under KNKV a second
        // player page after it. Example: a RED event with no team under KNKV yields team, player,
        // charge code, other player, then time.
        if (matchEvent.getMatchEventType() == null || matchEvent.getMatchEventType() == MatchEventType.RED) {
            BaseFragment selectChargeCodePage;
            selectChargeCodePage = new MatchEventCreateSelectChargeCodeFragment();
            selectChargeCodePage.setArguments(getArguments());
            pageFragments.add(selectChargeCodePage);

            if (Config.isKNKV()) {
                BaseFragment otherPersonSelectPage = new MatchEventCreateSelectPlayerFragment();
                Bundle arguments = new Bundle(getArguments());
                arguments.putBoolean("otherPerson", true);
                otherPersonSelectPage.setArguments(arguments);
                pageFragments.add(otherPersonSelectPage);
            }
        }

        if (Config.isKNBSB()) {
            BaseFragment selectRemarkPage;
            selectRemarkPage = new MatchEventCreateRemarksFragment();
            selectRemarkPage.setArguments(getArguments());
            pageFragments.add(selectRemarkPage);
        }

        // Exactly one time page closes the list: the automatic one only for KNVB or KBHB when the
        // time resolution is not NONE, the manual one otherwise.
        if ((Config.isKNVB() || Config.isKBHB()) && matchFormInfo.details.classAttributes.eventTimeResolution != MatchFormInfoEntity.DetailsEntity.ClassAttributesEntity.EventTimeResolution.NONE) {
            BaseFragment selectMatchMinutePage = new MatchEventCreateSelectAutomaticTimeFragment();
            selectMatchMinutePage.setArguments(getArguments());
            pageFragments.add(selectMatchMinutePage);
        } else {
            BaseFragment selectMatchMinutePage = new MatchEventCreateSelectTimeFragment();
            selectMatchMinutePage.setArguments(getArguments());
            pageFragments.add(selectMatchMinutePage);
        }

        // The pager saves no view state, so its pages always come from the list built here.
        findViewById(R.id.pager).setSaveEnabled(false);
        ((ViewPager2) findViewById(R.id.pager)).setAdapter(new BaseViewPager2Adapter(this, pageFragments));
        ((ViewPager2) findViewById(R.id.pager)).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getRoot().getWindowToken(), 0);
            }
        });

        // The mediator is attached in a post to the tab strip; any exception while attaching is
        // ignored.
        findViewById(R.id.indicator).post(() -> {
            attachTabMediator();
        });
        ((ViewPager2) findViewById(R.id.pager)).setOffscreenPageLimit(pageFragments.size());
    }

    public final void attachTabMediator() {
        try {
            new TabLayoutMediator((TabLayout) findViewById(R.id.indicator), (ViewPager2) findViewById(R.id.pager), (tab, position) -> {
                setTabTitle(tab, position);
            }).attach();

        } catch (Exception ex) {
        }
    }

    public final void setTabTitle(TabLayout.Tab tab, int position) {
        // Pages that are not BaseTitleFragment get an empty tab label.
        tab.setText(pageFragments.get(position) instanceof BaseTitleFragment ? getString(((BaseTitleFragment) pageFragments.get(position)).getTitle()) : "");
    }

    /**
     * Every page is cast to BaseMatchEventCreateFragment and refreshed before moving. Example:
     * with pages team, player, time and the player page reporting shouldSkip, next from page 0
     * goes to 2; only one page can be skipped per call.
     */
    public void next() {
        updateUI();
        for (Object pageFragment : pageFragments) {
            ((BaseMatchEventCreateFragment) pageFragment).updateUI();
        }
        int nextPage = ((ViewPager2) findViewById(R.id.pager)).getCurrentItem() + 1;

        // skip the player page when it reports that it should be skipped
        if (pageFragments.get(nextPage) instanceof MatchEventCreateSelectPlayerFragment) {
            if (((MatchEventCreateSelectPlayerFragment) pageFragments.get(nextPage)).shouldSkip()) {
                nextPage++;
            }
        }

        ((ViewPager2) findViewById(R.id.pager)).setCurrentItem(nextPage, true);
    }

    public MatchEvent getMatchEvent() {
        return matchEvent;
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Fields are filled here from the arguments, so they are ready when initUIAfterToolbar
        // builds the pages.
        matchEventsForm = ArgsUtil.fromArgs(args, MatchFormMatchEventsForm.class);
        matchFormInfo = ArgsUtil.fromArgs(args, MatchFormInfo.class);
        matchEvent = ArgsUtil.fromArgs(args, MatchEvent.class);
        if (args.containsKey("titleId")) {
            titleResId = args.getInt("titleId");
        }
    }

    public void updateUI() {
        final List matchEvents = new ArrayList(matchEventsForm.matchFormMatchEvents.matchEventList);
        matchEvents.add(matchEvent);
    }

    /**
     * Returns true at the first charge code page unless the event has a type and either that type
     * has no charge codes or a code is chosen. A null type always counts as missing, and an
     * exception from getChargeCodes also falls through to true.
     */
    public boolean chargeCodeMissing() {
        // check if
        // the "charge code selection" page is visible in a match event
        // and has no value but is required
        for (int i = 0; i < pageFragments.size(); i++) {
            if (pageFragments.get(i) instanceof MatchEventCreateSelectChargeCodeFragment) {
                try {
                    final List<MatchFormInfo.ChargeCode.Option> chargeCodes = matchFormInfo.getChargeCodes(matchEvent.getMatchEventType());
                    if (matchEvent.getMatchEventType() != null) {
                        if (chargeCodes == null || chargeCodes.isEmpty()) {
                            continue;
                        }
                        if (matchEvent.chargeCodeId != null) {
                            continue;
                        }
                    }
                } catch (Exception ex) {
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public int getTitle() {
        return titleResId;
    }
}
