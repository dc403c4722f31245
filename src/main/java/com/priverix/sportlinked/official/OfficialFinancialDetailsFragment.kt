/*
 * Shows the official's bank account as a one-section list and lets the user delete it or switch
 * whether it is the reimbursement account. A refresh asks OfficialFinancialDetailsViewModel to
 * load, and four LiveData streams feed results back. A full load replaces details, a saved or
 * deleted account patches details in place, and an error ends the refresh and shows a dialog. Each
 * update ends in FinancialDetailsAdapter.notifySectionsChanged, which rebuilds every row from
 * details. Delete and switch actions from bound rows go back to the view model through
 * confirmDelete and setReimbursement.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemBankAccountBinding
import com.priverix.sportlinked.databinding.ItemReimbursementBankAccountBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.official.logic.OfficialBankAccount
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails
import com.priverix.sportlinked.official.model.ActivateReimbursementBankAccountViewModel
import com.priverix.sportlinked.official.model.BankAccountModel
import com.priverix.sportlinked.official.model.OfficialFinancialDetailsBaseHolderModel
import com.priverix.sportlinked.official.model.ReimbursementBankAccountModel
import com.priverix.sportlinked.official.model.UnknownBankAccountModel
import com.priverix.sportlinked.official.viewholder.ActivateReimbursementViewHolder
import com.priverix.sportlinked.official.viewholder.BankAccountViewHolder
import com.priverix.sportlinked.official.viewholder.ReimbursementBankAccountViewHolder
import com.priverix.sportlinked.official.viewholder.UnKnownBankAccountViewHolder
import com.priverix.sportlinked.official.viewmodel.OfficialFinancialDetailsViewModel
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration

/**
 * The official's bank account: shown, chosen as the account fees are paid to, or deleted.
 */
class OfficialFinancialDetailsFragment : RefreshableSubFragment() {

    /**
     * Scoped to this fragment and created on first use, in initUI or refreshImpl, whichever
     * touches it first.
     */
    private val viewModel: OfficialFinancialDetailsViewModel by lazy { ViewModelProvider(this)[OfficialFinancialDetailsViewModel::class.java] }
    private val adapter = FinancialDetailsAdapter()
    /**
     * Null until the first full load arrives. While it is null the patch observers below change
     * nothing, and notifySectionsChanged shows the unknown-account row.
     */
    private var details: OfficialFinancialDetails? = null

