/*
 * Shows one match announcement: the facility's location with a map, its field and its dressing
 * rooms, followed by a list of info rows grouped into categories. The announcement id comes from
 * the fragment arguments and is passed to a fragment-scoped view model. refreshImpl asks that
 * model for data, and the observer set up in onViewCreated stores the facility and info, then
 * calls updateUI. updateUI redraws the location, field and dressing-room sections and rebuilds the
 * adapter's sections. The view binding exists only between onCreateView and onDestroyView, so
 * updateUI and every section method must run inside that window.
 */
package com.priverix.sportlinked.program

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.announcement.logic.AnnouncementFacility
import com.priverix.sportlinked.announcement.logic.AnnouncementInfo
import com.priverix.sportlinked.constants.Config
import com.priverix.sportlinked.databinding.FragmentMatchBinding
import com.priverix.sportlinked.databinding.ItemAnnouncementInfoBinding
import com.priverix.sportlinked.facility.FacilityFragment
import com.priverix.sportlinked.facility.logic.Facility
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.program.viewholder.AnnouncementDetailsInfoHolderModel
import com.priverix.sportlinked.program.viewholder.AnnouncementDetailsInfoViewHolder
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModel
import com.priverix.sportlinked.program.viewmodel.AnnouncementDetailsViewModelFactory
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.MapViewHelper
import com.priverix.sportlinked.util.fragments.InternalWebViewFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import com.priverix.sportlinked.util.viewholder.ViewHolder
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder
import com.google.android.gms.maps.MapView
import java.util.ArrayList
import java.util.stream.Collectors

class AnnouncementMatchFragment : RefreshableSubFragment() {

