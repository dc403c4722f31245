/*
 * Shows the match tab of a match detail screen: a location block (venue, field, dressing rooms,
 * club information link, embedded map), a list of match officials and a sectioned list of match
 * info, club kits and ads. Data comes from a view model shared with the parent fragment.
 * refreshImpl asks it to load match details, and the initialMatchFacility observer stores the
 * facility, officials and info in fields and calls updateUI. updateUI fills the static cards and
 * rebuilds the sections of both adapters. To cancel an official, the cancel button asks the view
 * model for reasons, the reasons observer shows a choice dialog, and the chosen code is sent back
 * as a status, whose emission triggers a refresh.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.ad.IAdvertisingContext
import com.priverix.sportlinked.ad.viewholder.AdViewHolder
import com.priverix.sportlinked.club.logic.Outfit
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentProgram
import com.priverix.sportlinked.constants.Config
import com.priverix.sportlinked.databinding.ActionsMatchOfficialBinding
import com.priverix.sportlinked.databinding.ClubColorsSectionBinding
import com.priverix.sportlinked.databinding.FragmentMatchBinding
import com.priverix.sportlinked.databinding.IncludeBannerBinding
import com.priverix.sportlinked.databinding.ItemPersonBinding
import com.priverix.sportlinked.databinding.ListItemMatchInfoBinding
import com.priverix.sportlinked.databinding.SimpleListItemSingleChoiceBinding
import com.priverix.sportlinked.facility.FacilityFragment
import com.priverix.sportlinked.facility.logic.Facility
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.match.logic.MatchFacility
import com.priverix.sportlinked.match.logic.MatchInfo
import com.priverix.sportlinked.match.logic.MatchOfficial
import com.priverix.sportlinked.match.logic.MatchOfficialStatus
import com.priverix.sportlinked.match.logic.MatchOfficials
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.official.logic.OfficialCancelReasons
import com.priverix.sportlinked.official.viewholder.OfficialItemViewHolder
import com.priverix.sportlinked.official.viewmodel.OfficialItemViewModel
import com.priverix.sportlinked.person.PersonFragment
import com.priverix.sportlinked.person.logic.Person
import com.priverix.sportlinked.program.viewholder.MatchDetailsClubColorsViewHolder
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBannerHolderModel
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBannerViewHolder
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoBaseHolderModel
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoClubColorsHolderModel
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoHolderModel
import com.priverix.sportlinked.program.viewholder.MatchDetailsInfoViewHolder
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.MapViewHelper
import com.priverix.sportlinked.util.fragments.AdsReloadable
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.google.android.gms.maps.MapView
import kotlin.jvm.JvmStatic

/**
 * Sub-fragment of the match details screen that must be hosted inside a parent fragment, because
 * the view model is looked up through requireParentFragment, which throws when there is no parent.
 */
