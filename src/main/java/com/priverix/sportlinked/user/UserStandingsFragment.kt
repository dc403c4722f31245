/*
 * For each perspective, the person's competition data is fetched first. Each team in its team list
 * then gets its own request for the team's competition data, and every pool of that team becomes
 * one element pairing the perspective with the team and the pool. show receives these elements as
 * a list, sorts them, and groups them per perspective. bind turns each element into a row showing
 * the pool name and team name; tapping the row opens that pool's screen.
 */
package com.priverix.sportlinked.user

import android.os.Bundle
import com.priverix.sportlinked.R
import com.priverix.sportlinked.pool.PoolFragment
import com.priverix.sportlinked.pool.logic.Pool
import com.priverix.sportlinked.pool.logic.sortPoolsByPreviousMatchDateDescendingUserStandings
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.team.service.TeamCompetitionDataService
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.util.ArgsUtil
import io.reactivex.Observable
import retrofit2.Retrofit

/**
 * The pools of the teams of the user and the children; a pool opens its standings.
 */
class UserStandingsFragment : UserPerspectiveListFragment<UserStandingsFragment.UserChildPoolStandingElement, UserStandingsFragment.UserChildPoolStandingElement>() {

    override fun getTitle(): Int = R.string.user_standings_allcaps

    /**
     * flatMap starts the per-team requests without waiting, so pools of different teams can arrive
     * interleaved; the sort in show fixes their order. A person with no teams, or teams with an
     * empty poolList, contributes no elements.
     */
    override fun load(retrofit: Retrofit, perspective: UserChildPerspective): Observable<UserChildPoolStandingElement> =
        retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, null).toObservable()
            .flatMap { Observable.fromIterable(it.userTeamList) }
            .flatMap { team ->
                retrofit.create(TeamCompetitionDataService::class.java).getTeamCompetitionData(team.publicTeamId, null).toObservable()
                    .flatMap { data -> Observable.fromIterable(data.poolList.map { UserChildPoolStandingElement(perspective, PoolStandingElement(team, it)) }) }
            }

    override fun show(result: List<UserChildPoolStandingElement>) {
        // Sorting happens before grouping, so each perspective's section keeps the sorted order.
        showPerPerspective(sortPoolsByPreviousMatchDateDescendingUserStandings(result)) { it.perspective }
    }

    override fun bind(holder: NameWithDetailsViewHolder, item: UserChildPoolStandingElement) {
        // load never builds an element with a null poolStandingElement, but such an element would
        // leave the row unfilled.
        val element = item.poolStandingElement ?: return
        holder.fill(element.pool.poolName, element.team.teamName)
        holder.itemView.setOnClickListener { openPool(element.pool) }
    }

    private fun openPool(pool: Pool) {
        val fragment = PoolFragment()
        // The pool is handed over as fragment arguments built by ArgsUtil, which PoolFragment
        // reads back.
        fragment.arguments = Bundle().apply { putAll(ArgsUtil.asBundle(pool, Pool::class.java)) }
        openFragment(fragment)
    }

    /** A pool of one of the person's teams */
    class PoolStandingElement(val team: Team, val pool: Pool)

    /** The pools of one perspective */
    class UserChildPoolStandingElement(val perspective: UserChildPerspective, val poolStandingElement: PoolStandingElement?)
}
