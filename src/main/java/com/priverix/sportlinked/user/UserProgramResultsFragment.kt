/*
 * Merges the program items and match results of the user and the managed children into one list,
 * grouped into sections per day, and narrows it with a filter sheet. refreshImpl asks
 * UserProgramResultsViewModel for the selected season. Its observer stores the pair of program and
 * results elements in that season's view-model fields, rebuilds the filter entries and redraws.
 * The filter sheet answers through a child fragment result. A season change reloads, and any other
 * change only redraws from the stored lists. On each redraw visibleItems applies the filters, and
 * ProgramResultsAdapter groups its output by day and binds the rows.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.match.logic.MatchResult
import com.priverix.sportlinked.match.logic.MatchResults
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.pool.logic.Pool
import com.priverix.sportlinked.program.logic.ProgramItem
import com.priverix.sportlinked.program.logic.ProgramItemAnnouncement
import com.priverix.sportlinked.program.logic.ProgramItemClubEvent
import com.priverix.sportlinked.program.logic.ProgramItemClubTournament
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.viewmodel.ProgramItemAnnouncementViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemBlackOutDayViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubEventViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemClubTournamentViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemMatchViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemTrainingViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemUnionActivityViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemVolunteerMyTaskViewModel
import com.priverix.sportlinked.program.viewmodel.ProgramItemVolunteerTaskViewModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.logic.UserProgram
import com.priverix.sportlinked.user.viewmodel.UserProgramResultsViewModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.fragments.ScrollFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.viewholder.HeaderViewHolder
import java.io.Serializable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * "My program" and "my results" in one list, grouped per day, for the user and the children the
 * user manages; the filter sheet chooses the persons, the activities and the season.
 */
class UserProgramResultsFragment : RefreshableSubFragment(), ScrollFragment {

    private val viewModel: UserProgramResultsViewModel by lazy { ViewModelProvider(this)[UserProgramResultsViewModel::class.java] }
    private val adapter = ProgramResultsAdapter()
    private var list: RecyclerView? = null

    /**
     * Filter state is held by the fragment. The sheet receives copies of it and sends back
     * replacements.
     */
    private var personFilters: List<PersonFilterSectionModel> = emptyList()
    private var activitiesFilters: List<ActivitiesFilterSectionModel> = emptyList()
    /**
     * Decides which season's view-model lists are requested, stored into and read; true means the
     * current season.
     */
    private var isCurrentSeasonSelected = true

    override fun getTitle(): Int = R.string.program

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    /**
     * Null until initUI has found the list.
     */
    override fun getScrollRecyclerView(): RecyclerView? = list

    override fun updateUI() {
        // Every redraw recomputes visibleItems from the stored lists and the current filters.
        adapter.notifySectionsChanged()
    }

