/*
 * Binds a facility location card with name, address, zip code and city, phone number and an
 * embedded map. Tapping the card goes through onRootLayoutClicked to openFacility. openFacility
 * packs the facility into a Bundle via ArgsUtil and asks the owning ClubInfoFragment to open a
 * FacilityFragment with it. When Config.isWedstrijdzakenApp() is true, the tap does nothing. The
 * map is set up again on every fill, and its helper is kept in mapHelper.
 */
package com.priverix.sportlinked.club.viewholder

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.priverix.sportlinked.club.ClubInfoFragment
import com.priverix.sportlinked.constants.Config
import com.priverix.sportlinked.databinding.IncludeLocationBinding
import com.priverix.sportlinked.facility.FacilityFragment
import com.priverix.sportlinked.facility.logic.Facility
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.MapViewHelper
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ClubLocationViewHolder(
    val binding: IncludeLocationBinding,
    private val activity: FragmentActivity,
    private val clubInfoFragment: ClubInfoFragment
) :
    ViewHolder<ClubLocationHolderModel>(binding.root) {
    /**
     * Replaced on each successful fillWith. If map setup throws before the assignment, it keeps
     * its previous value.
     */
    var mapHelper: MapViewHelper? = null
    fun onRootLayoutClicked(model: ClubLocationHolderModel) {
        openFacility(model.facility)
    }
    fun openFacility(facility: Facility) {
        // In the variant where this check is true, the card stays clickable but opens nothing.
        if(!Config.isWedstrijdzakenApp()) {
            val facilityBundle = Bundle()
            facilityBundle.putAll(ArgsUtil.asBundle(facility, Facility::class.java))
            clubInfoFragment.openFragment(FacilityFragment().apply { arguments = facilityBundle })
        }
    }

    override fun fillWith(model: ClubLocationHolderModel) {
        binding.textTitleLocation.text = model.facility.facilityName
        model.facility.address?.let {
            binding.textSubtitleLocation.text = it
            binding.textSubtitleLocation.visibility = View.VISIBLE
        } ?: run {
            binding.textSubtitleLocation.visibility = View.GONE
        }
        // Zip code and city are joined by one space. For example, "1234 AB" and "Town" give "1234
        // AB Town".
        binding.textTertiaryLocation.text =
            String.format("%s %s", model.facility.zipCode, model.facility.city)

        // A null or empty phone number hides the row. A non-empty one shows it.
        model.facility.phoneNumber?.let {
            if (it.isNotEmpty()) {
                binding.textPhoneNumber.text = it
                binding.textPhoneNumber.visibility = View.VISIBLE
            } else {
                binding.textPhoneNumber.visibility = View.GONE
            }
        } ?: run {
            binding.textPhoneNumber.visibility = View.GONE
        }

        // The MapView gets onCreate with no saved state before the helper loads the map for the
        // facility's navigation query, tied to the fragment's view lifecycle. Any exception is
        // caught and ignored, so the click listener below is still set.
        try {
            binding.maps.onCreate(null)
            mapHelper = MapViewHelper(
                activity, binding.maps, clubInfoFragment.viewLifecycleOwner, model.facility.navigationQuery
            )
            mapHelper?.loadMap()
        } catch (ex: Exception) { }

        // The listener captures this model, so it is set again on each fill to open the current
        // facility.
        binding.rootLayoutLocation.setOnClickListener { onRootLayoutClicked(model) }
    }
}
