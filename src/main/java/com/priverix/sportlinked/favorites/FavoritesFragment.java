/*
 * Shows the user's favourites in six titled sections. refreshImpl fetches the favourites and the
 * user together, stores both in fields and calls updateUI, which builds the sections and hands
 * them to the adapter. Each bound row opens its item through the static openFavorite, which
 * FavoritesSearchFragment also uses. The favorites field drives what is shown, while user only
 * feeds the perspective that a tapped tournament opens with.
 */
package com.priverix.sportlinked.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.ClubTournamentFragment;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.favorites.viewholder.FavoriteViewHolder;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.pool.PoolFragment;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.fragments.ScrollFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * All the member's favourites, per kind; a tap opens the team, club, facility, person, pool or
 * tournament. Reloads when the favourites change.
 */
public class FavoritesFragment extends RefreshFragment implements ScrollFragment {

    /**
     * Both stay null until the first load succeeds.
     */
    public Favorites favorites;
    public User user;
    /**
     * Created once with the fragment and attached in initUIAfterRefresh; updateUI only replaces
     * its sections, so the list keeps the same adapter across reloads.
     */
    private final FavoritesAdapter adapter = new FavoritesAdapter();

    @Override
    public int getTitle() {
        return R.string.favorites_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list_swipe;
    }

    @Override
    public String[] refreshFor() {
        return new String[]{"FAVORITES_UPDATED"};
    }

    @Override
    public void initUIAfterRefresh() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(adapter);
        list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
        list.addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void refreshImpl(boolean useCache, Activity activity) {
        // The result arrives only when both calls succeed, paired as a Tuple of favourites (x) and
        // user (y). The favourites call follows useCache, while the user call always allows the
        // cache.
        Single.zip(HttpApiCallerFactory.entity(activity, useCache).create(FavoritesService.class).getFavorites(),
                        HttpApiCallerFactory.entity(activity, true).create(UserService.class).getUser(),
                        Tuple::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Tuple<Favorites, User>>() {
                    @Override
                    public void onBeforeCallback() {
                        // Ending the refresh is done in this hook, not in onDone.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Tuple<Favorites, User> result) {
                        favorites = result.x;
                        user = result.y;
                        // updateUI, not initUIAfterRefresh, builds the list from the new fields.
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    @Override
    public RecyclerView getScrollRecyclerView() {
        return findViewById(R.id.list);
    }

    @Override
    public void updateUI() {
        // Before the first load favorites is null, and once the view is gone getRoot() is null; in
        // either case there is nothing to build.
        if (favorites == null || getRoot() == null) {
            return;
        }
        // All six sections are added in this fixed order even when a list is empty. Each list is
        // copied into a new ArrayList of Favoritable because a List of Team or Club is not itself
        // a List<Favoritable>.
        List<AdapterSection<Favoritable>> sections = new ArrayList<>();
        sections.add(new AdapterSection<>(getString(R.string.favorite_teams), new ArrayList<>(favorites.favoriteTeamList)));
        sections.add(new AdapterSection<>(getString(R.string.favorite_clubs), new ArrayList<>(favorites.favoriteClubList)));
        sections.add(new AdapterSection<>(getString(R.string.util_favorite_facilities), new ArrayList<>(favorites.favoriteFacilityList)));
        sections.add(new AdapterSection<>(getString(R.string.util_favorite_persons), new ArrayList<>(favorites.favoritePersonList)));
        sections.add(new AdapterSection<>(getString(R.string.util_favorite_pools), new ArrayList<>(favorites.favoritePoolList)));
        sections.add(new AdapterSection<>(getString(R.string.util_favorite_tournaments), new ArrayList<>(favorites.favoriteClubTournamentList)));
        adapter.setSections(sections);
    }

    /**
     * Opens the screen of a favourite from the given screen; a tournament is shown from the
     * perspective given.
     */
    public static void openFavorite(BaseFragment from, Favoritable favoritable, UserChildPerspective perspective) {
        // Team and Club come from their own newInstance factories with a null second argument; the
        // other kinds get a bare fragment whose object is written into args by ArgsUtil.asBundle.
        Fragment fragment;
        Bundle args = new Bundle();
        if (favoritable instanceof Team) {
            fragment = TeamFragment.newInstance((Team) favoritable, null);
        } else if (favoritable instanceof Club) {
            fragment = ClubFragment.newInstance((Club) favoritable, null);
        } else if (favoritable instanceof Facility) {
            fragment = new FacilityFragment();
            args.putAll(ArgsUtil.asBundle(favoritable, Facility.class));
        } else if (favoritable instanceof Person) {
            fragment = new PersonFragment();
            args.putAll(ArgsUtil.asBundle(favoritable, Person.class));
        } else if (favoritable instanceof Pool) {
            fragment = new PoolFragment();
            args.putAll(ArgsUtil.asBundle(favoritable, Pool.class));
        } else if (favoritable instanceof ClubTournament) {
            fragment = new ClubTournamentFragment();
            args.putAll(ArgsUtil.asBundle(favoritable, ClubTournament.class));
            // Only a tournament carries the perspective; for every other kind the perspective
            // parameter is ignored.
            args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        } else {
            // A favourite of any other type opens nothing.
            return;
        }
        // For Team and Club args stays empty. Skipping setArguments then keeps whatever arguments
        // their newInstance set, which a call with an empty Bundle would replace.
        if (!args.isEmpty()) {
            fragment.setArguments(args);
        }
        from.openFragment(fragment);
    }

    public class FavoritesAdapter extends AdvancedRecyclerViewAdapter<FavoriteViewHolder, Favoritable> {

        public FavoritesAdapter() {
            super(false);
        }

        @Override
        public FavoriteViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new FavoriteViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(FavoriteViewHolder holder, Favoritable item) {
            holder.fillWith(item);
            // The lambda reads the user field on the tap, not when the row is bound, so a row
            // bound before the user loaded still gets a perspective once the user is there. With
            // no user, the perspective passed is null.
            holder.itemView.setOnClickListener(v -> openFavorite(FavoritesFragment.this, item,
                    user == null ? null : new UserChildPerspective(0, user)));
        }
    }
}
