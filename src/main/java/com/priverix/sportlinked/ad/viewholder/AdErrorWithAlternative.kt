package com.priverix.sportlinked.ad.viewholder

import com.priverix.sportlinked.ad.model.Ad

/**
 * An ad that failed to load, naming the ad to try in its place.
 */
class AdErrorWithAlternative(val alternative: Ad?, cause: Throwable? = null) : Exception(cause)
