/*
 * Holds one consent row's display text and the drawable resource shown beside it.
 */
package com.priverix.sportlinked.user.viewmodel

data class UserConsentViewHolderModel(val consentDescription: CharSequence, val imageResource: Int)
