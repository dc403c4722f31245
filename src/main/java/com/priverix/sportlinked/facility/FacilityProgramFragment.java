/*
 * Shows the program tab for one facility: its matches in a list, one sticky-header section per
 * day. setArguments reads the facility, initUI sets up the list and its ProgramAdapter, and
 * refreshImpl fetches the user and the facility program together. When both arrive it stores the
 * program and a UserChildPerspective built from the user, then calls updateUI. updateUI rebuilds
 * the adapter's day sections from the stored program.
 */
package com.priverix.sportlinked.facility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.logic.FacilityProgram;
import com.priverix.sportlinked.facility.service.FacilityProgramService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.program.logic.ProgramItem;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder;
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.DateUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Program tab of FacilityFragment: the matches at the facility, per day.
 */
public class FacilityProgramFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Read from the arguments; refreshImpl needs it to be set, since it reads facility.facilityId.
     */
    public Facility facility;
    /**
     * Null until the first successful refresh; the adapter then builds no sections.
     */
    public FacilityProgram program;
    /**
     * Built from the user on each successful refresh and passed to every match row.
     */
    public UserChildPerspective perspective;
    /**
     * Set once when the fragment is created and passed to every row view model; refreshImpl
     * doesn't change it.
     */
    public String refreshTimestamp = String.valueOf(System.currentTimeMillis());

    @Override
    public int getTitle() {
        return R.string.program_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        // Runs after the superclass handling so the facility always matches the latest arguments.
        facility = ArgsUtil.fromArgs(bundle, Facility.class);
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // The adapter is built once here; updateUI later reaches it through the list's getAdapter
        // and casts it back to ProgramAdapter.
        list.setAdapter(new ProgramAdapter());
        list.addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // The program request follows the caller's useCache flag.
        Single<FacilityProgram> programRequest = HttpApiCallerFactory.entity(activity, useCache)
                .create(FacilityProgramService.class).getFacilityProgram(facility.facilityId);
        // The user request always uses cachedOrRefresh, whatever useCache is.
        Single<User> userRequest = HttpApiCallerFactory.entity(activity, LoadingPolicy.cachedOrRefresh())
                .create(UserService.class).getUser();
        // zip emits only once both requests have succeeded, pairing the user as x and the program
        // as y; if either fails, the whole result fails and onDone isn't called.
        Single.zip(userRequest, programRequest, Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<User, FacilityProgram>>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // doneRefreshing is called here, before onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Tuple<User, FacilityProgram> result) {
                        // The perspective is built from the user with 0 as its first argument.
                        perspective = new UserChildPerspective(0, result.x);
                        program = result.y;
                        // program and perspective are both set before updateUI, so the rebuilt
                        // rows see the new values.
                        updateUI();
                    }
                });
    }

    @Override
    public void updateUI() {
        ((ProgramAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    public class ProgramAdapter extends AdvancedRecyclerViewAdapter<ProgramItemMatchViewHolder, ProgramItemMatch> {

        public ProgramAdapter() {
            super(false);
        }

        /**
         * Rebuilds every section from the current program: ProgramItem.groupPerDay splits the
         * match list into per-day groups, and each group becomes one section.
         */
        public void notifySectionsChanged() {
            List<AdapterSection<ProgramItemMatch>> sections = new ArrayList<>();
            // Before the first load, program is null, so an empty section list is set.
            if (program != null) {
                for (List<ProgramItem.HasProgramItem> day : ProgramItem.groupPerDay(program.programItemMatchList)) {
                    List<ProgramItemMatch> matches = new ArrayList<>();
                    for (ProgramItem.HasProgramItem item : day) {
                        // The items come from programItemMatchList, so each one is cast back to
                        // ProgramItemMatch.
                        matches.add((ProgramItemMatch) item.getProgramItem());
                    }
                    // The header text is the first match's timestamp in the pattern "EEEE d MMMM":
                    // full weekday name, day of month without padding, full month name.
                    sections.add(new AdapterSection<>(DateUtil.createClientDateString(matches.get(0).timestamp, "EEEE d MMMM"), matches, false));
                }
            }
            // setSections replaces all earlier sections at once.
            setSections(sections);
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // Fills the no-results view with the program-specific icon, title and message.
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_program, getString(R.string.no_results_program), getString(R.string.no_results_program_message)));
        }

        @Override
        public ProgramItemMatchViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ProgramItemMatchViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(ProgramItemMatchViewHolder holder, ProgramItemMatch item) {
            // isScrolling() is read at bind time and passed into each row's view model, together
            // with the shared perspective and refreshTimestamp.
            holder.fillWith(new ProgramItemMatchViewModel(requireContext(), item, false, false, isScrolling(), perspective, refreshTimestamp, true));
        }
    }
}
