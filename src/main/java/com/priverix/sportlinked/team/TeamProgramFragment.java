/*
 * Shows a team's program as one section per day in a RecyclerView, under a header row with a pool
 * spinner, an all-matches toggle and calendar and pool buttons. refreshImpl zips the user with the
 * program; when the program reports no matches, it also fetches the team's pool assignments. The
 * result lands in programData and userPerspective, and updateUI then rebuilds the sections through
 * ProgramListAdapter.notifySectionsChanged. The spinner adapter, the selection listener and the
 * section builder all read the shared fields programData, selectedPool and filterByTeam, so each
 * change to them is followed by updateUI.
 */
package com.priverix.sportlinked.team;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.analytics.AnalyticsToggleButtonChangeListener;
import com.priverix.sportlinked.constants.Config;
import com.priverix.sportlinked.match.service.MatchLiveStatusService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.PoolFragment;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolAssignment;
import com.priverix.sportlinked.pool.viewholder.PoolViewHolder;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemAnnouncementViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewholder.ProgramItemViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.program.viewmodel.ProgramItemViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.logic.TeamPoolAssignments;
import com.priverix.sportlinked.team.logic.TeamProgram;
import com.priverix.sportlinked.team.service.TeamPoolAssignmentsService;
import com.priverix.sportlinked.team.service.TeamProgramService;
import com.priverix.sportlinked.user.calendar.helper.CalendarPurchaseUtil;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.BaseActivity;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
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

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

/*
    Shows the program of a team, filterable per pool.
     */
public class TeamProgramFragment extends RefreshableSubFragment implements ScrollFragment, AdsReloadable {

    /**
     * Pairs the loaded program with the team's pool assignments; assignments stays null unless the
     * program reported no matches, as built in loadProgramWithAssignments.
     */
    public static class ProgramWithAssignments {
        public final TeamProgram program;
        public final TeamPoolAssignments assignments;

        public ProgramWithAssignments(TeamProgram program, TeamPoolAssignments assignments) {
            this.program = program;
            this.assignments = assignments;
        }

        public static TeamPoolAssignments getAssignments(ProgramWithAssignments data) {
            return data.assignments;
        }

        public static TeamProgram getProgram(ProgramWithAssignments data) {
            return data.program;
        }
    }

    // The team that we need to retrieve the data for.
    public Team team;
    /**
     * Built from the loaded user in refreshImpl, with 0 as the first argument; null until the
     * first refresh succeeds, and handed to every match view model.
     */
    public UserChildPerspective userPerspective;
    // The program data that we display. Can be null when we do not have data yet.
    public ProgramWithAssignments programData;
    // The pool that is currently selected by the user.
    public Pool selectedPool;
    // Adapter that displays the pools and program.
    public final ProgramListAdapter programAdapter = new ProgramListAdapter();

    /**
     * True keeps only this team's items; the header toggle sets it to the inverse of its checked
     * state, and it starts true to match the toggle being reset to unchecked.
     */
    public boolean filterByTeam = true;

    public String refreshTimestamp = String.valueOf(System.currentTimeMillis()); // passed to the match view models; renewed in onResume and when refreshImpl clears the live status cache
    @Override
    public void onResume() {
        super.onResume();
        refreshTimestamp = String.valueOf(System.currentTimeMillis());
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
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }


