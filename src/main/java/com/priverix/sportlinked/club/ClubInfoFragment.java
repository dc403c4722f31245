/*
 * Shows a club's details as one scrolling list inside a parent club fragment. When the view is
 * created, it takes the club the parent already holds in ClubFragmentViewModel. refreshImpl then
 * fetches the club again through ClubService on an IO thread. On the main thread it replaces the
 * club field and rebuilds the list. ClubInfoAdapter turns the club's contact data, each outfit,
 * the facility and each sport into one flat section of item models, and it picks a view holder for
 * each model class by a view-type constant.
 */
package com.priverix.sportlinked.club;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.logic.Outfit;
import com.priverix.sportlinked.club.service.ClubService;
import com.priverix.sportlinked.club.viewholder.ClubColorsHolderModel;
import com.priverix.sportlinked.club.viewholder.ClubColorsViewHolder;
import com.priverix.sportlinked.club.viewholder.ClubContactHolderModel;
import com.priverix.sportlinked.club.viewholder.ClubContactViewHolder;
import com.priverix.sportlinked.club.viewholder.ClubLocationHolderModel;
import com.priverix.sportlinked.club.viewholder.ClubLocationViewHolder;
import com.priverix.sportlinked.club.viewholder.ClubSportsHolderModel;
import com.priverix.sportlinked.club.viewholder.ClubSportsViewHolder;
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding;
import com.priverix.sportlinked.databinding.ClubContactSectionBinding;
import com.priverix.sportlinked.databinding.IncludeLocationBinding;
import com.priverix.sportlinked.databinding.ListItemSportBinding;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.View;
import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The club's info tab: contact data, kits, location and sports, loaded with the club.
 */
public class ClubInfoFragment extends RefreshableSubFragment implements ScrollFragment {
    /**
     * View-type codes returned by getContentItemViewType and switched on in
     * onCreateCustomContentViewHolder. The two must agree, and any model class not matched there
     * falls to TYPE_SPORT in both.
     */
    private static final int TYPE_CONTACT = 1;
    private static final int TYPE_COLORS = 2;
    private static final int TYPE_LOCATION = 3;
    private static final int TYPE_SPORT = 4;

    /**
     * Starts as the parent's club, read in onViewCreated, and is replaced by the loaded one in
     * onDone. refreshImpl dereferences club.clubId, so it must be non-null before any refresh.
     */
    public Club club;

    @Override
    public int getTitle() {
        return R.string.info_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated, so the club is already set for any later step that
        // reads it, such as refreshImpl. Scoping the ViewModel to the parent fragment lets the
        // parent's tabs share one club.
        club = new ViewModelProvider(requireParentFragment()).get(ClubFragmentViewModel.class).getClub();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Rows come only from setSections in notifySectionsChanged, reached through updateUI. updateUI
     * casts this list's adapter back to ClubInfoAdapter, so the adapter set here must stay that
     * class.
     */
    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new ClubInfoAdapter());
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // Fetches the club by the current clubId. useCache is passed to the caller factory, so a
        // refresh may be answered from its cache rather than the network.
        HttpApiCallerFactory.entity(activity, useCache)
                .create(ClubService.class)
                .getClub(club.clubId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Club>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Club loaded) {
                        // Only this fragment's field is replaced. The club in
                        // ClubFragmentViewModel is not updated, so other tabs keep the parent's
                        // copy.
                        club = loaded;
                        updateUI();
                    }
                });
    }

    /**
     * Rebuilds every row from the current club. It needs the list view to exist and to hold a
     * ClubInfoAdapter, so calling it before initUI fails on the null adapter.
     */
    @Override
    public void updateUI() {
        ((ClubInfoAdapter) ((RecyclerView) findViewById(R.id.list)).getAdapter()).notifySectionsChanged();
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    public class ClubInfoAdapter extends AdvancedRecyclerViewAdapter {

        public ClubInfoAdapter() {
            super(false);
        }

        /**
         * Builds one AdapterSection in a fixed order: contact (at most one row), one row per
         * outfit, location (at most one row), then one row per sport. Each null part is skipped.
         * For example, a club with contact data, a facility, two outfits and three sports gives 1
         * + 2 + 1 + 3 = 7 rows. A club with none of these gives an empty section.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();
            List<Object> items = new ArrayList<>();
            if (club.clubContactData != null) {
                items.add(new ClubContactHolderModel(club, club.clubContactData));
            }
            if (club.clubColors != null) {
                for (Outfit outfit : club.clubColors.outFitList) {
                    items.add(new ClubColorsHolderModel(outfit.shirt, outfit.shorts, outfit.stocking));
                }
            }
            if (club.facility != null) {
                items.add(new ClubLocationHolderModel(club.facility));
            }
            if (club.clubSportList != null) {
                for (Club.ClubSport sport : club.clubSportList) {
                    items.add(new ClubSportsHolderModel(sport));
                }
            }
            // Even an empty item list is wrapped in a section, so setSections always receives
            // exactly one section.
            sections.add(new AdapterSection(items));
            setSections(sections);
        }

        @Override
        public int getContentItemViewType(Object item) {
            // Only the contact, colours and location models are tested. Every other object, sport
            // models included, maps to TYPE_SPORT.
            if (item instanceof ClubContactHolderModel) return TYPE_CONTACT;
            if (item instanceof ClubColorsHolderModel) return TYPE_COLORS;
            if (item instanceof ClubLocationHolderModel) return TYPE_LOCATION;
            return TYPE_SPORT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateCustomContentViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The default branch serves TYPE_SPORT and any unknown code, matching the fall-through
            // in getContentItemViewType.
            switch (viewType) {
                case TYPE_CONTACT:
                    return new ClubContactViewHolder(ClubContactSectionBinding.inflate(inflater, parent, false));
                case TYPE_COLORS:
                    return new ClubColorsViewHolder(ClubColorsSectionBinding.inflate(inflater, parent, false));
                case TYPE_LOCATION:
                    // Unlike the other holders, the location holder is also given the activity and
                    // this fragment.
                    return new ClubLocationViewHolder(IncludeLocationBinding.inflate(inflater, parent, false), requireActivity(), ClubInfoFragment.this);
                default:
                    return new ClubSportsViewHolder(ListItemSportBinding.inflate(inflater, parent, false));
            }
        }

        /**
         * Every holder made above is cast to the util ViewHolder. fillWith receives the same model
         * object that notifySectionsChanged put into the section.
         */
        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object item) {
            ((ViewHolder) holder).fillWith(item);
        }
    }
}
