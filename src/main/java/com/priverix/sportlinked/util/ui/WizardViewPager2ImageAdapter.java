/*
 * Gives ViewPager2 the fragment stored with each wizard step, so a position always maps to the
 * same fragment instance. For each step it also builds a tab view from util_tab_wizard: the step's
 * icon on a circle background, with dotted lines on either side.
 */
package com.priverix.sportlinked.util.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;

import java.util.List;

/**
 * The steps of a wizard: one page per step, and for its tab an icon between dotted lines that join
 * it to the steps before and after.
 */
public class WizardViewPager2ImageAdapter extends FragmentStateAdapter {

    /**
     * Kept for its context when tab views are inflated; requireContext throws if the fragment is
     * not attached.
     */
    private final Fragment fragment;
    private final List<WizardTab> wizardTabs;

    public WizardViewPager2ImageAdapter(Fragment fragment, List<WizardTab> wizardTabs) {
        super(fragment);
        this.fragment = fragment;
        this.wizardTabs = wizardTabs;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return wizardTabs.get(position).fragment;
    }

    @Override
    public int getItemCount() {
        return wizardTabs.size();
    }

    /**
     * The first step has no line before it, the last none after it.
     */
    public View getTabView(int position) {
        // Inflated with no parent, so the layout params of the layout's root are not applied; the
        // caller attaches the returned view.
        View view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.util_tab_wizard, null);
        ImageView image = view.findViewById(R.id.tabImageView);
        image.setImageResource(wizardTabs.get(position).image);
        image.setBackgroundResource(R.drawable.circle);
        // INVISIBLE rather than GONE keeps the space of a hidden line, so the icon sits in the
        // same place in every tab.
        view.findViewById(R.id.tabViewDottedLineStart).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        view.findViewById(R.id.tabViewDottedLineEnd).setVisibility(position == wizardTabs.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public static class WizardTab {
        private final String tabValue;
        public final BaseTitleFragment fragment;
        @DrawableRes
        public final int image;

        public WizardTab(String tabValue, BaseTitleFragment fragment, @DrawableRes int image) {
            this.tabValue = tabValue;
            this.fragment = fragment;
            this.image = image;
        }

        public String getTabValue() {
            return tabValue;
        }
    }
}
