/*
 * Lists the teams and clubs the official is prevented from, in titled sections. A refresh fetches
 * OfficialPreventions from OfficialPreventionsService off the main thread and handles it on the
 * main thread. The result becomes at most two sections, teams then clubs, each titled by its
 * prevention type and ordered by the items' natural order. PreventionsAdapter shows each
 * prevention's name, with the club name as the detail for team rows.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialPreventions
import com.priverix.sportlinked.official.service.OfficialPreventionsService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The teams and the clubs the official does not officiate for, each section sorted by name.
 */
class OfficialPreventionsFragment : RefreshableSubFragment() {

    private val adapter = PreventionsAdapter()

    override fun getTitle(): Int = R.string.official_preventions_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialPreventionsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    /**
     * Same flow as the other official lists: useCache goes to the caller factory, and the
     * subscription is bound to the lifecycle through autoDisposeConverter.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        HttpApiCallerFactory.entity(activity, useCache)
            .create(OfficialPreventionsService::class.java)
            .officialPreventions
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<OfficialPreventions>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: OfficialPreventions) {
                    // An empty list adds no section, so no header appears without rows. Example:
                    // two team preventions and no club preventions give a single team section of
                    // two rows, and no preventions at all give no sections.
                    val sections = mutableListOf<AdapterSection<OfficialPreventions.OfficialPrevention>>()
                    if (result.teamPreventionList.isNotEmpty()) {
                        // sorted() uses the items' own compareTo, so the order depends on how
                        // OfficialPrevention compares, not on this fragment.
                        sections.add(AdapterSection(getString(OfficialPreventions.OfficialPreventionType.TEAM.textId), result.teamPreventionList.sorted()))
                    }
                    if (result.clubPreventionList.isNotEmpty()) {
                        sections.add(AdapterSection(getString(OfficialPreventions.OfficialPreventionType.CLUB.textId), result.clubPreventionList.sorted()))
                    }
                    adapter.setSections(sections)
                }

                override fun getContextForObserver() = activity
            })
    }

    inner class PreventionsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, OfficialPreventions.OfficialPrevention>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: OfficialPreventions.OfficialPrevention) {
            // Only team preventions carry a club name; for a club prevention the as? cast yields
            // null, and that null is passed as the detail.
            holder.fill(item.name, (item as? OfficialPreventions.TeamPrevention)?.clubName)
        }
    }
}
