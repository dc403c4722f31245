/*
 * Shows a filtered list of match events and lets the user select events by flipping their cards,
 * which starts a contextual action mode for removing them. Subclasses supply the filter through
 * updateFiltered, plus the event type and an optional team and period for new events. updateUI
 * refills filteredEvents and rebuilds the adapter's single section. selectedEvents is shared by
 * the flip animation, the row binder and the action mode callback: the first selection starts
 * action mode on the parent fragment, emptying the selection finishes it, and destroying the mode
 * clears it. The add row opens MatchEventCreateFragment with a prefilled MatchEvent and the
 * current events form in its arguments.
 */
package com.priverix.sportlinked.matchform;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.constants.MatchEventType;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.viewholder.MatchEventMatchFormViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchEventMatchFormViewModel;
import com.priverix.sportlinked.matchform.logic.MatchFormMatchEventsForm;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.Util;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.AddViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMatchEventsListFragment extends BaseMatchEventsChildFragment implements ScrollFragment {

    /**
     * Events whose cards are flipped to their back side; bindMatchEvent reads it to pick each
     * row's face and colour, and the action mode title shows its size.
     */
    public final List selectedEvents = new ArrayList();
    /**
     * Refilled in place by the subclass on each updateUI, then used both as the adapter's only
     * section and as the list passed to every row's view model.
     */
    public final List filteredEvents = new ArrayList();
    /**
     * Started by the parent fragment when the first card is selected; it stores the mode in
     * actionMode so flipCard can later invalidate or finish it.
     */
    public final ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
            requireActivity().getMenuInflater().inflate(R.menu.match_events_cab, menu);
            actionMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
            ViewGroup root = (ViewGroup) requireActivity().getWindow().getDecorView();
            root.postDelayed(() -> tintActionModeBar(root), 10);
            ((MatchEventsFragment) getParentFragment()).setActionMode(mode);
            // This method runs again on each actionMode.invalidate() from flipCard, so the title
            // follows the selection count; returning false reports that the menu itself was not
            // changed.
            Util.setActionModeTitle(requireActivity(), actionMode, selectedEvents.size());
            return false;
        }

        private void tintActionModeBar(ViewGroup root) {
            // Looks up the platform's close button id first and falls back to the app's own id,
            // then colours the button's parent, the bar, with the primary colour.
            int closeId = getResources().getIdentifier("action_mode_close_button", "id", "android");
            View close = root.findViewById(closeId);
            if (close == null) {
                close = root.findViewById(R.id.action_mode_close_button);
            }
            if (close != null) ((View) close.getParent()).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primary));
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
            if (item.getItemId() == R.id.remove_from_selection) {
                // List.remove(Object) matches by equals, so each selected event is taken out of
                // the shared form's list that every sibling list reads.
                for (MatchEvent event : (List<MatchEvent>) selectedEvents) {
                    matchFormMatchEventsForm.matchFormMatchEvents.matchEventList.remove(event);
                }
                updateUI();
                // Failures in the parent are swallowed so the selection is still cleared and the
                // broadcast still sent.
                try {
                    ((MatchEventsFragment) getParentFragment()).hasChanged = true;
                    ((MatchEventsFragment) getParentFragment()).updateUI();
                } catch (Exception ignore) {}
                selectedEvents.clear();
                // Tells local receivers registered for "LIVE_UPDATE" that the event list changed.
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("LIVE_UPDATE"));
            }

            // Every item click ends the mode, which leads to onDestroyActionMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            ((MatchEventsFragment) getParentFragment()).setActionMode(null);
            // Also covers dismissing the bar without removing anything: the selection empties and
            // all rows redraw unselected.
            selectedEvents.clear();
            updateUI();
        }
    };

    public BaseMatchEventsListFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Default reports the item as not handled.
     */
    public boolean onOptionsItemSelected(MenuItem item, FragmentActivity activity, MatchEventsFragment eventsFragment) {
        return false;
    }

    /**
     * If showView is already gone the card shows its back, so the flip runs reversed and its end
     * deselects the event; otherwise the end selects it. Example: flipping one unselected card
     * makes the size 1 and starts action mode; flipping it back empties the list and finishes the
     * mode.
     */
    public void flipCard(final View view, final MatchEvent event, final View showView, final View hideView) {
        ViewGroup container = (ViewGroup) showView.getParent();
        FlipAnimation flipAnimation = new FlipAnimation(showView, hideView);
        boolean reversed = false;
        if (showView.getVisibility() == View.GONE) {
            reversed = true;
            flipAnimation.reverse();
        }

        final boolean finalReversed = reversed;
        flipAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finalReversed) {
                    selectedEvents.remove(event);
                    if (selectedEvents.isEmpty() && actionMode != null) {
                        actionMode.finish();
                    }
                } else if (!selectedEvents.contains(event)) {
                    selectedEvents.add(event);
                    if (selectedEvents.size() == 1) {
                        ((BaseToolbarFragment) getParentFragment()).startActionMode(actionModeCallback);
                    }
                }
                // Skipped once the selection is empty, since the mode was just finished above.
                if (actionMode != null && !selectedEvents.isEmpty()) {
                    actionMode.invalidate();
                }

                int colorId = selectedEvents.contains(event) ? R.color.tertiary : R.color.transparent;
                view.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), colorId));
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // Cancels any flip still running on the container before starting this one.
        container.clearAnimation();
        container.startAnimation(flipAnimation);
    }

    @Override
    public final int getRootLayout() {
        return R.layout.fragment_match_events_items;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.items);
    }

    @Override
    public final void initUI() {
        findViewById(R.id.items).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.items)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.items)).setAdapter(new MatchEventsAdapter());
        ((RecyclerView) findViewById(R.id.items)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.items)).addItemDecoration(new StickyHeaderItemDecoration());
        // Called only after the adapter and decorations are set, so subclasses can rely on the
        // RecyclerView.
        initUIAfterList();
    }

    /**
     * Initialize this fragment's UI after the RecyclerView has been set up.
     * This function is called automatically.
     */
    public void initUIAfterList() {}

    /**
     * Marks the parent as changed, then prefills a new event with the subclass's type, team and
     * period where they are not null.
     */
    public final void openCreateMatchEvent() {
        ((MatchEventsFragment) getParentFragment()).hasChanged = true;

        MatchEvent matchEvent = new MatchEvent(matchFormInfo.publicMatchId);
        if (getMatchEvent() != null) {
            matchEvent.setMatchEventType(getMatchEvent());
        }

        if (getTeam() != null) {
            matchEvent.publicTeamId = getTeam().publicTeamId;
        }

        if (getPeriodId() != null) {
            matchEvent.periodId = getPeriodId();
            // For period id 17 the offset time is preset to duration plus extra time: duration 70
            // with null extraTime gives "70", with extraTime 10 gives "80".
            if (getPeriodId().equals(17)) {
                int half = matchFormInfo.details.competitionDetails.duration;
                int extra = matchFormInfo.details.competitionDetails.extraTime == null ? 0 : matchFormInfo.details.competitionDetails.extraTime;
                int full = half + extra;
                matchEvent.offsetTime = String.valueOf(full);
            }
        }

        // Copies this fragment's arguments so changes to the new fragment's bundle leave them
        // untouched.
        Bundle args = new Bundle(getArguments());
        args.putAll(ArgsUtil.asBundle(matchEvent, MatchEvent.class));
        args.putAll(ArgsUtil.asBundle(matchFormMatchEventsForm, MatchFormMatchEventsForm.class));
        // MatchEventCreateFragment.setArguments reads titleId to override its default title.
        args.putInt("titleId", getAddTitleId());

        Fragment fragment = new MatchEventCreateFragment();
        fragment.setArguments(args);
        openFragment(fragment);
    }

    @Override
    public void updateMatchEvents(final MatchFormMatchEventsForm matchEventsForm) {
        // The form is always stored, but the list is redrawn only when visible; a hidden fragment
        // shows the new form on its next updateUI.
        matchFormMatchEventsForm = matchEventsForm;
        if (isVisible()) updateUI();
    }

    public abstract MatchEventType getMatchEvent();

    public Team getTeam() {
        return null;
    }

    public Integer getPeriodId() {return null;}

    public abstract int getAddTitleId();

    public abstract void updateFiltered(List<MatchEvent> filteredEvents);

    @Override
    public final void updateUI() {
        // The adapter section holds this same list object, so updateFiltered must refill it in
        // place rather than replace it.
        updateFiltered(filteredEvents);
        ((MatchEventsAdapter) ((RecyclerView) findViewById(R.id.items)).getAdapter()).notifySectionsChanged();
    }

    public class MatchEventsAdapter extends AdvancedRecyclerViewAdapter {

        public MatchEventsAdapter() {
            super(false);
        }

        private void onAddClicked(View view) {
            openCreateMatchEvent();
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object model) {
            bindMatchEvent((MatchEventMatchFormViewHolder) holder, (MatchEvent) model);
        }

        @Override
        public void onBindAddViewHolder(AddViewHolder holder) {
            super.onBindAddViewHolder(holder);
            holder.itemView.setOnClickListener(v -> onAddClicked(v));
        }

        @Override
        public int getAddLayout() {
            return R.layout.list_item_detail_dwf;
        }

        public void notifySectionsChanged() {
            List sections = new ArrayList();
            sections.add(new AdapterSection(null, filteredEvents, false, true));
            setSections(sections);
        }

        @Override
        public MatchEventMatchFormViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchEventMatchFormViewHolder(parent);
        }

        public void bindMatchEvent(MatchEventMatchFormViewHolder holder, MatchEvent event) {

            // Selected events show their back and hide the image, matching the state flipCard
            // leaves, so recycled rows show the right face.
            int invisible = selectedEvents.contains(event) ? View.GONE : View.VISIBLE;
            holder.itemView.findViewById(R.id.image).setVisibility(invisible);
            int visible = selectedEvents.contains(event) ? View.VISIBLE : View.GONE;
            holder.itemView.findViewById(R.id.back).setVisibility(visible);

            int colorId = selectedEvents.contains(event) ? R.color.tertiary : R.color.transparent;
            holder.itemView.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), colorId));

            // Duration and extra time are halved by integer division, with null extraTime as 0:
            // duration 70 and extraTime 10 pass 35 and 5; a duration of 75 passes 37.
            MatchEventMatchFormViewModel vm = new MatchEventMatchFormViewModel(
                    getContext(),
                    event,
                    filteredEvents,
                    matchFormInfo.findPeriod(event.periodId),
                    matchFormInfo.findChargeCodeOption(event.chargeCodeId),
                    homeTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList,
                    awayTeamPersonsForm.matchFormTeamPersons.matchFormTeamPersonList,
                    matchFormInfo.details.homeTeam,
                    matchFormInfo.details.awayTeam,
                    matchFormInfo.details.competitionDetails.duration / 2,
                    (matchFormInfo.details.competitionDetails.extraTime != null ? matchFormInfo.details.competitionDetails.extraTime : 0) / 2,
                    isScrolling());
            holder.fillWith(vm);

            // A tap on any row flips it, toggling its selection.
            holder.itemView.setOnClickListener(v -> onCardClicked(holder, event, v));
        }

        public final void onCardClicked(MatchEventMatchFormViewHolder holder, MatchEvent event, View v) {
            flipCard(holder.itemView, event, holder.itemView.findViewById(R.id.image), holder.itemView.findViewById(R.id.back));
        }
    }
}
