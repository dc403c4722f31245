package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.pool.PoolFragment
import com.priverix.sportlinked.pool.logic.Pool
import com.priverix.sportlinked.pool.logic.sortPoolsByPreviousMatchDateDescendingUserStandings
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.service.TeamCompetitionDataService
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The pools of the teams of the user and the children; a pool opens its standings.
 */
class UserStandingsFragment : RefreshableSubFragment() {

    private val adapter = StandingsAdapter()
    private var elements: List<UserChildPoolStandingElement> = emptyList()

    override fun getTitle(): Int = R.string.user_standings_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@UserStandingsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    override fun refreshImpl(force: Boolean, activity: Activity) {
        val retrofit = HttpApiCallerFactory.entity(activity, force)
        retrofit.create(UserService::class.java).user
            .flatMapObservable { UserChildPerspective.getUserChildPerspectives(it, UserEntity.AccountType.Person) }
            .flatMap { perspective ->
                retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, null).toObservable()
                    .flatMap { Observable.fromIterable(it.userTeamList) }
                    .flatMap { team ->
                        retrofit.create(TeamCompetitionDataService::class.java).getTeamCompetitionData(team.publicTeamId, null).toObservable()
                            .flatMap { data -> Observable.fromIterable(data.poolList.map { UserChildPoolStandingElement(perspective, PoolStandingElement(team, it)) }) }
                    }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<UserChildPoolStandingElement>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<UserChildPoolStandingElement>) {
                    elements = sortPoolsByPreviousMatchDateDescendingUserStandings(result)
                    adapter.notifySectionsChanged()
                }

                override fun getContextForObserver() = activity
            })
    }

    private fun openPool(pool: Pool) {
        val fragment = PoolFragment()
        fragment.arguments = Bundle().apply { putAll(ArgsUtil.asBundle(pool, Pool::class.java)) }
        openFragment(fragment)
    }

    inner class StandingsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, UserChildPoolStandingElement>(false) {

        fun notifySectionsChanged() {
            val perspectives = elements.map { it.perspective }.distinct().sortedBy { it.sortOrder }
            setSections(perspectives.map { perspective ->
                AdapterSection(if (perspectives.size == 1) null else perspective.getTitle(this@UserStandingsFragment), elements.filter { it.perspective == perspective })
            })
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): NameWithDetailsViewHolder {
            return NameWithDetailsViewHolder.create(parent)
        }

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: UserChildPoolStandingElement) {
            val element = item.poolStandingElement ?: return
            holder.binding.name.text = element.pool.poolName
            holder.binding.details.text = element.team.teamName
            holder.itemView.setOnClickListener { openPool(element.pool) }
        }
    }

    /** A pool of one of the person's teams */
    class PoolStandingElement(val team: Team, val pool: Pool)

    /** The pools of one perspective */
    class UserChildPoolStandingElement(val perspective: UserChildPerspective, val poolStandingElement: PoolStandingElement?)
}
