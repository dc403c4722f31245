/*
 * Shows a bottom sheet listing the function availability entries handed to newInstance, and
 * returns the one the user taps. The list is read lazily from the fragment arguments when
 * onViewCreated calls updateUI, and is added to FunctionAdapter as one section. Tapping a row
 * marks that model selected, posts it as a fragment result under a fixed request key, and
 * dismisses the sheet. Tapping the title row dismisses without a result. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package com.priverix.sportlinked.official

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.databinding.OfficialSingleSelectDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.official.viewholder.SingleSelectFunctionViewHolder
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class OfficialSingleSelectFunctionDialogFragment : BaseBottomSheetDialogFragment() {
    private var _binding: OfficialSingleSelectDialogFragmentBinding? = null
    /**
     * Read on first access, which is updateUI in onViewCreated; requireArguments throws if the
     * fragment was built without arguments, and a missing key falls back to an empty list, which
     * shows no rows.
     */
    private val functionAvailabilityList: ArrayList<FunctionAvailabilityModel> by lazy {
        (BundleExtension.getSerializableCompat(
            requireArguments(),
            KEY_FUNCTION_AVAILABILITY_LIST,
            ArrayList::class.java
        ) ?: ArrayList<FunctionAvailabilityModel>()) as ArrayList<FunctionAvailabilityModel>
    }

    private val adapter = FunctionAdapter()

    companion object {
        private const val KEY_FUNCTION_AVAILABILITY_LIST = "keyFunctionAvailabilityList"

        @JvmStatic
        fun newInstance(functionAvailabilityModelList: List<FunctionAvailabilityModel>) = OfficialSingleSelectFunctionDialogFragment().apply {
            // bundleOf stores the list as a Serializable value, which is why the element models
            // are Serializable.
            arguments = bundleOf(KEY_FUNCTION_AVAILABILITY_LIST to functionAvailabilityModelList)
        }
    }

    private fun dismissOnClick(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun updateUI() {
        // Each call appends one more section that holds the whole list.
        adapter.notifySectionsChanged(functionAvailabilityList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment attaches the returned root itself.
        _binding =
            OfficialSingleSelectDialogFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference stops the fragment holding views after they are destroyed;
        // binding throws if it is used after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The whole title row acts as a close control and posts no result.
            includeBottomSheetDialogTitle.root.setOnClickListener { dismissOnClick(it) }
            includeBottomSheetDialogTitle.textTitle.text = getString(R.string.function_allcaps)
            includeFragmentList.list.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(requireActivity())
                recyclerView.adapter = adapter
                recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
            }
        }

        // make sure the dialog is expanded to show the content
        (dialog as BottomSheetDialog).let { bottomSheetDialog ->
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        updateUI()
    }

    private inner class FunctionAdapter : AdvancedRecyclerViewAdapter<SingleSelectFunctionViewHolder, FunctionAvailabilityModel>(false) {
        override fun onBindContentViewHolder(holder: SingleSelectFunctionViewHolder, item: FunctionAvailabilityModel) {
            holder.fillWith(
                item,
            )

            // The listener is reset on every bind, so a recycled row view always reports the item
            // it currently shows.
            holder.itemView.setOnClickListener {
                onItemClick(item, it)
            }
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): SingleSelectFunctionViewHolder {
            val itemBinding =
                ItemSingleSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SingleSelectFunctionViewHolder(itemBinding)
        }

        fun notifySectionsChanged(receivedFunctionAvailabilityList: ArrayList<FunctionAvailabilityModel>) {
            try {
                // The new section is added to the adapter's own sections list in place, then
                // handed back through setSections.
                sections.add(AdapterSection(receivedFunctionAvailabilityList))
                // setSections notifies the list of the in-place add.
                setSections(sections)
            } catch (exception: IllegalStateException) {
                // ignored so that the app does not crash
            }
        }

        private fun onItemClick(item: FunctionAvailabilityModel, @Suppress("UNUSED_PARAMETER") view: View) {
            // The flag is set on the same instance that goes into the result bundle, so the
            // receiver sees it as selected.
            item.isSelected = true
            // A listener must register with this exact request key and read the item from
            // "keyFunctionAvailability".
            setFragmentResult(
                "keyFunctionSingleSelectFragmentResult",
                bundleOf("keyFunctionAvailability" to item),
            )

            // The sheet closes only after the result has been posted.
            dismiss()
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    val binding: OfficialSingleSelectDialogFragmentBinding
        get() = _binding!!
}
