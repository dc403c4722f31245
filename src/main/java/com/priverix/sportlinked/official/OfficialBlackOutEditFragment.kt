package com.priverix.sportlinked.official

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays
import com.priverix.sportlinked.official.service.OfficialAvailabilityService
import com.priverix.sportlinked.official.service.OfficialBlackOutDaysService
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The black-out days of one official (the user or a child, given as perspective), one section
 * per function.
 */
class OfficialBlackOutEditFragment : RefreshFragment() {

    private val adapter = BlackOutDaysAdapter()

    private val perspective: UserChildPerspective? by lazy { ArgsUtil.fromArgs(requireArguments(), UserChildPerspective::class.java) }

    override fun getTitle(): Int = R.string.official_blackout

    override fun getRootLayout(): Int = R.layout.fragment_list_swipe

    override fun initUIAfterRefresh() {
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialBlackOutEditFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        val retrofit = HttpApiCallerFactory.entity(activity, useCache)
        retrofit.create(OfficialAvailabilityService::class.java)
            .getOfficialAvailability(perspective?.personId)
            .flatMapObservable { Observable.fromIterable(it.functionAvailabilityList) }
            .concatMap { function ->
                retrofit.create(OfficialBlackOutDaysService::class.java).getOfficialBlackOutDays(function.officialId).toObservable()
                    .map { AdapterSection(function.functionDescription, it.blackOutDaysList) }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<AdapterSection<OfficialBlackOutDays.BlackOutDays>>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<AdapterSection<OfficialBlackOutDays.BlackOutDays>>) {
                    adapter.setSections(result)
                }

                override fun getContextForObserver() = activity
            })
    }

    inner class BlackOutDaysAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, OfficialBlackOutDays.BlackOutDays>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: OfficialBlackOutDays.BlackOutDays) {
            holder.fill(item.getDateTimeDescription(holder.itemView.context, item.startDateTime, item.endDateTime), item.info)
        }
    }
}
