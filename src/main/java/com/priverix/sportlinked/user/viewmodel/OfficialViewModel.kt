/*
 * Loads the data for the official info screen and sends single consent changes, handing results to
 * the UI through the two event fields. Both public methods build an RxJava chain that runs on the
 * IO scheduler and delivers on the main thread. Each chain raises a BaseViewModel loading flag
 * while it runs and registers its subscription in compositeDisposable. Failures go to
 * networkErrorSingleLiveEvent. getUserSingle feeds both branches of the zip and is not shared, so
 * each branch subscribes to it separately.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.user.UserOfficialInfoFragment.UserChildCompetitionDataElement
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.Consents
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.logic.UserPersonalData
import com.priverix.sportlinked.user.service.ConsentsService
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.service.UserPersonalDataService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OfficialViewModel() : BaseViewModel() {

    /**
     * Set only from the success callback of getOfficialInfoScreenData, on the main thread. The
     * pair holds the per-perspective list first and the personal data second.
     */
    private val initialPairEvent = SingleLiveEvent<Pair<List<UserChildCompetitionDataElement>, UserPersonalData>>()
    val initialPair: LiveData<Pair<List<UserChildCompetitionDataElement>, UserPersonalData>> = initialPairEvent

    private val consentsUpdateEvent = SingleLiveEvent<Consents>()
    val updateConsents: LiveData<Consents> = consentsUpdateEvent

    /**
     * Used with flatMapObservable, so each child perspective returned for the user, looked up as a
     * Person account, becomes its own item for the competition data fetch.
     */
    object UserToPerspectives : (User) -> ObservableSource<UserChildPerspective> {
        override fun invoke(user: User): ObservableSource<UserChildPerspective> {
            return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person)
        }
    }

    /**
     * The zip combiner. Its parameter order matches the order of the sources passed to Single.zip:
     * the list first, then the personal data.
     */
    object PairCombiner : (List<UserChildCompetitionDataElement>, UserPersonalData) -> Pair<List<UserChildCompetitionDataElement>, UserPersonalData> {
        override fun invoke(
            userChildCompetitionDataElement: List<UserChildCompetitionDataElement>,
            userPersonalData: UserPersonalData
        ): Pair<List<UserChildCompetitionDataElement>, UserPersonalData> {
            return Pair(userChildCompetitionDataElement, userPersonalData)
        }
    }

    /**
     * useCache affects only the personal data, competition data and consents requests. The user
     * request always uses cachedOrRefresh. showProgressDialog picks which loading flag is toggled:
     * the dialog event or the pull-to-refresh one.
     */
    fun getOfficialInfoScreenData(
        context: Context,
        useCache: Boolean,
        showProgressDialog: Boolean
    ) {
        val entityRetrofit = HttpApiCallerFactory.entity(context, useCache)
        val userServiceRetrofit = HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
        // Read once when the chain is built, so a toggle change during the request does not alter
        // it.
        val isConsentsEnabled = FeatureToggle.SHOW_PERSON_PROGRAM.isEnabled()

        val getUserSingle: Single<User> = userServiceRetrofit.create(UserService::class.java).getUser()

        val getUserPersonalDataFunction = { user : User ->
            entityRetrofit.create(UserPersonalDataService::class.java).getUserPersonalData(user.domain, user.personId)
        }
        // The personal data request starts only after the user arrives, using that user's domain
        // and personId.
        val getUserPersonalDataSingle = getUserSingle.flatMap(getUserPersonalDataFunction)

        // For each perspective, consents are fetched only when the toggle is on and the
        // competition data marks a union official. Otherwise the element is built with null
        // consents. The consents id comes from getPerson(), which may be null.
        val getUserCompetitionDataAndConsentsFunction = { perspective : UserChildPerspective ->
            entityRetrofit.create(UserCompetitionDataService::class.java)
                .getUserCompetitionData(perspective.personId, false, null)
                .toObservable()
                .flatMap { userCompetitionData : UserCompetitionData ->
                    if (isConsentsEnabled && userCompetitionData.isUnionOfficial) {
                        entityRetrofit
                            .create(ConsentsService::class.java)
                            .getConsents(perspective.getPerson()?.personId)
                            .map { consents :  Consents ->
                                UserChildCompetitionDataElement(perspective, userCompetitionData, consents)
                            }
                            .toObservable()
                    } else {
                        val consents : Consents? = null
                        Observable.just(UserChildCompetitionDataElement(perspective, userCompetitionData, consents))
                    }
                }
        }

        // flatMap merges the inner requests, so the list follows completion order, not perspective
        // order. toList emits once every request ends, gives an empty list for no perspectives,
        // and fails if any request fails.
        val getListOfUserChildCompetitionDataElementSingle: Single<List<UserChildCompetitionDataElement>> =
            getUserSingle.flatMapObservable(UserToPerspectives)
                .flatMap(getUserCompetitionDataAndConsentsFunction)
                .toList()

        // zip emits only after both sources succeed, and the first error ends it. doFinally clears
        // the flag on success, error or dispose.
        val allDataCallObservable: Single<Pair<List<UserChildCompetitionDataElement>, UserPersonalData>> =
            Single.zip(getListOfUserChildCompetitionDataElementSingle, getUserPersonalDataSingle, PairCombiner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (if (showProgressDialog) isLoadingSingleLiveEvent else _isPullToRefreshLoading).postValue(true) }
                .doFinally { (if (showProgressDialog) isLoadingSingleLiveEvent else _isPullToRefreshLoading).postValue(false) }

        compositeDisposable.add(
            allDataCallObservable.subscribe(
                { result -> initialPairEvent.value = result },
                { error -> networkErrorSingleLiveEvent.value = error }))
    }

    /**
     * Mutates the caller's newConsent by clearing possibleValues before sending it. The person id
     * goes both into the request argument and the wrapped Consents body.
     */
    fun updateConsents(
        context: Context,
        newConsent: Consents.Consent,
        receivedPersonId: String?
    ) {
        newConsent.possibleValues = null
        val updateConsentsRetrofit = HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
        val consentsService = updateConsentsRetrofit.create(ConsentsService::class.java)
        val consents = Consents(listOf<Consents.Consent>(newConsent))
        consents.personId = receivedPersonId

        val updateConsentsSingle = consentsService
            .updateConsents(receivedPersonId, consents)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }

        compositeDisposable.add(
            updateConsentsSingle.subscribe(
            { consents -> consentsUpdateEvent.value = consents },
            { error -> networkErrorSingleLiveEvent.value = error }))
    }
}

const val CONSENT_OFFICIAL_MATCHVISIBILITY_KEY = "CONSENT_OFFICIAL_MATCHVISIBILITY"
