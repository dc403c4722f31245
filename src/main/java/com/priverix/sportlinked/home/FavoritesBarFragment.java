/*
 * Builds the home favourites bar. initUI fetches the favourites, allowing a cached answer and
 * showing no error alert, and showFavorites inflates one slot per favourite. fillSlot picks the
 * picture, label and tap target from the favourite's concrete type: teams, persons, clubs and
 * facilities open their own screen, while every other kind opens the full favourites list. The
 * bar's root is hidden when it ends up with no slots.
 */
package com.priverix.sportlinked.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.ClubFragment;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.FacilityFragment;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.FavoritesFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.PersonFragment;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.TeamFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.user.favorite.logic.Favorites;
import com.priverix.sportlinked.user.favorite.service.FavoritesService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFragment;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The bar above the home feed with the user's favourites (teams, persons, clubs, facilities and
 * the rest); a tap opens the favourite as the menu's favourite slots do. Hidden without
 * favourites.
 */
public class FavoritesBarFragment extends BaseFragment {

    @Override
    public int getRootLayout() {
        return R.layout.home_favorites_bar;
    }

    @Override
    public void initUI() {
        Context context = requireContext();
        // Passing true allows a cached answer, unlike the searches in FavoritesSearchFragment,
        // which pass false.
        HttpApiCallerFactory.entity(context, true)
                .create(FavoritesService.class)
                .getFavorites()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<Favorites>() {
                    @Override
                    public boolean showAlertDialog() {
                        // A failed load shows no alert dialog, and no slots are added.
                        return false;
                    }

                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(Favorites favorites) {
                        showFavorites(favorites);
                    }
                });
    }

    public void showFavorites(Favorites favorites) {
        ViewGroup bar = (ViewGroup) findViewById(R.id.favorites);
        // Old slots are removed, so a second call replaces the bar's contents and does not add to
        // them.
        bar.removeAllViews();
        // list() gives all kinds of favourite in one flat list, and the slots follow its order.
        for (Favoritable favoritable : favorites.list()) {
            // Inflated with attachToRoot false, so the slot is filled before addView puts it in
            // the bar.
            View slot = LayoutInflater.from(bar.getContext()).inflate(R.layout.list_item_navigation_drawer_favorite, bar, false);
            fillSlot(slot, favoritable);
            bar.addView(slot);
        }
        // With no slots, the whole fragment root is hidden; otherwise it is made visible again.
        getRoot().setVisibility(bar.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void fillSlot(View slot, Favoritable favoritable) {
        ImageView clubLogo = slot.findViewById(R.id.club_logo);
        ImageView image = slot.findViewById(R.id.image);
        TextView text = slot.findViewById(R.id.text);
        // The slot and the person image have their visibility set here, and only the person branch
        // swaps club_logo for image.
        slot.setVisibility(View.VISIBLE);
        image.setVisibility(View.GONE);

        if (favoritable instanceof Team) {
            Team team = (Team) favoritable;
            text.setText(team.teamName);
            new ImageViewHolder(clubLogo).fillWith(new ClubLogoViewModel(team.club, false));
            slot.setOnClickListener(v -> openFragment(TeamFragment.newInstance(team, null)));
        } else if (favoritable instanceof Person) {
            Person person = (Person) favoritable;
            clubLogo.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            text.setText(person.getFullName(false));
            new ImageViewHolder(image).fillWith(new PersonImageViewModel(person, false));
            slot.setOnClickListener(v -> openWithArgs(new PersonFragment(), ArgsUtil.asBundle(person, Person.class)));
        } else if (favoritable instanceof Club) {
            Club club = (Club) favoritable;
            text.setText(club.clubName);
            new ImageViewHolder(clubLogo).fillWith(new ClubLogoViewModel(club, false));
            slot.setOnClickListener(v -> openFragment(ClubFragment.newInstance(club, null)));
        } else if (favoritable instanceof Facility) {
            Facility facility = (Facility) favoritable;
            text.setText(facility.facilityName);
            // Facilities, and the fallback branch below, put a fixed drawable in the club_logo
            // view.
            clubLogo.setImageResource(R.drawable.default_facility);
            slot.setOnClickListener(v -> openWithArgs(new FacilityFragment(), ArgsUtil.asBundle(facility, Facility.class)));
        } else {
            // Pools and tournaments are opened from the favourites screen.
            text.setText(favoritable instanceof Pool ? ((Pool) favoritable).poolName
                    : favoritable instanceof ClubTournament ? ((ClubTournament) favoritable).name : "");
            // A type other than Pool or ClubTournament gets an empty label but the same drawable
            // and tap target.
            clubLogo.setImageResource(R.drawable.favorites_main_menu_item);
            // Pools, tournaments and any other type all open the full FavoritesFragment, not the
            // item itself.
            slot.setOnClickListener(v -> openFragment(new FavoritesFragment()));
        }
    }

    private void openWithArgs(Fragment fragment, Bundle args) {
        // The arguments are set before opening, so the fragment has its object from the start.
        fragment.setArguments(args);
        openFragment(fragment);
    }
}
