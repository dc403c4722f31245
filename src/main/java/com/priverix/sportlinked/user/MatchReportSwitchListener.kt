package com.priverix.sportlinked.user

import android.widget.CompoundButton

/**
 * Gives or withdraws the match-report consent when the switch is flipped.
 */
class MatchReportSwitchListener(private val fragment: UserConsentMatchReportFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.updateConsents(fragment.requireContext(), isChecked)
    }
}
