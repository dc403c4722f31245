/*
 * Base for user-screen tabs that gather results for the user and each child. It loads the user
 * record and expands it into perspectives of account type Person. It then calls the subclass's
 * load for each perspective in turn. concatMap subscribes to the next person's Observable only
 * after the previous one completes, so results keep the perspectives' order. toList hands one
 * combined list to show on the main thread. Subclasses supply load, show and bind;
 * showPerPerspective turns a flat element list into one section per person.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit

/**
 * A tab of the user screen that loads its results for the user and each child, one person after the
 * other, and lists them as plain rows.
 */
abstract class UserPerspectiveListFragment<E, T> : RefreshableSubFragment() {

    /**
     * The row binder delegates to bind, so a subclass only fills the holder.
     */
    protected val adapter = NameWithDetailsAdapter<T> { holder, item -> bind(holder, item) }

    /** The results of one person */
    protected abstract fun load(retrofit: Retrofit, perspective: UserChildPerspective): Observable<E>

    protected abstract fun show(result: List<E>)

    protected abstract fun bind(holder: NameWithDetailsViewHolder, item: T)

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        // showIn returns the RecyclerView, which then gets the sticky section headers.
        adapter.showIn(findViewById(R.id.list)).addItemDecoration(StickyHeaderItemDecoration())
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        val retrofit = HttpApiCallerFactory.entity(activity, useCache)
        // An error from any single person's load fails the whole chain, so show receives either
        // every person's results or nothing.
        retrofit.create(UserService::class.java).user
            .flatMapObservable { UserChildPerspective.getUserChildPerspectives(it, UserEntity.AccountType.Person) }
            .concatMap { load(retrofit, it) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<E>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<E>) {
                    show(result)
                }

                override fun getContextForObserver() = activity
            })
    }

    /** One section per person in the perspectives' order, titled when there is more than one person. */
    protected fun showPerPerspective(elements: List<T>, perspectiveOf: (T) -> UserChildPerspective) {
        // distinct uses the perspectives' equals, and sortOrder decides the section order. A
        // perspective with no elements gets no section. Elements of the user and two children give
        // three titled sections; elements of a single person give one section with a null title.
        val perspectives = elements.map(perspectiveOf).distinct().sortedBy { it.sortOrder }
        adapter.setSections(perspectives.map { perspective ->
            AdapterSection(if (perspectives.size == 1) null else perspective.getTitle(this), elements.filter { perspectiveOf(it) == perspective })
        })
    }
}
