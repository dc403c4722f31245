/*
 * Shows a club tournament's match program as a list grouped into one section per pool, under a
 * header holding a pool filter spinner and an own-matches switch. refreshImpl fetches the program
 * off the main thread, using the tournament and perspective read in setArguments. It stores the
 * result in program and calls updateUI. updateUI hands off to
 * ProgramAdapter.notifySectionsChanged, which filters the program by the selected spinner position
 * and the switch state, rebuilds the sections, then rebuilds the spinner entries from the same
 * program. initUI has to run first, since updateUI reads the adapter it installs on the list.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentProgramService;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.AdvancedSpinnerAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.SpinnerItemViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class ClubTournamentProgramFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Set by setArguments and read by refreshImpl to build the program request.
     */
    private ClubTournament tournament;
    /**
     * Last program loaded by refreshImpl; while it is null both adapters build empty sections.
     */
    private ClubTournamentProgram program;
    /**
     * Supplies the domain and person id for the request and is passed to every match view model.
     */
    private UserChildPerspective perspective;
    /**
     * Spinner entries in display order, replaced as a whole by each
     * FilterAdapter.notifyContentChanged; onItemSelected reads its size to bound the chosen
     * position.
     */
    private List<FilterItem> filterItems;

    /**
     * One spinner entry; a null pool stands for the full, unfiltered program.
     */
    public static class FilterItem {
        FilterItem(String label, Pool pool) {
            this.label = label;
            this.pool = pool;
        }

        String label;
        Pool pool;
    }

    public class FilterAdapter extends AdvancedSpinnerAdapter {
        FilterAdapter() {
            super(false);
        }

        /**
         * Rebuilds filterItems from the pools of program as a single section. The full-program
         * entry is put first only when there are at least two pools. For example, pools A, B, C
         * give [full program, A, B, C], while a single pool A gives just [A].
         */
        private void notifyContentChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            filterItems = new ArrayList<>();
            if (program != null) {
                for (Pool pool : program.getPools()) {
                    filterItems.add(new FilterItem(pool.poolName, pool));
                }
                if (filterItems.size() > 1) {
                    filterItems.add(0, new FilterItem(getString(R.string.full_program), null));
                }
            }
            sections.add(new AdapterSection(filterItems));
            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object itemContent) {
            bindFilterItem((SpinnerItemViewHolder) holder, (FilterItem) itemContent);
        }

        void bindFilterItem(SpinnerItemViewHolder holder, FilterItem filterItem) {
            holder.fillWith(filterItem.label);
        }

        @Override
        public SpinnerItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new SpinnerItemViewHolder(parent);
        }
    }

    /**
     * Lists the filtered matches, one section per pool, beneath a header that holds the filter
     * spinner and the own-matches switch.
     */
    public class ProgramAdapter extends AdvancedRecyclerViewAdapter {

        /**
         * Spinner position of the chosen filter; -1 and 0 both resolve to no pool, so the whole
         * program is shown.
         */
        int selectedPosition = -1;
        boolean ownMatchesOnly = false;

        ProgramAdapter() {
            super(true);
        }

        /**
         * Applies the current filter and switch state to program and rebuilds the list. It is
         * reached through updateUI after a load, a spinner change or a switch toggle.
         */
        public void notifySectionsChanged() {
            try {
                List<AdapterSection> sections = new ArrayList<>();
                if (program != null) {
                    // Position 0 is either the "full program" entry or the only pool, so pools start at position 1
                    Pool pool = selectedPosition > 0 && selectedPosition <= program.getPools().size()
                            ? program.getPools().get(selectedPosition - 1)
                            : null;
                    // Example: with pools A, B, C and selectedPosition 2, the pool is
                    // getPools().get(1), which is B. A position outside 1..size, such as 0, passes
                    // null so the filter keeps every pool.
                    for (List<ClubTournamentProgram.ProgramItemTournamentMatch> matchesPerPool : ClubTournamentProgram.groupPerPool(program.filter(pool, ownMatchesOnly))) {
                        // Each group is titled by the pool of its first match; groups whose match
                        // has no pool are left out of the list.
                        PoolEntity poolEntity = matchesPerPool.get(0).match.pool;
                        if (poolEntity != null) {
                            sections.add(new AdapterSection(poolEntity.poolName, matchesPerPool, false));
                        }
                    }
                }
                setSections(sections);
                // The spinner entries are rebuilt after the sections so they follow the same
                // program.
                filterAdapter.notifyContentChanged();
            } catch (IllegalStateException e) {
                // An IllegalStateException during the rebuild is logged at SEVERE instead of
                // propagating.
                ClubTournamentProgramFragment.this.LOGGER.log(Level.SEVERE, "Failed to update sections", e);
            }
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object itemContent) {
            bindMatch((ProgramItemMatchViewHolder) holder, (ClubTournamentProgram.ProgramItemTournamentMatch) itemContent);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Only a position above 0 is pushed back to the spinner, so a rebound header keeps a
            // pool choice; -1 and 0 leave the spinner as it is.
            final int position = selectedPosition;
            ((AppCompatSpinner) holder.itemView.findViewById(R.id.filters)).setAdapter(filterAdapter);
            ((AppCompatSpinner) holder.itemView.findViewById(R.id.filters)).setOnItemSelectedListener(filterSelectedListener);
            if (position > 0) {
                ((AppCompatSpinner) holder.itemView.findViewById(R.id.filters)).setSelection(position);
            }
            // The switch is shown only when the loaded program reports own matches; otherwise it
            // is removed from the layout with GONE.
            holder.itemView.findViewById(R.id.toggle).setVisibility(program != null && program.hasOwnMatches() ? View.VISIBLE : View.GONE);
            ((SwitchCompat) holder.itemView.findViewById(R.id.toggle)).setOnCheckedChangeListener(this::onOwnMatchesToggled);
            filterAdapter.notifyContentChanged();
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            holder.fillWith(new NoResultsLargeModel(
                    R.drawable.no_results_program,
                    getString(R.string.no_results_program),
                    getString(R.string.no_results_tournamentprogram_message)
            ));
        }

        /**
         * Storing the switch state and calling updateUI re-filters the program with
         * ownMatchesOnly.
         */
        private void onOwnMatchesToggled(CompoundButton buttonView, boolean isChecked) {
            ownMatchesOnly = isChecked;
            updateUI();
        }

        void bindMatch(ProgramItemMatchViewHolder holder, ClubTournamentProgram.ProgramItemTournamentMatch match) {
            // The highlight flags are unboxed here, and the scrolling state and lastRefreshTime
            // are passed along with the perspective.
            holder.fillWith(new ProgramItemMatchViewModel(
                    requireContext(),
                    match,
                    match.highlightHome.booleanValue(),
                    match.highlightAway.booleanValue(),
                    isScrolling(),
                    perspective,
                    lastRefreshTime
            ));
        }

        @Override
        public ProgramItemMatchViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ProgramItemMatchViewHolder(parent);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_filter_tournament;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        private final AdapterView.OnItemSelectedListener filterSelectedListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current entry triggers no rebuild.
                if (selectedPosition == position) {
                    return;
                }
                int itemCount = filterItems.size();
                // A position beyond the current filterItems is ignored, so selectedPosition is
                // only set here to an index of an existing entry.
                if (position < itemCount) {
                    selectedPosition = position;
                    updateUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        private final FilterAdapter filterAdapter = new FilterAdapter();
    }

    /**
     * Current time in milliseconds as a string. It is reset on resume and on a first refresh, and
     * handed to every match view model.
     */
    private String lastRefreshTime = String.valueOf(System.currentTimeMillis());

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        // The list gets a linear layout, a fresh ProgramAdapter that updateUI later casts back,
        // row dividers and sticky headers.
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ProgramAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume stamps a new lastRefreshTime, which reaches match rows bound afterwards.
        lastRefreshTime = String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void refreshImpl(boolean hasBeenShown, Activity activity) {
        // On a first refresh the cached MatchLiveStatusService responses are cleared and
        // lastRefreshTime is reset.
        if (!hasBeenShown) {
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(getContext()), MatchLiveStatusService.class);
            lastRefreshTime = String.valueOf(System.currentTimeMillis());
        }
        // The request runs on the io scheduler, delivers on the main thread and is disposed
        // through autoDisposeConverter. tournament and perspective must already be set by
        // setArguments.
        HttpApiCallerFactory.entity(getContext(), hasBeenShown).create(ClubTournamentProgramService.class)
                .getClubTournamentProgram(perspective.getDomain(), perspective.getPersonId(), tournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentProgram>() {
                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentProgramFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The refreshing state is ended through onBeforeCallback.
                        ClubTournamentProgramFragment.this.doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubTournamentProgram result) {
                        onProgramLoaded(result);
                    }

                    // Storing the result and calling updateUI rebuilds both the match sections and
                    // the spinner entries.
                    void onProgramLoaded(ClubTournamentProgram program) {
                        ClubTournamentProgramFragment.this.program = program;
                        ClubTournamentProgramFragment.this.updateUI();
                    }
                });
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        // Both values are taken from the arguments bundle each time arguments are set.
        tournament = ArgsUtil.fromArgs(args, ClubTournament.class);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
    }

    /**
     * Casts the list's adapter to ProgramAdapter, so it relies on initUI having installed it.
     */
    @Override
    public void updateUI() {
        ((ProgramAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.program_allcaps;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE", "UPDATEMATCH"};
    }
}
