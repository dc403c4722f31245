/*
 * Fetches the user and their consents, and writes back the match-report consent.
 * getUserPersonalData fetches the user, maps it to personal data through
 * UserPersonalDataFetchFunction, and publishes the consents through initialConsents on the main
 * thread. updateConsents depends on that published value: it rebuilds the full consent list from
 * it, swapping in the new match-report entry. If it is called before consents have loaded, only
 * the match-report consent is sent. Both requests are added to compositeDisposable, and their
 * failures go to networkErrorSingleLiveEvent.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.user.logic.Consents
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.logic.UserPersonalData
import com.priverix.sportlinked.user.service.ConsentsService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserConsentViewModel : BaseViewModel() {
    
    private val mutableConsents = MutableLiveData<UserPersonalData.Consents>()
    val initialConsents: LiveData<UserPersonalData.Consents> = mutableConsents
    
    fun getUserPersonalData(context: Context) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(UserService::class.java)
            .user
            .flatMap(UserPersonalDataFetchFunction(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                          // Setting the value directly is valid here because observeOn delivers
                          // this callback on the main thread.
                          mutableConsents.value = it.consents
                      }, {
                          networkErrorSingleLiveEvent.value = it
                      }))
    }

    /**
     * Turns the fetched User into an update request for that user's personId. It always uses
     * refreshOrFail, whatever policy fetched the user, and the sent list puts consentsToUpdate
     * before otherConsents.
     */
    private class ConsentUpdateFunction(val context: Context, val consentsToUpdate: List<Consents.Consent>, val otherConsents: List<Consents.Consent>) :
        (User) -> @JvmSuppressWildcards Single<*> {
        override fun invoke(it: User): Single<*> {
            return HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                .create(ConsentsService::class.java)
                .updateConsents(it.personId, Consents(consentsToUpdate + otherConsents).apply { personId = it.personId })
        }
    }

    fun hasGivenConsentForMatchReport(): Boolean {
        // This is true only when the first CONSENT_MATCH_REPORT entry has the exact string "true".
        // It is false when consents are not loaded, when the entry is missing, or when the value
        // is any other text.
        return mutableConsents.value?.consentList?.firstOrNull { it.name == "CONSENT_MATCH_REPORT" }?.value == "true"
    }

    fun updateConsents(context: Context, isChecked: Boolean) {
        val consentsToUpdate = listOf(Consents.Consent("CONSENT_MATCH_REPORT", isChecked.toString()))
        // Example: the loaded consents are [A=true, CONSENT_MATCH_REPORT=false] and isChecked is
        // true. The sent list is then [CONSENT_MATCH_REPORT=true, A=true].
        val otherConsents = mutableConsents.value?.consentList?.filter { it.name != "CONSENT_MATCH_REPORT" }?.map { Consents.Consent(it.name, it.value) }?: emptyList()

        compositeDisposable.add(HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(UserService::class.java)
            .user
            .flatMap(ConsentUpdateFunction(context, consentsToUpdate, otherConsents))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe(
                UserConsentsUpdateResultHandler(context),
                {
                    networkErrorSingleLiveEvent.value = it
                }
            ))
    }
}
