/*
 * For each perspective, the person's teams are fetched, then each team's match event statistics.
 * Only the statistics entries equal to the perspective's person are kept, and each becomes one
 * element. The rows show the team name and that person's statistic values, grouped per perspective
 * without further sorting.
 */
package com.priverix.sportlinked.user

import com.priverix.sportlinked.R
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.logic.TeamPersonStatistics
import com.priverix.sportlinked.team.service.TeamMatchEventStatisticsService
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import io.reactivex.Observable
import retrofit2.Retrofit

/**
 * The match statistics of the user and the children in each of their teams.
 */
class UserStatisticsFragment : UserPerspectiveListFragment<UserStatisticsFragment.StatisticsElement, UserStatisticsFragment.StatisticsElement>() {

    override fun getTitle(): Int = R.string.statistics

    override fun load(retrofit: Retrofit, perspective: UserChildPerspective): Observable<StatisticsElement> =
        retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, null).toObservable()
            .flatMap { Observable.fromIterable(it.userTeamList) }
            .concatMap { team ->
                retrofit.create(TeamMatchEventStatisticsService::class.java).getTeamMatchEventStatistics(team.publicTeamId).toObservable()
                    .flatMap { statistics ->
                        Observable.fromIterable(statistics.list.filter { perspective.person != null && perspective.person == it }
                            .map { StatisticsElement(perspective, team, it) })
                    }
            }

    override fun show(result: List<StatisticsElement>) {
        showPerPerspective(result) { it.perspective }
    }

    override fun bind(holder: NameWithDetailsViewHolder, item: StatisticsElement) {
        // The values are joined with two spaces, so values 3, 0 and 12 show as "3  0  12".
        holder.fill(item.team.teamName, item.statistics.statisticList.joinToString("  ") { it.value.toString() })
    }

    /** The statistics of one person in one team */
    class StatisticsElement(val perspective: UserChildPerspective, val team: Team, val statistics: TeamPersonStatistics)

    companion object {
        @JvmStatic
        fun newInstance(): BaseTitleFragment = UserStatisticsFragment()
    }
}
