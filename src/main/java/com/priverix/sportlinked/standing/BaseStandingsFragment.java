/*
 * Lists the standing tables of one pool element picked with a spinner; subclasses supply the pool
 * sections, the pool view models and whether sharing is on. initUI installs a StandingsAdapter
 * once. Each updateUI asks it to rebuild from getPoolSections: it clamps the selected index,
 * refills the spinner names, and turns each table of the shown element into a titled section.
 * selectedIndex is shared by the adapter and the spinner listener. Picking another entry stores
 * its index and calls updateUI, and the share button turns the element's first table into a
 * StandingsShareDialogFragment.
 */
package com.priverix.sportlinked.standing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.share.StandingsShareDialogFragment;
import com.priverix.sportlinked.share.model.TeamStandingsShareItemModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.PoolStandingTeamViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;
import com.priverix.sportlinked.viewholder.SpinnerItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Standings of one or more pools. A spinner picks one element of getPoolSections; its tables are
 * listed, each under its title, with the highlighted teams marked.
 */
public abstract class BaseStandingsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * One choice of the spinner: a pool with its standing tables (title and teams).
     */
    public interface PoolElement {
        Pool getPool();

        List<Tuple<String, List<PoolStandingTeam>>> getPeriodStandings();

        /**
         * Gives the tables this fragment lists, each a title in x and teams in y, in display
         * order; share uses only the first.
         */
        List<Tuple<String, List<PoolStandingTeam>>> getTeams();

        boolean isResultsFiltered();

        /**
         * Decides for each team whether its row is marked, both in the list and in a shared card.
         */
        boolean shouldHighlight(Team team);
    }

    /**
     * Index into getPoolElements, not into the sections. It is kept across updates and reset to 0
     * when the element list no longer reaches it.
     */
    private int selectedIndex = 0;

    /**
     * What a share of these standings is counted as; none by default.
     */
    @Nullable
    public ShareUtil.AnalyticsKey getShareAnalyticsKey() {
        return null;
    }

    public abstract List<AdapterSection<PoolElement>> getPoolSections();

    /**
     * Controls the header's share button, which is also hidden while no element is shown.
     */
    public abstract boolean isShareEnabled();

    /**
     * Supplies the display name used for the spinner entries and for the shared card's title.
     */
    public abstract PoolViewModel getPoolViewModel(Pool pool);

    /**
     * Overridable hook that the adapter forwards section headers to; by default the header shows
     * the table title.
     */
    public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection<PoolStandingTeam> section) {
        holder.fillWith(section.getTitle());
    }

    /**
     * Overridable; the adapter takes its section header layout from here.
     */
    public int getSectionHeaderLayout() {
        return R.layout.item_section_header;
    }

    @Override
    public int getTitle() {
        return R.string.club_standings_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new StandingsAdapter());
    }

    /**
     * Needs initUI to have run first, since it takes the StandingsAdapter from the list.
     */
    @Override
    public void updateUI() {
        ((StandingsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    /**
     * The elements of every pool section, in order; the spinner offers them all.
     */
    public final List<PoolElement> getPoolElements() {
        // Sections are flattened in order, so an element's spinner position equals its index here.
        // With sections of 2 and 3 elements, positions run from 0 to 4, and position 3 is the
        // second element of the second section.
        List<PoolElement> elements = new ArrayList<>();
        for (AdapterSection<PoolElement> section : getPoolSections()) {
            elements.addAll(section.getElements());
        }
        return elements;
    }

    public class StandingsAdapter extends AdvancedRecyclerViewAdapter<PoolStandingTeamViewHolder, PoolStandingTeam> {
        private PoolElement shown;
        private final PoolSpinnerAdapter spinnerAdapter = new PoolSpinnerAdapter();

        public StandingsAdapter() {
            super(true);
        }

        public void notifySectionsChanged() {
            List<PoolElement> elements = getPoolElements();
            // An index past the end falls back to the first element; for example, an index of 3
            // after the list shrank to 2 elements becomes 0.
            if (selectedIndex >= elements.size()) {
                selectedIndex = 0;
            }
            // With no elements nothing is shown: there are no sections, and the share button stays
            // hidden.
            shown = elements.isEmpty() ? null : elements.get(selectedIndex);
            List<AdapterSection<PoolStandingTeam>> sections = new ArrayList<>();
            if (shown != null) {
                // Each tuple becomes one section, titled by x and holding the teams in y.
                for (Tuple<String, List<PoolStandingTeam>> table : shown.getTeams()) {
                    sections.add(new AdapterSection<>(table.x, table.y));
                }
            }
            // The spinner names follow the same element list, one per element and in the same
            // order.
            spinnerAdapter.notifyContentChanged(elements);
            setSections(sections);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_standings_filter;
        }

        @Override
        public int getSectionHeaderLayout() {
            return BaseStandingsFragment.this.getSectionHeaderLayout();
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Hidden when sharing is off or no element is shown, so the button cannot be pressed
            // while shown is null.
            holder.itemView.findViewById(R.id.share).setVisibility(isShareEnabled() && shown != null ? View.VISIBLE : View.GONE);
            // The listener reads shown when clicked rather than when bound, so it shares whichever
            // element is current at that moment.
            holder.itemView.findViewById(R.id.share).setOnClickListener(v -> share(shown));
            AppCompatSpinner spinner = holder.itemView.findViewById(R.id.filters);
            // The old listener is removed before setSelection so that rebinding is not treated as
            // a user choice. A selection reported after the new listener is set is still ignored
            // by the position check below.
            spinner.setOnItemSelectedListener(null);
            spinner.setAdapter(spinnerAdapter);
            spinner.setSelection(selectedIndex);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Ignoring the position already selected stops a rebind from starting another
                    // update, and then another.
                    if (position != selectedIndex) {
                        selectedIndex = position;
                        updateUI();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        @Override
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection<PoolStandingTeam> section) {
            BaseStandingsFragment.this.onBindSectionHeaderViewHolder(holder, section);
        }

        @Override
        public PoolStandingTeamViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PoolStandingTeamViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(PoolStandingTeamViewHolder holder, PoolStandingTeam team) {
            // shown is null only when there are no elements and so no rows. The check keeps
            // highlighting off in that case.
            holder.fillWith(BaseStandingsFragment.this, team, PoolStandingTeamViewHolder.VIEW_SUMMARY, shown != null && shown.shouldHighlight(team));
        }
    }

    /**
     * Shares the first table of the element, e.g. a pool's standing, with its highlighted teams.
     */
    public final void share(PoolElement element) {
        // An element with no tables shares nothing and opens no dialog.
        List<Tuple<String, List<PoolStandingTeam>>> tables = element.getTeams();
        if (tables.isEmpty()) {
            return;
        }
        List<TeamStandingsShareItemModel> rows = new ArrayList<>();
        // Only the first table goes into the card; any later tables of the element are left out.
        for (PoolStandingTeam team : tables.get(0).y) {
            rows.add(new TeamStandingsShareItemModel(team.position, team.club, team.teamName, team.totalMatches, team.totalPoints, element.shouldHighlight(team)));
        }
        // The card title is the pool's view-model name, the same text the spinner shows for it.
        StandingsShareDialogFragment.newInstance(getPoolViewModel(element.getPool()).name, rows)
                .show(getParentFragmentManager(), null);
    }

    public class PoolSpinnerAdapter extends AdvancedSpinnerAdapter {

        public PoolSpinnerAdapter() {
            super(false);
        }

        public void notifyContentChanged(List<PoolElement> elements) {
            List<String> names = new ArrayList<>();
            for (PoolElement element : elements) {
                names.add(getPoolViewModel(element.getPool()).name);
            }
            // All names go into one untitled section, so spinner position i is element i of
            // getPoolElements, which the selection listener relies on.
            List<AdapterSection> sections = new ArrayList<>();
            sections.add(new AdapterSection<>(names));
            setSections(sections);
        }

        @Override
        public SpinnerItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new SpinnerItemViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            ((SpinnerItemViewHolder) holder).fillWith((String) item);
        }
    }
}
