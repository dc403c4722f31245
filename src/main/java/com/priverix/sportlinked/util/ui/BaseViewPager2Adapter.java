/*
 * Hands ViewPager2 the fragments of a fixed list in list order: the page count is the list size,
 * and each position returns the stored instance rather than a new one.
 */
package com.priverix.sportlinked.util.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2: one fixed fragment per position.
 */
public class BaseViewPager2Adapter extends FragmentStateAdapter {

    private final List<? extends Fragment> fragments;

    public BaseViewPager2Adapter(Fragment fragment, List<? extends Fragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
