/*
 * Shows the details of one program announcement passed in the fragment arguments: a header with
 * the two team names, logos and a subtext label, and a ViewPager2 whose pages come from a list of
 * (Tab, fragment) pairs. onCreate picks the preferred tab from the "tab" argument. onViewCreated
 * fills the header, builds the pager, the TabLayoutMediator, the analytics page listener and the
 * view model observers, then refreshTabs adds pages and scrolls to the preferred tab. The
 * preferred tab is applied once inside a posted runnable, which also registers the analytics
 * listener and clears the preference. The tab list and listener live on the fragment, so they
 * outlive each view.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsViewPagerOnPageChangeListener
import com.priverix.sportlinked.analytics.HasSections
import com.priverix.sportlinked.databinding.FragmentAnnouncementDetailsBinding
import com.priverix.sportlinked.home.NavigationActivity
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.networking.Tuple
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModel
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModelFactory
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementHeaderViewModel
import com.priverix.sportlinked.util.BundleExtension.getSerializableCompat
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.DetailFragment
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.BaseViewPager2TabAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class AnnouncementDetailsFragment : RefreshFragment(), DetailFragment,
        HasSections {

    private var binding: FragmentAnnouncementDetailsBinding? = null
    /**
     * Shared by the pager adapter, the tab mediator and the analytics listener, so positions in
     * all three match; it is never cleared, and addTab keeps it free of duplicate tabs.
     */
    private val tabs = mutableListOf<Tuple<Tab, BaseTitleFragment>>()
    /**
     * Non-null means a tab still has to be applied; scrollToPreferredTab sets it to null once
     * done, which also changes how onViewCreated registers the page listener.
     */
    private var preferredTab: Tab? = Tab.defaultTab()
    private lateinit var viewPager2View: ViewPager2
    private lateinit var tabLayoutView: TabLayout
    private var pageChangeListener: AnalyticsViewPagerOnPageChangeListener? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * requireArguments throws when no arguments were set, so the first read must happen after
     * newInstance-style setup.
     */
    private val announcementLazy = lazy {
        requireArguments().getSerializableCompat(
                "keyProgramItemAnnouncement", ProgramItemAnnouncement::class.java)
    }
    /**
     * Null when there is no announcement; otherwise the view model is scoped to this fragment and
     * built with the announcement's detailsKey.
     */
    private val viewModelLazy = lazy {
        announcement?.let { announcement ->
            ViewModelProvider(this,
                    AnnouncementDetailsViewModelFactory(announcement.detailsKey)).get(
                    AnnouncementDetailsViewModel::class.java)
        }
    }

    private val announcement: ProgramItemAnnouncement? by announcementLazy
    private val viewModel: AnnouncementDetailsViewModel? by viewModelLazy

    override fun getSubFragments(): List<Fragment> =
            tabs.map { it.y }

    override fun getTitle() = R.string.empty

    /**
     * An announcement formats its timestamp with the given pattern; without one the title is an
     * empty string.
     */
    override fun getDynamicTitle(): String =
            announcement?.run {
                DateUtil.createClientDateString(timestamp, "EEE d MMMM")
            } ?: ""

    override fun getRootLayout(): Int = R.layout.fragment_announcement_details

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // An absent key yields the default key, and an unknown key makes valueOfKey return
            // null, so both fall back to MATCH; a thrown exception leaves the initial MATCH in
            // place.
            preferredTab = Tab.valueOfKey(
                    requireArguments().getString("tab", Tab.defaultTab().key)) ?: Tab.defaultTab()
        } catch (e: Exception) {
            // Keep the current preferred tab.
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // If the base class returns no view, binding stays null and getBinding throws on the next
        // line.
        binding = rootView?.let(FragmentAnnouncementDetailsBinding::bind)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is tied to the old view's window, so it is dismissed before the view goes
        // away.
        progressDialog?.dismiss()
        progressDialog = null
        binding = null
    }

    override fun onResumeImpl() {
        super.onResumeImpl()
        // Relies on onViewCreated having set the lateinit pager first.
        viewPager2View.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException when hosted by any other activity.
        val activity = requireActivity() as NavigationActivity
        val toggle = activity.getActionBarDrawerToggle()
        if (toggle != null) {
            activity.enableToolbarBackNavigation()
            toggle.toolbarNavigationClickListener = View.OnClickListener {
                activity.onBackPressed()
            }
        }

        val binding = getBinding()
        announcement?.let {
            // Hide the match header.
            binding.matchDay.visibility = View.GONE
            binding.matchTitle.visibility = View.GONE

            // Fill the summary header.
            val vm = ProgramItemAnnouncementHeaderViewModel(it, false)
            val includedBinding = binding.includeListItemProgram
            includedBinding.home.text = vm.homeTeamName
            includedBinding.away.text = vm.awayTeamName

            // Hide the function fields.
            includedBinding.function.visibility = View.GONE
            includedBinding.functionSeparator.root.visibility = View.GONE
            includedBinding.functionContainer.visibility = View.GONE

            // Use the subtext for the cancelled label.
            includedBinding.cancelled.text = vm.subText
            includedBinding.cancelled.setBackgroundColor(
                    ContextCompat.getColor(
                            includedBinding.cancelled.context, R.color.background))
            // The cancelled label is reused to show the subtext, and it is hidden when the view
            // model asks for that.
            includedBinding.cancelled.visibility =
                    if (!vm.isSubTextHidden) View.VISIBLE else View.GONE
            TextViewCompat.setTextAppearance(includedBinding.cancelled, R.style.Text_Small_BaronBold)

            // Load the logos.
            ImageViewHolder(includedBinding.homeLogo)
                    .fillWith(vm.homeTeamLogoViewModel)
            ImageViewHolder(includedBinding.awayLogo)
                    .fillWith(vm.awayTeamLogoViewModel)
        }

        viewPager2View = binding.includeViewpager2.pager.apply {
            // The pager does not restore its own page, so the start page comes only from
            // preferredTab.
            isSaveEnabled = false
            adapter = BaseViewPager2TabAdapter(this@AnnouncementDetailsFragment, tabs)
        }

        // Built once per fragment instance and kept across view recreation. It is registered when
        // a preferred tab is applied, or on each new pager once one has been applied.
        if (pageChangeListener == null) {
            pageChangeListener = object :
                    AnalyticsViewPagerOnPageChangeListener() {

                override fun getFragmentContext(): Context {
                    return requireContext()
                }

                override fun getFragmentTag(): String? {
                    return getTag()
                }

                override fun getFragmentTitle(): String {
                    return getString(title)
                }

                override fun getTabTitle(position: Int): String {
                    return getString(tabs[position].y.title)
                }

                override fun onPageScrolledImpl(position: Int, positionOffset: Float,
                        positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Pull-to-refresh is turned off while the pager is dragged or settling, so a
                    // sideways swipe cannot start a refresh; binding is read nullably because the
                    // listener outlives the view.
                    this@AnnouncementDetailsFragment.binding?.swipeContainer?.isEnabled =
                            state == ViewPager2.SCROLL_STATE_IDLE
                }
            }
        }

        // Once the preference has been applied, a recreated pager gets the listener at once;
        // otherwise scrollToPreferredTab registers it after jumping to the page.
        if (preferredTab == null) {
            pageChangeListener?.let { viewPager2View.registerOnPageChangeCallback(it) }
        }

        tabLayoutView = binding.indicator.apply {
            tabMode = TabLayout.MODE_FIXED
        }

        TabLayoutMediator(tabLayoutView, viewPager2View,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    if (tabLayoutView.context != null) {
                        tab.text = tabs[position].y?.let {
                            getString(it.title)
                        }.orEmpty()
                    }
                }).attach()
        // On the first view tabs is still empty, so nothing is found here and the call in
        // refreshTabs does the work; on a recreated view the tabs already exist.
        scrollToPreferredTab()

        viewModel?.let { viewModel ->
            viewModel.networkError.observe(viewLifecycleOwner) {
                // Shows a new dialog for every error emitted; the value is asserted non-null.
                AlertDialog.Builder(requireContext())
                        .setTitle(R.string.validation_error_title)
                        .setMessage(ErrorDialogUtil.getNetworkErrorText(requireContext(), it!!))
                        .setPositiveButton(R.string.close) { dialog, _ -> dialog.dismiss() }
                        .setCancelable(false)
                        .create()
                        .show()
            }
            viewModel.isLoading.observe(viewLifecycleOwner) {
                if (it) {
                    // Dismissing first keeps repeated loading signals from stacking dialogs.
                    progressDialog?.dismiss()
                    progressDialog = ProgressDialog(requireContext()).apply {
                        setMessage(getString(R.string.loading))
                        setCancelable(false)
                        show()
                    }
                } else {
                    progressDialog?.dismiss()
                }
            }
            viewModel.isPullToRefreshLoading.observe(viewLifecycleOwner) {
                if (!it) {
                    // Stops the swipe indicator once the pull-to-refresh load finishes.
                    doneRefreshing()
                }
            }
        }

        refreshTabs()
    }

    /**
     * Finds the index of the preferred tab, for example 0 when it is MATCH and tabs holds only
     * MATCH; with no match or a null preference nothing is posted. Posting lets the pager apply
     * adapter changes before the page is set, and clearing preferredTab stops later calls from
     * jumping again.
     */
    private fun scrollToPreferredTab() {
        tabs.indices.firstOrNull { index ->
            tabs[index].x == preferredTab
        }?.let { index ->
            viewPager2View.post {
                viewPager2View.setCurrentItem(index)
                pageChangeListener?.also { listener ->
                    viewPager2View.registerOnPageChangeCallback(listener)
                    listener.logScreenView(index)
                }
                preferredTab = null
            }
        }
    }

    private fun refreshTabs() {
        this.announcement?.let { announcement ->
            if (announcement.hasLocation == true || announcement.hasInfo == true) {
                addTab(Tab.MATCH,
                        AnnouncementMatchFragment.newInstance(announcement.detailsKey))
            }
            tabLayoutView.apply {
                // Up to three tabs share the width; four or more scroll, for example one MATCH tab
                // gives fixed mode.
                tabMode =
                        if (tabs.size <= 3) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE
                visibility = View.VISIBLE
            }
            try {
                viewPager2View.adapter?.notifyDataSetChanged()
                // Keeps every page alive; ViewPager2 rejects a limit below 1, which is why an
                // empty list still gives 1.
                viewPager2View.offscreenPageLimit = tabs.size.coerceAtLeast(1)
                scrollToPreferredTab()
                refresh(true, false, true)
            } catch (throwable: Throwable) {
                // Failures while updating the pager are ignored.
            }
        }
    }

    /**
     * When the tab already exists, the first fragment stays and the new one is dropped, so a
     * recreated view reuses the existing page.
     */
    private fun addTab(tab: Tab, updateTab: BaseTitleFragment) {
        tabs.find {
            it.x == tab
        } ?: run {
            tabs.add(Tuple(tab, updateTab))
        }
    }

    fun getPreferredTab(): Tab? {
        return preferredTab
    }

    /**
     * A tab set after the view is built takes effect only on the next scrollToPreferredTab call.
     */
    fun setPreferredTab(tab: Tab?) {
        preferredTab = tab
    }

    fun getBinding(): FragmentAnnouncementDetailsBinding {
        // Throws when called before onCreateView binds the view or after onDestroyView clears it.
        return binding!!
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
    }

    override fun initUIAfterRefresh() {
    }

    /**
     * Each key is the string accepted in the "tab" argument.
     */
    enum class Tab(val key: String) {
        MATCH("match"),
        ;

        companion object {
            fun defaultTab(): Tab {
                return MATCH
            }

            fun valueOfKey(label: String): Tab? {
                return entries.find { tab -> tab.key == label }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(programItemAnnouncement: ProgramItemAnnouncement): AnnouncementDetailsFragment {
            return AnnouncementDetailsFragment().apply {
                arguments = bundleOf(
                        "keyProgramItemAnnouncement" to programItemAnnouncement,
                )
            }
        }
    }
}
