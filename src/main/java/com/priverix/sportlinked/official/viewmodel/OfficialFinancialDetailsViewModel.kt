/*
 * Loads an official's financial details and adds or removes bank accounts through two services,
 * publishing each result to its own LiveData. Every call is built by HttpApiCallerFactory, runs on
 * the IO scheduler and delivers its result on the main thread. Failures from any call go to the
 * inherited network-error event. After a successful insert or delete, the financial-details
 * service's cache is cleared, so callers that reload should do so after the result arrives.
 */
package com.priverix.sportlinked.official.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.official.logic.OfficialBankAccount
import com.priverix.sportlinked.official.logic.OfficialFinancialDetails
import com.priverix.sportlinked.official.service.OfficialBankAccountService
import com.priverix.sportlinked.official.service.OfficialFinancialDetailsService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OfficialFinancialDetailsViewModel : BaseViewModel() {


    private val mutableFinancialDetails: MutableLiveData<OfficialFinancialDetails> = MutableLiveData()
    val initialOfficialFinancialDetails: LiveData<OfficialFinancialDetails> = mutableFinancialDetails

    /**
     * Fed by insertBankAccountDetails, not by a load.
     */
    private val mutableBankAccount : MutableLiveData<OfficialBankAccount> = MutableLiveData()
    val initialOfficialBankAccount : LiveData<OfficialBankAccount> = mutableBankAccount

    private val mutableDeletedBankAccount : MutableLiveData<OfficialBankAccount> = MutableLiveData()
    val deletedOfficialBankAccount : LiveData<OfficialBankAccount> = mutableDeletedBankAccount

    /**
     * Unlike the two write calls, this load never touches the loading flag. useCache true picks
     * cachedOrRefresh, and false picks refreshOrStale.
     */
    fun getOfficialFinancialDetails(context: Context, useCache: Boolean) {
        val disposable = HttpApiCallerFactory.entity(context, if(useCache) LoadingPolicy.cachedOrRefresh() else LoadingPolicy.refreshOrStale())
                .create(OfficialFinancialDetailsService::class.java)
                .officialFinancialDetails
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mutableFinancialDetails.value = it
                }, {
                    this.networkErrorSingleLiveEvent.value = it
                })
        compositeDisposable.add(disposable)
    }

    fun deleteBankAccountDetails(context: Context, bankAccountNumber: String) {
        // Writes always use refreshOrFail, whatever the caller wants. The loading flag is posted
        // rather than set, so observers see the deleted account before the flag turns false.
        val disposable = HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                .create(OfficialBankAccountService::class.java)
                .removeOfficialBankAccount(bankAccountNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
                .doFinally { isLoadingSingleLiveEvent.postValue(false) }
                .subscribe({
                    mutableDeletedBankAccount.value = it
                    // The cache is cleared only on success, so a failed delete leaves the cached
                    // financial details untouched.
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), OfficialFinancialDetailsService::class.java)
                }, {
                    this.networkErrorSingleLiveEvent.value = it
                })
        compositeDisposable.add(disposable)
    }

    /**
     * The account number is passed separately from the account object that goes in the request.
     */
    fun insertBankAccountDetails(context: Context, newBankAccountNumber: String, newOfficialBankAccount: OfficialBankAccount) {
        val disposable = HttpApiCallerFactory.entity(context, LoadingPolicy.refreshOrFail())
                .create(OfficialBankAccountService::class.java)
                .insertOfficialBankAccount(newBankAccountNumber, newOfficialBankAccount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { isLoadingSingleLiveEvent.postValue(true) }
                .doFinally { isLoadingSingleLiveEvent.postValue(false) }
                .subscribe({
                    mutableBankAccount.value = it
                    // The cache is cleared after the new account is published, so a reload started
                    // by an observer of initialOfficialBankAccount runs before the clear and may
                    // still be served from the cache.
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), OfficialFinancialDetailsService::class.java)
                }, {
                    this.networkErrorSingleLiveEvent.value = it
                })
        compositeDisposable.add(disposable)
    }
}
