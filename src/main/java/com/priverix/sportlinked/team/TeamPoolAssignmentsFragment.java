/*
 * Shows a team's pool assignments as a list topped by a header holding a pool spinner and a share
 * button. A refresh first fetches the team's competition data, then its pool assignments. It
 * copies next and previous match dates from matching competition pools onto the assignment pools
 * and sorts the pools when a list came back. It then recomputes the selection and rebuilds the
 * list. The fields pools, selectedPool and selectedAssignment are written by updateSelection and
 * read by both inner adapters. The team must be taken from the parent fragment's view model before
 * a refresh runs.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.pool.logic.PoolExtension;
import com.priverix.sportlinked.pool.viewholder.PoolViewHolder;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.share.PoolAssignmentsShareDialogFragment;
import com.priverix.sportlinked.share.model.PoolAssignmentsShareInputModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamCompetitionData;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.priverix.sportlinked.team.service.TeamCompetitionDataService;
import com.priverix.sportlinked.team.service.TeamPoolAssignmentsService;
import com.priverix.sportlinked.team.viewholder.TeamForPoolAssignmentViewHolder;
import com.priverix.sportlinked.team.viewmodel.TeamInPoolAssignmentViewModel;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsConnectionErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsServerErrorViewHolder;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import retrofit2.Retrofit;

public class
TeamPoolAssignmentsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Created once with the fragment and kept across refreshes, so its selectedPosition (the
     * spinner index) survives reloads.
     */
    private final TeamPoolAssignmentsAdapter adapter = new TeamPoolAssignmentsAdapter();

    /**
     * Raw list of TeamPool objects. It starts empty but becomes null when a response carries no
     * pool list, so every reader checks for null.
     */
    private List pools = new ArrayList();

    private Team team;

    /**
     * Always the poolAssignment of selectedPool. Both are set together in updateSelection and are
     * null when there is no pool to select.
     */
    private PoolAssignment selectedAssignment;

    private TeamPoolAssignments.TeamPool selectedPool;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public int getTitle() {
        return R.string.poolassignment_allcaps;
    }

    /**
     * The share view is the same RecyclerView used for scrolling.
     */
    public View getShareView() {
        return findViewById(R.id.list);
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        FragmentActivity activity = requireActivity();
        // One layout manager, adapter and pair of item decorations are attached to the list each
        // time initUI runs.
        findViewById(R.id.list).setNestedScrollingEnabled(true);
        ((RecyclerView)findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView)findViewById(R.id.list)).setAdapter(adapter);
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(activity));
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The team is read before super.onViewCreated so the field is already set when the base
        // class's view setup runs.
        TeamFragmentViewModel model = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class);
        team = model.getTeam();
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void refreshImpl(boolean refreshFromNet, Activity activity) {
        // One Retrofit instance, built with the refreshFromNet flag, serves both requests in the
        // chain.
        Retrofit retrofit = HttpApiCallerFactory.entity(activity, refreshFromNet);
        TeamCompetitionDataService competitionDataService = retrofit.create(TeamCompetitionDataService.class);
        // Competition data is fetched first and flatMapped into the assignments request. Both run
        // on the io scheduler and results arrive on the main thread. The subscription is bound
        // through autoDisposeConverter.
        competitionDataService.getTeamCompetitionData(team.publicTeamId, null)
            .flatMap(teamCompetitionData -> this.loadAssignments(retrofit, teamCompetitionData))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver() {
                @Override
                public Context getContextForObserver() {
                    return activity;
                }

                @Override
                public boolean showAlertDialog() {
                    return false;
                }

                @Override
                public void onBeforeCallback() {
                    doneRefreshing();
                }

                @Override
                public void onDone(Object je) {
                    handleAssignments((TeamPoolAssignments)je);
                }

                // Hands the error and screen name to the adapter so it can show an error row.
                // pools and the current selection are left untouched.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    adapter.setError(e, getAnalyticsScreenName());
                }

                // A null list is stored as null rather than sorted. The selection is recomputed
                // from the adapter's stored spinner index, which is clamped to the new list, so a
                // refresh keeps the chosen pool position where it still exists.
                private void handleAssignments(TeamPoolAssignments data) {
                    if(data.teamPoolList!=null) {
                        pools = PoolExtension.sortPoolsByNextMatchDateTeamPoolAssignment(data.teamPoolList);
                    } else {
                        pools = data.teamPoolList;
                    }
                    updateSelection(adapter.selectedPosition);
                    updateUI();


                }
            });
    }

    /**
     * Updates the TeamPool objects in place and returns the same object. Each TeamPool is compared
     * with every competition pool through Pool.equals. If several match, the last match's dates
     * win. A null pool list is returned unchanged.
     */
    private static TeamPoolAssignments mergeMatchDates(TeamCompetitionData teamCompetitionData, TeamPoolAssignments data){
        if (data.teamPoolList == null) {
            return data;
        }
        for (TeamPoolAssignments.TeamPool teamPool : data.teamPoolList) {
            for (Pool pool : teamCompetitionData.poolList ) {
                if(pool.equals(teamPool)){
                    teamPool.nextMatchDate = pool.nextMatchDate;
                    teamPool.previousMatchDate = pool.previousMatchDate;
                }
            }
        }
        return data;
    }

    /**
     * Builds the assignments request from the shared Retrofit and maps its result through
     * mergeMatchDates, so every assignment list carries the competition match dates.
     */
    private SingleSource<TeamPoolAssignments> loadAssignments(Retrofit retrofit, TeamCompetitionData teamCompetitionData){
        TeamPoolAssignmentsService poolAssignmentsService = retrofit.create(TeamPoolAssignmentsService.class);
        return poolAssignmentsService.getTeamPoolAssignments(team.publicTeamId)
                .map(data -> mergeMatchDates(teamCompetitionData, data));
    }

    @Override
    public void updateUI() {
        ((RecyclerView)findViewById(R.id.list)).getRecycledViewPool().clear();
        adapter.notifySectionsChanged();
    }

    /**
     * Clamps the index into the pool list. With 3 pools, position 5 gives min(5,2)=2, so the third
     * pool. With an empty list, min(p,-1) then max(0,-1) gives 0, and 0 < 0 fails, so both
     * selections become null. A null list also clears them.
     */
    private void updateSelection(int position) {
        try {
            int selection = Math.max(0, Math.min(position, pools != null ? pools.size() - 1 : 0));
            if (pools != null && selection < pools.size()) {
                selectedPool = (TeamPoolAssignments.TeamPool) pools.get(selection);
                selectedAssignment = selectedPool.poolAssignment;
            } else {
                selectedPool = null;
                selectedAssignment = null;
            }
        } catch (Throwable tr) {
        }
    }

    /**
     * Adapter with a spinner header and at most one section: the team list of the selected
     * assignment.
     */
    private class TeamPoolAssignmentsAdapter extends AdvancedRecyclerViewAdapter {

        private final TeamPoolSpinnerAdapter spinnerAdapter = new TeamPoolSpinnerAdapter();
        /**
         * Spinner index. It starts at 0 and changes only from the spinner listener.
         */
        private int selectedPosition = 0;

        public TeamPoolAssignmentsAdapter() {
            super(false);
        }

        private final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView parent, View view, int position, long id) {
                // Returns early when the index hasn't changed, so a callback for the item already
                // shown doesn't rebuild the list.
                if (selectedPosition == position) return;

                selectedPosition = position;
                updateSelection(position);

                // The rebuild is posted through runOnUiThread rather than done inline in the
                // callback.
                requireActivity().runOnUiThread(() -> updateUI());
            }

            @Override
            public void onNothingSelected(AdapterView parent) {
            }
        };

        public void notifySectionsChanged() {
            try {
                // The spinner adapter is notified first, so its row count and labels follow the
                // current pools. Then the list sections are rebuilt.
                spinnerAdapter.notifyDataSetChanged();

                List sections = new ArrayList<>();
                // Without a selected assignment no section is added, so the adapter gets an empty
                // section list.
                if(selectedAssignment != null) {
                    sections.add(new AdapterSection("", selectedAssignment.teamInPoolAssignmentList));
                }
                setSupportsHeader(true);
                setSections(sections);
            } catch (IllegalStateException ex) {
                // An IllegalStateException during the rebuild is logged at SEVERE and the previous
                // sections stay in place.
                LOGGER.log(Level.SEVERE, "", ex);
            }
        }

        @Override
        public TeamForPoolAssignmentViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new TeamForPoolAssignmentViewHolder(parent);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_competitionfilter_poolassignment;
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public int getSectionHeaderLayout() {
            return R.layout.list_item_header_poolassignment;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            fillContent((TeamForPoolAssignmentViewHolder)holder, (PoolAssignment.TeamInPoolAssignment)item);
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            AppCompatSpinner selector = ((AppCompatSpinner)holder.itemView.findViewById(R.id.competitions));

            // The spinner adapter is attached only once per header view. The listener is detached
            // while setSelection restores the stored index, so that programmatic selection doesn't
            // reach spinnerListener.
            if (selector.getAdapter() == null) {
                int selection = selectedPosition;
                selector.setAdapter(spinnerAdapter);
                selector.setOnItemSelectedListener(null);
                if (selection != -1) {
                    selector.setSelection(selection);
                }
                selector.setOnItemSelectedListener(spinnerListener);
            }
            // The share container is shown only while the social-share toggle is enabled. The
            // click handler is set either way.
            holder.itemView.findViewById(R.id.share_button_container).setVisibility(FeatureToggle.SOCIAL_SHARE_ENABLED.isEnabled() ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.share).setOnClickListener(this::showShareDialog);
        }

        @Override
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection section) {
            final TextView specialTextView = (TextView)holder.itemView.findViewById(R.id.special_text);
            // When no assignment is selected the special text view is left as it was. Otherwise it
            // is hidden when the text is empty.
            if(selectedAssignment != null) {
                String specialText = selectedAssignment.getSpecialText(holder.itemView.getContext(), selectedAssignment);
                specialTextView.setVisibility(!specialText.isEmpty() ? View.VISIBLE : View.GONE);
                specialTextView.setText(specialText);
            }
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // Shown when there are no sections, such as when no pool is selected.
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_assignment, getString(R.string.no_results_assignment), getString(R.string.no_results_assignment_message)));
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
            holder.setButtonClickListener(this::onConnectionRetry);
        }

        /**
         * Both retry buttons reload through the parent fragment rather than this fragment alone.
         */
        private void onConnectionRetry(View v) {
            refreshParentFragment();
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {
            holder.setButtonClickListener(this::onServerRetry);
        }

        private void onServerRetry(View v) {
            refreshParentFragment();
        }

        /**
         * The parameter named team is a TeamInPoolAssignment and shadows the fragment's Team
         * field. The same-day flag comes from the selected assignment, and the scrolling state is
         * passed to the row model.
         */
        public void fillContent(TeamForPoolAssignmentViewHolder teamPoolHolder, PoolAssignment.TeamInPoolAssignment team) {
            teamPoolHolder.fillWith(new TeamInPoolAssignmentViewModel(team, getActivity(), selectedAssignment.isSameDay(), isScrolling()));
            teamPoolHolder.itemView.setOnClickListener((View v) -> openTeam(team, v));
        }

        /**
         * Opens the team page for the clicked row, passing null as the second argument.
         */
        private void openTeam(PoolAssignment.TeamInPoolAssignment team, View v) {
            openFragment(TeamFragment.newInstance(team, null));
        }

        /**
         * Does nothing unless a pool is selected and its assignment has at least one team. The
         * dialog gets the fragment's own publicTeamId, not a row's.
         */
        private void showShareDialog(View v) {
            if (selectedPool != null && selectedAssignment != null && !selectedAssignment.teamInPoolAssignmentList.isEmpty()) {
                PoolAssignmentsShareInputModel model = PoolAssignmentsShareInputModel.createModel(requireContext(),
                        selectedPool, selectedAssignment.teamInPoolAssignmentList, team.publicTeamId);
                PoolAssignmentsShareDialogFragment fragment = PoolAssignmentsShareDialogFragment.newInstance(model);
                fragment.show(requireActivity().getSupportFragmentManager(), fragment.getTag());
            }
        }
    }

    /**
     * Spinner rows for the pools. getCount never returns less than 1, so a null or empty list
     * still shows one placeholder row. Rows are told apart only by position.
     */
    private class TeamPoolSpinnerAdapter extends BaseAdapter
    {
        public int getCount()
        {
            if (pools == null) return 1;
            return Math.max(pools.size(),1);
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return 0;
        }

        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The drop-down rows reuse the same view as the closed spinner.
            return getView(position, convertView, parent);
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled convertView is wrapped in a new holder instead of being inflated again.
            // For an empty pool list, position 0 is not below size 0, so the no-pools placeholder
            // is filled.
            PoolViewHolder holder = (convertView == null) ? new PoolViewHolder(parent) : new PoolViewHolder(convertView);

            if (pools != null && position < pools.size()) {
                holder.fillWith(new PoolViewModel((Pool) pools.get(position), getContext()));
            } else {
                holder.fillWith(new PoolViewModel(getString(R.string.no_pools), getString(R.string.no_results)));
            }

            return holder.itemView;
        }
    }
}
