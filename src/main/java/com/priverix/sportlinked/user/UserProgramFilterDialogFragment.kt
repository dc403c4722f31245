/*
 * Shows a bottom-sheet dialog where the user ticks which persons and activities to keep, for
 * either the current or the previous season, and returns the choice to the caller. Lists passed in
 * as arguments are copied in onCreate into one season's working lists, and selectedPersonFilters
 * and selectedActivitiesFilters point at whichever season is shown. Row clicks change isSelected
 * on those shared list objects, and every change ends in updateUI, which rebuilds the adapter
 * sections and the save button state. Switching to a season with no data asks the view model to
 * load it, and its LiveData observer refills that season's lists. Save writes per-activity flags
 * to SharedPreferences, then publishes the lists as a fragment result.
 */
package com.priverix.sportlinked.user

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMultiSelectBinding
import com.priverix.sportlinked.databinding.UserProgramFilterDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.UserProgramResultsFragment.ActivitiesFilterSectionModel
import com.priverix.sportlinked.user.UserProgramResultsFragment.PersonFilterSectionModel
import com.priverix.sportlinked.user.UserProgramResultsFragment.UserProgramFilterBaseModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewholder.MultiSelectActivitiesFilterViewHolder
import com.priverix.sportlinked.user.viewholder.MultiSelectUserProgramFilterViewHolder
import com.priverix.sportlinked.user.viewmodel.UserProgramResultsViewModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.buttons.ToggleBarComponent
import com.priverix.sportlinked.util.ui.buttons.ToggleBarSelectedState
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.HeaderViewHolder
import com.priverix.sportlinked.viewholder.NoResultsViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.properties.Delegates

class UserProgramFilterDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Packs both lists and the two flags into the arguments under the same keys the lazy
         * properties read back. bundleOf stores a List as a Serializable value, so the runtime
         * list must be Serializable; it is later read as ArrayList.
         */
        @JvmStatic
        fun newInstance(
            personFilterSectionModel: List<UserProgramResultsFragment.PersonFilterSectionModel>,
            activitiesFilterSectionModel: List<UserProgramResultsFragment.ActivitiesFilterSectionModel>,
            isCurrentSeasonSelected: Boolean = false,
            showSeasonFilterHeader: Boolean = false
        ): UserProgramFilterDialogFragment {
            return UserProgramFilterDialogFragment().apply {
                arguments = bundleOf(
                    "keyPersonFilterSectionModelList" to personFilterSectionModel,
                    "keyActivitiesFilterSectionModelList" to activitiesFilterSectionModel,
                    "keyIsCurrentSeasonSelected" to isCurrentSeasonSelected,
                    "keyShowSeasonFilterHeader" to showSeasonFilterHeader
                )
            }
        }
    }

    private var binding: UserProgramFilterDialogFragmentBinding? = null
    private lateinit var filterAdapter: FilterAdapter
    private var progressDialog: ProgressDialog? = null

    /**
     * ViewModelProvider(this) scopes the view model to this dialog, so its loading, error and
     * result LiveData belong to this dialog alone.
     */
    val viewModel: UserProgramResultsViewModel by lazy { ViewModelProvider(this)[UserProgramResultsViewModel::class.java] }
    /**
     * Falls back to an empty list when the argument is missing, so the copies made in onCreate are
     * then empty too.
     */
    val activitiesFilterSectionModels: ArrayList<UserProgramResultsFragment.ActivitiesFilterSectionModel> by lazy {
        (BundleExtension.getSerializableCompat(requireArguments(), "keyActivitiesFilterSectionModelList", ArrayList::class.java)
            ?: ArrayList<UserProgramResultsFragment.ActivitiesFilterSectionModel>()) as ArrayList<UserProgramResultsFragment.ActivitiesFilterSectionModel>
    }
    val personFilterSectionModels: ArrayList<UserProgramResultsFragment.PersonFilterSectionModel> by lazy {
        (BundleExtension.getSerializableCompat(requireArguments(), "keyPersonFilterSectionModelList", ArrayList::class.java)
            ?: ArrayList<UserProgramResultsFragment.PersonFilterSectionModel>()) as ArrayList<UserProgramResultsFragment.PersonFilterSectionModel>
    }

    /**
     * getBoolean returns false when the key is absent, so a missing flag means the previous
     * season.
     */
    val initialIsCurrentSeasonSelected: Boolean by lazy {
        requireArguments().getBoolean("keyIsCurrentSeasonSelected")
    }
    val showSeasonFilterHeader: Boolean by lazy {
        requireArguments().getBoolean("keyShowSeasonFilterHeader")
    }


    /**
     * Each season keeps its own working lists, so edits made in one season survive a switch to the
     * other and back.
     */
    private var currentSeasonPersonFilters: List<UserProgramResultsFragment.PersonFilterSectionModel> = arrayListOf()
    private var currentSeasonActivitiesFilters: List<UserProgramResultsFragment.ActivitiesFilterSectionModel> = arrayListOf()

    private var previousSeasonPersonFilters: List<UserProgramResultsFragment.PersonFilterSectionModel> = arrayListOf()
    private var previousSeasonActivitiesFilters: List<UserProgramResultsFragment.ActivitiesFilterSectionModel> = arrayListOf()

    /**
     * These are not separate copies: they are assigned the same list objects as one season's
     * lists, so setting isSelected through either name changes both.
     */
    private var selectedPersonFilters: List<UserProgramResultsFragment.PersonFilterSectionModel> = arrayListOf()
    private var selectedActivitiesFilters: List<UserProgramResultsFragment.ActivitiesFilterSectionModel> = arrayListOf()

    /**
     * Delegates.notNull throws if read before onCreate assigns it, so isCurrentSeasonSelected must
     * not be read any earlier.
     */
    private var localIsCurrentSeasonSelected by Delegates.notNull<Boolean>()
    private fun UserProgramFilterDialogFragment.setupCurrentSeasonFilters() {
        // The dialog works on copy() results rather than on the argument objects, and makes them
        // the visible selection.
        currentSeasonPersonFilters = personFilterSectionModels.map { it.copy() }
        currentSeasonActivitiesFilters = activitiesFilterSectionModels.map { it.copy() }
        selectedPersonFilters = currentSeasonPersonFilters
        selectedActivitiesFilters = currentSeasonActivitiesFilters
    }

    private fun UserProgramFilterDialogFragment.setupPreviousSeasonFilters() {
        // Fills the previous-season lists from the same arguments as the current-season setup;
        // only the target lists differ.
        previousSeasonPersonFilters = personFilterSectionModels.map { it.copy() }
        previousSeasonActivitiesFilters = activitiesFilterSectionModels.map { it.copy() }
        selectedPersonFilters = previousSeasonPersonFilters
        selectedActivitiesFilters = previousSeasonActivitiesFilters
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The argument flag is read only once; from then on the toggle bar changes the local
        // value.
        localIsCurrentSeasonSelected = initialIsCurrentSeasonSelected

        // Only the starting season is filled, so the other season's lists stay empty until the
        // toggle bar asks the view model to load them.
        if (isCurrentSeasonSelected) {
            setupCurrentSeasonFilters()
        } else {
            setupPreviousSeasonFilters()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserProgramFilterDialogFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any progress dialog still open so that it does not outlive the view; binding is
        // cleared after it, and binding!! throws if used after this point.
        progressDialog?.dismiss()
        progressDialog = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Receives a loaded pair for the season selected when the value arrives. The first element
        // goes to the program list and the second to the match-results list, and both filter lists
        // are then rebuilt from the view model.
        viewModel.resultPairUserChildProgramMatchResultsElements.observe(viewLifecycleOwner) {
            if (isCurrentSeasonSelected) {
                viewModel.resultCurrentSeasonUserChildProgramElementsList = it.first

                viewModel.resultCurrentSeasonUserChildMatchResultsElementList = it.second

                currentSeasonPersonFilters = viewModel.createPersonFilterSectionData(requireContext(), isCurrentSeasonSelected)
                currentSeasonActivitiesFilters = viewModel.createActivitiesSectionData(requireContext(), isCurrentSeasonSelected)

                // The visible selection points at the freshly built lists so that the adapter and
                // the save button use the new data.
                selectedPersonFilters = currentSeasonPersonFilters
                selectedActivitiesFilters = currentSeasonActivitiesFilters

            } else {
                viewModel.resultPreviousSeasonUserChildProgramElementsList = it.first

                viewModel.resultPreviousSeasonUserChildMatchResultsElementList = it.second

                previousSeasonPersonFilters = viewModel.createPersonFilterSectionData(requireContext(), isCurrentSeasonSelected)
                previousSeasonActivitiesFilters = viewModel.createActivitiesSectionData(requireContext(), isCurrentSeasonSelected)

                selectedPersonFilters = previousSeasonPersonFilters
                selectedActivitiesFilters = previousSeasonActivitiesFilters
            }
            updateUI()
        }

        // Only one progress dialog exists at a time. It cannot be cancelled, so it stays until
        // loading ends or an error arrives.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog(requireContext()).apply {
                        setMessage(getString(R.string.loading))
                        setCancelable(false)
                        show()
                    }
                }
            } else {
                progressDialog?.dismiss()
                progressDialog = null
            }
        }

        // On a network error the progress dialog is closed first, so that the error dialog shown
        // next is not left under a spinner.
        viewModel.networkError.observe(viewLifecycleOwner) { exception ->
            progressDialog?.dismiss()
            progressDialog = null
            ErrorDialogUtil.handleNetworkException(requireContext(), exception)
        }


        binding!!.apply {
            includeBottomSheetDialogTitle.root.setOnClickListener(::onCloseClicked)
            includeBottomSheetDialogTitle.textTitle.text = getString(R.string.filters_allcaps)
            includeFragmentList.list.apply {
                layoutManager = LinearLayoutManager(requireActivity())
                // updateUI calls filterAdapter, so this assignment must happen before any call to
                // updateUI.
                filterAdapter = FilterAdapter()
                adapter = filterAdapter
                addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
            }

            buttonResetFilter.setOnClickListener(::onResetFilterClicked)
            buttonSave.setOnClickListener(::onSaveClicked)
            // The dialog of this bottom-sheet fragment is a BottomSheetDialog. Setting
            // STATE_EXPANDED opens the sheet fully instead of at its peek height.
            val dialog: BottomSheetDialog = dialog as BottomSheetDialog
            val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Builds the sections and the button state from the lists prepared in onCreate.
            updateUI()
        }
    }

    private fun onResetFilterClicked(view: View) {
        // Reset affects only the season on screen: every row, including the all row, becomes true,
        // and the other season keeps its edits.
        if (isCurrentSeasonSelected) {
            currentSeasonPersonFilters.forEach { it.isSelected = true }
            currentSeasonActivitiesFilters.forEach { it.isSelected = true }
            selectedPersonFilters = currentSeasonPersonFilters
            selectedActivitiesFilters = currentSeasonActivitiesFilters
        } else {
            previousSeasonPersonFilters.forEach { it.isSelected = true }
            previousSeasonActivitiesFilters.forEach { it.isSelected = true }
            selectedPersonFilters = previousSeasonPersonFilters
            selectedActivitiesFilters = previousSeasonActivitiesFilters
        }
        updateUI()
    }

    private fun onSaveClicked(view: View) {
        // Keeps only persons whose isSelected is exactly true; a null (partial) state counts as
        // not selected.
        val selectedPersons = selectedPersonFilters
            .filter { it.isSelected == true }

        val preferences: SharedPreferences =  requireActivity()
            .getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
        val editor = preferences.edit()

        // Only activities backed by a UserChildPerspective with a non-null preferencePrefix are
        // written; all others are skipped.
        selectedActivitiesFilters
            .filter { it.userChildPerspectiveOrMatchResultsElement is UserChildPerspective }

            .forEach { activity ->
                val prefix = activity.preferencePrefix ?: return@forEach


                val userChild = activity.userChildPerspectiveOrMatchResultsElement as? UserChildPerspective
                val child = userChild?.personId

                // Links the activity to a ticked person with the same personId. For example, an
                // activity for person 7 is stored as false if person 7 is unticked, even when the
                // activity itself is ticked.
                val isChildSelected = selectedPersons.find { selected ->
                    selected.userChildPerspective?.personId == child
                }

                // Stored as true only when the activity is true, not null, and its person is
                // ticked; otherwise it is false, so that stale true values are overwritten.
                val finalValue = activity.isSelected == true && isChildSelected != null
                editor.putBoolean(prefix, finalValue)

            }

        // apply() commits the edits asynchronously; the result below does not wait for the write.
        editor.apply()


        dismiss()
        // Sends the working lists, with their isSelected states, and the season now shown. It uses
        // the same keys as the arguments, so the caller can read them the same way.
        setFragmentResult(
            "keyProgramAndResultsMultiSelectFragmentResult",
            bundleOf(
                "keyPersonFilterSectionModelList" to selectedPersonFilters,
                "keyActivitiesFilterSectionModelList" to selectedActivitiesFilters,
                "keyIsCurrentSeasonSelected" to isCurrentSeasonSelected
            )
        )
    }


    /**
     * Reads the local flag, so it reflects the last toggle-bar choice and not the argument.
     */
    private val isCurrentSeasonSelected: Boolean
        get() = localIsCurrentSeasonSelected

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Every change to the selection must end here, so that the button state and the list rows stay
     * in line with the models.
     */
    private fun updateUI() {
        updateSaveButtonState()
        filterAdapter.notifySectionsChanged()
    }

    private fun updateSaveButtonState() = with(binding!!) {
        // Save is enabled only if at least one person and at least one activity are strictly true.
        // Empty lists, or lists that are all false or null, disable it.
        val isAnySelected = selectedPersonFilters.any { it.isSelected == true } &&
                selectedActivitiesFilters.any { it.isSelected == true }
        buttonSave.apply {
            isEnabled = isAnySelected
            if (isEnabled) applyPrimaryStyle() else applyGreyStyle()
            postInvalidate()
        }
    }

    /**
     * Builds the list from up to two sections: persons, and activities with duplicates removed.
     * Each section uses its own row holder, chosen by item type. Header and section-header layouts
     * come from the overrides below.
     */
    private inner class FilterAdapter :
        AdvancedRecyclerViewAdapter<ViewHolder<UserProgramFilterBaseModel>, UserProgramFilterBaseModel>(showSeasonFilterHeader) {
        private val personViewType = 0
        private val activitiesViewType = 1

        /**
         * Rebuilds the sections from the current selection each time; setSections replaces what
         * the adapter shows.
         */
        fun notifySectionsChanged() {
            try {
                val sections = mutableListOf<AdapterSection<UserProgramFilterBaseModel>>()
                // A section appears only for lists of three or more entries; a list of two entries
                // shows no persons section.
                if (selectedPersonFilters.isNotEmpty() && selectedPersonFilters.size > 2) {
                    sections.add(
                        AdapterSection(
                        getString(R.string.user_program_filter_persons),
                            selectedPersonFilters
                        )
                    )
                }


                // Groups activities by a key: the title for UserChildPerspective elements, the
                // subTitle for others, and null when the element is null. Only the first entry per
                // key is kept, in original order. For example, A(subTitle X), B(subTitle X) and
                // C(child, title Y) become [A, C].
                val uniqueActivities = selectedActivitiesFilters
                    .mapNotNull { activity ->
                        val prefix = activity.userChildPerspectiveOrMatchResultsElement?.let {
                            if (it is UserChildPerspective) activity.title else activity.subTitle
                        }

                        prefix to activity
                    }
                    .groupBy { it.first }
                    .mapNotNull { it.value.firstOrNull()?.second }
                    .toMutableList()

                // The same threshold as for persons applies to the activities left after
                // de-duplication: two remaining activities add no section.
                if (uniqueActivities.size > 2) {
                    sections.add(
                        AdapterSection(
                        getString(R.string.user_program_filter_activities),
                            uniqueActivities as List<UserProgramFilterBaseModel>
                        )
                    )
                }

                setSections(sections)
            } catch (_: IllegalStateException) {
                // getString throws when the fragment is not attached
            }
        }

        override fun getHeaderLayout(): Int = R.layout.include_filter_season_selection_header

        override fun getSectionHeaderLayout(): Int = R.layout.item_section_header_white_bg

        /**
         * The header holds the season toggle: left means the current season and right the previous
         * one. Its starting state comes from the local flag, so a rebound header shows the season
         * last chosen.
         */
        override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {
            val toggleBar = holder.itemView.findViewById<ToggleBarComponent>(R.id.toggle_bar_season)
            toggleBar.setInitialToggleBarState(isCurrentSeasonSelected, true)

            toggleBar.setToggleBarSelectedStateListener { toggleBarSelectedState ->
                when (toggleBarSelectedState) {
                    ToggleBarSelectedState.LEFT_SELECTED -> {
                        // The flag changes before the lists are swapped, so that a load started
                        // below and the later observer callback both see the new season.
                        setLocalIsCurrentSeasonSelected(true)
                        selectedPersonFilters = currentSeasonPersonFilters
                        selectedActivitiesFilters  = currentSeasonActivitiesFilters
                        // A season with neither persons nor activities has not been loaded yet;
                        // its data is fetched, and the observer then fills the lists and calls
                        // updateUI.
                        if (currentSeasonPersonFilters.isEmpty() && currentSeasonActivitiesFilters.isEmpty()) {
                            viewModel.getProgramAndResults(requireActivity(), false, true, isCurrentSeasonSelected, isProgramAndResultsRequest = true)
                        } else {
                            updateUI()
                        }
                    }
                    ToggleBarSelectedState.RIGHT_SELECTED -> {
                        setLocalIsCurrentSeasonSelected(false)
                        selectedPersonFilters = previousSeasonPersonFilters
                        selectedActivitiesFilters = previousSeasonActivitiesFilters

                        if (previousSeasonPersonFilters.isEmpty() && previousSeasonActivitiesFilters.isEmpty()) {
                            viewModel.getProgramAndResults(requireActivity(), false, true, isCurrentSeasonSelected, isProgramAndResultsRequest = true)
                        } else {
                            updateUI()
                        }
                    }
                    else -> {}
                }
            }
        }

        /**
         * Hides the adapter's no-results view in this dialog.
         */
        override fun onBindNoResultsViewHolder(holder: NoResultsViewHolder) {
            holder.itemView.findViewById<View>(R.id.include_no_results_container).visibility =
                View.GONE
        }

        /**
         * Content rows are not built here; onCreateCustomContentViewHolder builds them by view
         * type.
         */
        override fun onCreateContentViewHolder(viewGroup: ViewGroup): ViewHolder<UserProgramFilterBaseModel>? {
            return null
        }

        /**
         * Both row types use the same item layout but different holders, chosen by the type from
         * getContentItemViewType.
         */
        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == personViewType) {
                return ItemMultiSelectBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    parent,
                    false
                ).let {
                    MultiSelectUserProgramFilterViewHolder(it)
                }
            }

            if (viewType == activitiesViewType) {
                return ItemMultiSelectBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    parent,
                    false
                ).let {
                    MultiSelectActivitiesFilterViewHolder(it)
                }
            }

            return super.onCreateCustomContentViewHolder(parent, viewType)
        }

        /**
         * Persons map to type 0 and activities to type 1; any other model falls back to the base
         * adapter's type.
         */
        override fun getContentItemViewType(item: UserProgramFilterBaseModel): Int {
            if (item is PersonFilterSectionModel) {
                return personViewType
            }

            if (item is ActivitiesFilterSectionModel) {
                return activitiesViewType
            }
            return super.getContentItemViewType(item)
        }

        /**
         * The click listener is set again on every bind because holders are recycled, so it must
         * capture the item being bound now.
         */
        override fun onBindContentViewHolder(
            holder: ViewHolder<UserProgramFilterBaseModel>,
            item: UserProgramFilterBaseModel
        ) {
            holder.fillWith(item)
            if (item is PersonFilterSectionModel) {
                holder.itemView.setOnClickListener { view ->
                    onPersonItemClicked(item, view)
                }
            } else if (item is ActivitiesFilterSectionModel) {
                holder.itemView.setOnClickListener { view ->
                    onActivityItemClicked(item, view)
                }
            }
        }

        private fun onPersonItemClicked(item: UserProgramFilterBaseModel, view: View) {
            val selectedFiltered = selectedPersonFilters
            val allTitle = getString(R.string.user_program_filter_all_persons)
            val personItem = item as PersonFilterSectionModel
            // The state before this click drives the change: null is the partial state, which
            // selectPersonSection only ever gives to the all row.
            val newState = personItem.isSelected

            // Finds the first entry with the clicked row's title, which for a normal row is
            // normally that row itself, and flips it directly.
            var firstAllPerson = selectedFiltered.find { it.title == personItem.title }
            when {
                // Clicking a partial all row selects everyone; a null state on any other row
                // changes nothing apart from the refresh.
                newState == null -> {
                    if (personItem.title == allTitle) {
                        firstAllPerson?.isSelected = true
                        setAllPersonsSelected(selectedFiltered, true)
                    }
                }
                newState -> {
                    if (personItem.title == allTitle) {
                        firstAllPerson?.isSelected = false
                        setAllPersonsSelected(selectedFiltered, false)
                    } else {
                        // Untick the clicked person, then recompute the all row. For example, with
                        // All, A and B all true, clicking A gives A false and B true, so All
                        // becomes null.
                        firstAllPerson?.isSelected = false
                        selectPersonSection(selectedFiltered, allTitle)
                    }
                }
                else -> {
                    if (personItem.title == allTitle) {
                        firstAllPerson?.isSelected = true
                        setAllPersonsSelected(selectedFiltered, true)
                    } else {
                        firstAllPerson?.isSelected = true
                        selectPersonSection(selectedFiltered, allTitle)
                    }
                }
            }

            updateUI()

        }


        /**
         * Derives the all row from the others: true if all are true, false if all are false, null
         * if mixed. If no other rows exist, all() on the empty list is true, so the all row
         * becomes true.
         */
        private fun selectPersonSection(
            selectedFiltered: List<PersonFilterSectionModel>,
            allTitle: String?
        ) {
            val allOtherSelected = selectedFiltered.filter { it.title != allTitle }
                .all { it.isSelected == true }

            val allOtherUnselected = selectedFiltered.filter { it.title != allTitle }
                .all { it.isSelected == false }

            val anyOtherSelected = selectedFiltered.filter { it.title != allTitle }
                .any { it.isSelected == true }

            val firstAllPerson = selectedFiltered.find { it.title == allTitle }
            if (firstAllPerson != null) {
                firstAllPerson.isSelected = when {
                    allOtherSelected -> true
                    allOtherUnselected -> false
                    // The else branch is reached only when other rows are null or mixed with null
                    // and none are true; the all row then keeps its value.
                    anyOtherSelected -> null
                    else -> firstAllPerson.isSelected
                }
            }
        }

        private fun setAllPersonsSelected(
            selectedFiltered: List<PersonFilterSectionModel>,
            value: Boolean
        ) {
            selectedFiltered.forEach { it.isSelected = value }
        }

        private fun onActivityItemClicked(item: UserProgramFilterBaseModel, view: View) {
            val selectedFiltered = selectedActivitiesFilters
            val allTitle = getString(R.string.user_program_filter_all_activities)
            val activityItem = item as ActivitiesFilterSectionModel
            // As for persons, the state before the click decides the change, and null is the
            // partial state of the all row.
            val isSelected = activityItem.isSelected
            // Picks the key used to match duplicates: the title for child-perspective activities
            // and the subTitle otherwise, the same rule used to de-duplicate the section.
            val childPerspective = activityItem.userChildPerspectiveOrMatchResultsElement is UserChildPerspective

            when {
                isSelected == null -> {
                    if (activityItem.title == allTitle) {
                        setAllActivitiesSelected(selectedFiltered, true)
                    }
                }
                isSelected -> {
                    if (activityItem.title == allTitle) {
                        setAllActivitiesSelected(selectedFiltered, false)
                    } else {
                        // Changes every entry that shares the clicked row's key, including
                        // duplicates hidden by de-duplication, so that they stay in sync with the
                        // visible row.
                        setActivitySelected(selectedFiltered, if (childPerspective) activityItem.title else activityItem.subTitle, false, childPerspective)
                        selectActivitySection(selectedFiltered, allTitle)
                    }
                }
                else -> {
                    if (activityItem.title == allTitle) {
                        setAllActivitiesSelected(selectedFiltered, true)
                    } else {
                        setActivitySelected(selectedFiltered, if (childPerspective) activityItem.title else activityItem.subTitle, true, childPerspective)
                        selectActivitySection(selectedFiltered, allTitle)
                    }
                }
            }

            updateUI()
        }

        /**
         * Same rule as for persons: true, false or null for the all-activities row, depending on
         * the other rows.
         */
        private fun selectActivitySection(selectedFiltered: List<ActivitiesFilterSectionModel>, allTitle: String?) {
            val allOtherSelected = selectedFiltered.filter { it.title != allTitle }.all { it.isSelected == true }
            val allOtherUnselected = selectedFiltered.filter { it.title != allTitle }.all { it.isSelected == false }
            val anyOtherSelected = selectedFiltered.filter { it.title != allTitle }.any { it.isSelected == true }
            val firstAllActivities = selectedFiltered.find { it.title == allTitle }
            if (firstAllActivities != null) {
                firstAllActivities.isSelected = when {
                    allOtherSelected -> true
                    allOtherUnselected -> false
                    anyOtherSelected -> null
                    else -> firstAllActivities.isSelected
                }
            }
        }

        private fun setAllActivitiesSelected(list: List<ActivitiesFilterSectionModel>, value: Boolean) {
            list.forEach { it.isSelected = value }
        }

        /**
         * The clicked row's childPerspective decides which field is compared for every entry in
         * the list, whatever that entry's own type is.
         */
        private fun setActivitySelected(
            list: List<ActivitiesFilterSectionModel>,
            key: String?,
            value: Boolean,
            childPerspective: Boolean
        ) {
                list.filter {
                    if (childPerspective) it.title == key else it.subTitle == key
                }.forEach { it.isSelected = value }
        }

    }

    /**
     * Writes only the local flag; callers must swap the selected lists and refresh on their own.
     */
    private fun UserProgramFilterDialogFragment.setLocalIsCurrentSeasonSelected(isCurrentSeason : Boolean) {
        localIsCurrentSeasonSelected = isCurrentSeason
    }

}
