/*
 * Shows a bottom sheet listing team functions and returns the one the user taps. newInstance
 * stores the models in the arguments, and a lazy property reads them back when the adapter is
 * first filled. Tapping a row posts a fragment result under "keyFunctionSingleSelectResult", with
 * the chosen FunctionModel stored under "keyFunctionSingleSelect", and then closes the sheet.
 * onViewCreated sets up the list and expands the sheet before updateUI fills the adapter.
 */
package com.priverix.sportlinked.teammanager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FunctionSingleSelectDialogFragmentBinding
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.teammanager.viewholder.FunctionSingleSelectViewHolder
import com.priverix.sportlinked.util.getSerializableCompat
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FunctionSingleSelectDialogFragment: BaseBottomSheetDialogFragment() {

    private var binding: FunctionSingleSelectDialogFragmentBinding? = null
    /**
     * Evaluated on first use from updateUI; any element that is not a FunctionModel is silently
     * dropped by filterIsInstance.
     */
    private val functionModels: List<FunctionModel> by lazy {
        (requireArguments().getSerializableCompat("keyFunctionSingleSelect", ArrayList::class.java) as ArrayList<*>).filterIsInstance<FunctionModel>()
    }
    private val functionAdapter: FunctionAdapter = FunctionAdapter()

    inner class FunctionAdapter : AdvancedRecyclerViewAdapter<FunctionSingleSelectViewHolder, FunctionModel>(false) {

        fun notifySectionsChanged() {

            // An IllegalStateException thrown while replacing the sections is caught and ignored.
            try {
                // Replaces any existing sections, so repeated calls do not show duplicates.
                getSections().clear()
                getSections().add(AdapterSection(functionModels))
                // Passes the same list back so the adapter picks up the new section.
                setSections(getSections())
            } catch (e: IllegalStateException) {
            }
        }


        @SuppressLint("CutPasteId", "InflateParams")
        override fun onCreateContentViewHolder(parent: ViewGroup): FunctionSingleSelectViewHolder {
            val binding = ItemSingleSelectBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
            return FunctionSingleSelectViewHolder(binding)
        }

        // The click listener is set again on every bind and captures this item, so a reused holder
        // reports the model it currently shows.
        override fun onBindContentViewHolder(holder: FunctionSingleSelectViewHolder, item: FunctionModel) {
            holder.fillWith(item)

            holder.itemView.setOnClickListener {
                // The payload reuses the argument key, so the caller reads the chosen model with
                // the same key it used to send the list.
                setFragmentResult("keyFunctionSingleSelectResult", bundleOf("keyFunctionSingleSelect" to item))
                dismiss()
            }
        }
    }

    private fun updateUI() {
        functionAdapter.notifySectionsChanged()
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = FunctionSingleSelectDialogFragmentBinding.inflate(inflater, container, false)

        return getBinding().root
    }

    private fun getBinding(): FunctionSingleSelectDialogFragmentBinding {
        return binding!!
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().also {
            // Tapping the title bar closes the sheet without posting a result.
            it.includeBottomSheetDialogTitle.root.setOnClickListener { dismiss() }
            it.includeBottomSheetDialogTitle.textTitle.text = getString(R.string.function_allcaps)

            it.includeFragmentList.list.also { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                recyclerView.adapter = functionAdapter
                recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
            }
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        // Runs after the adapter is attached to the RecyclerView, so the new sections are bound
        // right away.
        updateUI()
    }

    companion object {

        @JvmStatic
        fun newInstance(functionModelList: List<FunctionModel>): FunctionSingleSelectDialogFragment {
            val fragment = FunctionSingleSelectDialogFragment()

            // The list is copied into an ArrayList, which is how it is read back.
            fragment.arguments = bundleOf("keyFunctionSingleSelect" to ArrayList(functionModelList))

            return fragment
        }
    }
}
