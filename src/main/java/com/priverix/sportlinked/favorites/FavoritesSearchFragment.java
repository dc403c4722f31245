/*
 * Searches favouritable items by name through FavoriteSearchService and shows each hit in a
 * FavoriteViewHolder. setArguments reads the perspective and the search target. searchImpl narrows
 * the server's result with that target, and a tap hands the item and the perspective to
 * FavoritesFragment.openFavorite.
 */
package com.priverix.sportlinked.favorites;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.favorites.viewholder.FavoriteViewHolder;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoriteSearchService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseSearchFragment;

import java.util.List;

import io.reactivex.Single;

/**
 * Finds teams and clubs by name (only teams when the "searchTarget" argument says TEAM); a tap
 * opens the one found, where it can be made a favourite.
 */
public class FavoritesSearchFragment extends BaseSearchFragment<Favoritable, Favoritable, FavoriteViewHolder> {

    public UserChildPerspective perspective;
    public Favorites.FavoriteType searchTarget;

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        // searchTarget is null when the arguments have no "searchTarget"; it goes unchanged to the
        // result's list().
        searchTarget = (Favorites.FavoriteType) args.getSerializable("searchTarget");
    }

    @Override
    public void initUIAfterSearch() {
        super.initUIAfterSearch();
        // One search finds everything; there is no wider search to offer.
        setMoreEnabled(false);
    }

    @Override
    public Single<List<Favoritable>> searchImpl(Activity activity, String query) {
        // The false argument is the useCache flag, so every query goes to the server.
        return HttpApiCallerFactory.entity(activity, false).create(FavoriteSearchService.class)
                .getFavoriteSearch(query)
                .map(result -> result.list(searchTarget));
    }

    @Override
    public Favoritable getViewModel(Favoritable item, boolean isScrolling) {
        // No separate view model is needed, because FavoriteViewHolder fills itself straight from
        // a Favoritable.
        return item;
    }

    @Override
    public FavoriteViewHolder getViewHolder(ViewGroup parent) {
        return new FavoriteViewHolder(parent);
    }

    @Override
    public View.OnClickListener getOnClickListener(Favoritable item) {
        return v -> FavoritesFragment.openFavorite(this, item, perspective);
    }
}
