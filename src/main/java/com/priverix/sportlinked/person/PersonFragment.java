package com.priverix.sportlinked.person;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.favorites.helper.Favoritable;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseFavoriteFragment;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.fragments.DetailFragment;
import com.priverix.sportlinked.util.ui.BaseViewPager2Adapter;
import com.priverix.sportlinked.util.viewholder.ImageViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * A person's screen: name and photo with two tabs, the person's program with latest results, and
 * the person's teams.
 */
public class PersonFragment extends BaseFavoriteFragment implements DetailFragment {

    public Person person;
    public final List<Fragment> subFragments = new ArrayList<>();

    @Override
    public void setArguments(Bundle bundle, boolean isSavedInstance) {
        super.setArguments(bundle, isSavedInstance);
        person = ArgsUtil.fromArgs(bundle, Person.class);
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
    public boolean isCollapsibleHeaderEnabled() {
        return true;
    }

    @Override
    public List<Fragment> getSubFragments() {
        return new ArrayList<>(subFragments);
    }

    @Override
    public void refreshImpl(boolean force, Activity activity) {
        // The person comes with the arguments; each tab loads its own data.
        doneRefreshing();
    }

    @Override
    public void initUIAfterRefresh() {
        ((TextView) findViewById(R.id.title)).setText(person.getFullName(false));
        findViewById(R.id.details).setVisibility(View.GONE);
        findViewById(R.id.club_logo).setVisibility(View.GONE);
        findViewById(R.id.person_image).setVisibility(View.VISIBLE);
        new ImageViewHolder(findViewById(R.id.person_image)).fillWith(new PersonImageViewModel(person, false));

        ViewPager2 pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(subFragments.size());
        pager.setSaveEnabled(false);
        pager.setAdapter(new BaseViewPager2Adapter(this, subFragments));
        TabLayout tabs = findViewById(R.id.indicator);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        new TabLayoutMediator(tabs, pager, (tab, i) ->
                tab.setText(getString(((BaseTitleFragment) subFragments.get(i)).getTitle()))).attach();
    }
}
