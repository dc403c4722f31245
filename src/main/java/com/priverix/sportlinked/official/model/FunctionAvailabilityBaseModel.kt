/*
 * Sealed Serializable base, so its subclasses can be stored in Bundles.
 */
package com.priverix.sportlinked.official.model

import java.io.Serializable

sealed class FunctionAvailabilityBaseModel : Serializable
