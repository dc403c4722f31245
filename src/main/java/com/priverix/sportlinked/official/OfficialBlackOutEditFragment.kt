/*
 * Lists an official's black-out days: a leading add row, then one section per function.
 * refreshImpl loads the availability, then each function's black-out days in turn, and rebuilds
 * the sections and the per-day warnings at once. Tapping the add row asks the view model for the
 * configuration, and its initialPair answer opens the add sheet. The sheet's fragment result and
 * the view model's delete result both lead to reload. reload drops the cached black-out day
 * responses before refreshing.
 */
package com.priverix.sportlinked.official

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.ItemOfficialBlackOutDayBinding
import com.priverix.sportlinked.databinding.LayoutLeftImageTextviewBinding
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.official.logic.OfficialAvailability
import com.priverix.sportlinked.official.logic.OfficialBlackOutDays
import com.priverix.sportlinked.official.model.FunctionAvailabilityModel
import com.priverix.sportlinked.official.model.OfficialAddNewBlackoutDayModel
import com.priverix.sportlinked.official.model.OfficialAvailabilityBaseHolderModel
import com.priverix.sportlinked.official.model.OfficialBlackoutDayHolderModel
import com.priverix.sportlinked.official.service.OfficialAvailabilityService
import com.priverix.sportlinked.official.service.OfficialBlackOutDaysService
import com.priverix.sportlinked.official.viewholder.OfficialAddNewBlackoutDayViewHolder
import com.priverix.sportlinked.official.viewholder.OfficialBlackOutDayViewHolder
import com.priverix.sportlinked.official.viewmodel.OfficialAvailabilityViewModel
import com.priverix.sportlinked.official.viewmodel.OfficialAvailabilityViewModelFactory
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.AlertUtil
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import de.keyboardsurfer.android.widget.crouton.Style
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The black-out days of one official (the user or a child, given as perspective), one section
 * per function. They are added with the availability tab's add sheet and deleted as there.
 */
class OfficialBlackOutEditFragment : RefreshFragment() {

    private val adapter = BlackOutDaysAdapter()

    /**
     * Null when the arguments hold no perspective. Then the availability call gets a null personId
     * and the add sheet gets an empty one.
     */
    private val perspective: UserChildPerspective? by lazy { ArgsUtil.fromArgs(requireArguments(), UserChildPerspective::class.java) }

    /**
     * Scoped to this fragment, so its LiveData serve this screen alone.
     */
    private val viewModel by lazy { ViewModelProvider(this, OfficialAvailabilityViewModelFactory())[OfficialAvailabilityViewModel::class.java] }

    /** The official's functions as last loaded, all offered by the add sheet. */
    private var functions = listOf<OfficialAvailability.FunctionAvailability>()

    /** Per day shown, the warning of its list: why it may not be deleted. */
    private var warnings = mapOf<OfficialBlackOutDays.BlackOutDays, String?>()

    override fun getTitle(): Int = R.string.official_blackout

    override fun getRootLayout(): Int = R.layout.fragment_list_swipe

