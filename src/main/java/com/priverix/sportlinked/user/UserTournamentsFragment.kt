package com.priverix.sportlinked.user

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserTournaments
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.user.service.UserTournamentsService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The club tournaments of the user and the children, with each person's function in them.
 */
class UserTournamentsFragment : RefreshableSubFragment() {

    private val adapter = TournamentsAdapter()

    override fun getTitle(): Int = R.string.user_tournaments_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@UserTournamentsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    override fun refreshImpl(force: Boolean, activity: Activity) {
        val retrofit = HttpApiCallerFactory.entity(activity, force)
        retrofit.create(UserService::class.java).user
            .flatMapObservable { UserChildPerspective.getUserChildPerspectives(it, UserEntity.AccountType.Person) }
            .concatMap { perspective ->
                retrofit.create(UserTournamentsService::class.java).getUserTournaments(perspective.personId).toObservable()
                    .map { Pair(perspective, it) }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<Pair<UserChildPerspective, UserTournaments>>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<Pair<UserChildPerspective, UserTournaments>>) {
                    val withTournaments = result.filter { it.second.programItemClubTournamentParticipantList.isNotEmpty() }
                    adapter.setSections(withTournaments.map {
                        AdapterSection(if (result.size == 1) null else it.first.getTitle(this@UserTournamentsFragment), it.second.programItemClubTournamentParticipantList)
                    })
                }

                override fun getContextForObserver() = activity
            })
    }

    inner class TournamentsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, UserTournaments.ProgramItemClubTournamentParticipant>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: UserTournaments.ProgramItemClubTournamentParticipant) {
            holder.fill(item.clubTournament.name, "${DateUtil.createClientTimestampString(item.timestamp, "d MMMM yyyy")}  ${item.function}")
        }
    }
}
