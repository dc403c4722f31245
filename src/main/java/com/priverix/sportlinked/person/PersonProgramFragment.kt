/*
 * Shows one person's match results and program items in a list, grouped per day with a sticky
 * header above each day. A refresh asks PersonProgramViewModel for the person id from the
 * arguments. Each emission stores the PersonProgram, wraps its second value into a
 * UserChildPerspective, rebuilds the adapter sections and scrolls down to the program part. The
 * view binding exists only between onCreateView and onDestroyView, and initUI relies on it.
 * Scrolling and resuming crossfade two views of the host activity, the collapse header picture and
 * the info layout, so that one of them shows at a time.
 */
package com.priverix.sportlinked.person

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentPersonProgramBinding
import com.priverix.sportlinked.match.logic.MatchResult
import com.priverix.sportlinked.match.viewholder.MatchResultViewHolder
import com.priverix.sportlinked.match.viewmodel.MatchResultViewModel
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.person.logic.PersonProgram
import com.priverix.sportlinked.person.viewmodel.PersonProgramBaseHolderModel
import com.priverix.sportlinked.person.viewmodel.PersonProgramModel
import com.priverix.sportlinked.person.viewmodel.PersonProgramResultModel
import com.priverix.sportlinked.person.viewmodel.PersonProgramViewModel
import com.priverix.sportlinked.program.logic.ProgramItem
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.viewholder.ProgramItemMatchViewHolder
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.fragments.ScrollFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.NoResultsViewHolder
import com.priverix.sportlinked.viewholder.viewmodel.NoResultsLargeModel
import java.util.Locale

class PersonProgramFragment : RefreshableSubFragment(), ScrollFragment {

    companion object {

        /**
         * Stores the id under "keyPersonId", the same key that personId reads back lazily.
         */
        @JvmStatic
        fun newInstance(personId: String): PersonProgramFragment {
            return PersonProgramFragment().apply {
                arguments = bundleOf(
                    "keyPersonId" to personId
                )
            }
        }
    }

    override fun getTitle() = R.string.program_allcaps
    override fun getRootLayout() = R.layout.fragment_person_program

    /**
     * Scoped to this fragment, so the same PersonProgramViewModel is returned for as long as the
     * fragment lives.
     */
    private val viewModel by lazy { ViewModelProvider(this)[PersonProgramViewModel::class.java] }

    /**
     * Null when there are no arguments or no such key; refreshImpl then loads nothing.
     */
    private val personId by lazy { arguments?.getString("keyPersonId") }

    private lateinit var personProgramAdapter: PersonProgramAdapter

    private lateinit var toolbarContainerCollapseHeaderPicture: LinearLayout
    private lateinit var infoLayout: View

    private lateinit var userChildPerspective: UserChildPerspective
    /**
     * Handed to every ProgramItemMatchViewModel; it is renewed on each resume and on each refresh
     * that bypasses the cache.
     */
    private var refreshTimestamp = System.currentTimeMillis().toString()

    /**
     * Null until the first result arrives; the empty-state binding reads it to choose between the
     * no-program and no-access messages.
     */
    private var personProgram: PersonProgram? = null
    /**
     * Rewritten by each buildSections run and consumed by updateUI, but not by onResume.
     */
    var scrollToRecyclerViewPosition = 0

    override fun getScrollRecyclerView(): RecyclerView {
        return getBinding().list
    }

    /**
     * Only non-null while the view exists; getBinding throws a NullPointerException outside that
     * window.
     */
    private var binding: FragmentPersonProgramBinding? = null

