/*
 * Shows a tournament's match results as a list whose header row holds a pool spinner and an
 * own-team switch. setArguments reads the tournament and the user perspective, refreshImpl uses
 * them to fetch the competition data into competitionData, and updateUI rebuilds the result
 * sections from that data. Each header bind rebuilds spinnerItems from the same data. The spinner
 * listener and the switch write selectedPosition and showOwnTeamOnly on the adapter and then call
 * updateUI again. Spinner positions are mapped to pools by index, so the spinner list and the
 * section builder must keep the same pool order.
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
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData.TournamentPool;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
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

public class ClubTournamentResultsFragment extends RefreshableSubFragment implements ScrollFragment
{
    // BE model elements
    public ClubTournament tournament;
    /**
     * Supplies the domain and person id sent with the competition data request.
     */
    public UserChildPerspective perspective;

    /**
     * Stays null until the first load completes; the header bind checks for null before reading
     * ownTeamList.
     */
    public ClubTournamentCompetitionData competitionData;
    /**
     * Replaced with a new list on every header bind; the spinner listener bounds its positions
     * against this list.
     */
    public List<PoolFilterItem> spinnerItems;



    // SubFragment implementations
    @Override
    public void initUI()
    {

        // Lets the list take part in nested scrolling inside a scrolling parent; the list is then
        // cast to RecyclerView and given its layout, adapter and two decorations.
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ResultsAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());

    }


    //RecyclerView.Adapter
    public class ResultsAdapter extends AdvancedRecyclerViewAdapter
    {
        // Const
        public ResultsAdapter()
        {
            super(true);
        }


        // Variables
        public int selectedPosition = -1;
        /**
         * Passed to each pool's filter when the sections are built, so toggling it only takes
         * effect on the next notifySectionsChanged.
         */
        public boolean showOwnTeamOnly = false;

        /**
         * A single instance is kept for the adapter's lifetime, so a rebound header reuses the
         * same spinner content instead of creating a new one.
         */
        public final FilterSpinnerAdapter spinnerAdapter = new FilterSpinnerAdapter();


        // ViewHolder constructor
        @Override
        public MatchResultViewHolder onCreateContentViewHolder(ViewGroup parent)
        {
            return new MatchResultViewHolder(parent);
        }



        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder vh, Object model)
        {
            bindMatchResult((MatchResultViewHolder) vh, (TournamentPool.TournamentMatchResult) model);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder)
        {
            NoResultsLargeModel model = new NoResultsLargeModel(
                    R.drawable.no_results_results,
                    getString(R.string.no_results_results),
                    getString(R.string.no_results_results_message)
            );
            holder.fillWith(model);
        }

        @Override
        public int getNoResultsLayout()
        {
            return R.layout.no_results_large;
        }



        // Functionality

        public void notifySectionsChanged()
        {
            try
            {
                List<AdapterSection<?>> sections = new ArrayList<>();

                // Positions above 0 select a single pool
                TournamentPool pool = null;
                // Spinner position 0 is the "all results" entry when there are several pools, so
                // position n maps to pool index n-1; with pools A, B, C the spinner reads All, A,
                // B, C and choosing position 2 picks B.
                if (selectedPosition > 0 && selectedPosition <= competitionData.tournamentPoolList.size())
                {
                    pool = competitionData.tournamentPoolList.get(selectedPosition - 1);
                }

                // pool is also null when the stored position is out of range for the current pool
                // list, and the list then falls back to showing every pool.
                if (pool == null)
                {
                    for (TournamentPool p : competitionData.tournamentPoolList)
                    {
                        // In the all-pools view each pool becomes its own section titled with the
                        // pool name; a single selected pool gets one untitled section.
                        sections.add(new AdapterSection<>(p.poolName, p.filter(showOwnTeamOnly), false));
                    }
                }
                else
                {
                    sections.add(new AdapterSection<>(pool.filter(showOwnTeamOnly)));
                }

                // An IllegalStateException thrown while building or setting the sections is
                // swallowed, which leaves the list showing its previous sections.
                setSections(sections);
            }
            catch (IllegalStateException isex)
            {
                // Do nothing
            }
        }



        // Submodule: match result
        public void bindMatchResult(MatchResultViewHolder vh, TournamentPool.TournamentMatchResult matchResult)
        {
            // Build view model
            MatchResultViewModel model = new MatchResultViewModel(
                    matchResult,
                    this.isScrolling(),
                    matchResult.highlightHome,
                    matchResult.highlightAway
            );


            // Bind
            vh.fillWith(model);
        }



        // Submodule: filter
        @Override
        public int getHeaderLayout()
        {
            return R.layout.list_item_filter_tournament;
        }


        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder vh)
        {
            // Copied before the spinner gets its adapter and listener again, so that setSelection
            // restores the position held before this rebind; position 0 is left to the spinner's
            // default.
            int position = selectedPosition; // Remember position during rebind


            // Setup spinner
            ((AppCompatSpinner) vh.itemView.findViewById(R.id.filters)).setAdapter(this.spinnerAdapter);
            ((AppCompatSpinner) vh.itemView.findViewById(R.id.filters)).setOnItemSelectedListener(this.itemSelectedListener);

            if (position > 0)
            {
                ((AppCompatSpinner) vh.itemView.findViewById(R.id.filters)).setSelection(position);
            }


            // Init own-team toggle
            vh.itemView.findViewById(R.id.toggle).setVisibility((competitionData != null && !competitionData.ownTeamList.isEmpty()) ? View.VISIBLE : View.GONE);

            ((SwitchCompat) vh.itemView.findViewById(R.id.toggle)).setOnCheckedChangeListener((buttonView, isChecked) ->
                    this.onOwnTeamToggled(buttonView, isChecked)
            );


            // Refresh model fields
            spinnerAdapter.notifyContentChanged();
        }

        public final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Returns early when the spinner reports the position that is already selected,
                // for example after setSelection in the header bind, so the list is not rebuilt
                // needlessly.
                if (selectedPosition == position)
                {
                    return;
                }

                // Positions past the current spinner list are ignored and leave selectedPosition
                // unchanged.
                if (position < spinnerItems.size())
                {
                    selectedPosition = position;
                    updateUI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // No implementation required
            }
        };

        /**
         * Stores the switch state and rebuilds the sections so that every pool is filtered again
         * with the new flag.
         */
        private void onOwnTeamToggled(CompoundButton buttonView, boolean isChecked)
        {
            showOwnTeamOnly = isChecked;
            updateUI();
        }
    }





    // Spinner adapter
    public class FilterSpinnerAdapter extends AdvancedSpinnerAdapter
    {
        // Const
        public FilterSpinnerAdapter()
        {
            super(false);
        }



        // Functionality
        @Override
        public SpinnerItemViewHolder onCreateContentViewHolder(ViewGroup parent)
        {
            return new SpinnerItemViewHolder(parent);
        }




        // Content notification
        private void notifyContentChanged()
        {
            List<AdapterSection<?>> sections = new ArrayList<>();
            spinnerItems = new ArrayList<>();

            // Without loaded data the spinner gets one empty section.
            if (competitionData != null)
            {
                for (TournamentPool pool : competitionData.tournamentPoolList)
                {
                    spinnerItems.add(new PoolFilterItem(pool.poolName, pool));
                }

                // The "all results" entry is added only for more than one pool; with a single pool
                // that pool sits at position 0, which notifySectionsChanged treats as the
                // all-pools case, and the list still shows just that pool.
                if (spinnerItems.size() > 1)
                {
                    spinnerItems.add(0, new PoolFilterItem(getString(R.string.all_results), null));
                }
            }

            // All spinner entries go into one untitled section, so each entry's adapter position
            // equals its index in spinnerItems.
            sections.add(new AdapterSection<>(spinnerItems));

            setSections(sections);
        }



        // Submodule: pool item
        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder vh, Object model)
        {
            bindSpinnerItem((SpinnerItemViewHolder) vh, (PoolFilterItem) model);
        }


        public void bindSpinnerItem(SpinnerItemViewHolder vh, PoolFilterItem item) {
            // Only the label is shown; the pool reference is not used for display.
            vh.fillWith(item.label);
        }
    }

    /**
     * One spinner entry: pool is null for the "all results" entry. Selection is resolved by
     * position rather than through this pool field.
     */
    public static class PoolFilterItem
    {
        public String label;
        public TournamentPool pool;

        public PoolFilterItem(String label, TournamentPool pool)
        {
            this.label = label;
            this.pool = pool;
        }
    }






    // Public interface operations
    @Override
    public int getRootLayout() {
        return(R.layout.fragment_list);
    }


    @Override
    public int getTitle() {
        return (R.string.results_allcaps);
    }


    @Override
    public String[] refreshFor()
    {
        return new String[] { "FINALIZE", "UPDATEMATCH"};
    }


    @Override
    public RecyclerView getScrollRecyclerView() {
        // Returns the same list view that initUI sets up with its adapter and decorations.
        return (RecyclerView) findViewById(R.id.list);
    }


    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments) {
        super.setArguments(arguments, fromSetArguments);


        // Fetch creation arguments
        tournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
        // Both values must be set before refreshImpl runs, because the request reads the
        // perspective's domain and person id and the tournament's public id.
        perspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
    }


    /*
    * Loads the competition data of the tournament and updates the list
    * */
    @Override
    public void refreshImpl(boolean cached, Activity activityContext)
    {
        // Runs the request on an IO thread and delivers the result on the main thread, where the
        // adapter can be updated.
        HttpApiCallerFactory.entity(getContext(), cached).create(ClubTournamentCompetitionDataService.class)
                .getClubTournamentCompetitionData(perspective.getDomain(), perspective.getPersonId(), tournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentCompetitionData>()
                {
                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentResultsFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends the refresh state through the observer's hook that runs before its
                        // result callback.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubTournamentCompetitionData data) {
                        // Stores the new data before updateUI so that notifySectionsChanged and
                        // the next header bind read it.
                        competitionData = data;
                        updateUI();
                    }
                });
    }


    /*
    * We want the data in our adapter to get updated
    * */
    @Override
    public void updateUI()
    {
        ((ResultsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }
}
