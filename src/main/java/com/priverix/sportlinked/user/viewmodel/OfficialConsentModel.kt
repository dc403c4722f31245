/*
 * Pairs a Consents.Consent with a personId that may be null.
 */
package com.priverix.sportlinked.user.viewmodel

import com.priverix.sportlinked.user.logic.Consents

data class OfficialConsentModel(val consent: Consents.Consent, val personId: String?) : OfficialBaseHolderModel()
