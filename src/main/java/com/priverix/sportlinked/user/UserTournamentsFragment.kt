/*
 * One tournaments request is made per perspective, and each answer is paired with its perspective.
 * show drops the perspectives without tournaments and gives each remaining one a section of its
 * tournament participations. Each row shows the tournament name, the formatted date and the
 * person's function.
 */
package com.priverix.sportlinked.user

import com.priverix.sportlinked.R
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserTournaments
import com.priverix.sportlinked.user.service.UserTournamentsService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsViewHolder
import com.priverix.sportlinked.util.DateUtil
import com.priverix.sportlinked.util.ui.AdapterSection
import io.reactivex.Observable
import retrofit2.Retrofit

/**
 * The club tournaments of the user and the children, with each person's function in them.
 */
class UserTournamentsFragment : UserPerspectiveListFragment<Pair<UserChildPerspective, UserTournaments>, UserTournaments.ProgramItemClubTournamentParticipant>() {

    override fun getTitle(): Int = R.string.user_tournaments_allcaps

    override fun load(retrofit: Retrofit, perspective: UserChildPerspective): Observable<Pair<UserChildPerspective, UserTournaments>> =
        retrofit.create(UserTournamentsService::class.java).getUserTournaments(perspective.personId).toObservable()
            .map { Pair(perspective, it) }

    override fun show(result: List<Pair<UserChildPerspective, UserTournaments>>) {
        val withTournaments = result.filter { it.second.programItemClubTournamentParticipantList.isNotEmpty() }
        adapter.setSections(withTournaments.map {
            // Whether a title appears depends on the unfiltered result count. With two
            // perspectives of which only one has tournaments, the single remaining section still
            // gets a title.
            AdapterSection(if (result.size == 1) null else it.first.getTitle(this), it.second.programItemClubTournamentParticipantList)
        })
    }

    override fun bind(holder: NameWithDetailsViewHolder, item: UserTournaments.ProgramItemClubTournamentParticipant) {
        // The timestamp is formatted as day, full month name and year, followed by two spaces and
        // the function.
        holder.fill(item.clubTournament.name, "${DateUtil.createClientTimestampString(item.timestamp, "d MMMM yyyy")}  ${item.function}")
    }
}
