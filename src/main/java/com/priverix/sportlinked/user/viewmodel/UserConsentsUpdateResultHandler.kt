package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.service.UserPersonalDataService

/**
 * After consents were saved, drops the cached personal data (which lists them) so the next load
 * shows the new values; the consents' own cached answer goes with their write.
 */
class UserConsentsUpdateResultHandler(private val context: Context) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), UserPersonalDataService::class.java)
    }
}
