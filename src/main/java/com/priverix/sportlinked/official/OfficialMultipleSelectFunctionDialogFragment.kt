/*
 * Shows a bottom sheet where the user ticks one or more function availability entries and sends
 * the chosen set back as a fragment result. newInstance puts the list and an empty-selection flag
 * into the arguments; onCreate turns the list into a working list of copy() results, which every
 * later step reads and changes. The adapter shows one select-all header row above one row per
 * entry. Each click changes the working list and then calls updateUI, which sets the confirm
 * button state and rebuilds the adapter's sections. Confirming sends the working list under the
 * same key the arguments used.
 */
package com.priverix.sportlinked.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemMultiSelectBinding
import com.priverix.sportlinked.databinding.ItemSelectionTextCheckboxBinding
import com.priverix.sportlinked.databinding.OfficialMultipleSelectDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.official.model.FunctionAvailabilityBaseModel
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.official.model.FunctionSelectionTextModel
import com.priverix.sportlinked.official.viewholder.ItemSelectionTextCheckBoxViewHolder
import com.priverix.sportlinked.official.viewholder.MultiSelectFunctionViewHolder
import com.priverix.sportlinked.util.BundleExtension.getSerializableCompat
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OfficialMultipleSelectFunctionDialogFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding fails with a null error if it
     * is read outside that window.
     */
    private var viewBinding: OfficialMultipleSelectDialogFragmentBinding? = null
    private val binding: OfficialMultipleSelectDialogFragmentBinding
        get() = viewBinding!!

    /**
     * Falls back to an empty list when the argument is absent, so the sheet can still open with no
     * rows.
     */
    private val argumentFunctionAvailabilityModels by lazy {
        (requireArguments().getSerializableCompat(
            "keyFunctionAvailabilityMultiList",
            ArrayList::class.java
        )
            ?: ArrayList<FunctionAvailabilityModel>()) as ArrayList<FunctionAvailabilityModel>
    }
    /**
     * Set in onCreate; updateUI and every click handler read it, so none of them may run before
     * onCreate.
     */
    private lateinit var localFunctionAvailabilityModelList: ArrayList<FunctionAvailabilityModel>
    /**
     * When true, confirming with nothing selected is allowed; defaults to false if the argument is
     * missing.
     */
    private val allowsEmptySelectionArgument by lazy {
        arguments?.getBoolean("keyFunctionMultiSelectFragmentAllowsEmptySelection") ?: false
    }
    val functionAdapter = FunctionAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clicks change the copy() results held here rather than the argument list, which stays as
        // it was passed in.
        localFunctionAvailabilityModelList =
            ArrayList(argumentFunctionAvailabilityModels.map { it.copy() })

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewBinding = OfficialMultipleSelectDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bindings = binding
        with(bindings.includeBottomSheetDialogTitle) {
            root.setOnClickListener {
                dismiss()
            }
            textTitle.text = getString(R.string.function_allcaps)
        }
        val recyclerView = bindings.includeFragmentList.list
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = functionAdapter
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))

        // The result carries the whole working list, selected and unselected entries alike, with
        // isSelected showing which ones were chosen.
        bindings.buttonConfirmSelection.setOnClickListener {
            dismiss()
            setFragmentResult(
                "keyFunctionMultiSelectFragmentResult", bundleOf(
                    "keyFunctionAvailabilityMultiList" to
                            localFunctionAvailabilityModelList
                )
            )
        }
        // Only works when the dialog is a BottomSheetDialog; expanding it shows the full list
        // without a manual drag.
        val bottomSheetDialog = (dialog as BottomSheetDialog)
        val behavior: BottomSheetBehavior<*> = bottomSheetDialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Called once here so the button state and list rows match the initial selection before
        // any click.
        updateUI()
    }

    private fun updateUI() {
        val confirmButton = binding.buttonConfirmSelection
        // For example, with the flag false and three entries none selected, any returns false and
        // the button is disabled until one row is ticked.
        confirmButton.isEnabled =
            allowsEmptySelectionArgument || localFunctionAvailabilityModelList.any { it.isSelected }
        if (confirmButton.isEnabled) confirmButton.applyPrimaryStyle() else confirmButton.applyGreyStyle()
        confirmButton.postInvalidate()
        functionAdapter.notifySectionsChanged()
    }

    inner class FunctionAdapter :
        AdvancedRecyclerViewAdapter<ViewHolder<FunctionAvailabilityBaseModel>, FunctionAvailabilityBaseModel>(
            false
        ) {
        /**
         * Rebuilds the list as a single section: the header model first, then every working entry
         * in its current order.
         */
        fun notifySectionsChanged() {
            try {
                val size = localFunctionAvailabilityModelList.size
                val selectedItemCount =
                    localFunctionAvailabilityModelList.count { it.isSelected == true }
                val stringValueAndBool =
                    when (selectedItemCount) {
                        size -> getString(R.string.deselect_all) to true
                        0, size -> getString(R.string.select_all) to null
                        else -> getString(R.string.select_all) to false
                    }

                val newSelectModel = FunctionSelectionTextModel(
                    selectionText = stringValueAndBool.first,
                    isSelected = stringValueAndBool.second
                )
                setSections(mutableListOf(
                    AdapterSection(listOf(newSelectModel) + localFunctionAvailabilityModelList)
                ))
            } catch (ignored: IllegalStateException) {
                // Ignored when the adapter can't take new sections yet
            }

        }

        /**
         * Returns null because every row here is created in onCreateCustomContentViewHolder from
         * the view type instead.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<FunctionAvailabilityBaseModel>? {
            return null
        }

        private val TEXT_CHECKBOX_VIEW_TYPE = 0
        private val MULTI_SELECT_VIEW_TYPE = 1
        /**
         * Builds the row holder from the type chosen in getContentItemViewType; any other type is
         * left to the base adapter.
         */
        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                TEXT_CHECKBOX_VIEW_TYPE ->
                    ItemSelectionTextCheckBoxViewHolder(
                        ItemSelectionTextCheckboxBinding.inflate(
                            LayoutInflater.from(this@OfficialMultipleSelectFunctionDialogFragment.requireContext()),
                            parent,
                            false
                        )
                    )

                MULTI_SELECT_VIEW_TYPE ->
                    MultiSelectFunctionViewHolder(
                        ItemMultiSelectBinding.inflate(
                            LayoutInflater.from(this@OfficialMultipleSelectFunctionDialogFragment.requireContext()),
                            parent,
                            false
                        )
                    )

                else -> super.onCreateCustomContentViewHolder(parent, viewType)
            }
        }

        /**
         * The header model maps to the checkbox row and each entry maps to the multi-select row,
         * so a row's layout follows its model class.
         */
        override fun getContentItemViewType(item: FunctionAvailabilityBaseModel): Int {
            return when (item) {
                is FunctionSelectionTextModel -> TEXT_CHECKBOX_VIEW_TYPE
                is FunctionAvailabilityModel -> MULTI_SELECT_VIEW_TYPE
                else -> super.getContentItemViewType(item)
            }

        }

        override fun onBindContentViewHolder(
            holder: ViewHolder<FunctionAvailabilityBaseModel>,
            item: FunctionAvailabilityBaseModel
        ) {
            // Fills the row from the model first; the click listener set below replaces any
            // listener the row had from an earlier bind.
            holder.fillWith(item)
            when (item) {
                is FunctionSelectionTextModel -> {
                    holder.itemView.setOnClickListener {
                        // Both null and false select every entry, and only true clears all of
                        // them, so a partly selected list becomes fully selected.
                        when (item.isSelected) {
                            null -> localFunctionAvailabilityModelList.forEach { it.isSelected = true }
                            true -> localFunctionAvailabilityModelList.forEach { it.isSelected = false }
                            else -> localFunctionAvailabilityModelList.forEach { it.isSelected = true }
                        }
                        updateUI()
                    }
                }

                is FunctionAvailabilityModel -> {
                    holder.itemView.setOnClickListener {
                        // Finds the working entry with the same officialId, so a click changes
                        // that entry even when the bound model is another object; if none matches,
                        // nothing changes.
                        val findItem =
                            localFunctionAvailabilityModelList.firstOrNull { arrayItem -> item.functionAvailability.officialId == arrayItem.functionAvailability.officialId }
                        findItem?.isSelected = !item.isSelected
                        // Rebuilding the sections makes the header text and the confirm button
                        // reflect the new count.
                        updateUI()
                    }
                }
            }
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(
            functionAvailabilityModelList: List<FunctionAvailabilityModel>,
            allowsEmptySelection: Boolean? = false
        ) = OfficialMultipleSelectFunctionDialogFragment().apply {
            arguments = bundleOf(
                "keyFunctionAvailabilityMultiList"
                        to functionAvailabilityModelList,
                "keyFunctionMultiSelectFragmentAllowsEmptySelection"
                        to allowsEmptySelection
            )
        }
    }
}
