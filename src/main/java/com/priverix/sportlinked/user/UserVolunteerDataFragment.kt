/*
 * The volunteer tasks are taken from the same program data UserProgramFragment loads; no request
 * is made here. The load runs on the io scheduler and its result is handled on the main thread.
 * Only perspectives with at least one volunteer task are kept. These are ordered by the
 * perspective's sortOrder, and each becomes a section whose items pair the perspective with a
 * task. A tap passes both the task and its perspective to the task details screen.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserProgram
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.user.volunteer.VolunteerTaskDetailsFragment
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The volunteer tasks the user and the children signed up for; a task opens its details.
 */
class UserVolunteerDataFragment : RefreshableSubFragment() {

    /**
     * Items carry their perspective so the click handler knows whose task was tapped.
     */
    private val adapter = NameWithDetailsAdapter<Pair<UserChildPerspective, UserProgram.ProgramItemVolunteerMyTask>> { holder, item ->
        val task = item.second
        // The pattern gives weekday, day, full month name and 24-hour time.
        holder.fill(task.clubVolunteerTask.name, DateUtil.createClientTimestampString(task.timestamp, "EEEE d MMMM HH:mm"))
        holder.itemView.setOnClickListener { openTask(item.first, task) }
    }

    override fun getTitle(): Int = R.string.user_volunteer_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        // The sticky header decoration keeps the current section title visible while its tasks
        // scroll.
        adapter.showIn(findViewById(R.id.list)).addItemDecoration(StickyHeaderItemDecoration())
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // The first caller follows the refresh's useCache flag, while the second is always created
        // with true.
        UserProgramFragment.getUserProgram(HttpApiCallerFactory.entity(activity, useCache), HttpApiCallerFactory.entity(activity, true))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<UserProgramFragment.UserChildProgramElement>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<UserProgramFragment.UserChildProgramElement>) {
                    // The == true comparison treats a null programElement, userProgram or task
                    // list the same as an empty one, so such perspectives are dropped.
                    val withTasks = result.filter { it.programElement?.userProgram?.programItemVolunteerMyTaskList?.isNotEmpty() == true }
                        .sortedBy { it.perspective.sortOrder }
                    // The !! cannot fail here, because the filter kept only elements whose
                    // programElement led to a non-empty task list.
                    adapter.setSections(withTasks.map { element ->
                        AdapterSection(if (withTasks.size == 1) null else element.perspective.getTitle(this@UserVolunteerDataFragment),
                            element.programElement!!.userProgram.programItemVolunteerMyTaskList.map { Pair(element.perspective, it) })
                    })
                }

                // This is the activity passed into refreshImpl.
                override fun getContextForObserver() = activity
            })
    }

    private fun openTask(perspective: UserChildPerspective, item: UserProgram.ProgramItemVolunteerMyTask) {
        val fragment = VolunteerTaskDetailsFragment()
        fragment.arguments = Bundle().apply {
            // The details screen receives both the task and the perspective as separate ArgsUtil
            // bundles merged into one arguments bundle.
            putAll(ArgsUtil.asBundle(item, UserProgram.ProgramItemVolunteerMyTask::class.java))
            putAll(ArgsUtil.asBundle(perspective, UserChildPerspective::class.java))
        }
        openFragment(fragment)
    }
}
