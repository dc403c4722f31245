/*
 * Shows an add-or-remove favorite toggle for one entity, which a subclass supplies through
 * getFavoritable, and keeps the toggle in step with the server's favorites list. loadFavorites
 * fetches the list, stores it in favorites and calls updateUI, which shows one of the two buttons
 * and refreshes an optional collapsed toolbar header. addFavorite and removeFavorite flip the
 * buttons at once and set actionPending, so a reload cannot overwrite that state. When a call
 * succeeds, they clear cached service responses and broadcast FAVORITES_UPDATED, which makes each
 * registered fragment, this one included, load the list again.
 */
package com.priverix.sportlinked.util.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.featuretoggle.FeatureToggle;
import com.priverix.sportlinked.image.logic.Image;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.favorite.logic.Favorite;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoriteService;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.user.service.UserPushSettingsService;
import com.priverix.sportlinked.util.AlertUtil;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewmodel.BinaryStoreImageViewModel;
import com.priverix.sportlinked.util.viewmodel.ImageViewModel;

import de.keyboardsurfer.android.widget.crouton.Style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFavoriteFragment extends RefreshFragment {

    /**
     * Set when an add or remove starts and cleared once that call completes, whether it succeeds
     * or fails. While it is true,
     * updateUI and the header leave the optimistically shown state untouched.
     */
    public boolean actionPending = false;
    /**
     * Stays null until the first successful load, and updateUI and the header skip the button and
     * icon state while it is null.
     */
    public Favorites favorites;
    /**
     * Read once, when the instance is constructed, so a toggle change only takes effect for
     * fragments created afterwards.
     */
    public final boolean collapseHeaderEnabled = FeatureToggle.COLLAPSE_HEADER.isEnabled();

    //region Updating via broadcasts
    public BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {

        public final void reload() {
            loadFavorites();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            // A detached fragment has no activity to post to, so the broadcast is ignored.
            if (activity == null) { return; }
            activity.runOnUiThread(this::reload);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("FAVORITES_UPDATED");
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment lifetime, including while it is paused.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(favoritesReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favoritesReceiver);
        super.onDestroy();
    }
    //endregion

    @Override
    public final int getRootLayout() {
        return R.layout.fragment_favorite_simple;
    }

    @Override
    public void onResumeImpl() {
        // Listeners are attached on each resume, then the list is fetched again, so returning to
        // the screen shows the current state.
        findViewById(R.id.favorite_off).setOnClickListener(this::onFavoriteOffClicked);
        findViewById(R.id.favorite_on).setOnClickListener(this::onFavoriteOnClicked);

        loadFavorites();
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // The collapsed header sits in the activity's toolbar, so it is hidden before leaving the
        // fragment or it would stay over the next screen.
        toggleCollapseToolbarHeaderPictureVisibility(false);
        return super.onBackPressed(activity);
    }

    @Override
    public void onPauseImpl() {
        // Must always disable collapsed header when the fragment is paused
        toggleCollapseToolbarHeaderPictureVisibility(false);
    }

    /**
     * Its runtime type (Team, Club, Person or Facility) decides the title, image and click
     * behaviour of the collapsed header.
     */
    public abstract Favoritable getFavoritable();

    private void updateUI() {
        // Results can arrive after the fragment is hidden or detached, and the early returns keep
        // them from touching its views.
        if (!isVisible()) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        // Example: once a load returns a list containing the entity, and no add or remove is
        // pending, favorite_on becomes visible, favorite_off becomes gone, and both are enabled.
        if (favorites != null && !actionPending) {
            boolean isFavorite = favorites.contains(getFavoritable());

            findViewById(R.id.favorite_off).setEnabled(true);
            findViewById(R.id.favorite_on).setEnabled(true);

            findViewById(R.id.favorite_off).setVisibility(!isFavorite ? View.VISIBLE : View.GONE);
            findViewById(R.id.favorite_on).setVisibility(isFavorite ? View.VISIBLE : View.GONE);
        }

        // Runs even when favorites is null or an action is pending; the header method does its own
        // checks and may still build the header.
        updateCollapsedFavouriteHeader();
    }

    public final void onFavoriteOnClicked(View v) {
        Activity activity = getActivity();
        removeFavorite(activity);
    }

    public final void onFavoriteOffClicked(View v) {
        // addFavorite repeats these view changes, so the click handler and the header icon path
        // end up in the same state.
        v.setVisibility(View.GONE);
        findViewById(R.id.favorite_on).setVisibility(View.VISIBLE);
        findViewById(R.id.favorite_on).setEnabled(false);

        Activity activity = getActivity();
        addFavorite(activity);
    }

    public final void addFavorite(Activity activity) {
        // While the action is pending, we assume it also succeeds
        findViewById(R.id.favorite_off).setVisibility(View.GONE);
        // Only the visible button is disabled, so it cannot be clicked again until the server
        // responds.
        findViewById(R.id.favorite_on).setVisibility(View.VISIBLE);
        // Disable the button while we perform callback
        findViewById(R.id.favorite_on).setEnabled(false);
        // Block the toggle as long as action is pending
        actionPending = true;

        boolean refreshCache = true;

        // Sends the entity type name and id both in the path arguments and in the Favorite body.
        // Work runs on the IO scheduler, callbacks run on the main thread, and the subscription is
        // disposed at ON_DESTROY.
        HttpApiCallerFactory.entity(activity, refreshCache).create(FavoriteService.class)
                .insertFavorite(getFavoritable().getObjectType().name(), getFavoritable().getObjectId(), new Favorite(getFavoritable().getObjectType(), getFavoritable().getObjectId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Favorite>() {
                    @Override
                    public void onBeforeCallback() {
                        // At this point, the button is re-enabled
                        findViewById(R.id.favorite_on).setEnabled(true);
                        // Resets the pending flag in the callback that is not tied to success, so
                        // the flag does not stay set when the call fails.
                        actionPending = false;
                    }

                    @Override
                    public void onDone(Favorite object) {
                        AnalyticsLogger.logAddFavoriteActivity(getFavoritable());
                        AnalyticsLogger.logAddFavoriteSuccess(getFavoritable());
                        AnalyticsLogger.logAccountMutation();

                        // Request new favorites on next refresh
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), FavoritesService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserPushSettingsService.class);

                        AlertUtil.showText(activity, R.string.favorite_added, Style.CONFIRM);

                        actionPending = false;

                        // The broadcast reaches this fragment's own receiver too, which calls
                        // loadFavorites; since actionPending is now false, updateUI applies the
                        // server's state.
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FAVORITES_UPDATED"));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    public final void removeFavorite(Activity activity) {
        // While the action is pending, we assume it also succeeds
        findViewById(R.id.favorite_on).setVisibility(View.GONE);
        // Mirrors addFavorite: favorite_off is shown but disabled until the response arrives.
        findViewById(R.id.favorite_off).setVisibility(View.VISIBLE);
        // Disable the button while we perform callback
        findViewById(R.id.favorite_off).setEnabled(false);
        // Block the toggle as long as action is pending
        actionPending = true;

        boolean refreshCache = true;

        // Uses only the type name and id, with no request body.
        HttpApiCallerFactory.entity(activity, refreshCache).create(FavoriteService.class)
                .removeFavorite(getFavoritable().getObjectType().name(), getFavoritable().getObjectId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Favorite>() {
                    @Override
                    public void onBeforeCallback() {
                        // At this point, the button is re-enabled
                        findViewById(R.id.favorite_off).setEnabled(true);
                        actionPending = false;
                    }

                    @Override
                    public void onDone(Favorite object) {
                        // Only the account mutation is logged on removal, with no
                        // favorite-specific events.
                        AnalyticsLogger.logAccountMutation();
                        // Request new favorites on next refresh
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), FavoritesService.class);
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserPushSettingsService.class);

                        AlertUtil.showText(activity, R.string.favorite_removed, Style.CONFIRM);

                        actionPending = false;

                        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("FAVORITES_UPDATED"));
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }

    public final void loadFavorites() {
        Activity activity = getActivity();

        // Passes true as the second factory argument, the same value addFavorite and
        // removeFavorite name refreshCache.
        HttpApiCallerFactory.entity(activity, true).create(FavoritesService.class)
                .getFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.autoDisposeConverter())
                .subscribe(new BaseObserver<Favorites>() {
                    @Override
                    public void onBeforeCallback() {
                        // Ends the pull-to-refresh indicator whatever the outcome.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(Favorites object) {
                        favorites = object;
                        // Logs the total over the four lists; for example, 2 clubs, 0 facilities,
                        // 1 person and 3 teams give 6.
                        AnalyticsLogger.setAccountNumberOfTeamFavorites(favorites.favoriteClubList.size()
                                + favorites.favoriteFacilityList.size()
                                + favorites.favoritePersonList.size()
                                + favorites.favoriteTeamList.size());
                        updateUI();
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }
                });
    }
    public abstract boolean isCollapsibleHeaderEnabled();

    public void updateCollapsedFavouriteHeader() {
        // Does nothing unless both the feature toggle and the subclass enable the collapsible
        // header.
        if (collapseHeaderEnabled && isCollapsibleHeaderEnabled()) {
            LinearLayout collapsedFavouriteImage = requireActivity().findViewById(R.id.toolbar_container_collapse_header_picture);
            // The header is built only while the container is empty. Inflating into it adds a
            // child, so later calls skip the build and only refresh the favorite icon below.
            if (collapsedFavouriteImage != null && collapsedFavouriteImage.getChildCount() == 0) {
                Favoritable favoritable = getFavoritable();
                // If the entity matches none of the four types, the title stays empty and the view
                // model stays null.
                String title = "";
                ImageViewModel viewModel = null;
                if (favoritable instanceof Team) {
                    Team team = (Team) favoritable;
                    title = team.teamName;
                    viewModel = new ClubLogoViewModel(team.club, false);
                } else if (favoritable instanceof Club) {
                    Club club = (Club) favoritable;
                    title = club.clubName;
                    viewModel = new ClubLogoViewModel(club, false);
                } else if (favoritable instanceof Person) {
                    Person person = (Person) favoritable;
                    title = person.getFullName(false);
                    viewModel = new PersonImageViewModel(person, false);
                } else if (favoritable instanceof Facility) {
                    Facility facility = (Facility) favoritable;
                    title = facility.facilityName;
                    // Facilities have no image of their own here, so getImage returns null and the
                    // default facility drawable is supplied.
                    viewModel = new BinaryStoreImageViewModel() {
                        @Override
                        public Image getImage() {
                            return null;
                        }

                        @Override
                        public Bitmap getDefaultImage(Context context) {
                            return BitmapFactory.decodeResource(context.getResources(), R.drawable.default_facility);
                        }

                        @Override
                        public boolean isScrolling() {
                            return false;
                        }
                    };
                }

                // Inflate and add the view
                LayoutInflater inflater = LayoutInflater.from(requireActivity());
                // attachToRoot is true, so the inflated layout is added to the container directly.
                inflater.inflate(R.layout.include_picture_header, collapsedFavouriteImage, true);

                // Set viewModel image
                ImageView imageView = collapsedFavouriteImage.findViewById(R.id.image_left);
                // Person and facility pictures get zero padding. Only a team picture is clickable,
                // and it opens the team's club.
                if (favoritable instanceof Person || favoritable instanceof Facility) {
                    imageView.setPadding(0, 0, 0, 0);
                } else if (favoritable instanceof Team){
                    Team team = (Team) favoritable;
                    imageView.setOnClickListener(v -> openClubFromTeam(team, v));
                }
                ImageViewHolder imageViewHolder = new ImageViewHolder(imageView);
                imageViewHolder.fillWith(viewModel);

                // Set text
                TextView titleTextView = collapsedFavouriteImage.findViewById(R.id.text_title);
                titleTextView.setText(title);

                // People do not have collapsing toolbars
                if (!(favoritable instanceof Person)) {
                    // Person entities keep the header without the collapse handling.
                    handleCollapseToolBarBehavior(collapsedFavouriteImage);
                }
            }

            if (collapsedFavouriteImage != null) {
                ImageView imageView = collapsedFavouriteImage.findViewById(R.id.image_favorite);
                // The icon and its listener are refreshed on each call once favorites is loaded
                // and no action is pending.
                if (favorites != null && !actionPending && imageView != null) {
                    boolean isFavourite = favorites.contains(getFavoritable());
                    imageView.setImageResource(isFavourite ? R.drawable.favorite_on : R.drawable.favorite_off);
                    // The listener captures isFavourite at this moment, and a click acts on that
                    // value until the next update replaces it.
                    imageView.setOnClickListener(v -> onFavoriteImageClicked(isFavourite, v));
                }
            }
        }
    }

    public final void openClubFromTeam(Team team, View view) {
        // Passes null as the second argument to ClubFragment.newInstance and uses openFragment's
        // animated replace.
        this.openFragment(ClubFragment.newInstance(team.club, null));
    }

    public final void onFavoriteImageClicked(boolean isFavourite, View v) {
        // isFavourite true removes the favorite and false adds it, the reverse of the state the
        // icon showed.
        if (isFavourite) {
            removeFavorite(getActivity());
        } else {
            addFavorite(getActivity());
        }
    }
}
