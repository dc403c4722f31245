/*
 * Bottom sheet that lists match cancel reasons received through its arguments and lets the user
 * pick one. newInstance stores the list, and statusList reads it back lazily. onViewCreated
 * attaches the adapter, expands the sheet and fills the adapter with a single section. Tapping a
 * row marks that model selected, publishes it as a fragment result and dismisses the sheet. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.priverix.sportlinked.matchform

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.databinding.MatchCancelReasonDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.matchform.model.MatchCancelItemModel
import com.priverix.sportlinked.matchform.viewholder.MatchCancelItemViewHolder
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class MatchCancelReasonDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * Request key under which the chosen reason is published; a listener must register for
         * this key to receive it.
         */
        private const val keyDisciplineStatusSelectedResult = "keyDisciplineStatusSelectedResult"
        private const val keyDisciplineStatusSelectedValue = "keyDisciplineStatusSelectedValue"
        /**
         * Argument key for the reason list; statusList reads it back as a Serializable ArrayList
         * and falls back to an empty list.
         */
        private const val keyDisciplineStatusList = "keyDisciplineStatusList"

        @JvmStatic
        fun newInstance(listMatchCancelItemModel: List<MatchCancelItemModel>): MatchCancelReasonDialogFragment {
            return MatchCancelReasonDialogFragment().apply {
                arguments = bundleOf(keyDisciplineStatusList to listMatchCancelItemModel)
            }
        }
    }

    // Cancel reasons passed in through newInstance
    private val statusList by lazy {
        (BundleExtension.getSerializableCompat(
            requireArguments(),
            keyDisciplineStatusList,
            ArrayList::class.java
        ) ?: ArrayList<MatchCancelItemModel>()) as ArrayList<MatchCancelItemModel>
    }

    /**
     * Created with the fragment, before any view exists; it gets its data only when updateUI runs.
     */
    private val disciplineStatusAdapter: DisciplineStatusAdapter = DisciplineStatusAdapter()

    private var _binding: MatchCancelReasonDialogFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private fun updateUI() {
        disciplineStatusAdapter.notifySectionsChanged(statusList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MatchCancelReasonDialogFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding on to the destroyed view
        // hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.includeBottomSheetDialogTitle.apply {
            // Tapping the title row closes the sheet without publishing a result.
            root.setOnClickListener { dismiss() }
            textTitle.text = getString(R.string.match_status_title)
        }

        val recyclerView = binding.includeFragmentList.list
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        recyclerView.adapter = disciplineStatusAdapter
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))

        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Runs after the adapter is attached and the sheet is forced to expanded, so the whole
        // list shows at once.
        updateUI()
    }

    /**
     * Declared inner so the click handler can call the fragment's setFragmentResult and dismiss.
     */
    inner class DisciplineStatusAdapter :
        AdvancedRecyclerViewAdapter<MatchCancelItemViewHolder, MatchCancelItemModel>(false) {

        override fun onCreateContentViewHolder(parent: ViewGroup): MatchCancelItemViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return MatchCancelItemViewHolder(ItemSingleSelectBinding.inflate(inflater, parent, false))
        }

        override fun onBindContentViewHolder(
            holder: MatchCancelItemViewHolder,
            item: MatchCancelItemModel
        ) {
            holder.fillWith(item)

            holder.itemView.setOnClickListener {
                // The flag is set on the model object held in statusList itself, and only ever to
                // true here.
                item.isSelected = true
                holder.itemView.findViewById<RadioButton>(R.id.radio_button).isChecked =
                    item.isSelected

                // The model goes into the bundle as it is, so it must be a type that bundleOf
                // accepts.
                setFragmentResult(keyDisciplineStatusSelectedResult, bundleOf(keyDisciplineStatusSelectedValue to item))
                dismiss()
            }
        }

        /**
         * Wraps the whole list in one section; an IllegalStateException from setSections is
         * swallowed, leaving the adapter's previous content.
         */
        fun notifySectionsChanged(listMatchCancelItemModel: ArrayList<MatchCancelItemModel>) {
            try {
                setSections(listOf(
                    AdapterSection(listMatchCancelItemModel)
                ))
            } catch (e: IllegalStateException) {
                // ignored
            }
        }
    }
}
