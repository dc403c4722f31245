/*
 * Fetches the user record through UserService on an IO thread and lists the children it carries,
 * in a single untitled section with one row per child. Each refresh replaces the list with the
 * latest fetched children.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.logic.ClubPerson
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.person.logic.Person
import com.priverix.sportlinked.user.logic.User
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The children whose data the user manages, sorted by first name.
 */
class UserChildrenFragment : RefreshFragment() {

    /**
     * The row shows the full name from getFullName(false). For a ClubPerson it adds the clubId as
     * detail; any other Person gets a null detail.
     */
    private val adapter = NameWithDetailsAdapter<Person> { holder, item ->
        holder.fill(item.getFullName(false), (item as? ClubPerson)?.clubId)
    }

    override fun getTitle(): Int = R.string.user_children

    override fun getRootLayout(): Int = R.layout.fragment_list_swipe

    override fun initUIAfterRefresh() {
        adapter.showIn(findViewById(R.id.list))
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // useCache is forwarded to the caller factory, so a refresh can skip cached data. The
        // subscription goes through the fragment's autoDisposeConverter.
        HttpApiCallerFactory.entity(activity, useCache)
            .create(UserService::class.java)
            .user
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<User>() {
                override fun onBeforeCallback() {
                    // Ends the refreshing state before the result is handed over.
                    doneRefreshing()
                }

                override fun onDone(result: User) {
                    // Replaces all sections with one, so a reload does not add the children a
                    // second time.
                    adapter.setSections(listOf(AdapterSection(result.userChildren.children)))
                }

                override fun getContextForObserver() = activity
            })
    }
}
