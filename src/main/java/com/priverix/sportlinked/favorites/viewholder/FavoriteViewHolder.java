/*
 * Fills one list row from any Favoritable by testing its concrete type. Teams, clubs and persons
 * get a picture through the ImageViewHolder, while facilities, pools and tournaments get a fixed
 * drawable. The second text line holds the club for a team and the city for a facility, and is
 * blank for every other kind.
 */
package com.priverix.sportlinked.favorites.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.logic.Club;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.facility.logic.Facility;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.priverix.sportlinked.util.viewholder.ViewHolder;

/**
 * One favourite (or search result) in a list: its picture, its name and, for a team, its club.
 */
public class FavoriteViewHolder extends ViewHolder<Favoritable> {

    private final ImageViewHolder imageHolder;

    public FavoriteViewHolder(ViewGroup parent) {
        super(parent, R.layout.list_item_detail);
        imageHolder = new ImageViewHolder(itemView.findViewById(R.id.image));
    }

    @Override
    public void fillWith(Favoritable favoritable) {
        // Both start empty, so a type that no branch matches, or a kind without a detail, shows
        // blank text.
        String name = "";
        String detail = "";
        if (favoritable instanceof Team) {
            Team team = (Team) favoritable;
            name = team.teamName;
            // A team without a club gets no detail, but its null club is still passed to
            // ClubLogoViewModel for the picture.
            detail = team.club != null ? team.club.clubName : "";
            imageHolder.fillWith(new ClubLogoViewModel(team.club, false));
        } else if (favoritable instanceof Club) {
            name = ((Club) favoritable).clubName;
            imageHolder.fillWith(new ClubLogoViewModel((Club) favoritable, false));
        } else if (favoritable instanceof Person) {
            name = ((Person) favoritable).getFullName(false);
            imageHolder.fillWith(new PersonImageViewModel((Person) favoritable, false));
        } else {
            // The image holder is given null before a fixed drawable is set directly on the same
            // image view that the holder was built on.
            imageHolder.fillWith(null);
            ImageView image = itemView.findViewById(R.id.image);
            if (favoritable instanceof Facility) {
                name = ((Facility) favoritable).facilityName;
                // A facility's city may be null; the null check where the detail is set turns that
                // into an empty line.
                detail = ((Facility) favoritable).city;
                image.setImageResource(R.drawable.default_facility);
            } else if (favoritable instanceof Pool) {
                name = ((Pool) favoritable).poolName;
                image.setImageResource(R.drawable.favorites_main_menu_item);
            } else if (favoritable instanceof ClubTournament) {
                name = ((ClubTournament) favoritable).name;
                image.setImageResource(R.drawable.program_tournament);
            }
        }
        ((TextView) itemView.findViewById(R.id.first_name)).setText(name);
        ((TextView) itemView.findViewById(R.id.last_name)).setText(detail == null ? "" : detail);
    }
}