    private fun getBinding(): FragmentPersonProgramBinding {
        return binding!!
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop delivering once the view is destroyed
     * and are registered afresh with the next view.
     */
    override fun initUI(): Unit = with(getBinding()) {

        val mLayoutManager = LinearLayoutManager(requireActivity())
        list.layoutManager = mLayoutManager
        list.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        list.addItemDecoration(StickyHeaderItemDecoration())

        personProgramAdapter = PersonProgramAdapter()

        list.adapter = personProgramAdapter


        // Each emission ends the refresh indicator, replaces the stored program and perspective,
        // and then rebuilds the list and scrolls it.
        viewModel.personProgram.observe(viewLifecycleOwner) { result ->
            doneRefreshing()
            this@PersonProgramFragment.personProgram = result.first
            // The second value of the result is wrapped with a fixed first argument of 0.
            this@PersonProgramFragment.userChildPerspective =
                UserChildPerspective(0, result.second)

            updateUI()
        }

        viewModel.networkError.observe(viewLifecycleOwner) { throwable ->
            doneRefreshing()
            // The !! throws if the error LiveData ever carries null.
            ErrorDialogUtil.handleNetworkException(requireContext(), throwable!!)
        }

        // Both header views are looked up in the host activity, not in this fragment's layout.
        toolbarContainerCollapseHeaderPicture = requireActivity()
            .findViewById(R.id.toolbar_container_collapse_header_picture)
        infoLayout = requireActivity().findViewById(R.id.info)

        list.let { attachScrollListener(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Binds to the view that the base class creates; if that view were null, binding would
        // stay null and the getBinding call below would throw.
        binding = view?.let { FragmentPersonProgramBinding.bind(it) }
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy, because the fragment can outlive
        // its view.
        binding = null as FragmentPersonProgramBinding?;
    }

    override fun onResume() {
        super.onResume()
        refreshTimestamp = System.currentTimeMillis().toString()

        // Posting waits until the list has had a chance to lay out, so the top check reads its
        // current scroll state.
        getBinding().list.post {
            updateHeaderVisibility()
        }

        // Rebuilds with the new refreshTimestamp but does not scroll, so the list keeps its
        // position on resume.
        personProgram?.let { personProgram ->
            personProgramAdapter.buildSections(personProgram)
        }
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // A cache refresh keeps the timestamp, so rows rebuilt from cached data see the same value
        // as before.
        if (!useCache) {
            refreshTimestamp = System.currentTimeMillis().toString()
        }
        personId?.let {
            viewModel.getPersonProgram(activity, useCache, it)
        }
    }

    /**
     * At the top, the picture fades out and the info layout fades in; anywhere else, the reverse
     * happens.
     */
    private fun updateHeaderVisibility() {
        val list = getBinding().list
        val isAtTop = isAtTop(list)
        if (isAtTop) {
            hideToolbarHeaderPicture()
        } else {
            hideInfoLayout()
        }
    }

    private fun isAtTop(recyclerView: RecyclerView): Boolean {
        // Direction -1 means upward, so the list counts as at the top when it cannot scroll up any
        // further.
        return !recyclerView.canScrollVertically(-1)
    }

    override fun updateUI() {
        this.personProgram?.let { personProgram ->
            personProgramAdapter.buildSections(personProgram)

            scrollToPosition(scrollToRecyclerViewPosition)
        }
    }

    private fun scrollToPosition(position: Int) {
        // A position of 0 means there were no result rows, and the list stays where it is.
        // Example: two days with 3 and 1 results give 3+1+1+1 = 6, so the item at adapter position
        // 5 is placed 48dp below the top.
        if (position > 0) {
            val layoutManager = getScrollRecyclerView().layoutManager
            (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position - 1,
                resources.getDimensionPixelSize(R.dimen.size_48dp)
            )
        }
    }

    // Fades the info layout out on scrolling and back in once the list is at the top again
    private fun attachScrollListener(recyclerView: RecyclerView) {

        // Captured by the listener below, this flag keeps its value across scroll events for the
        // life of that listener.
        var infoLayoutHidden = false

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val recyclerViewOnTop = isAtTop(recyclerView);
                // The flag makes the fade start only once per hide, instead of restarting on every
                // scroll event.
                if (dy != 0 && !infoLayoutHidden) { // scrolling both to bottom and TOP
                    hideInfoLayout()
                    infoLayoutHidden = true
                } else if (recyclerViewOnTop && infoLayoutHidden) {
                    hideToolbarHeaderPicture()
                    infoLayoutHidden = false
                    (parentFragment as? RefreshFragment)?.let {
                        it.setRefreshEnabled(true)
                    }
                }
            }
        })
    }

