package com.priverix.sportlinked.util.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.priverix.sportlinked.networking.Tuple;

import java.util.List;

/**
 * Pages of a tabbed ViewPager2: each tab (x) with the fragment (y) it shows. The list is read
 * live, so tabs added later appear after notifyDataSetChanged.
 */
public class BaseViewPager2TabAdapter<T, F extends Fragment> extends FragmentStateAdapter {

    private final List<Tuple<T, F>> tabs;

    public BaseViewPager2TabAdapter(Fragment fragment, List<Tuple<T, F>> tabs) {
        super(fragment);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return tabs.get(position).y;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
