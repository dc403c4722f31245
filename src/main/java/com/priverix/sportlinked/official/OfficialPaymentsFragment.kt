/*
 * Lists the official's payments in one untitled section. A refresh fetches OfficialPayments from
 * OfficialPaymentsService off the main thread. The result is delivered on the main thread to a
 * BaseObserver, which ends the refresh indicator and hands the payment list, in the order
 * received, to PaymentsAdapter. PaymentsAdapter turns each payment into a description line and a
 * date-and-amount line.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialPayments
import com.priverix.sportlinked.official.service.OfficialPaymentsService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The fees paid to the official: one row per payment with its date and amount.
 */
class OfficialPaymentsFragment : RefreshableSubFragment() {

    private val adapter = PaymentsAdapter()

    override fun getTitle(): Int = R.string.official_payments_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialPaymentsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
        }
    }

    /**
     * useCache is passed to the caller factory, and the subscription is bound through
     * autoDisposeConverter so it is released with the fragment's lifecycle.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        HttpApiCallerFactory.entity(activity, useCache)
            .create(OfficialPaymentsService::class.java)
            .officialPayments
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<OfficialPayments>() {
                // Ends the refresh indicator ahead of the result callback.
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: OfficialPayments) {
                    adapter.setSections(listOf(AdapterSection(result.paymentList)))
                }

                override fun getContextForObserver() = activity
            })
    }

    inner class PaymentsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, OfficialPayments.Payment>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: OfficialPayments.Payment) {
            // The second line is the date as day, full month name and four-digit year, then two
            // spaces, then the euro sign and the amount. A missing amount leaves the euro sign
            // with nothing after it.
            holder.fill(item.description, "${DateUtil.createClientTimestampString(item.paymentDate, "d MMMM yyyy")}  € ${item.amount ?: ""}")
        }
    }
}
