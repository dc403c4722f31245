/*
 * Loads the user's diploma record and works out the diploma tab's icon state. getUserDiplomas
 * publishes the fetched UserDiploma through userDiploma, raising the loading flag around the
 * request and sending failures to networkErrorSingleLiveEvent. It does not call updateTabIconState
 * itself, so tabIconState changes only when a caller passes a result to that method.
 */
package com.priverix.sportlinked.user.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import com.priverix.sportlinked.R
import com.priverix.sportlinked.diploma.logic.UserDiploma
import com.priverix.sportlinked.diploma.service.UserDiplomaService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import com.priverix.sportlinked.util.viewmodel.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserDiplomasViewModel : BaseViewModel() {
    private val diplomaEvent = SingleLiveEvent<UserDiploma>()
    val userDiploma: LiveData<UserDiploma> = diplomaEvent

    internal val tabIconEvent = SingleLiveEvent<DiplomaTabIconState>()
    val tabIconState: LiveData<DiplomaTabIconState> = tabIconEvent

    /**
     * The icon and tint are null exactly when visible is false.
     */
    data class DiplomaTabIconState(
        val visible: Boolean,
        val iconResId: Int?,
        val tintResId: Int?
    )

    /**
     * useCache is passed straight to the factory to choose between cached and fresh data.
     */
    fun getUserDiplomas(context: Context, useCache: Boolean) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, useCache)
            .create(UserDiplomaService::class.java)
            .userDiploma
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({
                diplomaEvent.value = it
            }, {
                networkErrorSingleLiveEvent.value = it
            }))
    }

    // An error takes precedence over a warning; otherwise the tab icon is hidden
    internal fun updateTabIconState(result: UserDiploma) {
        val state = when {
            // Comparing with true makes a null flag count as not set. Example: hasError true and
            // hasWarning true give the filled round cross with the invalid tint.
            result.hasError == true -> DiplomaTabIconState(true, R.drawable.ic_roundcross_filled, R.color.invalid)
            result.hasWarning == true -> DiplomaTabIconState(true, R.drawable.ic_roundalert_filled, R.color.alert)
            else -> DiplomaTabIconState(false, null, null)
        }
        // postValue lets this be called from any thread, and the new state reaches observers on
        // the main thread.
        tabIconEvent.postValue(state)
    }
}
