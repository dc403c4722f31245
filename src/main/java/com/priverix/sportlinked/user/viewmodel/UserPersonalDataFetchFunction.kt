/*
 * Maps a loaded user to the request for that user's personal data, so it can serve as a step in a
 * Single chain.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.logic.UserPersonalData
import com.priverix.sportlinked.user.service.UserPersonalDataService
import io.reactivex.Single

/**
 * Fetches the personal data of the user's own person.
 */
class UserPersonalDataFetchFunction(private val context: Context) : (User) -> @JvmSuppressWildcards Single<UserPersonalData> {
    /**
     * Builds an entity caller with the cachedOrRefresh policy and asks with the user's own domain
     * and person id, so only that person's data is fetched here.
     */
    override fun invoke(user: User): Single<UserPersonalData> {
        return HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(UserPersonalDataService::class.java)
            .getUserPersonalData(user.domain, user.personId)
    }
}
