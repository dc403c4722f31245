/*
 * Sealed Serializable root shared by the consent and information-link holder models.
 */
package com.priverix.sportlinked.user.viewmodel

import java.io.Serializable

sealed class OfficialBaseHolderModel : Serializable
