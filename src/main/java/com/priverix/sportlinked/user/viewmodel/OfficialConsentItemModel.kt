/*
 * Holds a consent title with mutable selected and disabled flags; since they are constructor
 * properties, changing them changes equals and hashCode.
 */
package com.priverix.sportlinked.user.viewmodel

import java.io.Serializable

data class OfficialConsentItemModel(val consentTitle: String, var isSelected: Boolean = false, var isDisabled: Boolean = false) : Serializable {
    override fun toString(): String {
        return "OfficialConsentItemModel(consentTitle=$consentTitle, isSelected=$isSelected, isDisabled=$isDisabled)"
    }
}