    /**
     * Inner class so it can read the fragment's announcementInfo directly; all content rows share
     * one view type and one holder kind.
     */
    inner class InfoAdapter :
        AdvancedRecyclerViewAdapter<ViewHolder<AnnouncementDetailsInfoHolderModel>, AnnouncementDetailsInfoHolderModel>(
            false
        ) {
        /**
         * Returned for every content item and compared against in onCreateCustomContentViewHolder,
         * so both stay in step when it changes.
         */
        var contentViewType = 0

        override fun getContentItemViewType(content: AnnouncementDetailsInfoHolderModel): Int {
            return contentViewType
        }

        /**
         * Rebuilds every section from scratch on each call; when announcementInfo or its
         * categoryList is null, an empty list is set and the list shows nothing.
         */
        fun notifySectionsChanged() {
            val sections: MutableList<AdapterSection<AnnouncementDetailsInfoHolderModel>> =
                ArrayList<AdapterSection<AnnouncementDetailsInfoHolderModel>>()
            if (this@AnnouncementMatchFragment.announcementInfo != null && announcementInfo!!.categoryList != null) {
                for (i in 0 until announcementInfo!!.categoryList.size) {
                    val category: AnnouncementInfo.Category =
                        this@AnnouncementMatchFragment.announcementInfo!!.categoryList.get(i)
                    // Each info entry becomes one row model, given url, key, value, highlight and
                    // icon in that order.
                    val items: MutableList<AnnouncementDetailsInfoHolderModel> =
                        category.infoList.stream()
                            .map { info ->
                                AnnouncementDetailsInfoHolderModel(
                                    info.url,
                                    info.key,
                                    info.value,
                                    info.highlight,
                                    info.icon
                                )
                            }
                            .collect(Collectors.toList())
                    // Section rule, for example categories named "Teams", "" and null: "Teams"
                    // gets a titled section. An unnamed first category gets a section built
                    // without a title. A later unnamed one gets the title "", which
                    // onBindSectionHeaderViewHolder draws as a separator bar.
                    if (!category.name.isNullOrEmpty()) {
                        sections.add(AdapterSection<AnnouncementDetailsInfoHolderModel>(category.name, items))
                    } else if (i == 0) {
                        sections.add(AdapterSection<AnnouncementDetailsInfoHolderModel>(items))
                    } else {
                        sections.add(AdapterSection<AnnouncementDetailsInfoHolderModel>("", items))
                    }
                }
            }
            // Replaces the adapter's previous sections with the freshly built list.
            setSections(sections)
        }

        override fun onBindSectionHeaderViewHolder(
            holder: SectionHeaderViewHolder,
            section: AdapterSection<AnnouncementDetailsInfoHolderModel>
        ) {
            super.onBindSectionHeaderViewHolder(holder, section)
            // Only headers past the first position with an empty title are restyled; the header at
            // position 0 keeps the default binding from the base class.
            if (holder.bindingAdapterPosition > 0 && TextUtils.isEmpty(section.title)) {
                val text =
                    holder.itemView.findViewById<TextView>(R.id.header)
                text.text = ""
                val lp: ViewGroup.LayoutParams = text.layoutParams
                // Separator line height
                lp.height = 8
                text.setBackgroundColor(
                    ResourcesCompat.getColor(text.resources, R.color.separator, null)
                )
            }
        }

        /**
         * Returns null here because rows are built in onCreateCustomContentViewHolder, which
         * matches on contentViewType.
         */
        override fun onCreateContentViewHolder(parent: ViewGroup): ViewHolder<AnnouncementDetailsInfoHolderModel>? {
            return null
        }

        override fun onCreateCustomContentViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // Any view type other than contentViewType is handed back to the base adapter.
            return if (viewType == contentViewType) {
                AnnouncementDetailsInfoViewHolder(
                    ItemAnnouncementInfoBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else super.onCreateCustomContentViewHolder(parent, viewType)
        }

        override fun onBindContentViewHolder(
            holder: ViewHolder<AnnouncementDetailsInfoHolderModel>,
            item: AnnouncementDetailsInfoHolderModel
        ) {
            holder.fillWith(item)
            // Every row gets a click listener, but it only opens the internal web view, using the
            // row's url and title, when the url is non-null and non-empty.
            holder.itemView.setOnClickListener {
                val url = item.url
                if (url != null && url.length > 0) {
                    openFragment(InternalWebViewFragment.newInstance(url, item.title))
                }
            }
        }
    }

    /**
     * Created once per fragment instance, so it outlives individual views and is attached again to
     * the new list in each onViewCreated.
     */
    private val infoAdapter = InfoAdapter()

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * it is read outside that span.
     */
    private var _binding: FragmentMatchBinding? = null

    private val binding get() = _binding!!

    /**
     * Replaced each time updateLocationSection inflates a new map layout.
     */
    private var mapView: MapView? = null
    private var announcementFacility: AnnouncementFacility? = null
    var announcementInfo: AnnouncementInfo? = null
    private var mapViewHelper: MapViewHelper? = null

    /**
     * Read on first access. requireArguments throws if no arguments were set, so the fragment
     * should come from newInstance; a missing key gives an empty string.
     */
    private val publicAnnouncementIdLazy = lazy {
        requireArguments().getString(KEY_PUBLIC_ANNOUNCEMENT_ID) ?: ""
    }

    /**
     * The factory is only consulted when the fragment's ViewModelStore has no model yet, so the id
     * is fixed by the first access.
     */
    private val announcementViewModelLazy = lazy {
        ViewModelProvider(
            this, AnnouncementDetailsViewModelFactory(
                publicAnnouncementId
            )
        ).get(AnnouncementDetailsViewModel::class.java)
    }

    private val announcementViewModel by announcementViewModelLazy

    /**
     * Does nothing when Config.isWedstrijdzakenApp() is true. Otherwise it packs the facility into
     * a bundle as a Facility through ArgsUtil and opens the facility screen.
     */
    private fun openFacilityFragment() {
        if (!Config.isWedstrijdzakenApp()) {
            val args = Bundle()
            args.putAll(ArgsUtil.asBundle(announcementFacility, Facility::class.java))
            val facilityFragment: Fragment = FacilityFragment()
            facilityFragment.arguments = args
            openFragment(facilityFragment)
        }
    }

    private fun updateDressingRooms() {
        val dressingRooms = announcementFacility?.dressingRooms
        // The section is filled only when at least one of home, away or officials has text;
        // otherwise the container's visibility is left as it was.
        if (dressingRooms != null && (!TextUtils.isEmpty(dressingRooms.home)
                    || !TextUtils.isEmpty(dressingRooms.away)
                    || !TextUtils.isEmpty(dressingRooms.officials))
        ) {
            val container =
                findViewById(R.id.include_dressing_room_container) as ViewGroup
            container.visibility = View.VISIBLE
            val leftIcon = container.findViewById<View>(R.id.include_left_icon)
            val leftIconImageView = leftIcon.findViewById<View>(R.id.image_icon) as ImageView
            leftIconImageView.setImageResource(R.drawable.ic_hanger)
            val primary = container.findViewById<TextView>(R.id.text_primary)
            primary.text = getString(R.string.dressing_rooms)
            val secondary = container.findViewById<TextView>(R.id.text_secondary)
            val tertiary = container.findViewById<TextView>(R.id.text_tertiary)
            val quaternary = container.findViewById<TextView>(R.id.text_quaternary)
            // Each line is hidden on its own when its value is empty, although its formatted text
            // is still set.
            secondary.visibility =
                if (TextUtils.isEmpty(dressingRooms.home)) View.GONE else View.VISIBLE
            secondary.text = getString(R.string.dressing_room_home, dressingRooms.home)
            tertiary.visibility =
                if (TextUtils.isEmpty(dressingRooms.away)) View.GONE else View.VISIBLE
            tertiary.text = getString(R.string.dressing_room_away, dressingRooms.away)
            quaternary.visibility =
                if (TextUtils.isEmpty(dressingRooms.officials)) View.GONE else View.VISIBLE
            quaternary.text = getString(R.string.dressing_room_officials, dressingRooms.officials)
        }
    }

    /**
     * Unlike the location and dressing-room methods, this always sets the container's visibility,
     * so a null facility or a field with neither name nor type hides it.
     */
    private fun updateFieldSection() {
        val name = announcementFacility?.field?.name
        val type = announcementFacility?.field?.type
        val gone = name.isNullOrEmpty() && type.isNullOrEmpty()
        val container =
            findViewById(R.id.include_field_container) as ViewGroup
        container.visibility = if (gone) View.GONE else View.VISIBLE
        val leftIcon = container.findViewById<View>(R.id.include_left_icon)
        val leftIconImageView = leftIcon.findViewById<View>(R.id.image_icon) as ImageView
        leftIconImageView.setImageResource(R.drawable.ic_location)
        val primary = container.findViewById<TextView>(R.id.text_primary)
        primary.text = getString(R.string.field)
        val secondary = container.findViewById<TextView>(R.id.text_secondary)
        secondary.visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
        secondary.text = name
        val tertiary = container.findViewById<TextView>(R.id.text_tertiary)
        tertiary.visibility = if (type.isNullOrEmpty()) View.GONE else View.VISIBLE
        tertiary.text = type
        val quaternary = container.findViewById<TextView>(R.id.text_quaternary)
        // The fourth line is never used for the field.
        quaternary.visibility = View.GONE
    }

    private fun updateLocationSection() {
        val facility = announcementFacility

        // Shown when the facility has any of name, address, zip code or city; with none of them,
        // or no facility, the header and container are left unchanged.
        if (facility != null && (!TextUtils.isEmpty(facility.facilityName) ||
                    !TextUtils.isEmpty(facility.address) ||
                    !TextUtils.isEmpty(facility.zipCode) ||
                    !TextUtils.isEmpty(facility.city))
        ) {
            val headerLocation: View =
                findViewById(R.id.include_header_location)
            headerLocation.visibility = View.VISIBLE
            val container =
                findViewById(R.id.include_location_container) as ViewGroup
            container.visibility = View.VISIBLE
            val leftIcon = container.findViewById<View>(R.id.include_left_icon)
            val leftIconImageView = leftIcon.findViewById<View>(R.id.image_icon) as ImageView
            leftIconImageView.setImageResource(R.drawable.ic_home)
            val primary = container.findViewById<TextView>(R.id.text_primary)
            val secondary = container.findViewById<TextView>(R.id.text_secondary)
            val tertiary = container.findViewById<TextView>(R.id.text_tertiary)
            val quaternary = container.findViewById<TextView>(R.id.text_quaternary)
            quaternary.visibility = View.GONE
            primary.visibility =
                if (TextUtils.isEmpty(facility.facilityName)) View.GONE else View.VISIBLE
            primary.text = facility.facilityName
            secondary.visibility =
                if (TextUtils.isEmpty(facility.address)) View.GONE else View.VISIBLE
            secondary.text = facility.address
            // Hidden only when zip and city are both empty; for example zip "1000" and city
            // "Leiden" are shown as "1000 Leiden".
            tertiary.visibility = if (TextUtils.isEmpty(facility.zipCode)
                && TextUtils.isEmpty(facility.city)
            ) View.GONE else View.VISIBLE
            tertiary.text = String.format("%s %s", facility.zipCode, facility.city)

            // Any exception while building the map is ignored, which leaves the text rows filled
            // in above and the click listener below still set.
            try {
                val mapContainer = container.findViewById<LinearLayout>(R.id.container_actionview)
                // Clears any previous map so that repeated updateUI calls don't stack several map
                // layouts in the container.
                mapContainer.removeAllViews()
                mapContainer.visibility = View.VISIBLE
                val mapLayout = LayoutInflater.from(requireContext()).inflate(
                    R.layout.layout_map_view, mapContainer, false
                )
                mapContainer.addView(mapLayout)
                mapView = mapLayout.findViewById(R.id.map_view)
                // MapView needs its onCreate forwarded before use; null means no saved map state
                // is restored.
                mapView?.onCreate(null)

                // Init MapView helper
                mapView?.let { mapView ->
                    val helper = MapViewHelper(
                        requireActivity(),
                        mapView,
                        viewLifecycleOwner,
                        facility.navigationQuery
                    )
                    mapViewHelper = helper
                    helper.loadMap()
                }
            } catch (e: Exception) {
            }

            // Tapping anywhere on the location block opens the facility screen through
            // openFacilityFragment.
            container.setOnClickListener { openFacilityFragment() }
        }
    }

    /**
     * Public read-only access to the lazily read id; the view model factory uses it on first
     * access.
     */
    val publicAnnouncementId: String
        get() = publicAnnouncementIdLazy.value

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base class returns the inflated root view, and the binding wraps it. If that view is
        // null, _binding stays null and the return line throws.
        val parent = super.onCreateView(inflater, container, savedInstanceState)
        _binding = parent?.let { FragmentMatchBinding.bind(it) }
        return binding.root
    }

