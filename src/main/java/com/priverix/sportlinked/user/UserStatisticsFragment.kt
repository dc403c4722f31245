package com.priverix.sportlinked.user

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.logic.TeamPersonStatistics
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The match statistics of the user and the children in each of their teams.
 */
class UserStatisticsFragment : RefreshableSubFragment() {

    private val adapter = StatisticsAdapter()

    override fun getTitle(): Int = R.string.statistics

    override fun getRootLayout(): Int = R.layout.fragment_nested_list

    override fun initUI() {
        super.initUI()
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@UserStatisticsFragment.adapter
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
        }
    }

    override fun refreshImpl(force: Boolean, activity: Activity) {
        val retrofit = HttpApiCallerFactory.entity(activity, force)
        retrofit.create(UserService::class.java).user
            .flatMapObservable { UserChildPerspective.getUserChildPerspectives(it, UserEntity.AccountType.Person) }
            .concatMap { perspective ->
                retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, null).toObservable()
                    .flatMap { Observable.fromIterable(it.userTeamList) }
                    .concatMap { team ->
                        retrofit.create(TeamMatchEventStatisticsService::class.java).getTeamMatchEventStatistics(team.publicTeamId).toObservable()
                            .flatMap { statistics ->
                                Observable.fromIterable(statistics.list.filter { perspective.person != null && perspective.person == it }
                                    .map { StatisticsElement(perspective, team, it) })
                            }
                    }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<List<StatisticsElement>>() {
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: List<StatisticsElement>) {
                    val perspectives = result.map { it.perspective }.distinct().sortedBy { it.sortOrder }
                    adapter.setSections(perspectives.map { perspective ->
                        AdapterSection(if (perspectives.size == 1) null else perspective.getTitle(this@UserStatisticsFragment), result.filter { it.perspective == perspective })
                    })
                }

                override fun getContextForObserver() = activity
            })
    }

    /** The statistics of one person in one team */
    class StatisticsElement(val perspective: UserChildPerspective, val team: Team, val statistics: TeamPersonStatistics)

    inner class StatisticsAdapter : AdvancedRecyclerViewAdapter<NameWithDetailsViewHolder, StatisticsElement>(false) {
        override fun onCreateContentViewHolder(parent: ViewGroup) = NameWithDetailsViewHolder.create(parent)

        override fun onBindContentViewHolder(holder: NameWithDetailsViewHolder, item: StatisticsElement) {
            holder.fill(item.team.teamName, item.statistics.statisticList.joinToString("  ") { it.value.toString() })
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): BaseTitleFragment = UserStatisticsFragment()
    }
}
