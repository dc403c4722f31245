/*
 * Fetches a person's program and the signed-in user in parallel. Both are published together
 * through personProgram, or the failure through networkError.
 */
package com.priverix.sportlinked.person.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.person.logic.PersonProgram
import com.priverix.sportlinked.person.service.PersonProgramService
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.service.UserService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Loads a person's program together with the signed-in user.
 */
class PersonProgramViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    val personProgram = MutableLiveData<Pair<PersonProgram?, User>>()
    val networkError = MutableLiveData<Throwable?>()

    /**
     * Single.zip waits for both requests, and if either fails only networkError is set. The
     * program follows the caller's useCache, while the user always uses
     * LoadingPolicy.cachedOrRefresh(). Results arrive on the main thread, where
     * MutableLiveData.value may be set.
     */
    fun getPersonProgram(activity: Activity, useCache: Boolean, personId: String) {
        val program = HttpApiCallerFactory.entity(activity, useCache)
            .create(PersonProgramService::class.java).getPersonProgram(personId, null)
        val user = HttpApiCallerFactory.entity(activity, LoadingPolicy.cachedOrRefresh())
            .create(UserService::class.java).getUser()
        disposables.add(Single.zip(program, user) { p: PersonProgram, u: User -> Pair<PersonProgram?, User>(p, u) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ personProgram.value = it }, { networkError.value = it }))
    }

    /**
     * Disposes pending requests, so no result reaches LiveData after the ViewModel ends.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