class MatchDetailsMatchFragment : RefreshableSubFragment(), AdsReloadable,
    MatchSubFragmentWithActionButtons {

    /**
     * The base class inflates this layout, and onCreateView binds FragmentMatchBinding to the view
     * it returns, so the layout and the binding class must match.
     */
    override fun getRootLayout(): Int = R.layout.fragment_match

    override fun getTitle(): Int = R.string.match_allcaps

    companion object {

        /**
         * Takes no arguments; all match data reaches the fragment through the parent's view model
         * rather than a bundle.
         */
        @JvmStatic
        fun newInstance() = MatchDetailsMatchFragment()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views between
     * view lifecycles.
     */
    private var _binding: FragmentMatchBinding? = null
    /**
     * Non-null accessor that throws when read before onCreateView or after onDestroyView; use it
     * only while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so every sub-fragment under the same parent that asks for
     * this class gets the same instance and the same loaded match. Being lazy, it is first
     * resolved on first use, which must happen while the fragment is attached.
     */
    private val viewModel: MatchDetailsFragmentViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(
            MatchDetailsFragmentViewModel::class.java
        )
    }
    /**
     * Both adapters live as long as the fragment and are attached to freshly found RecyclerViews
     * each time initUI runs.
     */
    private val officialAdapter = OfficialAdapter()
    private val infoAdapter = InfoAdapter()

    /**
     * Dialog shown while the view model reports loading; null when none is showing.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Latest facility from initialMatchFacility, or null when that result was empty. The bind
     * methods and openFacility read it, and it outlives view recreation because it is a fragment
     * field.
     */
    private var matchFacility: MatchFacility? = null
    /**
     * MapView found inside the map layout inflated by bindLocation; replaced on every bind.
     */
    private var mapView: MapView? = null
    /**
     * Latest officials; OfficialAdapter builds its single section from the non-empty entries, and
     * onCancelClick looks officials up here.
     */
    private var officials: MatchOfficials? = null
    /**
     * Latest match info; InfoAdapter builds one section per category from it.
     */
    private var matchInfo: MatchInfo? = null

    /**
     * Created anew in bindLocation and kept past onDestroyView, so it receives onLowMemory and
     * onDestroy from the fragment.
     */
    private var mapViewHelper: MapViewHelper? = null

    /**
     * Nested scrolling is turned off on both lists so they scroll with the surrounding page rather
     * than on their own. Each list gets a divider and a sticky header decoration.
     */
    override fun initUI() {
        (findViewById(R.id.list_officials) as RecyclerView).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = officialAdapter
            addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
            addItemDecoration(StickyHeaderItemDecoration())
        }

        (findViewById(R.id.list_info) as RecyclerView).apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = infoAdapter
            addItemDecoration(StickyHeaderItemDecoration())
            addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class inflates the root layout; the binding is attached to that view, and if
        // the base returns null the binding stays null and binding.root throws.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        _binding = v?.let { FragmentMatchBinding.bind(it) }
        return binding.root
    }

    /**
     * The map helper is torn down when the fragment is destroyed rather than with the view,
     * matching how long the field is kept.
     */
    override fun onDestroy() {
        super.onDestroy()

        try {
            mapViewHelper?.onDestroy()
        } catch (npe: Exception) {
            // Errors while tearing down the map are ignored
        }
    }

    /**
     * Dismisses any loading dialog so it does not outlive the view, then drops the binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        _binding = null
    }

    /**
     * MapView expects its host to forward lifecycle signals, so low memory is passed to the
     * helper.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapViewHelper?.onLowMemory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result is a triple of Optionals holding the facility, the officials and the match
        // info, in that order.
        viewModel.initialMatchFacility.observe(viewLifecycleOwner) { result ->
            doneRefreshing()
            // An empty slot sets its field to null, so data from a previous load is not shown
            // again.
            matchFacility =
                if (result.first.isPresent) result.first.get() else null
            officials = if (result.second.isPresent) result.second.get() else null
            officials?.setVisitedOfficials()
            matchInfo = if (result.third.isPresent) result.third.get() else null

            // Only called after all three fields are updated, so the cards and both adapters see
            // one consistent load.
            updateUI()
        }

        // Emitted after onCancelClick calls getOfficialCancelReasons; x holds the reasons and y
        // the official they apply to.
        viewModel.initialOfficialCancelReasons.observe(viewLifecycleOwner) {
            val officialCancelResult = it.x
            val matchOfficial = it.y
            showCancelOfficialDialog(
                officialCancelResult,
                matchOfficial,
                requireContext()
            )
        }

        // The value is not read; any emitted status reloads the match details through the base
        // class's refresh.
        viewModel.initialMatchOfficialStatus.observe(viewLifecycleOwner) {
            refresh(true)
        }

        // A new dialog is created each time loading starts and replaces the stored reference. Any
        // earlier one is dismissed first, and the current one is dismissed when loading ends.
        viewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                progressDialog?.dismiss()
                progressDialog = ProgressDialog(requireContext())
                progressDialog!!.setMessage(getString(R.string.loading))
                progressDialog!!.setCancelable(false)
                progressDialog!!.show()
            } else {
                doneRefreshing()
                progressDialog?.dismiss()
            }
        }

        // Ends the refresh state before showing the error; the error is asserted non-null, so a
        // null emission throws.
        viewModel.networkError.observe(viewLifecycleOwner) { error ->
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), error!!)
        }
    }

    /**
     * Lists each cancel reason's description as a single-choice row. Tapping a row passes its
     * position to onCancelReasonSelected, which indexes the same cancelReasonList, so the dialog
     * and the handler stay aligned. The negative button only closes the dialog.
     */
    private fun showCancelOfficialDialog(
        officialCancelResult: OfficialCancelReasons,
        matchOfficial: MatchOfficial,
        context: Context
    ) {
        AlertDialog.Builder(context)
            .setTitle(R.string.select_official_cancel_reason)
            .setAdapter(object: BaseAdapter() {
                override fun getCount(): Int {
                    return officialCancelResult.cancelReasonList.size
                }

                override fun getDropDownView(position: Int, convertView: View, parent: ViewGroup): View {
                    return getView(position, convertView, parent)
                }

                override fun getItem(position: Int): Any {
                    return officialCancelResult.cancelReasonList[position]
                }

                override fun getItemId(position: Int): Long {
                    return 0
                }

                // A new row is inflated from SimpleListItemSingleChoiceBinding. A recycled row is
                // updated through android.R.id.text1, so this path relies on that binding's text
                // view carrying that id.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    val element = officialCancelResult.cancelReasonList[position]
                    val name = element.description

                    return if (convertView == null) {
                        val binding: SimpleListItemSingleChoiceBinding = SimpleListItemSingleChoiceBinding.inflate(LayoutInflater.from(context), parent, false)
                        binding.text1.text = name
                        binding.root
                    } else {
                        convertView.findViewById<TextView>(android.R.id.text1).text = name
                        convertView
                    }
                }
            }) { _, position ->
                onCancelReasonSelected(
                    matchOfficial,
                    officialCancelResult,
                    position
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * The position comes from the dialog rows, so it indexes the same list. The reason's code, not
     * its description, is sent.
     */
    private fun onCancelReasonSelected(matchOfficial: MatchOfficial, officialCancelResult: OfficialCancelReasons, position: Int) {
        val selectedReason =
            officialCancelResult.cancelReasonList[position].code
        cancelOfficial(matchOfficial, selectedReason)
    }

    /**
     * Does nothing when Config.isWedstrijdzakenApp() is true; otherwise opens the person page,
     * with the official converted into Person arguments through ArgsUtil.
     */
    private fun openPersonFragment(matchOfficial: MatchOfficial) {
        if (Config.isWedstrijdzakenApp()) {
            return
        }
        val fragment = PersonFragment()
        val args = Bundle()
        args.putAll(ArgsUtil.asBundle(matchOfficial, Person::class.java))
        fragment.arguments = args
        openFragment(fragment)
    }

    /**
     * Looks the tapped official up in the non-empty list and uses the stored instance. It returns
     * quietly when officials are not loaded or the official is absent: indexOf gives -1 and
     * getOrNull(-1) gives null.
     */
    private fun onCancelClick(matchOfficial: MatchOfficial) {
        val nonEmptyOfficials = officials?.nonEmpty() ?: return
        val selectedOfficial =
            nonEmptyOfficials.getOrNull(nonEmptyOfficials.indexOf(matchOfficial)) ?: return
        viewModel.getOfficialCancelReasons(selectedOfficial, requireActivity())
    }

    /**
     * Builds the status from the current match's public id, the official's id, function id, role
     * id as text and the chosen reason code. An official without an officialId sends nothing.
     */
    private fun cancelOfficial(matchOfficial: MatchOfficial, reasonCode: String) {
        val officialCancelStatus = matchOfficial.officialId?.let {
            MatchOfficialStatus(
                viewModel.programItemMatch.match.publicMatchId,
                it,
                matchOfficial.functionId,
                matchOfficial.roleId.toString(),
                reasonCode
            )
        }
        officialCancelStatus?.let {
            viewModel.insertMatchOfficialStatus(
                it, requireContext()
            )
        }
    }

    /**
     * Opens the club information page in an internal web view, with the fixed club-information
     * title; a null URL opens nothing.
     */
    private fun onClubInfoClick(matchFacility: MatchFacility, view: View ) {
        val title = getString(R.string.facility_clubinformation_title)
        val url = matchFacility.clubInformationUrl ?: return

        openFragment(InternalWebViewFragment.newInstance(url, title))
    }

    private fun onLocationClick( view: View ) {
        openFacility()
    }

    /**
     * Reached from the location card, whose click bindLocation sets only when matchFacility was
     * non-null. Like openPersonFragment, it stops when Config.isWedstrijdzakenApp() is true.
     */
    private fun openFacility() {
        if (Config.isWedstrijdzakenApp()) {
            return
        }
        val args = Bundle()
        args.putAll(ArgsUtil.asBundle(matchFacility, Facility::class.java))
        val f = FacilityFragment()
        f.arguments = args
        openFragment(f)
    }

    /**
     * useCache is passed straight to the view model; results come back through the observers set
     * up in onViewCreated.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        viewModel.getMatchDetails(activity, useCache)
    }

    override fun reloadAds() {
        // The officials ad is filled only when the root view and its ad container exist and the
        // match is not a tournament match. The info list's ads are reloaded whenever the view exists.
        if (getRoot() != null && findViewById<View>(R.id.ad_officials) != null && viewModel.programItemMatch !is ClubTournamentProgram.ProgramItemTournamentMatch ) {
            // Fills the officials ad slot with the MATCH_DETAILS_OFFICIALS ad, passing null for
            // both extra arguments.
            val adsContainer = findViewById(R.id.ad_officials) as ViewGroup
            AdViewHolder.create(adsContainer).fillWith(
                AdvertisingContext.adFor(
                    IAdvertisingContext.Location.MATCH_DETAILS_OFFICIALS,
                    null,
                    null
                )
            )
        }

        (_binding?.listInfo?.adapter as? InfoAdapter)?.reloadAds()
    }

    /**
     * Shows the dressing-room card when at least one of the home, away or officials rooms is set.
     * Each line is hidden when its own value is empty. Example: only the home room set shows the
     * home line and hides the other two.
     */
    private fun bindDressingRooms() {
        val facility = matchFacility ?: return
        if (TextUtils.isEmpty(facility.homeDressingRoom) && TextUtils.isEmpty(facility.awayDressingRoom) && TextUtils.isEmpty(facility.officialDressingRoom)) return
        (findViewById(R.id.include_dressing_room_container) as ViewGroup).run{
            visibility = View.VISIBLE

            // The icon sits inside a nested include, so it is found in two steps.
            val ivIcon = findViewById<View>(R.id.include_left_icon).findViewById<View>(R.id.image_icon) as ImageView
            ivIcon.setImageResource(R.drawable.ic_hanger)

            val tvPrimary = findViewById<TextView>(R.id.text_primary)
            tvPrimary.text = getString(R.string.dressing_rooms)

            val tvHome = findViewById<TextView>(R.id.text_secondary)
            val tvAway = findViewById<TextView>(R.id.text_tertiary)
            val tvOfficial = findViewById<TextView>(R.id.text_quaternary)

            tvHome.visibility =
                if (TextUtils.isEmpty(facility.homeDressingRoom)) View.GONE else View.VISIBLE
            tvHome.text =
                getString(R.string.dressing_room_home, facility.homeDressingRoom)
            tvAway.visibility =
                if (TextUtils.isEmpty(facility.awayDressingRoom)) View.GONE else View.VISIBLE
            tvAway.text =
                getString(R.string.dressing_room_away, facility.awayDressingRoom)
            tvOfficial.visibility =
                if (TextUtils.isEmpty(facility.officialDressingRoom)) View.GONE else View.VISIBLE
            tvOfficial.text =
                getString(R.string.dressing_room_officials, facility.officialDressingRoom)
        }
    }

    /**
     * Shows the club-information card only when a URL is set; clicking it opens that URL through
     * onClubInfoClick. The third and fourth lines are hidden.
     */
    private fun bindClubInfo() {
        val facility = matchFacility ?: return
        if (TextUtils.isEmpty(facility.clubInformationUrl)) return

        (findViewById(R.id.include_facility_club_info_container) as ViewGroup).run{
            visibility = View.VISIBLE
            setOnClickListener { v -> onClubInfoClick(facility, v) }

            val ivIcon = findViewById<View>(R.id.include_left_icon).findViewById<View>(R.id.image_icon) as ImageView
            ivIcon.setImageResource(R.drawable.ic_shield)

            val tvPrimary = findViewById<TextView>(R.id.text_primary)
            tvPrimary.text = getString(R.string.facility_clubinformation_title)

            val tvSecondary = findViewById<TextView>(R.id.text_secondary)
            tvSecondary.text = getString(R.string.facility_clubinformation_subtitle)

            val tvTertiary = findViewById<TextView>(R.id.text_tertiary)
            tvTertiary.visibility = View.GONE

            val tvQuaternary = findViewById<TextView>(R.id.text_quaternary)
            tvQuaternary.visibility = View.GONE

            // The action area is emptied before the arrow is added, so binding again does not
            // stack arrows.
            val mapLayout = findViewById<LinearLayout>(R.id.container_actionview)
            mapLayout.removeAllViews()
            mapLayout.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(requireContext())
            val arrowView = inflater.inflate(R.layout.layout_arrow_up, mapLayout, false)
            mapLayout.addView(arrowView)
        }
    }

    /**
     * Runs after each facility result. The location container follows whether a facility is
     * present, each bind method returns early when its data is missing, and then both adapters
     * rebuild their sections from the current fields. It reads the binding, so it must only run
     * while the view exists.
     */
    fun updateUI() {
        binding.containerLocation.visibility = if (matchFacility != null) View.VISIBLE else View.GONE
        binding.includeHeaderLocation.header.text = getString(R.string.location_allcaps)

        bindLocation()
        bindField()
        bindDressingRooms()
        bindClubInfo()

        officialAdapter.notifySectionsChanged()
        infoAdapter.notifySectionsChanged()
    }

    /**
     * Shows the field card when a sub-facility name is set: the name goes on the second line and
     * the field type on the third when present.
     */
    private fun bindField() {
        val facility = matchFacility ?: return
        if (TextUtils.isEmpty(facility.subFacilityName)) return
        (findViewById(R.id.include_field_container) as ViewGroup).run{
            visibility = View.VISIBLE

            val ivIcon = findViewById<View>(R.id.include_left_icon).findViewById<View>(R.id.image_icon) as ImageView
            ivIcon.setImageResource(R.drawable.ic_location)

            val tvPrimary = findViewById<TextView>(R.id.text_primary)
            tvPrimary.text = getString(R.string.field)

            val tvSecondary = findViewById<TextView>(R.id.text_secondary)
            tvSecondary.visibility =
                if (!TextUtils.isEmpty(facility.subFacilityName)) View.VISIBLE else View.GONE
            tvSecondary.text = facility.subFacilityName
            val tvTertiary = findViewById<TextView>(R.id.text_tertiary)
            tvTertiary.visibility =
                if (TextUtils.isEmpty(facility.fieldType)) View.GONE else View.VISIBLE
            tvTertiary.text = facility.fieldType
            val tvQuaternary = findViewById<TextView>(R.id.text_quaternary)
            tvQuaternary.visibility = View.GONE

        }
    }

    /**
     * Shows the location card when any of name, address, zip code or city is set. Each line is
     * hidden when its own value is empty, and the fourth line is always hidden.
     */
    private fun bindLocation() {
        val facility = matchFacility ?: return
        if (TextUtils.isEmpty(facility.facilityName) && TextUtils.isEmpty(facility.address) && TextUtils.isEmpty(
                facility.zipCode
            ) && TextUtils.isEmpty(facility.city)
        ) return

        // The location header is made visible here rather than in updateUI, so it appears only
        // together with the card.
        findViewById<View>(R.id.include_header_location).visibility = View.VISIBLE

        val layout = findViewById(R.id.include_location_container) as ViewGroup
        layout.run{

            layout.visibility = View.VISIBLE
            val ivIcon = findViewById<View>(R.id.include_left_icon).findViewById<View>(R.id.image_icon) as ImageView
            ivIcon.setImageResource(R.drawable.ic_home)

            val tvPrimary = findViewById<TextView>(R.id.text_primary)
            val tvSecondary = findViewById<TextView>(R.id.text_secondary)
            val tvTertiary = findViewById<TextView>(R.id.text_tertiary)
            val tvQuaternary = findViewById<TextView>(R.id.text_quaternary)
            tvQuaternary.visibility = View.GONE

            tvPrimary.visibility =
                if (TextUtils.isEmpty(facility.facilityName)) View.GONE else View.VISIBLE
            tvPrimary.text = facility.facilityName
            tvSecondary.visibility =
                if (TextUtils.isEmpty(facility.address)) View.GONE else View.VISIBLE
            tvSecondary.text = facility.address
            tvTertiary.visibility =
                if (TextUtils.isEmpty(facility.zipCode) && TextUtils.isEmpty(facility.city)) View.GONE else View.VISIBLE
            // Joins zip code and city with one space; for example "1234 AB" and "Springfield" give
            // "1234 AB Springfield".
            val zipcityString = String.format("%s %s", facility.zipCode, facility.city)
            tvTertiary.text = zipcityString

            // A fresh map layout replaces whatever the action area held. The MapView gets onCreate
            // before the helper loads it, because a MapView needs its lifecycle started first. The
            // helper navigates with the facility's navigation query.
            try {
                val mapLayout = findViewById<LinearLayout>(R.id.container_actionview)
                mapLayout.removeAllViews()
                mapLayout.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(requireContext())
                val mapView = inflater.inflate(R.layout.layout_map_view, mapLayout, false)

                mapLayout.addView(mapView)

                mapView?.let {
                    this@MatchDetailsMatchFragment.mapView = it.findViewById(R.id.map_view)
                    this@MatchDetailsMatchFragment.mapView?.onCreate(null)

                    this@MatchDetailsMatchFragment.mapView?.let { map ->
                        mapViewHelper = MapViewHelper(
                            requireActivity(),
                            map,
                            viewLifecycleOwner,
                            facility.getNavigationQuery()
                        )

                        mapViewHelper?.loadMap()
                    }
                }
            } catch (e: Exception) {
                // The location card is still shown when the map cannot be loaded
            }

            // A click anywhere on the card opens the facility page.
            layout.setOnClickListener { onLocationClick(it) }
        }
    }

    /**
     * Shows the officials as one titled section built by notifySectionsChanged. Each row opens the
     * person page and may show a cancel action.
     */
    inner class OfficialAdapter :
        AdvancedRecyclerViewAdapter<OfficialItemViewHolder, MatchOfficial>(false) {
        override fun onBindContentViewHolder(
            holder: OfficialItemViewHolder,
            item: MatchOfficial
        ) {
            // isScrolling comes from the base adapter and is passed to the row's view model along
            // with the official.
            val viewModel = OfficialItemViewModel(item, false, isScrolling)
            holder.fillWith(viewModel)
            holder.itemView.setOnClickListener { openPersonFragment(item) }

            // The current user comes from the view model's child perspective and is compared with
            // the row's official by equality. The cancel action needs a known user, the feature
            // toggle on, a match, and an officialId, which cancelOfficial requires.
            val currentUser = this@MatchDetailsMatchFragment.viewModel.userChildPerspective?.person
            //display our cancel button if possible
            val showCancel = (currentUser != null
                    && FeatureToggle.OFFICIAL_CANCELLATION_ALLOWED.isEnabled
                    && currentUser == item
                    && item.officialId != null)

            // Both the actions include and the button are set on every bind, so a recycled row
            // never keeps the other row's state.
            holder.itemView.findViewById<View>(R.id.include_actions_cancel).visibility =
                if (showCancel) View.VISIBLE else View.GONE
            holder.itemView.findViewById<View>(R.id.cancel).visibility = if (showCancel) View.VISIBLE else View.GONE

            if (showCancel) {
                // The listener is set only while the holder has a position, and it captures this
                // row's official.
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION
                    ) {
                    holder.itemView.findViewById<View>(R.id.cancel).setOnClickListener { onCancelClick(item) }
                }
            }

            holder.showCommunicationButtons(
                requireActivity(), viewModel
            )
        }

        /**
         * Each row inflates the person layout and attaches the official actions straight into its
         * actionview container.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): OfficialItemViewHolder {
            val binding: ItemPersonBinding = ItemPersonBinding.inflate(
                LayoutInflater.from(requireContext()),
                parent, false
            )
            val actions: ActionsMatchOfficialBinding = ActionsMatchOfficialBinding.inflate(
                LayoutInflater.from(requireContext()),
                binding.actionview, true
            )

            return OfficialItemViewHolder(binding, actions)
        }

        override fun getNoResultsLayout(): Int {
            return R.layout.no_results_officials_section
        }

        /**
         * Does nothing until officials are loaded; otherwise replaces all sections with one
         * officials section of the non-empty entries.
         */
        fun notifySectionsChanged() {
            val officials = officials ?: return
            val sections: MutableList<AdapterSection<MatchOfficial>> = ArrayList()

            val officialsSection = AdapterSection<MatchOfficial>(getString(R.string.officials_allcaps), officials.nonEmpty())
            sections.add(officialsSection)

            setSections(sections)
        }
    }

    /**
     * Mixes info rows, club-kit rows and a banner row. getContentItemViewType picks the type from
     * the model class and onCreateCustomContentViewHolder builds the matching holder, so both must
     * stay in step.
     */
    inner class InfoAdapter :
        AdvancedRecyclerViewAdapter<ViewHolder<MatchDetailsInfoBaseHolderModel>, MatchDetailsInfoBaseHolderModel>(
            false
        ) {

        /**
         * View type ids used only inside this adapter; models of other classes fall back to the
         * base adapter's types.
         */
        private val infoViewType: Int = 0
        private val clubColorsViewType: Int = 1
        private val bannerViewType: Int = 2

        /**
         * All rows here are built in onCreateCustomContentViewHolder, so this plain factory
         * returns null.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<MatchDetailsInfoBaseHolderModel>? {
            return null
        }

        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return when (viewType) {
                infoViewType -> {
                    val binding: ListItemMatchInfoBinding = ListItemMatchInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    MatchDetailsInfoViewHolder(binding)
                }

                clubColorsViewType -> {
                    val binding: ClubColorsSectionBinding = ClubColorsSectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    MatchDetailsClubColorsViewHolder(binding)
                }

                bannerViewType -> {
                    val binding: IncludeBannerBinding = IncludeBannerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    MatchDetailsInfoBannerViewHolder(binding)
                }

                else -> super.onCreateCustomContentViewHolder(parent, viewType)
            }
        }

        override fun getContentItemViewType(content: MatchDetailsInfoBaseHolderModel): Int {
            return when (content) {
                is MatchDetailsInfoHolderModel -> {
                    infoViewType
                }

                is MatchDetailsInfoClubColorsHolderModel -> {
                    clubColorsViewType
                }

                is MatchDetailsInfoBannerHolderModel -> {
                    bannerViewType
                }

                else -> {
                    super.getContentItemViewType(content)
                }
            }
        }

        private fun openBannerUrl(
            item: MatchDetailsInfoBaseHolderModel,
            view: View
        ) {
            // Called only for banner rows, so the cast holds. The banner's url and title open in
            // an internal web view.
            val cItem = item as MatchDetailsInfoBannerHolderModel
            openFragment(InternalWebViewFragment.newInstance(cItem.url, cItem.title))
        }

        override fun onBindContentViewHolder(
            holder: ViewHolder<MatchDetailsInfoBaseHolderModel>,
            item: MatchDetailsInfoBaseHolderModel
        ) {
            // Only banner rows get a click listener. Banners have their own view type, so a
            // recycled banner row is always rebound as a banner.
            holder.fillWith(item)
            if (item is MatchDetailsInfoBannerHolderModel) {
                holder.itemView.setOnClickListener { viewV ->
                    openBannerUrl(item, viewV)
                }
            }
        }

        /**
         * Rebuilds the sections in this order: one per match-info category, then home kits, then
         * away kits. Ad cells are placed from the count of info rows. Example: categories with 3
         * and 2 infos, plus the banner in the first, give 3 + 1 + 2 = 6; kit rows are not counted.
         */
        fun notifySectionsChanged() {
            val matchInfoEntity = matchInfo ?: return
            val sections: MutableList<AdapterSection<MatchDetailsInfoBaseHolderModel>> = ArrayList()
            var matchInfoTotalItems = 0
            for ((index, category) in matchInfoEntity.categoryList.withIndex()) {
                val categoryList: List<MatchDetailsInfoBaseHolderModel>

                // The first category gets an extra banner when an external match info link is configured
                if (index == 0 && getString(R.string.match_info_external_key).isNotEmpty()) {
                    // The banner goes after the category's own rows and counts toward the ad
                    // total.
                    categoryList = category.infoList.map{mapCategoryInfo(it)} +
                            listOf(MatchDetailsInfoBannerHolderModel(
                                getString(R.string.match_info_external_url),
                                getString(R.string.match_info_external_key),
                                getString(R.string.match_info_external_value),
                            ))
                    sections.add(AdapterSection(category.name, categoryList))
                } else {
                    categoryList =
                        category.infoList.map{mapCategoryInfoCopy(it)}
                    sections.add(AdapterSection(category.name, categoryList))
                }

                matchInfoTotalItems += categoryList.size
            }

            // Ads are set before the kit sections are added, so their position depends only on the
            // info rows counted above.
            setAds(
                AdvertisingContext.adCellsForPosition(
                    IAdvertisingContext.Location.MATCH_DETAILS_LOCATION,
                    null,
                    null,
                    matchInfoTotalItems
                )
            )

            // Kit sections come from each club's colors; a club with no colors or an empty outfit
            // list adds no section.
            val programItemMatch =
                viewModel.programItemMatch
            val homeOutfits = programItemMatch.match.homeTeam.club.clubColors?.outFitList
            val awayOutfits = programItemMatch.match.awayTeam.club.clubColors?.outFitList

            if (!homeOutfits.isNullOrEmpty()) {
                val homeTitle = getString(R.string.match_details_info_section_home_club_kits_all_caps)
                val homeItems = homeOutfits.map{mapHomeClubColors(it)}
                sections.add(AdapterSection(homeTitle, homeItems))

            }

            if (!awayOutfits.isNullOrEmpty()) {
                val awayTitle = getString(R.string.match_details_info_section_away_club_kits_all_caps)
                val awayItems = awayOutfits.map{mapAwayClubColors(it)}
                sections.add(AdapterSection(awayTitle, awayItems))

            }

            setSections(sections)
        }

        private fun mapCategoryInfo(it: MatchInfo.Category.Info) =
            MatchDetailsInfoHolderModel(it.key, it.value)

        private fun mapCategoryInfoCopy(it: MatchInfo.Category.Info) =
            MatchDetailsInfoHolderModel(it.key, it.value)

        /**
         * Each home outfit becomes one row with the home club and its shirt, shorts and stocking.
         */
        private fun mapHomeClubColors(it: Outfit) = MatchDetailsInfoClubColorsHolderModel(
            viewModel.programItemMatch.match.homeTeam.club,
            it.shirt,
            it.shorts,
            it.stocking
        )

        /**
         * The same mapping as for the home kits, using the away club.
         */
        private fun mapAwayClubColors(it: Outfit) = MatchDetailsInfoClubColorsHolderModel(
            viewModel.programItemMatch.match.awayTeam.club,
            it.shirt,
            it.shorts,
            it.stocking
        )
    }
}
