/*
 * Binds a club's contact section: name, logo, email, website, phone and founding date, each hidden
 * when absent. The logo is loaded by wrapping the club in a ClubLogoViewModel and passing it to
 * ImageViewHolder. The website row gets a CustomLinkMovementMethod so that taps on its text are
 * handled. The founding date is formatted through DateUtil.
 */
package com.priverix.sportlinked.club.viewholder

import android.view.View
import com.priverix.sportlinked.databinding.ClubContactSectionBinding
import com.priverix.sportlinked.team.viewmodel.ClubLogoViewModel
import com.priverix.sportlinked.util.CustomLinkMovementMethod
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.util.viewholder.ViewHolder

class ClubContactViewHolder(val binding: ClubContactSectionBinding) :
    ViewHolder<ClubContactHolderModel>(binding.root) {

    override fun fillWith(model: ClubContactHolderModel) {
        // An empty club name hides the view instead of showing blank text. Visibility is set on
        // both paths so a recycled row doesn't keep an earlier club's name.
        if (model.club.clubName.isNotEmpty()) {
            binding.clubName.text = model.club.clubName
            binding.clubName.visibility = View.VISIBLE
        } else {
            binding.clubName.visibility = View.GONE
        }
        val clubViewModel = ClubLogoViewModel(model.club, false)
        ImageViewHolder(binding.clubLogo).fillWith(clubViewModel)
        // The !! is reached only after the null check, so null and empty both hide the email row.
        if (model.clubContactData.email != null && model.clubContactData.email!!.isNotEmpty()) {
            binding.email.text = model.clubContactData.email
            binding.email.visibility = View.VISIBLE
        } else {
            binding.email.visibility = View.GONE
        }
        if (model.clubContactData.website != null && model.clubContactData.website!!.isNotEmpty()) {
            binding.website.text = model.clubContactData.website
            // The movement method is attached only when a website is shown, and it is set again on
            // every fill.
            binding.website.movementMethod =
                CustomLinkMovementMethod.newInstance(itemView.context)
            binding.website.visibility = View.VISIBLE
        } else {
            binding.website.visibility = View.GONE
        }

        if (model.clubContactData.phoneNumber != null && model.clubContactData.phoneNumber!!.isNotEmpty()) {
            binding.phone.text = model.clubContactData.phoneNumber
            binding.phone.visibility = View.VISIBLE
        } else {
            binding.phone.visibility = View.GONE
        }
        // When founded is null, the run branch hides the row. Otherwise the date is formatted with
        // the pattern "d MMMM yyyy": day, full month name and four-digit year.
        model.clubContactData.founded?.let{
            binding.founded.text = DateUtil.createClientDateString(it, "d MMMM yyyy")
            binding.founded.visibility = View.VISIBLE
        } ?: run {
            binding.founded.visibility = View.GONE
        }
    }
}
