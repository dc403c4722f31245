/*
 * An abstract live-console page hosted inside a parent fragment of type T, from which it reads
 * teams, scores and the match event list through getLiveFragment. initUI fills the club logos and
 * names and sets up the event RecyclerView with MatchEventsAdapter, whose only section is the
 * parent's matchEventList. updateUI refreshes events and score, then calls the subclass hooks for
 * timeouts and team cards. Subclasses also fill each event row through bindMatchEvent. initUI must
 * run before scrollTo, scrollToEnd or updateEvents, since these use matchEventsList.
 */
package com.priverix.sportlinked.matchform.live;

import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.viewholder.MatchEventLiveViewHolder;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveConsoleFragment<T extends BaseLiveFragment> extends BaseFragment {

    /**
     * Assigned in initUI, so it is null until then.
     */
    public RecyclerView matchEventsList;

    public abstract void updateTimeouts();

    public abstract void updateTeamCards();

    public abstract void bindMatchEvent(MatchEventLiveViewHolder matchEventViewModel, MatchEvent matchEvent);

    /**
     * An inner, non-static class, so it can reach getLiveFragment and the subclass's
     * bindMatchEvent on the enclosing fragment.
     */
    public class MatchEventsAdapter extends AdvancedRecyclerViewAdapter {

        public MatchEventsAdapter() {
            super(false);
        }

        /**
         * Lets the outer updateEvents trigger the adapter's private rebuild.
         */
        public static void refreshEvents(BaseLiveConsoleFragment<?>.MatchEventsAdapter adapter) {
            adapter.notifySectionsChanged();
        }

        /**
         * Rebuilds the section list from scratch on each refresh, with a single section wrapping
         * the parent's whole event list.
         */
        private void notifySectionsChanged() {
            List<AdapterSection<MatchEvent>> sections = new ArrayList<>();
            sections.add(new AdapterSection<>(getLiveFragment().getMatchEvents().matchEventList));
            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
            // The casts hold because content holders come only from onCreateContentViewHolder and
            // the only section holds MatchEvent items.
            bindContent((MatchEventLiveViewHolder) viewHolder, (MatchEvent) object);
        }

        public void bindContent(MatchEventLiveViewHolder matchEventViewHolder, MatchEvent matchEventViewModel) {
            bindMatchEvent(matchEventViewHolder, matchEventViewModel);
        }

        @Override
        public MatchEventLiveViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchEventLiveViewHolder(parent);
        }
    }

    @Override
    public void initUI() {
        new ImageViewHolder(findViewById(R.id.home_logo)).fillWith(new ClubLogoViewModel(getLiveFragment().getTeam(true).club, false));
        new ImageViewHolder(findViewById(R.id.away_logo)).fillWith(new ClubLogoViewModel(getLiveFragment().getTeam(false).club, false));
        ((TextView) findViewById(R.id.home)).setText(getLiveFragment().getTeam(true).teamName);
        ((TextView) findViewById(R.id.away)).setText(getLiveFragment().getTeam(false).teamName);
        matchEventsList = findViewById(R.id.match_events_list);
        // The list does not take part in nested scrolling, so an enclosing scroll parent handles
        // the scrolling.
        matchEventsList.setNestedScrollingEnabled(false);
        matchEventsList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        MatchEventsAdapter adapter = new MatchEventsAdapter();
        matchEventsList.setAdapter(adapter);
        matchEventsList.setHasFixedSize(true);
        // Keeps up to 30 off-screen rows bound, so they are not rebound when scrolled back into
        // view.
        matchEventsList.setItemViewCacheSize(30);
        matchEventsList.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        matchEventsList.addItemDecoration(new StickyHeaderItemDecoration());
    }

    @SuppressWarnings("unchecked")
    public T getLiveFragment() {
        // Requires this fragment to be a child of a T. The cast is unchecked here, so a wrong
        // parent fails only where T-specific members are used.
        return (T) getParentFragment();
    }

    /**
     * Matches by identity (==), not equals, walking indexes up to the adapter's item count. The
     * scroll target is one past the match, so an event at index 0 scrolls to position 1.
     */
    public void scrollTo(MatchEvent matchEvent) {
        if (matchEventsList.getAdapter() != null) {
            for (int i = 0; i < matchEventsList.getAdapter().getItemCount(); i++) {
                if (matchEvent == getLiveFragment().getMatchEvents().matchEventList.get(i)) {
                    ((RecyclerView) findViewById(R.id.match_events_list)).smoothScrollToPosition(i + 1);
                    return;
                }
            }
        }
    }

    public void scrollToEnd() {
        if (matchEventsList.getAdapter() != null) {
            // Scrolls to the position equal to the adapter's item count.
            matchEventsList.smoothScrollToPosition(matchEventsList.getAdapter().getItemCount());
        }
    }

    public void updateEvents() {
        // Assumes the adapter is the MatchEventsAdapter set in initUI.
        MatchEventsAdapter.refreshEvents((MatchEventsAdapter) matchEventsList.getAdapter());
    }

    /**
     * Events are refreshed before the score, and the subclass hooks run last.
     */
    public void updateUI() {
        updateEvents();
        updateScore();
        updateTimeouts();
        updateTeamCards();
    }

    public void updateScore() {
        setTextWithAnimation(findViewById(R.id.home_score), String.valueOf(getLiveFragment().getScore(true)));
        setTextWithAnimation(findViewById(R.id.away_score), String.valueOf(getLiveFragment().getScore(false)));
    }

    private void setTextWithAnimation(TextView homeScoreView, String newText) {
        // The scale animation plays only when the shown text actually changes, so refreshes with
        // an unchanged score don't pulse. The text is set either way.
        if (!homeScoreView.getText().toString().equals(newText)) {
            homeScoreView.startAnimation(AnimationUtils.loadAnimation(getLiveFragment().getContext(), R.anim.scale));
        }
        homeScoreView.setText(newText);
    }
}