    /**
     * Sets up the list with a vertical layout, the program adapter, divider lines and sticky
     * section headers.
     */
    @Override
    public void initUI() {
        ((RecyclerView)findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RecyclerView)findViewById(R.id.list)).setAdapter(programAdapter);
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView)findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Event names for which this fragment asks to be refreshed.
     */
    @Override
    public String[] refreshFor() {
        return new String[]{"FINALIZE", "UPDATEMATCH"};
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Read before the superclass call, because refreshImpl and item binding dereference team
        // and must never see it null.
        team = new ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel.class).getTeam();

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean ignoreCache, Activity activity) {
        // ignoreCache is true when the cache may be used (on resume) and false on a pull or a
        // refresh broadcast; only then are cached live match statuses dropped and the timestamp
        // handed to match view models renewed.
        if (!ignoreCache){
            HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(requireContext()), MatchLiveStatusService.class);
            refreshTimestamp = String.valueOf(System.currentTimeMillis());
        }

        // The program and pool-assignment requests follow the caller's cache choice; only the user
        // request below is fixed.
        Retrofit retrofit = HttpApiCallerFactory.entity(getContext(), ignoreCache);
        // The user may come from the cache, whatever ignoreCache says.
        Retrofit userRetrofit = HttpApiCallerFactory.entity(activity, true);

        Single<TeamProgram> singleTeamProgram = retrofit.create(TeamProgramService.class).getTeamProgram(team.publicTeamId);
        Single<User> singleUser = userRetrofit.create(UserService.class).getUser();

        // Zips the user with the program result; the program stream makes a second request only
        // when no matches were found. onDone therefore runs once, after two or three requests have
        // finished, and a failure in any of them goes to onError instead.
        Single.zip(singleUser, singleTeamProgram.flatMap((p) -> loadProgramWithAssignments(retrofit, p)), Tuple::new)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver<Tuple<User, ProgramWithAssignments>>() {
                @Override
                public void onDone(Tuple<User, ProgramWithAssignments> userProgramWithAssignments) {
                    // x is the user and y the program, in the order the sources were given to zip.
                    programData = userProgramWithAssignments.y;
                    userPerspective = new UserChildPerspective(0, userProgramWithAssignments.x);
                    updateUI();
                }

                @Override
                public void onBeforeCallback() {
                    doneRefreshing();
                }

                @Override
                public boolean showAlertDialog() {
                    // Returning false keeps failures out of an alert dialog; onError below shows
                    // them inside the list instead.
                    return false;
                }

                @Override
                public Context getContextForObserver() {
                    return requireContext();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Hands the error to the adapter with the analytics screen name; the error
                    // rows bound further down retry by refreshing the parent fragment.
                    programAdapter.setError(e, getAnalyticsScreenName());
                }
            });

        if (programData != null){
            // Show the data we already have while the refresh runs.
            updateUI();
        }
    }

    /**
     * Pool assignments are fetched only when the program has no matches, so notifySectionsChanged
     * can show a placeholder header with the pool's special text. Example: a program with matches
     * yields (p, null) at once, without a second request.
     */
    public final SingleSource<ProgramWithAssignments> loadProgramWithAssignments(Retrofit retrofit, TeamProgram p) {
        if (p.isNoMatchesFound()) {
            return retrofit.create(TeamPoolAssignmentsService.class).getTeamPoolAssignments(team.publicTeamId)
                .flatMap((assignments) -> toProgramSingle(p, assignments));
        } else {
            return Single.just(new ProgramWithAssignments(p, null));
        }
    }

    /**
     * Wraps an already loaded pair in a Single so it can be returned from flatMap.
     */
    public static SingleSource<ProgramWithAssignments> toProgramSingle(TeamProgram program, TeamPoolAssignments assignments) {
        return Single.just(new ProgramWithAssignments(program, assignments));
    }

    @Override
    public void reloadAds() {
        programAdapter.reloadAds();
    }

    @Override
    public void updateUI() {
        programAdapter.notifySectionsChanged();
    }

    /**
     * Feeds the header's pool spinner; it holds no data and recomputes the pool list from
     * programData on every call. When there are several pools, positions are shifted by one,
     * because position 0 is then the full-program entry.
     */
    public class PoolSpinnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List<Pool> pools = programData != null && ProgramWithAssignments.getProgram(programData) != null
                ? ProgramWithAssignments.getProgram(programData).getPools(requireContext()) : new ArrayList<>();

            // No pools gives one row, the no-program entry; one pool gives one row; n > 1 pools
            // give n + 1 rows with the full-program row first, so 3 pools make 4 rows.
            if (pools == null || pools.isEmpty()) {
                return 1;
            } else if (pools.size() > 1) {
                return pools.size()+1;
            } else {
                return pools.size();
            }
        }

        /**
         * Items are never looked up through the adapter; the selection listener maps positions to
         * pools itself.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position,convertView,parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When the spinner hands back a recycled view, the holder is built around it;
            // otherwise it is built from the parent.
            PoolViewHolder holder;
            if (convertView == null) {
                holder = new PoolViewHolder(parent);
            } else {
                holder = new PoolViewHolder(convertView);
            }

            List<Pool> pools = programData != null && ProgramWithAssignments.getProgram(programData) != null
                ? ProgramWithAssignments.getProgram(programData).getPools(requireContext()) : new ArrayList<>();

            // Same mapping as getCount and the selection listener: with several pools, position 0
            // is the full program and position p shows pool p - 1; with one pool, position 0 shows
            // it, since max(0 - 1, 0) is 0.
            if (pools.size() > 1 && position == 0) {
                holder.fillWith(new PoolViewModel(getString(R.string.total), getString(R.string.full_program)));
            } else if (!pools.isEmpty()) {
                Pool shownPool = pools.get(Math.max(position - 1, 0));
                // A pool whose class name contains the localized announcements string is shown
                // with that label and an empty subtitle instead of its own details.
                if (shownPool.className != null && shownPool.className.contains(requireContext().getString(R.string.announcements))) {
                    holder.fillWith(new PoolViewModel(getString(R.string.announcements), ""));
                } else {
                    holder.fillWith(new PoolViewModel(shownPool, requireContext()));
                }
            } else {
                // No pools: the single row explains that there is no program.
                holder.fillWith(new PoolViewModel(getString(R.string.no_program_items),getString(R.string.no_results)));
            }

            return holder.itemView;
        }
    }

    // A list adapter that can display team program items.
    public class ProgramListAdapter extends AdvancedRecyclerViewAdapter {
        /**
         * Shared with the header spinner; notifySectionsChanged refreshes it together with the
         * list so counts and labels follow the new programData.
         */
        public final PoolSpinnerAdapter poolAdapter = new PoolSpinnerAdapter();

        public ProgramListAdapter() {
            super(false);

            // Ad cells are chosen once, for the team-program location, when the adapter is built;
            // reloadAds is the path for refreshing them.
            setAds(AdvertisingContext.INSTANCE.adCellsFor(IAdvertisingContext.Location.TEAM_PROGRAM, null, null));
        }

        /**
         * Rebuilds the sections from programData. There is one section per day of filtered items
         * or, when no matches were found but assignments are loaded, a single untitled empty
         * section whose header shows the pool's special text. With no data yet, or no matches and
         * no assignments, the list of sections is empty.
         */
        public void notifySectionsChanged() {
            try {
                poolAdapter.notifyDataSetChanged();

                List<AdapterSection> displaySections = new ArrayList<>();
                if (programData != null && ProgramWithAssignments.getProgram(programData) != null && !ProgramWithAssignments.getProgram(programData).isNoMatchesFound()) {
                    // Filters by the selected pool (null keeps every pool) and, while filterByTeam
                    // is on, by this team, then groups what remains per day.
                    List<List<ProgramItem.HasProgramItem>> itemsPerDay = ProgramItem.groupPerDay(ProgramWithAssignments.getProgram(programData)
                        .applyFilters(selectedPool, filterByTeam ? team : null, requireContext()));

                    for (List<ProgramItem.HasProgramItem> perDayItems : itemsPerDay) {
                        List<ProgramItem> programItems = new ArrayList<>();
                        for (ProgramItem.HasProgramItem h : perDayItems) {
                            programItems.add(h.getProgramItem());
                        }

                        // The title comes from the day's first item, so every day list is expected
                        // to be non-empty. If that item ends on a different day, the title becomes
                        // both formatted days joined by " - ".
                        String title = DateUtil.createClientDateString(perDayItems.get(0).getProgramItem().timestamp, "EEEE d MMMM");
                        String timestamp = perDayItems.get(0).getProgramItem().timestamp;
                        String endTimestamp = perDayItems.get(0).getProgramItem().endTimestamp;
                        if (endTimestamp != null && !endTimestamp.isEmpty() && !DateUtil.isSameDay(timestamp, endTimestamp)) {
                            String startDay = DateUtil.createClientDateString(timestamp, "EEEE d MMMM");
                            String endDay = DateUtil.createClientDateString(endTimestamp, "EEEE d MMMM");
                            title = startDay + " - " + endDay;
                        }

                        displaySections.add(new AdapterSection(title, programItems, false));
                    }
                } else if (programData != null && ProgramWithAssignments.getAssignments(programData) != null) {
                    // The empty title is what makes getSectionHeaderLayout and
                    // onBindSectionHeaderViewHolder switch to the special-text header.
                    displaySections.add(new AdapterSection("", Collections.emptyList()));
                }

                // The header row carries the spinner, toggle and buttons bound in
                // onBindHeaderViewHolder.
                setSupportsHeader(true);
                setSections(displaySections);
            }
            catch(IllegalStateException ise){
                // Ignored, e.g. when the fragment is no longer attached
            }
        }

        /**
         * Returns null; content rows are created by onCreateCustomContentViewHolder from the type
         * that getContentItemViewType reports.
         */
        @Override
        public ProgramItemViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public int getContentItemViewType(Object contentItem) {
            return getItemTypeOf((ProgramItem) contentItem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            // 0 is a match row and 1 an announcement row, matching getItemTypeOf; any other type
            // yields null.
            switch(viewType) {
                case 0:
                    return new ProgramItemMatchViewHolder(parent);
                case 1:
                    return new ProgramItemAnnouncementViewHolder(parent);
            }

            return null;
        }

        /**
         * Every item that is not an announcement counts as a match, which is why
         * createItemViewModel can cast it to ProgramItemMatch.
         */
        public int getItemTypeOf(ProgramItem contentItem) {
            if (contentItem instanceof ProgramItemAnnouncement) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.list_item_teamprogram_filter;
        }

        /**
         * Only the first section's title decides. The untitled no-matches placeholder is then the
         * only section and picks the special-text layout, while titled day sections keep the
         * default layout.
         */
        @Override
        public int getSectionHeaderLayout() {
            String sectionTitle = "";
            if (!getSections().isEmpty()){
                sectionTitle = ((AdapterSection) getSections().get(0)).getTitle();
            }
            if (!TextUtils.isEmpty(sectionTitle)){
                return super.getSectionHeaderLayout();
            } else {
                return R.layout.list_item_header_special_text;
            }
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object contentItem) {
            bindProgramItem((ProgramItemViewHolder)holder, (ProgramItem) contentItem);
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            holder.fillWith(new NoResultsLargeModel(
                R.drawable.no_results_program,
                getString(R.string.no_results_program),
                getString(R.string.no_results_program_message)
            ));
        }

        @Override
        public void onBindNoResultsServerErrorViewHolder(NoResultsServerErrorViewHolder holder) {
            holder.setButtonClickListener(this::onServerRetryClick);
        }

        @Override
        public void onBindNoResultsConnectionErrorViewHolder(NoResultsConnectionErrorViewHolder holder) {
            holder.setButtonClickListener(this::onConnectionRetryClick);
        }

        /**
         * A null spinner adapter marks the first bind, so listeners are attached and the toggle is
         * reset only then; later rebinds keep the user's pool choice and toggle state.
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            if (((AppCompatSpinner)holder.itemView.findViewById(R.id.competitions)).getAdapter() == null){
                ((AppCompatSpinner)holder.itemView.findViewById(R.id.competitions)).setAdapter(poolAdapter);
                ((AppCompatSpinner)holder.itemView.findViewById(R.id.competitions)).setOnItemSelectedListener(poolSelectedListener);
                holder.itemView.findViewById(R.id.sync_calendar).setOnClickListener(this::onSyncCalendarClick);
                holder.itemView.findViewById(R.id.pool_button).setOnClickListener(this::onPoolButtonClick);
                ((SwitchCompat)holder.itemView.findViewById(R.id.toggle)).setChecked(false);
                ((SwitchCompat)holder.itemView.findViewById(R.id.toggle)).setOnCheckedChangeListener(new AnalyticsToggleButtonChangeListener() {
                    @Override
                    public void onCheckedChangedImpl(CompoundButton buttonView, boolean isChecked) {
                        // Checked means all matches are shown (the toggle is titled all_matches),
                        // so team filtering is its inverse.
                        filterByTeam = !isChecked;
                        updateUI();
                    }

                    @Override
                    public String getScreenName() {
                        // Analytics names: the screen is the parent fragment's title when there is
                        // a parent, otherwise empty, and the view pager name is this fragment's
                        // title.
                        return getParentFragment() != null ? getString(((BaseTitleFragment)getParentFragment()).getTitle()) : "";
                    }

                    @Override
                    public String getViewPagerName() {
                        return getString(getTitle());
                    }

                    @Override
                    public String getToggleTitle() {
                        return getString(R.string.all_matches);
                    }
                });
            }
        }

        @Override
        public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder holder, AdapterSection section) {
            // Titled day sections use the default header. The untitled placeholder looks for the
            // special_text view, which only the special layout has, and fills it from the first
            // pool in getSortedTeamPoolListByPublishType order.
            if (!TextUtils.isEmpty(section.getTitle())){
                super.onBindSectionHeaderViewHolder(holder, section);
            } else {
                if (holder.itemView.findViewById(R.id.special_text) != null){
                    TextView specialText = holder.itemView.findViewById(R.id.special_text);
                    if (programData != null && ProgramWithAssignments.getAssignments(programData) != null){
                        List<TeamPoolAssignments.TeamPool> pools = ProgramWithAssignments.getAssignments(programData).getSortedTeamPoolListByPublishType();
                        if (!pools.isEmpty()){
                            PoolAssignment pool = pools.get(0).poolAssignment;
                            String poolSpecialText = pool.getSpecialText(holder.itemView.getContext(), pool);

                            // An empty special text hides the view rather than leaving a blank
                            // row.
                            specialText.setVisibility(poolSpecialText.isEmpty() ? View.GONE : View.VISIBLE);
                            specialText.setText(poolSpecialText);
                        }
                    }
                }
            }
        }

        /*
             !
             ! Event handlers.
             !
             */

        private void onSyncCalendarClick(View view) {
            callSyncCalendar(TeamProgramFragment.this);
        }

        private void onPoolButtonClick(View view) {
            openPoolScreenStatic(TeamProgramFragment.this);
        }

        /**
         * Both retry buttons refresh the parent fragment rather than calling refreshImpl directly.
         */
        private void onServerRetryClick(View view) {
            refreshParentFragment();
        }

        private void onConnectionRetryClick(View view) {
            refreshParentFragment();
        }

        public void bindProgramItem(ProgramItemViewHolder programItemViewHolder, ProgramItem programItem) {
            ProgramItemViewModel viewModel = createItemViewModel(programItem);
            programItemViewHolder.fillWith(viewModel);
        }

        /**
         * Announcements get their own view model and everything else is cast to a match. For
         * matches, the two flags record whether this team is the home or the away side, and
         * userPerspective and refreshTimestamp from the latest refresh go along with isScrolling()
         * at bind time.
         */
        private ProgramItemViewModel createItemViewModel(ProgramItem programItem) {
            if (programItem instanceof ProgramItemAnnouncement) {
                return new ProgramItemAnnouncementViewModel(requireActivity(), (ProgramItemAnnouncement) programItem, isScrolling());
            }
            ProgramItemMatch programItemMatch = (ProgramItemMatch) programItem;
            boolean isCoachTeam = team.equals(programItemMatch.match.homeTeam);
            boolean isUserTeam = team.equals(programItemMatch.match.awayTeam);
            return new ProgramItemMatchViewModel(requireActivity(), programItemMatch, isCoachTeam,isUserTeam, isScrolling(), userPerspective,refreshTimestamp,true);
        }

        public final AdapterView.OnItemSelectedListener poolSelectedListener = new AdapterView.OnItemSelectedListener() {
            // Starts at -1 so the first selection is always handled, whatever its position.
            public int lastSelectedPosition = -1;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (lastSelectedPosition == position) {return;} // ignores re-selecting the same position
                lastSelectedPosition = position;

                // Mirrors the spinner's mapping: with more than one pool, a position p > 0 selects
                // pool p - 1, while position 0, a single pool or missing data clears the filter.
                // For example, 3 pools and position 2 select the second pool.
                if (programData != null && ProgramWithAssignments.getProgram(programData) != null && ProgramWithAssignments.getProgram(programData).getPools(requireContext()).size() > 1 && position != 0) {
                    selectedPool = ProgramWithAssignments.getProgram(programData).getPools(requireContext()).get(position - 1);
                } else {
                    selectedPool = null;
                }

                updateUI();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
    }

    public static void callSyncCalendar(TeamProgramFragment caller) {
        caller.syncCalendar();
    }

    /**
     * The host activity must be a BaseActivity. With in-app purchases on, the purchase flow starts
     * for this team; otherwise a dialog offers to fetch the calendar link, with
     * CalendarLinkClickListener on the positive button and a cancel button that only closes it.
     */
    public final void syncCalendar() {
        BaseActivity baseActivity = (BaseActivity)requireActivity();
        if (Config.isInAppPurchasesEnabled()) {
            CalendarPurchaseUtil.purchaseCalendarStep1(baseActivity, team);
        }
        else {
            new AlertDialog.Builder(baseActivity)
                    .setTitle(R.string.sync_calendar)
                    .setMessage(R.string.sync_calendar_message)
                    .setPositiveButton(R.string.retrieve_calendar_link, new CalendarLinkClickListener(this, baseActivity))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }

    public final void openPoolScreen() {
        // Nothing happens without a selected pool, which covers the full-program entry and the
        // single-pool case, because the listener leaves selectedPool null there.
        if (selectedPool == null) {return;}
        PoolFragment poolFragment = new PoolFragment();
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(selectedPool, Pool.class));
        poolFragment.setArguments(args);
        openFragment(poolFragment);
    }

    public static void openPoolScreenStatic(TeamProgramFragment caller) {
        caller.openPoolScreen();
    }

    /**
     * Static accessors through which other classes in the package, such as
     * CalendarLinkClickListener, read and write this fragment's state.
     */
    public static Team getTeam(TeamProgramFragment caller) {
        return caller.team;
    }

    public static UserChildPerspective getUserPerspective(TeamProgramFragment caller) {
        return caller.userPerspective;
    }

    public static String getRefreshTimestamp(TeamProgramFragment caller) {
        return caller.refreshTimestamp;
    }

    public static ProgramWithAssignments getProgramData(TeamProgramFragment caller) {
        return caller.programData;
    }

    public static Pool getSelectedPool(TeamProgramFragment caller) {
        return caller.selectedPool;
    }

    public static boolean isFilterByTeam(TeamProgramFragment caller) {
        return caller.filterByTeam;
    }

    public static ProgramListAdapter getProgramAdapter(TeamProgramFragment caller) {
        return caller.programAdapter;
    }

    public static void setProgramData(TeamProgramFragment caller, ProgramWithAssignments programData) {
        caller.programData = programData;
    }

    public static void setUserPerspective(TeamProgramFragment caller, UserChildPerspective userPerspective) {
        caller.userPerspective = userPerspective;
    }

    public static void setSelectedPool(TeamProgramFragment caller, Pool selectedPool) {
        caller.selectedPool = selectedPool;
    }

    public static void setFilterByTeam(TeamProgramFragment caller, boolean filterByTeam) {
        caller.filterByTeam = filterByTeam;
    }
}