    override fun initUI() {
        super.initUI()
        list = findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@UserProgramResultsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
        viewModel.resultPairUserChildProgramMatchResultsElements.observe(viewLifecycleOwner) {
            doneRefreshing()
            // The flag is read when the result arrives, so the pair goes into the fields of the
            // season that is selected at that moment.
            if (isCurrentSeasonSelected) {
                viewModel.resultCurrentSeasonUserChildProgramElementsList = it.first
                viewModel.resultCurrentSeasonUserChildMatchResultsElementList = it.second
            } else {
                viewModel.resultPreviousSeasonUserChildProgramElementsList = it.first
                viewModel.resultPreviousSeasonUserChildMatchResultsElementList = it.second
            }
            // the persons chosen in the filter sheet stay chosen when a reload rebuilds the entries
            val chosen = personFilters
            // Entries are matched by userChildPerspective; the user's own entry matches through
            // its null perspective. If a child was deselected and a reload returns that child
            // again, the fresh entry takes over isSelected=false. A person not present before
            // keeps the fresh value.
            personFilters = viewModel.createPersonFilterSectionData(requireContext(), isCurrentSeasonSelected)
                .map { fresh -> chosen.firstOrNull { it.userChildPerspective == fresh.userChildPerspective }?.let { fresh.copy(isSelected = it.isSelected) } ?: fresh }
            activitiesFilters = viewModel.createActivitiesSectionData(requireContext(), isCurrentSeasonSelected)
            updateUI()
        }
        viewModel.networkError.observe(viewLifecycleOwner) {
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered on the activity's fragment manager so that other screens can call
        // triggerRefresh with it, for as long as this fragment is alive. A forced request becomes
        // refresh(false), which skips the cache.
        requireActivity().supportFragmentManager.setFragmentResultListener(KEY_REQUEST_REFRESH, this) { _, bundle ->
            refresh(!bundle.getBoolean(KEY_FORCED, false))
        }
        // The filter sheet is shown on childFragmentManager, so its result arrives here.
        childFragmentManager.setFragmentResultListener("keyProgramAndResultsMultiSelectFragmentResult", this) { _, bundle ->
            onFiltersChosen(bundle)
        }
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        viewModel.getProgramAndResults(activity, useCache, false, isCurrentSeasonSelected, isProgramAndResultsRequest = true)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onFiltersChosen(bundle: Bundle) {
        // A list missing from the bundle keeps the previous filters. A missing season flag counts
        // as the current season.
        personFilters = BundleExtension.getSerializableCompat(bundle, "keyPersonFilterSectionModelList", ArrayList::class.java) as List<PersonFilterSectionModel>? ?: personFilters
        activitiesFilters = BundleExtension.getSerializableCompat(bundle, "keyActivitiesFilterSectionModelList", ArrayList::class.java) as List<ActivitiesFilterSectionModel>? ?: activitiesFilters
        val isCurrent = bundle.getBoolean("keyIsCurrentSeasonSelected", true)
        // Only a season change needs new data; the observer then fills the lists of the newly
        // chosen season.
        if (isCurrent != isCurrentSeasonSelected) {
            isCurrentSeasonSelected = isCurrent
            refresh(true)
        } else {
            updateUI()
        }
    }

    private fun openFilters(view: View) {
        // Copied into ArrayLists, the serializable type that the sheet's arguments carry.
        UserProgramFilterDialogFragment.newInstance(ArrayList(personFilters), ArrayList(activitiesFilters), isCurrentSeasonSelected, true)
            .show(childFragmentManager, UserProgramFilterDialogFragment::class.java.simpleName)
    }

    private fun isPersonSelected(perspective: UserChildPerspective): Boolean {
        // A person is hidden only by an entry with isSelected == false. A null selection or no
        // entry at all shows the person, so before the first load, when personFilters is empty,
        // everyone is shown.
        return personFilters.none { it.userChildPerspective == perspective && it.isSelected == false }
    }

    private fun isResultsSourceSelected(element: MatchResultsElement): Boolean {
        // Same rule for results sources: only an entry whose
        // userChildPerspectiveOrMatchResultsElement equals the element and whose isSelected is
        // false hides it.
        return activitiesFilters.none { it.userChildPerspectiveOrMatchResultsElement == element && it.isSelected == false }
    }

    /**
     * The program items that the persons and activities chosen in the filter sheet leave, and the
     * results of the chosen results sources, each match once (a pool of the member and a child).
     */
    private fun visibleItems(): List<ProgramResultItemElementBaseModel> {
        // Preferences file handed to applyFiltersForProgramResults together with the per-person
        // key prefix.
        val preferences = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
        val items = ArrayList<ProgramResultItemElementBaseModel>()
        val programElements = if (isCurrentSeasonSelected) viewModel.resultCurrentSeasonUserChildProgramElementsList else viewModel.resultPreviousSeasonUserChildProgramElementsList
        // Placeholder elements with a null programElement are skipped.
        programElements.filter { it.programElement != null && isPersonSelected(it.perspective) }.forEach { element ->
            val person = if (element.perspective.isUser) null else element.perspective.person
            // A child with prefix P and the toggle enabled gives "Ptrue-". The user gets "true-",
            // or "false-" when the toggle is off.
            val prefix = (person?.preferencePrefix ?: "") + FeatureToggle.MERGE_MY_ENVIRONMENT.isEnabled + "-"
            element.programElement!!.userProgram.applyFiltersForProgramResults(prefix, preferences).forEach {
                items.add(ProgramItemElement(element.perspective, it))
            }
        }
        val resultElements = if (isCurrentSeasonSelected) viewModel.resultCurrentSeasonUserChildMatchResultsElementList else viewModel.resultPreviousSeasonUserChildMatchResultsElementList
        // HashSet.add returns false for an id already seen. A match that appears in pools of both
        // the member and a child is therefore listed once, under the first perspective in list
        // order.
        val shownMatches = HashSet<String>()
        resultElements.filter { it.matchResultsElement != null && isPersonSelected(it.perspective) && isResultsSourceSelected(it.matchResultsElement) }.forEach { element ->
            element.matchResultsElement!!.matchResults.matchResultList.filter { shownMatches.add(it.publicMatchId) }.forEach {
                items.add(MatchResultItemElement(element.perspective, it))
            }
        }
        return items
    }

    inner class ProgramResultsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, ProgramResultItemElementBaseModel>(true) {

        fun notifySectionsChanged() {
            // Day and month names follow the default locale.
            val dayFormat = DateTimeFormatter.ofPattern("EEEE d MMMM")
            val sections = ArrayList<AdapterSection<ProgramResultItemElementBaseModel>>()
            ProgramItem.groupItemsPerDay(visibleItems()).forEach {
                // matches without a date (grouped under LocalDate.MIN) have no day to name
                sections.add(AdapterSection(if (it.key.start == LocalDate.MIN) "" else it.key.start.format(dayFormat), it.value))
            }
            setSections(sections)
        }

        /**
         * The header row holds the filters button.
         */
        override fun getHeaderLayout(): Int = R.layout.list_item_user_program_results_header

        override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {
            // Set again on every header bind, so a recycled header still opens the sheet.
            holder.itemView.findViewById<View>(R.id.button_user_program_results_filters).setOnClickListener(::openFilters)
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): NameWithDetailsViewHolder {
            return NameWithDetailsViewHolder.create(parent)
        }

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: ProgramResultItemElementBaseModel) {
            when (item) {
                is ProgramItemElement -> {
                    holder.binding.name.text = describe(item.getProgramItem())
                    // Only the time of day is shown; the day is already in the section title.
                    holder.binding.details.text = DateUtil.createClientTimestampString(item.getProgramItem().timestamp, "HH:mm")
                    holder.itemView.setOnClickListener { open(item, it) }
                }
                is MatchResultItemElement -> {
                    val result = item.matchResult
                    holder.binding.name.text = "${result.homeTeam.teamName} - ${result.awayTeam.teamName}"
                    holder.binding.details.text = DateUtil.createClientTimestampString(result.matchDateTime, "HH:mm")
                    // Holders are recycled, so a holder that last showed a program item would
                    // otherwise keep that item's open action.
                    holder.itemView.setOnClickListener(null)
                }
            }
        }

        private fun describe(item: ProgramItem): String? {
            // A black-out day without info text falls back to the default label. Kinds not listed
            // here show their detailsKey.
            return when (item) {
                is ProgramItemMatch -> "${item.match.homeTeam.teamName} - ${item.match.awayTeam.teamName}"
                is UserProgram.ProgramItemTraining -> item.name
                is UserProgram.ProgramItemVolunteerTask -> item.clubVolunteerTask.name
                is UserProgram.ProgramItemVolunteerMyTask -> item.clubVolunteerTask.name
                is UserProgram.ProgramItemUnionActivity -> item.activityName
                is UserProgram.ProgramItemClubTournamentParticipant -> item.clubTournament.name
                is ProgramItemClubEvent -> item.name
                is UserProgram.ProgramItemOfficialBlackOutDay -> item.officialBlackOutDay.info.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.default_official_blackout)
                is ProgramItemAnnouncement -> item.title
                else -> item.detailsKey
            }
        }

        /** Opens the item as the program tab's rows (UserProgramFragment) open it. */
        private fun open(element: ProgramItemElement, view: View) {
            val context = requireActivity()
            val perspective = element.perspective
            // isUnionOfficial comes from the arguments set by newInstance. Kinds not listed in
            // this when do nothing on a tap.
            when (val item = element.getProgramItem()) {
                is ProgramItemMatch -> ProgramItemMatchViewModel.openMatchDetails(perspective, item, context, view)
                is UserProgram.ProgramItemOfficialBlackOutDay -> ProgramItemBlackOutDayViewModel.openOfficialFragment(requireArguments().getBoolean("isUnionOfficial"), null, context, view)
                is ProgramItemClubEvent -> ProgramItemClubEventViewModel.openEventDetails(item, perspective, context, view)
                is UserProgram.ProgramItemTraining -> ProgramItemTrainingViewModel.openDetails(item, perspective, context, view)
                is UserProgram.ProgramItemVolunteerTask -> ProgramItemVolunteerTaskViewModel.openTaskDetails(item, perspective, context, view)
                is UserProgram.ProgramItemVolunteerMyTask -> ProgramItemVolunteerMyTaskViewModel.openMyTaskDetails(item, perspective, context, view)
                is UserProgram.ProgramItemUnionActivity -> ProgramItemUnionActivityViewModel.openActivityDetails(item, perspective, context, view)
                is ProgramItemClubTournament -> ProgramItemClubTournamentViewModel.openTournamentDetails(item, perspective, context, view)
                is ProgramItemAnnouncement -> ProgramItemAnnouncementViewModel(context, item, false).onClickListener.onClick(view)
            }
        }
    }