    /**
     * The map helper is destroyed only when the fragment itself is destroyed, not on
     * onDestroyView; errors while doing so are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            mapViewHelper?.onDestroy()
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewHelper?.onLowMemory()
    }

    /**
     * Sets up the info list once per view and subscribes to the view model, so data arriving later
     * fills this view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The officials container is always hidden on this screen.
        binding.containerOfficials.visibility = View.GONE
        // With nested scrolling off, the list moves with the surrounding page instead of scrolling
        // on its own.
        binding.listInfo.isNestedScrollingEnabled = false
        binding.listInfo.layoutManager = LinearLayoutManager(requireActivity())
        binding.listInfo.adapter = infoAdapter
        binding.listInfo.addItemDecoration(StickyHeaderItemDecoration())
        binding.listInfo.addItemDecoration(SimpleDividerItemDecoration(requireActivity()))
        val model = announcementViewModel
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, so updateUI never
        // runs against a cleared binding.
        model.announcementData
            .observe(viewLifecycleOwner) { announcementData ->
                doneRefreshing()
                // The data is a pair of Optionals, facility first and info second; an empty
                // Optional is stored as null, which hides the matching sections.
                announcementFacility =
                    if (announcementData.first.isPresent) announcementData.first.get() else null
                this.announcementInfo =
                    if (announcementData.second.isPresent) announcementData.second.get() else null
                updateUI()
            }
        // A network error also ends the refresh indicator before the error dialog is shown.
        model.networkError
            .observe(viewLifecycleOwner) { networkException ->
                doneRefreshing()

                ErrorDialogUtil.handleNetworkException(requireContext(), networkException!!)
            }
    }

    /**
     * Called by the refresh base class; the cache flag goes straight to the view model, whose
     * result arrives through the observers in onViewCreated.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        announcementViewModel.getAnnouncementData(requireContext(), useCache)
    }

    /**
     * Sets the container visibility first, then fills the three facility sections, then rebuilds
     * the info list; it reads the binding, so it must only run while the view exists.
     */
    fun updateUI() {
        binding.containerLocation.visibility =
            if (announcementFacility != null) View.VISIBLE else View.GONE
        binding.includeHeaderLocation.header.visibility =
            if (announcementFacility != null) View.VISIBLE else View.GONE
        binding.includeHeaderLocation.header.text = getString(R.string.location_allcaps)
        binding.containerInfo.visibility =
            if (announcementInfo != null) View.VISIBLE else View.GONE

        updateLocationSection()
        updateFieldSection()
        updateDressingRooms()

        infoAdapter.notifySectionsChanged()
    }

    override fun getRootLayout(): Int = R.layout.fragment_match

    override fun getTitle(): Int = R.string.activity_title

    companion object {
        /**
         * Shared by newInstance and publicAnnouncementIdLazy, so the two must use the same key.
         */
        private const val KEY_PUBLIC_ANNOUNCEMENT_ID = "keyPublicAnnouncementId"

        @JvmStatic
        fun newInstance(publicAnnouncementId: String): AnnouncementMatchFragment {
            val fragment = AnnouncementMatchFragment()
            val args = bundleOf(KEY_PUBLIC_ANNOUNCEMENT_ID to publicAnnouncementId)
            fragment.arguments = args
            return fragment
        }
    }
}