    /**
     * The listener is tied to the fragment's lifecycle rather than its view's.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add sheet is shown on this screen's fragment manager and reports there.
        parentFragmentManager.setFragmentResultListener("keyAddNewBlackOutDayFragmentResult", this) { _, _ -> reload() }
    }

    override fun initUIAfterRefresh() {
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@OfficialBlackOutEditFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
        // The sheet offers every function from the last load, each wrapped with true. The Pair's
        // first value is ignored, and only the configuration is passed on.
        viewModel.initialPair.observe(viewLifecycleOwner) { (_, config) ->
            val sheet = AddNewBlackoutDayDialogFragment.newInstance(perspective?.personId.orEmpty(), functions.map { FunctionAvailabilityModel(it, true) }, config)
            // Shown on the parent fragment manager, where onCreate listens for its result.
            sheet.show(parentFragmentManager, sheet.tag)
        }
        viewModel.deleteOfficialBlackOutDay.observe(viewLifecycleOwner) { reload() }
        // Errors appear as an alert with the same text ErrorDialogUtil would give, such as the
        // condition messages or the no-connection text.
        viewModel.networkError.observe(viewLifecycleOwner) { AlertUtil.showText(activity, ErrorDialogUtil.getNetworkErrorText(requireContext(), it), Style.ALERT) }
    }

    /** After an add or a delete: the black-out days again from the server. */
    private fun reload() {
        // A freshly built entity Configuration works as the cache key because it equals the one
        // the callers were built with (same name and base URL). Only OfficialBlackOutDaysService
        // responses are dropped, and the availability stays cached.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(requireContext()), OfficialBlackOutDaysService::class.java)
        refresh(false)
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // One Retrofit client serves both services, so both calls follow the same policy chosen by
        // useCache.
        val retrofit = HttpApiCallerFactory.entity(activity, useCache)
        // concatMap requests the functions one at a time, in order. toList waits for all of them,
        // so one failing function fails the whole load and no sections change.
        retrofit.create(OfficialAvailabilityService::class.java)
            .getOfficialAvailability(perspective?.personId)
            .flatMapObservable { Observable.fromIterable(it.functionAvailabilityList) }
            .concatMap { function ->
                retrofit.create(OfficialBlackOutDaysService::class.java).getOfficialBlackOutDays(function.officialId).toObservable()
                    .map { Pair(function, it) }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<Pair<OfficialAvailability.FunctionAvailability, OfficialBlackOutDays>>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<Pair<OfficialAvailability.FunctionAvailability, OfficialBlackOutDays>>) {
                    functions = result.map { it.first }
                    // Each day maps to its list's warningMessage. Days are map keys, so two equal
                    // days from different functions keep the later list's warning.
                    warnings = result.flatMap { (_, days) -> days.blackOutDaysList.map { it to days.warningMessage } }.toMap()
                    // The add row forms its own first section. Then comes one section per
                    // function, titled with functionDescription, in load order.
                    val add = AdapterSection<OfficialAvailabilityBaseHolderModel>(listOf(OfficialAddNewBlackoutDayModel(getString(R.string.official_blackout_add))))
                    adapter.setSections(listOf(add) + result.map { (function, days) -> AdapterSection(function.functionDescription, days.blackOutDaysList.map { OfficialAvailabilityFragment.OfficialAvailabilityAdapter.toBlackOutDayModel(requireContext(), it) }) })
                }

                override fun getContextForObserver() = activity
            })
    }

    inner class BlackOutDaysAdapter : AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, OfficialAvailabilityBaseHolderModel>(false) {
        /**
         * Type 1 marks the add row and VIEWTYPE_CONTENT marks a day. The two create methods below
         * build the matching holders.
         */
        override fun getContentItemViewType(item: OfficialAvailabilityBaseHolderModel) =
            if (item is OfficialAddNewBlackoutDayModel) 1 else VIEWTYPE_CONTENT

        override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int) =
            OfficialAddNewBlackoutDayViewHolder(LayoutLeftImageTextviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onCreateContentViewHolder(parent: ViewGroup) =
            OfficialBlackOutDayViewHolder(ItemOfficialBlackOutDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Each holder class expects its own model type; a mismatched item makes the casts below
         * fail.
         */
        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: OfficialAvailabilityBaseHolderModel) {
            if (holder is OfficialAddNewBlackoutDayViewHolder) {
                holder.fillWith(item as OfficialAddNewBlackoutDayModel)
                // The configuration comes back through initialPair, whose observer opens the add
                // sheet.
                holder.itemView.setOnClickListener { viewModel.getOfficialBlackOutConfig(requireContext(), false) }
            } else if (holder is OfficialBlackOutDayViewHolder) {
                val day = (item as OfficialBlackoutDayHolderModel).blackOutDays
                holder.fillWith(item)
                holder.binding.imageRight.setOnClickListener {
                    // The warning is looked up by the day object itself. A day missing from the
                    // map passes null.
                    OfficialAvailabilityFragment.OfficialAvailabilityAdapter.onDeleteBlackOutClicked(requireContext(), viewModel, warnings[day], day)
                }
            }
        }
    }
}