    /** An entry of the filter sheet */
    abstract class UserProgramFilterBaseModel : Serializable

    /** A person whose program and results are shown; the user's own person has no perspective. */
    data class PersonFilterSectionModel(
        val title: String,
        val subTitle: String?,
        var isSelected: Boolean?,
        val userChildPerspective: UserChildPerspective?
    ) : UserProgramFilterBaseModel()

    /**
     * A kind of program item of a person (with the preference key that shows or hides it) or a
     * results source (a MatchResultsElement, without key).
     */
    data class ActivitiesFilterSectionModel(
        val title: String?,
        val subTitle: String?,
        var isSelected: Boolean?,
        val userChildPerspectiveOrMatchResultsElement: Any?,
        val preferencePrefix: String?
    ) : UserProgramFilterBaseModel()

    /** The program of one perspective; programElement is null for the perspective's placeholder. */
    class UserChildProgramElement(val perspective: UserChildPerspective, val programElement: UserProgramFragment.ProgramElement?) {
        fun getUserChildPerspective(): UserChildPerspective = perspective
    }

    /** One results source of one perspective; null only marks that the perspective exists. */
    class UserChildMatchResultsElement(val perspective: UserChildPerspective, val matchResultsElement: MatchResultsElement?)

    /** A results source: a pool (or the official, club or unbound matches) with its results. */
    class MatchResultsElement(val userCompetitionData: UserCompetitionData?, val pool: Pool, val matchResults: MatchResults, val personId: String?) : Serializable

