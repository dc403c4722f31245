/*
 * Hosts a step-by-step wizard in a ViewPager2 whose pages come from wizardTabs, with a TabLayout
 * showing one custom step indicator per page. WizardViewModel owns the current page: initUI
 * observes its index and moves the pager. Back either steps the view model back or, on the first
 * page, pops the fragment back stack. Swipes and tab clicks are disabled, so pages change only
 * through the view model. Each page change restyles the indicators: the selected step and the
 * connector before it are made active, and later steps grey.
 */
package com.priverix.sportlinked.util.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.HasSections;
import com.priverix.sportlinked.databinding.FragmentWizardBinding;
import com.priverix.sportlinked.util.ui.WizardViewPager2ImageAdapter;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public abstract class WizardFragment extends BaseTitleFragment implements HasSections {

	/**
	 * Keyed by tab value; updateTab keeps the values unique. initUI hands this list to the adapter
	 * and sizes the custom tab views from it.
	 */
	public final List<WizardViewPager2ImageAdapter.WizardTab> wizardTabs = new ArrayList<>();
	protected FragmentWizardBinding binding;
	protected WizardViewModel viewModel;
	public WizardViewPager2ImageAdapter pagerAdapter;

	@Override
	public int getTitle() {
		return R.string.empty;
	}

	@Override
	public int getRootLayout() {
		return R.layout.fragment_wizard;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Scoping to this fragment gives the page index the fragment's lifetime, outliving its
		// views.
		this.viewModel = new ViewModelProvider(this).get(WizardViewModel.class);

		// Enabled from the start, and addCallback with this fragment removes it when the fragment
		// is destroyed.
		OnBackPressedCallback callback = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				if (binding.includeViewpager2.pager.getCurrentItem() == 0) {
					requireActivity().getSupportFragmentManager().popBackStack();
				} else {
					viewModel.goToPreviousPage();
				}
			}

		};
		requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
		View view = super.onCreateView(layoutInflater, viewGroup, savedInstance);
		if (view != null) {
			// binding is set only when the parent inflated a view; initUI and the back callback
			// both use it.
			this.binding = FragmentWizardBinding.bind(view);
		}
		return view;
	}

	@Override
	public void initUI() {
		// Without user input the page cannot be swiped. With saving off the pager does not restore
		// its own position, leaving the view model's index in charge.
		this.binding.includeViewpager2.pager.setUserInputEnabled(false);
		this.binding.includeViewpager2.pager.setSaveEnabled(false);

		this.pagerAdapter = new WizardViewPager2ImageAdapter(this, wizardTabs);
		this.binding.includeViewpager2.pager.setAdapter(pagerAdapter);

		// The mediator creates one tab per adapter item, and its configure callback makes each tab
		// non-clickable.
		new TabLayoutMediator(binding.tabLayout, this.binding.includeViewpager2.pager, (tab, position) -> disableTabClick(tab, position)).attach();
		// getTabAt gives null for an index past the tab count, so such positions are skipped.
		for (int i = 0; i < wizardTabs.size(); i++) {
			TabLayout.Tab tab = this.binding.tabLayout.getTabAt(i);
			if (tab == null) {
				continue;
			}
			tab.setCustomView(pagerAdapter.getTabView(i));
		}

		this.binding.includeViewpager2.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
			@Override
			public void onPageSelected(int position) {
				//Active tab
				TabLayout.Tab tab = WizardFragment.this.binding.tabLayout.getTabAt(position);
				if (tab != null) {
					View customView = tab.getCustomView();
					if (customView != null) {
						customView.findViewById(R.id.tabImageView).setBackgroundResource(R.drawable.circle_active);
							((AppCompatImageView) customView.findViewById(R.id.tabViewDottedLineStart)).setImageResource(R.drawable.dotted_line_primary);
							((AppCompatImageView) customView.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_grey);
					}
				}

				//Tab that has just been deselected
				TabLayout.Tab tab2 = WizardFragment.this.binding.tabLayout.getTabAt(position - 1);
				// On the first page, position - 1 is -1, getTabAt returns null, and no earlier
				// connector is touched.
				if (tab2 != null) {
					View customView = tab2.getCustomView();
					if (customView != null) {
							((AppCompatImageView) customView.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_primary);
					}
				}

				//Deactivate all other tabs
				for (int i = position + 1; i < WizardFragment.getPagerAdapter(WizardFragment.this).getItemCount(); i++) {
					// For example, with four pages and position 1 selected, tabs 2 and 3 are reset
					// to grey, while tab 0 keeps the styling from earlier selections.
					TabLayout.Tab tab1 = WizardFragment.this.binding.tabLayout.getTabAt(i);
					if (tab1 != null) {
						View customView = tab1.getCustomView();
						if (customView != null) {
									customView.findViewById(R.id.tabImageView).setBackgroundResource(R.drawable.circle);
									((AppCompatImageView) customView.findViewById(R.id.tabViewDottedLineStart)).setImageResource(R.drawable.dotted_line_grey);
							((AppCompatImageView) customView.findViewById(R.id.tabViewDottedLineEnd)).setImageResource(R.drawable.dotted_line_grey);
						}
					}
				}
			}
		});

		// Bound to the view lifecycle. Each new index moves the pager, which in turn fires
		// onPageSelected above.
		viewModel.getCurrentPageIndex().observe(getViewLifecycleOwner(), this::setCurrentPage);
	}

	public static WizardViewPager2ImageAdapter getPagerAdapter(WizardFragment wizardFragment) {
		return wizardFragment.pagerAdapter;
	}

	public final void setCurrentPage(Integer currentPage) {
		this.binding.includeViewpager2.pager.setCurrentItem(currentPage);
	}

	/**
	 * With isAdd, appends a tab unless one with the same value exists; an existing tab is left as
	 * it is. Otherwise it removes the last tab whose value matches, and the fragment and image
	 * arguments are unused.
	 */
	public void updateTab(String tab, BaseTitleFragment wizardPageFragment, int imageResource, boolean isAdd) {
		if (isAdd) {
			for (WizardViewPager2ImageAdapter.WizardTab t : wizardTabs) {
				if (t.getTabValue().equals(tab)) {
					return;
				}
			}

			wizardTabs.add(new WizardViewPager2ImageAdapter.WizardTab(tab, wizardPageFragment, imageResource));
		} else {
			WizardViewPager2ImageAdapter.WizardTab wizardTabToRemove = null;
			for (WizardViewPager2ImageAdapter.WizardTab t : wizardTabs) {
				if (t.getTabValue().equals(tab)) {
					wizardTabToRemove = t;
				}
			}
			if (wizardTabToRemove != null) {
				wizardTabs.remove(wizardTabToRemove);
			}
		}
	}

	/**
	 * position is unused; only the tab view's clickability changes.
	 */
	public static void disableTabClick(TabLayout.Tab tab, int position) {
		tab.view.setClickable(false);
	}

}
