/*
 * Shows one person, read from the fragment arguments, as a header with name and photo over two
 * tabs: the person's program and the person's teams. setArguments rebuilds the person and, on
 * first use, fills the base class's list of sub-fragments. initUIAfterRefresh then fills the
 * header and shows the tabs. The same person object serves as the screen's favourite.
 */
package com.priverix.sportlinked.person;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.HeaderTabsFragment;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;

/**
 * A person's screen: name and photo with two tabs, the person's program with latest results, and
 * the person's teams.
 */
public class PersonFragment extends HeaderTabsFragment {

    public Person person;

    @Override
    public void setArguments(Bundle bundle, boolean fromSetArguments) {
        super.setArguments(bundle, fromSetArguments);
        person = ArgsUtil.fromArgs(bundle, Person.class);
        // Guarded so a repeated setArguments call does not add the two tabs twice. The tabs then
        // keep the person they were first created with.
        if (subFragments.isEmpty()) {
            subFragments.add(PersonProgramFragment.newInstance(person.personId));
            PersonTeamsFragment teams = new PersonTeamsFragment();
            teams.setArguments(ArgsUtil.asBundle(person, Person.class));
            subFragments.add(teams);
        }
    }

    @Override
    public int getTitle() {
        return R.string.person_screen_title;
    }

    @Override
    public Favoritable getFavoritable() {
        return person;
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(person.getFullName(false));
        // The header's club details and logo are hidden, and the photo slot is shown in their
        // place.
        findViewById(R.id.details).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.VISIBLE);
        new ImageViewHolder(findViewById(R.id.person_image)).fillWith(new PersonImageViewModel(person, false));

        showTabs();
    }
}
