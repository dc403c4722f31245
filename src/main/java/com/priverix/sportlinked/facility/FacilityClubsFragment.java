/*
 * Clubs tab of the facility detail screen: lists the clubs that use one facility and opens a
 * club's detail page on tap. setArguments reads the facility from the argument bundle, and
 * refreshImpl then asks FacilityClubsService for that facility's clubs using its facilityId. The
 * fetch runs on the io scheduler and delivers on the main thread. A successful result is stored in
 * clubs, and updateUI rebuilds the ClubsAdapter sections from it, so the adapter always reads the
 * fragment's current clubs field rather than holding its own copy. initUI must have installed the
 * adapter before updateUI runs, because updateUI casts the list's adapter to ClubsAdapter.
 */
package com.priverix.sportlinked.facility;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.viewholder.ClubViewHolder;
import com.priverix.sportlinked.club.viewmodel.ClubViewModel;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.facility.logic.FacilityClubs;
import com.priverix.sportlinked.facility.service.FacilityClubsService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.NoResultsViewHolder;
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FacilityClubsFragment extends RefreshableSubFragment implements ScrollFragment {

    /**
     * Set only from the argument bundle; refreshImpl dereferences it, so arguments carrying a
     * Facility must arrive before the first refresh.
     */
    public Facility facility;
    /**
     * Null until the first successful response; the adapter treats null as an empty club list.
     */
    public FacilityClubs clubs;

    @Override
    public int getRootLayout() {
        return R.layout.fragment_facility_clubs;
    }

    @Override
    public int getTitle() {
        return R.string.clubs_allcaps;
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return (RecyclerView) findViewById(R.id.list);
    }

    @Override
    public void initUI() {
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new ClubsAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void refreshImpl(final boolean force, final Activity activity) {

        // The force flag is passed through to the caller factory unchanged, and
        // as(autoDisposeConverter()) binds the subscription to a converter supplied by the base
        // fragment.
        HttpApiCallerFactory
            .entity(activity, force)
            .create(FacilityClubsService.class)
            .getFacilityClubs(facility.facilityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .as(autoDisposeConverter())
            .subscribe(new BaseObserver<FacilityClubs>() {

                // Refreshing is ended in this hook, separately from onDone, and before the result
                // is stored.
                @Override
                public void onBeforeCallback() {
                    FacilityClubsFragment.this.doneRefreshing();
                }

                @Override
                public Context getContextForObserver() {
                    return activity;
                }

                @Override
                public void onDone(FacilityClubs result) {
                    onClubsReceived(result);
                }

                public void onClubsReceived(FacilityClubs result) {
                    // The result is stored on the fragment before updateUI, because
                    // notifySectionsChanged reads clubs from there.
                    FacilityClubsFragment.this.clubs = result;
                    FacilityClubsFragment.this.updateUI();
                }
            });

    }

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);

        // Replaces facility each time arguments are set; the parent facility screen passes its own
        // bundle here.
        facility = ArgsUtil.fromArgs(bundle, Facility.class);
    }

    @Override
    public void updateUI() {
        ((ClubsAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    public class ClubsAdapter extends AdvancedRecyclerViewAdapter {

        public ClubsAdapter() {
            super(false);
        }

        /**
         * Builds exactly one section holding every club of the facility, in response order. An
         * IllegalStateException thrown while building or applying the section is swallowed, so the
         * list keeps its previous content.
         */
        public void notifySectionsChanged() {
            try {
                final ArrayList<AdapterSection> sections = new ArrayList<>();

                sections.add(new AdapterSection(clubs == null ? new ArrayList<>() : clubs.clubList));

                setSections(sections);
            } catch (final IllegalStateException ignore) {
            }
        }

        @Override
        public int getNoResultsLayout() {
            return R.layout.no_results_large;
        }

        @Override
        public void onBindNoResultsViewHolder(NoResultsViewHolder holder) {
            // The no-results view gets its drawable and both strings through the outer fragment's
            // getString.
            holder.fillWith(new NoResultsLargeModel(R.drawable.no_results_clubs, getString(R.string.no_results_clubs), getString(R.string.no_results_clubs_message)));
        }

        @Override
        public ClubViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new ClubViewHolder<>(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object model) {
            bindClubHolder((ClubViewHolder) holder, (Club) model);
        }

        /**
         * The View argument is unused; only the club decides which detail fragment is opened.
         */
        private void openClubDetail(final Club club, final View v) {
            openFragment(ClubFragment.newInstance(club, null));
        }

        /**
         * Each bind replaces the click listener, so a recycled holder always opens the club it
         * currently shows.
         */
        public void bindClubHolder(final ClubViewHolder holder, final Club club) {
            holder.fillWith(new ClubViewModel(club, isScrolling()));
            holder.itemView.setOnClickListener((e) -> openClubDetail(club, e));
        }
    }
}