    /** A row of the merged list */
    abstract class ProgramResultItemElementBaseModel

    /**
     * The program item is reached through ProgramItem.HasProgramItem, which the adapter and open
     * use.
     */
    class ProgramItemElement(val perspective: UserChildPerspective, private val item: ProgramItem) : ProgramResultItemElementBaseModel(), ProgramItem.HasProgramItem {
        override fun getProgramItem(): ProgramItem = item
    }

    class MatchResultItemElement(val perspective: UserChildPerspective, val matchResult: MatchResult) : ProgramResultItemElementBaseModel()

    companion object {
        private const val KEY_REQUEST_REFRESH = "keyRequestRefreshUserProgramResults"
        private const val KEY_FORCED = "forced"

        @JvmStatic
        fun newInstance(isUnionOfficial: Boolean): BaseTitleFragment {
            return UserProgramResultsFragment().apply {
                arguments = bundleOf("isUnionOfficial" to isUnionOfficial)
            }
        }

        /**
         * Asks the screen to reload; forced skips the cache.
         */
        @JvmStatic
        fun triggerRefresh(fragmentManager: FragmentManager, forced: Boolean) {
            // Reaches the screen only when fragmentManager is the activity's
            // supportFragmentManager, where onCreate registers the listener for this key.
            fragmentManager.setFragmentResult(KEY_REQUEST_REFRESH, bundleOf(KEY_FORCED to forced))
        }
    }
}
