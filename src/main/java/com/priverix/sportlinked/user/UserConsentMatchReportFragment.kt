/*
 * Shows a one-section list of the benefits of the match-report consent, with a footer switch that
 * shows and changes that consent. Once initUIAfterRefresh runs, the adapter is attached and three
 * view-model LiveData streams are observed. refreshImpl asks the view model to load personal data,
 * and each initialConsents emission rebuilds the section and ends the refresh state. The loading
 * flag drives a single blocking progress dialog, and network errors go to the shared error dialog
 * handler. The binding and dialog exist only between onCreateView and onDestroyView.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentMyConsentsBinding
import com.priverix.sportlinked.databinding.ListItemConsentsBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.user.logic.UserPersonalData
import com.priverix.sportlinked.user.viewholder.UserConsentsViewHolder
import com.priverix.sportlinked.user.viewmodel.UserConsentViewHolderModel
import com.priverix.sportlinked.user.viewmodel.UserConsentViewModel
import com.priverix.sportlinked.util.CustomLinkMovementMethod
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.viewholder.FooterViewHolder

class UserConsentMatchReportFragment : RefreshFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = UserConsentMatchReportFragment()
    }

    private var binding: FragmentMyConsentsBinding? = null
    /**
     * Throws if called before onCreateView sets the binding or after onDestroyView clears it.
     */
    private fun requireBinding() = binding!!
    val viewModel: UserConsentViewModel by lazy {
        ViewModelProvider(this)[UserConsentViewModel::class.java]
    }

    private var progressDialog: ProgressDialog? = null
    private lateinit var consentsAdapter: UserConsentsAdapter

    override fun initUIAfterRefresh() {
        consentsAdapter = UserConsentsAdapter()
        requireBinding().includeFragmentList.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            adapter = consentsAdapter
        }

        viewModel.initialConsents.observe(this) { onConsentsChanged(it) }
        viewModel.networkError.observe(this) { onNetworkError(it) }
        viewModel.isLoading.observe(this) { updateLoadingDialog(it) }
    }

    private fun onNetworkError(error: Throwable?) {
        // Expects non-null emissions; the !! throws on a null error.
        ErrorDialogUtil.handleNetworkException(requireContext(), error!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // A null view from the base class leaves binding null, so requireBinding on the next line
        // throws.
        binding = view?.let { FragmentMyConsentsBinding.bind(it) }
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing here keeps the dialog from outliving the view it was shown over.
        progressDialog?.dismiss()
        progressDialog = null
        binding = null
    }

    override fun getTitle() = R.string.my_consents

    override fun getRootLayout() = R.layout.fragment_my_consents

    override fun refreshImpl(useCache: Boolean, calledFromActivity: Activity?) {
        viewModel.getUserPersonalData(requireContext())
    }

    /**
     * The consents value is unused: rows come from string resources, and the footer reads consent
     * state from the view model each time it binds.
     */
    private fun onConsentsChanged(consents: UserPersonalData.Consents?) {
        doneRefreshing()
        consentsAdapter.notifySectionsChanged()
    }

    private fun updateLoadingDialog(isLoading: Boolean) {
        if (isLoading) {
            // show loading
            if (progressDialog == null) {
                progressDialog = ProgressDialog(requireContext()).also { dialog ->
                    dialog.setMessage(getString(R.string.loading))
                    // The user cannot dismiss it; only a false loading emission or onDestroyView
                    // removes it.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }
        } else {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Declared inner so it can reach the fragment's getText, getString, requireContext and
     * viewModel.
     */
    inner class UserConsentsAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, Any>(false) {

        init {
            setSupportsFooter(true)
        }

        fun notifySectionsChanged() {
            try {
                // The filter drops any benefit whose text is empty, so two non-empty texts give a
                // two-row section.
                val itemList = listOf(
                    UserConsentViewHolderModel(getText(R.string.consent_match_report_benefit_1), R.drawable.ic_news),
                    UserConsentViewHolderModel(getText(R.string.consent_match_report_benefit_2), R.drawable.ic_clubmultiple),
                    UserConsentViewHolderModel(getText(R.string.consent_match_report_benefit_3), R.drawable.ic_fileminus),
                ).filter { it.consentDescription.isNotEmpty() }
                val header = getString(R.string.consent_match_report_title)
                val section = AdapterSection<Any>(header, itemList)

                // Clearing first makes each refresh replace the single section instead of
                // appending another.
                sections.clear()
                sections.add(section)
                setSections(sections)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): UserConsentsViewHolder {
            val view = ListItemConsentsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false /* attachToParent */
            )
            return UserConsentsViewHolder(view)
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, data: Any?) {
            // These casts hold because notifySectionsChanged puts only UserConsentViewHolderModel
            // items in the section.
            val itemHolder = holder as UserConsentsViewHolder
            val itemData = data as UserConsentViewHolderModel
            itemData.let { itemHolder.fillWith(it) }
        }

        override fun getFooterLayout(): Int = R.layout.list_item_consents_footer

        override fun onBindFooterViewHolder(holder: FooterViewHolder) {
            holder.itemView.findViewById<SwitchCompat>(R.id.switch_match_report).apply {
                // The listener is removed before isChecked is set, so restoring the stored state
                // does not fire MatchReportSwitchListener as if the user had toggled the switch.
                setOnCheckedChangeListener(null)
                isChecked = viewModel.hasGivenConsentForMatchReport()
                setOnCheckedChangeListener(
                    MatchReportSwitchListener(
                        this@UserConsentMatchReportFragment
                    )
                )
            }

            holder.itemView.findViewById<TextView>(R.id.text_consent_match_report_subtitle).apply {
                // Makes the links in the subtitle text respond to taps.
                movementMethod = CustomLinkMovementMethod.newInstance(requireContext())
            }
        }

    }

}