    /**
     * Info fades from 1 to 0 over 300 ms; its end action then hides it and fades the picture in,
     * so the two views never fade in at the same time.
     */
    private fun hideInfoLayout() {
        // A running fade of either header view is cancelled first. A cancelled ViewPropertyAnimator
        // does not run its end action, so the old fade cannot start a crossfade of its own.
        infoLayout.animate().cancel()
        toolbarContainerCollapseHeaderPicture.animate().cancel()

        // Resetting to full alpha makes the fade start from visible even when a cancelled fade
        // stopped it halfway.
        infoLayout.alpha = 1f
        infoLayout.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                showToolbarHeaderPicture()
            }
            .start()
    }

    /**
     * Mirror of hideInfoLayout: the picture fades out over 300 ms, and then the info layout fades
     * in.
     */
    private fun hideToolbarHeaderPicture() {
        toolbarContainerCollapseHeaderPicture.animate().cancel()
        infoLayout.animate().cancel()
        toolbarContainerCollapseHeaderPicture.alpha = 1f
        toolbarContainerCollapseHeaderPicture.animate()
            .alpha(0f)
            .setDuration(300)
            .withEndAction {
                showInfoLayout()
            }
            .start()
    }

    private fun showInfoLayout() {
        // The outgoing view is set to GONE first, so only the incoming view takes up space while
        // it fades from 0 to 1.
        toolbarContainerCollapseHeaderPicture.visibility = View.GONE
        infoLayout.visibility = View.VISIBLE
        infoLayout.alpha = 0f
        infoLayout.animate()
            .alpha(1f)
            .setDuration(300)
            .start()
    }

    private fun showToolbarHeaderPicture() {
        infoLayout.visibility = View.GONE
        toolbarContainerCollapseHeaderPicture.visibility = View.VISIBLE
        toolbarContainerCollapseHeaderPicture.alpha = 0f
        toolbarContainerCollapseHeaderPicture.animate()
            .alpha(1f)
            .setDuration(300)
            .start()
    }

    /**
     * Every content object is a PersonProgramBaseHolderModel; its subclass picks the view type,
     * the holder and the binding.
     */
    private inner class PersonProgramAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false) {

        private val programItemViewType = 0
        private val matchResultViewType = 1

        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<*>? {
            return null
        }

        /**
         * Access is assumed only when the program is loaded and the flag is exactly true. A null
         * program, or a flag of false or null, shows the no-access state instead.
         */
        override fun onBindNoResultsViewHolder(holder: NoResultsViewHolder) {

            val result = personProgram
            val noResultsLargeModel =
                if (result != null && result.isUserAuthorizedForPersonProgram == true) {
                    val title = getString(R.string.no_results_program)
                    val message = getString(R.string.no_results_program_message)
                    NoResultsLargeModel(R.drawable.no_results_program, title, message)
                } else {
                    val title = getString(R.string.empty_state_no_access_title_allcaps)
                    val message = getString(R.string.empty_state_no_access)
                    NoResultsLargeModel(R.drawable.access_denied_matches, title, message)
                }
            (holder as NoResultsViewHolder).fillWith(noResultsLargeModel)
        }

        /**
         * View type 0 gets a ProgramItemMatchViewHolder and 1 a MatchResultViewHolder; any other
         * type is left to the base adapter.
         */
        override fun onCreateCustomContentViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder =
                if (viewType == this.programItemViewType)
                    ProgramItemMatchViewHolder(
                        viewGroup,
                        false,
                        true
                    )
                else if (viewType == this.matchResultViewType)
                    MatchResultViewHolder(
                        viewGroup
                    )
                else
                    super.onCreateCustomContentViewHolder(viewGroup, viewType)
            return holder
        }

        override fun getNoResultsLayout(): Int {
            return R.layout.no_results_large
        }

        override fun getSectionHeaderLayout(): Int {
            return R.layout.item_section_header
        }

        /**
         * The casts throw a ClassCastException if a section holds anything other than these
         * models.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, `object`: Any) {
            bindItemViewHolder(holder as ViewHolder<*>, `object` as PersonProgramBaseHolderModel)

        }

        /**
         * Ids come from the hashCode of the wrapped program item or match result, so two items
         * with equal hashes share an id.
         */
        override fun getItemId(`object`: Any): Long {
            return getPersonProgramItemId(`object` as PersonProgramBaseHolderModel)
        }

        override fun getContentItemViewType(`object`: Any): Int {
            return getPersonProgramViewType(`object` as PersonProgramBaseHolderModel)
        }

        private fun getPersonProgramViewType(personProgramBaseHolderModel: PersonProgramBaseHolderModel): Int {
            return if (personProgramBaseHolderModel is PersonProgramModel) {
                this.programItemViewType
            } else if (personProgramBaseHolderModel is PersonProgramResultModel) {
                this.matchResultViewType
            } else super.getContentItemViewType(personProgramBaseHolderModel)

        }

        private fun bindItemViewHolder(
            viewHolder: ViewHolder<*>,
            personProgramBaseHolderModel: PersonProgramBaseHolderModel
        ) {
            if (personProgramBaseHolderModel is PersonProgramModel) {
                // Only ProgramItemMatch items fill the holder; the viewmodel gets the fragment's
                // current perspective and refresh timestamp.
                if (personProgramBaseHolderModel.programItem is ProgramItemMatch) {
                    val programItemMatch = personProgramBaseHolderModel.programItem as ProgramItemMatch

                    val viewModel = ProgramItemMatchViewModel(
                        requireActivity(),
                        programItemMatch,
                        false,
                        false,
                        isScrolling,
                        this@PersonProgramFragment.userChildPerspective,
                        this@PersonProgramFragment.refreshTimestamp,
                        true
                    )
                    (viewHolder as ProgramItemMatchViewHolder).fillWith(viewModel)
                }
            } else if (personProgramBaseHolderModel is PersonProgramResultModel) {
                val matchResult = personProgramBaseHolderModel.matchResult
                // isScrolling comes from the base adapter and is passed on at bind time.
                val matchResultViewModel = MatchResultViewModel(matchResult, isScrolling, false, false)
                (viewHolder as MatchResultViewHolder).fillWith(matchResultViewModel)
            }
        }

        private fun getPersonProgramItemId(`object`: PersonProgramBaseHolderModel): Long {
            return if (`object` is PersonProgramModel) {
                val programItem = `object`.programItem
                programItem.hashCode().toLong()
            } else if (`object` is PersonProgramResultModel) {
                val matchResultHolderModel = `object`.matchResult
                matchResultHolderModel.hashCode().toLong()
            } else super.getItemId(`object`)

        }

        /**
         * Builds all result sections first and all program sections after them, then replaces the
         * adapter's sections in one call.
         */
        internal fun buildSections(resultPersonProgram: PersonProgram) {
            try {
                val adapterSections = ArrayList<AdapterSection<Any>>()

                val matchResults = ArrayList<MatchResult>()
                // Person, official and club results are joined before grouping, so a single day
                // can mix all three sources.
                matchResults.addAll(resultPersonProgram.personMatchResultsList)
                matchResults.addAll(resultPersonProgram.officialMatchResultsList)
                matchResults.addAll(resultPersonProgram.sportlinkClubMatchResultsList)

                val resultsGroupedByDay = MatchResult.groupPerDay(matchResults)

                // Counts the result rows and their headers, so the list can start at the program
                scrollToRecyclerViewPosition = 0
                for (matchResultsForDay in resultsGroupedByDay) {
                    val matchResultModels = ArrayList<Any>()

                    for (result in matchResultsForDay) {
                        matchResultModels.add(PersonProgramResultModel(result))
                        // One step per result row.
                        scrollToRecyclerViewPosition += 1
                    }

                    val sectionTitle = formatSectionTitle(matchResultsForDay)
                    adapterSections.add(AdapterSection(sectionTitle, matchResultModels, false))

                    // One more step for the section header of each day.
                    scrollToRecyclerViewPosition += 1
                }

                val programItems = ArrayList<ProgramItem>()
                programItems.addAll(resultPersonProgram.programItemMatchOfficialList)
                programItems.addAll(resultPersonProgram.programItemMatchSportlinkClubList)
                // Program items from the three lists are merged the same way before grouping per
                // day.
                programItems.addAll(resultPersonProgram.programItemMatchTeamPersonList)

                val programItemsGroupedByDay = ProgramItem.groupPerDay(programItems)
                for (programItemsForDay in programItemsGroupedByDay) {
                    val programItemModels = ArrayList<Any>()
                    for (hasProgramItem in programItemsForDay) {
                        val programItem = hasProgramItem.programItem
                        programItemModels.add(PersonProgramModel(programItem))
                    }
                    // The header is taken from the first item of the day; the other items of that
                    // day do not affect it.
                    val sectionProgramItem = programItemsForDay[0].programItem
                    var section =
                        DateUtil.createClientDateString(sectionProgramItem.timestamp, "EEEE d MMMM")

                    val timestamp = sectionProgramItem.timestamp
                    val endTimestamp = sectionProgramItem.endTimestamp
                    // An item whose end falls on another day than its start gets a "start - end"
                    // header. A missing or empty end keeps the single date.
                    if (!endTimestamp.isNullOrEmpty() && !DateUtil.isSameDay(timestamp, endTimestamp)) {
                        section = DateUtil.createClientDateString(timestamp, "EEEE d MMMM") +
                                " - " + DateUtil.createClientDateString(endTimestamp, "EEEE d MMMM")
                    }

                    adapterSections.add(AdapterSection(section, programItemModels, false))
                }

                // Replaces everything shown before, so a rebuild never appends to the old
                // sections.
                setSections(adapterSections)
            } catch (exception: IllegalStateException) {
                // Ignored; the current sections stay as they are.
            }
        }

        /**
         * Formats the first and the last result time of the group. If both give the same text, as
         * they do for results on one day, one uppercased date is returned; otherwise an uppercased
         * "first - last" range is returned.
         */
        private fun formatSectionTitle(matchResultsForDay: List<MatchResult>): String {
            var firstTimestamp: Long = -1
            var lastTimestamp: Long = -1

            for (result in matchResultsForDay) {
                // -1 marks "not set yet", so only the first result fills firstTimestamp, while
                // lastTimestamp is overwritten on every pass. An empty list leaves both at -1.
                if (firstTimestamp == -1L) {
                    firstTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(result.matchDateTime)
                }
                lastTimestamp = DateUtil.toUnixTimestampFromServerTimestamp(result.matchDateTime)
            }

            val firstDateString = DateUtil.createClientDateString(firstTimestamp, "EEEE d MMMM")
            val lastDateString = DateUtil.createClientDateString(lastTimestamp, "EEEE d MMMM")

            return if (firstDateString == lastDateString) {
                firstDateString.uppercase(Locale.getDefault())
            } else {
                "$firstDateString - $lastDateString".uppercase(Locale.getDefault())
            }
        }
    }
}
