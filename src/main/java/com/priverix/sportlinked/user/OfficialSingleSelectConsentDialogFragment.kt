/*
 * Shows the possible values of one official's consent as a single-choice list in a bottom sheet
 * and saves a tapped value through OfficialViewModel. The consent model and a visibility flag
 * arrive in the arguments that newInstance sets. onViewCreated turns each possible value into a
 * row and marks the current value as selected. A tap on an open row calls updateConsents. When the
 * view model publishes the updated consents, the sheet posts them as a fragment result and closes.
 * A network error only opens the error dialog, and the sheet stays open.
 */
package com.priverix.sportlinked.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemSingleSelectBinding
import com.priverix.sportlinked.databinding.OfficialSingleSelectDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.logic.Consents
import com.priverix.sportlinked.user.viewholder.SingleSelectOfficialConsentViewHolder
import com.priverix.sportlinked.user.viewmodel.OfficialConsentItemModel
import com.priverix.sportlinked.user.viewmodel.OfficialConsentModel
import com.priverix.sportlinked.user.viewmodel.OfficialViewModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration

/**
 * Choose the value of an official's consent (whether the person's matches are shown). The choice
 * is saved at once; a private person's consent cannot be changed here, which the rows explain.
 */
class OfficialSingleSelectConsentDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Valid only between onCreateView and onDestroyView. It is cleared in onDestroyView so the
     * sheet does not keep the destroyed view hierarchy.
     */
    private var binding: OfficialSingleSelectDialogFragmentBinding? = null
    private val viewModel: OfficialViewModel by lazy { ViewModelProvider(this)[OfficialViewModel::class.java] }
    private val adapter = ConsentValueAdapter()

    /**
     * Read from the arguments on first use. The !! makes a missing or unreadable consent argument
     * throw at that point, so the sheet has to be built through newInstance.
     */
    private val consentModel: OfficialConsentModel by lazy {
        BundleExtension.getSerializableCompat(requireArguments(), KEY_CONSENT, OfficialConsentModel::class.java)!!
    }

    /**
     * getBoolean gives false when the key is absent. The value is handed to every row model.
     */
    private val showVisibility: Boolean by lazy { requireArguments().getBoolean(KEY_SHOW_VISIBILITY) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OfficialSingleSelectDialogFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
            // Tapping the title bar closes the sheet without saving anything.
            includeBottomSheetDialogTitle.root.setOnClickListener { dismiss() }
            includeBottomSheetDialogTitle.textTitle.text = getString(R.string.consent_official_header)
            includeFragmentList.list.layoutManager = LinearLayoutManager(requireContext())
            includeFragmentList.list.adapter = adapter
            includeFragmentList.list.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        }
        viewModel.updateConsents.observe(viewLifecycleOwner) {
            // A listener has to register for this literal key to receive the updated consent. The
            // payload sits under the same key that the arguments use.
            setFragmentResult("keyOfficialConsentSingleSelectFragmentResult", bundleOf(KEY_CONSENT to it))
            dismiss()
        }
        viewModel.networkError.observe(viewLifecycleOwner) {
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        }
        val consent = consentModel.consent
        // With no possible values, the current value becomes the only row. With values A, B and C
        // and current value B, three rows are built and only B is selected.
        val values = consent.possibleValues?.toList() ?: listOf(consent.value)
        adapter.setSections(listOf(AdapterSection(values.map { OfficialConsentItemModel(it, it == consent.value, showVisibility) })))
    }

    /**
     * Disabled rows and the already selected row do nothing, so no request is sent to store an
     * unchanged value. Any other row sends a Consent made of the consent's name and the row's
     * title, for the consent's person.
     */
    private fun onValueChosen(item: OfficialConsentItemModel) {
        if (item.isDisabled || item.isSelected) {
            return
        }
        viewModel.updateConsents(requireContext(), Consents.Consent(consentModel.consent.name, item.consentTitle), consentModel.personId)
    }

    /**
     * Inner, so that binding can reach onValueChosen.
     */
    private inner class ConsentValueAdapter : AdvancedRecyclerViewAdapter<SingleSelectOfficialConsentViewHolder, OfficialConsentItemModel>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup): SingleSelectOfficialConsentViewHolder {
            return SingleSelectOfficialConsentViewHolder(ItemSingleSelectBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindContentViewHolder(holder: SingleSelectOfficialConsentViewHolder, item: OfficialConsentItemModel) {
            holder.fillWith(item)
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            holder.itemView.setOnClickListener { onValueChosen(item) }
        }
    }

    companion object {
        private const val KEY_CONSENT = "keyOfficialConsent"
        private const val KEY_SHOW_VISIBILITY = "keyShowVisibility"

        @JvmStatic
        fun newInstance(consent: OfficialConsentModel, showVisibility: Boolean): OfficialSingleSelectConsentDialogFragment {
            return OfficialSingleSelectConsentDialogFragment().apply {
                arguments = bundleOf(KEY_CONSENT to consent, KEY_SHOW_VISIBILITY to showVisibility)
            }
        }
    }
}