    override fun getTitle(): Int = R.string.official_financial_details_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialFinancialDetailsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        }
        // A full load ends the refresh indicator and replaces the held details wholesale.
        viewModel.initialOfficialFinancialDetails.observe(viewLifecycleOwner) {
            doneRefreshing()
            details = it
            adapter.notifySectionsChanged()
        }
        // A saved account replaces the shown account, and its flag decides the reimbursement slot.
        // Example: the slot holds number X and X is saved with the flag off, so the slot is
        // cleared; if X is saved with the flag on, X fills the slot.
        viewModel.initialOfficialBankAccount.observe(viewLifecycleOwner) { account ->
            details?.let {
                it.bankAccount = account
                if (account.isReimbursementAccount) it.reimbursementBankAccount = account
                else if (it.reimbursementBankAccount?.bankAccountNumber == account.bankAccountNumber) it.reimbursementBankAccount = null
            }
            adapter.notifySectionsChanged()
        }
        // Matching is by account number, so a deleted account clears either slot, or both when it
        // filled both.
        viewModel.deletedOfficialBankAccount.observe(viewLifecycleOwner) { account ->
            details?.let {
                if (it.bankAccount?.bankAccountNumber == account.bankAccountNumber) it.bankAccount = null
                if (it.reimbursementBankAccount?.bankAccountNumber == account.bankAccountNumber) it.reimbursementBankAccount = null
            }
            adapter.notifySectionsChanged()
        }
        // Also ends the refresh, so the indicator stops on failure as well as on success.
        viewModel.networkError.observe(viewLifecycleOwner) {
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        }
    }

    /**
     * Only starts the load; the rows change when initialOfficialFinancialDetails or networkError
     * delivers.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        viewModel.getOfficialFinancialDetails(activity, useCache)
    }

    /**
     * Deletes only after the user confirms; the cancel button has no listener and just closes the
     * dialog.
     */
    private fun confirmDelete(account: OfficialBankAccount) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.official_bank_account_delete_title)
            .setMessage(R.string.official_bank_account_delete_message)
            .setPositiveButton(R.string.delete) { _, _ -> viewModel.deleteBankAccountDetails(requireContext(), account.bankAccountNumber ?: "") }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Sets the flag on the given account object before sending it, so the saved account carries
     * the switch state. No rows are rebuilt here, only by the observers in initUI.
     */
    private fun setReimbursement(account: OfficialBankAccount, activated: Boolean) {
        account.isReimbursementAccount = activated
        viewModel.insertBankAccountDetails(requireContext(), account.bankAccountNumber ?: "", account)
    }

    inner class FinancialDetailsAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, OfficialFinancialDetailsBaseHolderModel>(false) {

        /**
         * Rebuilds every row from details. Example: account A with reimbursement B gives three
         * rows: A, an unchecked switch for A, and B. With no account and reimbursement B, it gives
         * the unknown row and then B. When the two numbers match, B gets no row of its own and the
         * switch is checked.
         */
        fun notifySectionsChanged() {
            val rows = mutableListOf<OfficialFinancialDetailsBaseHolderModel>()
            val account = details?.bankAccount
            if (account == null) {
                rows.add(UnknownBankAccountModel(getString(R.string.official_bank_account), getString(R.string.official_bank_account_unknown_message)))
            } else {
                rows.add(BankAccountModel(getString(R.string.official_bank_account), account))
                rows.add(ActivateReimbursementBankAccountViewModel(getString(R.string.official_reimbursement_activate), account, details?.reimbursementBankAccount?.bankAccountNumber == account.bankAccountNumber))
            }
            details?.reimbursementBankAccount?.let {
                if (it.bankAccountNumber != account?.bankAccountNumber) rows.add(ReimbursementBankAccountModel(null, it, false))
            }
            setSections(listOf(AdapterSection(rows)))
        }

        /**
         * These codes must match the cases in onCreateCustomContentViewHolder; any other model,
         * including the unknown-account one, maps to 4.
         */
        override fun getContentItemViewType(content: OfficialFinancialDetailsBaseHolderModel): Int = when (content) {
            is BankAccountModel -> 1
            is ActivateReimbursementBankAccountViewModel -> 2
            is ReimbursementBankAccountModel -> 3
            else -> 4
        }

        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                1 -> BankAccountViewHolder(ItemBankAccountBinding.inflate(inflater, parent, false))
                2 -> ActivateReimbursementViewHolder(ItemReimbursementBankAccountBinding.inflate(inflater, parent, false))
                3 -> ReimbursementBankAccountViewHolder(ItemBankAccountBinding.inflate(inflater, parent, false))
                else -> UnKnownBankAccountViewHolder(ItemBankAccountBinding.inflate(inflater, parent, false))
            }
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: OfficialFinancialDetailsBaseHolderModel) {
            when (holder) {
                is BankAccountViewHolder -> {
                    holder.fillWith(item as BankAccountModel)
                    // Clicking the edit image opens the delete confirmation for this row's
                    // account.
                    holder.binding.imageEdit.setOnClickListener { confirmDelete(item.bankAccount as OfficialBankAccount) }
                }
                is ActivateReimbursementViewHolder -> {
                    val model = item as ActivateReimbursementBankAccountViewModel
                    // Removing the listener first keeps a recycled switch from calling
                    // setReimbursement if fillWith changes its checked state.
                    holder.binding.switchReimbursementBankAccount.setOnCheckedChangeListener(null)
                    holder.fillWith(model)
                    holder.binding.switchReimbursementBankAccount.setOnCheckedChangeListener { _, checked ->
                        model.bankAccount?.let { setReimbursement(it as OfficialBankAccount, checked) }
                    }
                }
                is ReimbursementBankAccountViewHolder -> holder.fillWith(item as ReimbursementBankAccountModel)
                is UnKnownBankAccountViewHolder -> holder.fillWith(item as UnknownBankAccountModel)
            }
        }
    }

    /**
     * Builds a fresh fragment with no arguments; everything it shows comes from the view model.
     */
    companion object {
        @JvmStatic
        fun newInstance(): BaseTitleFragment = OfficialFinancialDetailsFragment()
    }
}
