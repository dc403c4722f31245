/*
 * Loads, for one season, the program of every person perspective of the user and, when asked,
 * their match results, and publishes both lists together through one LiveData. The filter-sheet
 * builders read the four season lists instead. This class only reads those lists, so callers must
 * assign them from the loaded pair before building filters.
 */
package com.priverix.sportlinked.user.viewmodel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.logic.ClubPerson
import com.priverix.sportlinked.featuretoggle.FeatureToggle
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.pool.logic.Pool
import com.priverix.sportlinked.user.UserProgramFragment
import com.priverix.sportlinked.user.UserProgramResultsFragment.ActivitiesFilterSectionModel
import com.priverix.sportlinked.user.UserProgramResultsFragment.MatchResultsElement
import com.priverix.sportlinked.user.UserProgramResultsFragment.PersonFilterSectionModel
import com.priverix.sportlinked.user.UserProgramResultsFragment.UserChildMatchResultsElement
import com.priverix.sportlinked.user.UserProgramResultsFragment.UserChildProgramElement
import com.priverix.sportlinked.user.UserResultsFragment
import com.priverix.sportlinked.user.datamodel.UserEntity
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.UserCompetitionData
import com.priverix.sportlinked.user.logic.UserProgram
import com.priverix.sportlinked.user.service.UserCompetitionDataService
import com.priverix.sportlinked.user.service.UserProgramService
import com.priverix.sportlinked.user.service.UserService
import com.priverix.sportlinked.util.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import java.util.Calendar

/**
 * Loads the program and the results of the user and the children for the current or the previous
 * season, and builds the entries of the filter sheet from them.
 */
class UserProgramResultsViewModel : BaseViewModel() {

    private val mutablePair = MutableLiveData<Pair<List<UserChildProgramElement>, List<UserChildMatchResultsElement>>>()
    val resultPairUserChildProgramMatchResultsElements: LiveData<Pair<List<UserChildProgramElement>, List<UserChildMatchResultsElement>>> = mutablePair

    /**
     * These lists start empty; while they are, both filter builders return just their leading
     * all-entry.
     */
    var resultCurrentSeasonUserChildProgramElementsList: List<UserChildProgramElement> = emptyList()
    var resultCurrentSeasonUserChildMatchResultsElementList: List<UserChildMatchResultsElement> = emptyList()
    var resultPreviousSeasonUserChildProgramElementsList: List<UserChildProgramElement> = emptyList()
    var resultPreviousSeasonUserChildMatchResultsElementList: List<UserChildMatchResultsElement> = emptyList()

    /**
     * The program of every perspective and, for the program-and-results screens, the results too;
     * the previous season is asked for by its season id (the year it started).
     */
    fun getProgramAndResults(activity: Activity, useCache: Boolean, showLoader: Boolean, isCurrentSeason: Boolean, isProgramAndResultsRequest: Boolean) {
        // One Retrofit instance serves every request of this load, so all of the requests follow
        // the same useCache choice.
        val retrofit = HttpApiCallerFactory.entity(activity, useCache)
        // A season runs from July into the next year (2026/2027), so before July the current one started the year before
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based and JULY is 6, so months 0 to 5 take one off the year: in
        // March the current season's id is the year before, and from July on it is the year
        // itself.
        val currentSeasonId = now.get(Calendar.YEAR) - if (now.get(Calendar.MONTH) < Calendar.JULY) 1 else 0
        // Null for the current season leaves SeasonId out of every query; the previous season's id
        // is one less than the current id, as a string.
        val seasonId = if (isCurrentSeason) null else (currentSeasonId - 1).toString()
        // flatMap runs the perspectives' requests side by side, so their elements reach the list
        // in whatever order they finish; the filter builders sort by sortOrder for that reason.
        val program = retrofit.create(UserService::class.java).user
            .flatMapObservable { user ->
                UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person, UserEntity.AccountType.ClubPerson, UserEntity.AccountType.Guest)
            }
            .flatMap { perspective -> programOf(retrofit, perspective, seasonId) }
            .toList()
        // Without the results part, the results side is an empty list at once, so the zip below
        // still completes.
        val results: Single<List<UserChildMatchResultsElement>> = when {
            !isProgramAndResultsRequest -> Single.just(emptyList())
            // Copies each element into this screen's element types and keeps a null results
            // element null.
            isCurrentSeason -> UserResultsFragment.getUserMatchResults(retrofit, retrofit, activity).map { list ->
                list.map { element ->
                    UserChildMatchResultsElement(element.perspective, element.matchResultsElement?.let {
                        MatchResultsElement(it.userCompetitionData, it.pool, it.matchResults, it.personId)
                    })
                }
            }
            else -> officialResultsOf(activity, retrofit, seasonId)
        }
        // Both sides must succeed; an error in any request fails the whole load and goes to
        // networkErrorSingleLiveEvent, and no partial pair is published. The loader flags use
        // postValue, so they work from any thread.
        compositeDisposable.add(Single.zip(program, results,
            BiFunction<List<UserChildProgramElement>, List<UserChildMatchResultsElement>, Pair<List<UserChildProgramElement>, List<UserChildMatchResultsElement>>> { p, r -> Pair(p, r) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (showLoader) isLoadingSingleLiveEvent.postValue(true) }
            .doFinally { if (showLoader) isLoadingSingleLiveEvent.postValue(false) }
            .subscribe({ mutablePair.value = it }, { networkErrorSingleLiveEvent.value = it }))
    }

    /**
     * Gives two elements per perspective: first a placeholder with no program, then the loaded
     * program.
     */
    private fun programOf(retrofit: Retrofit, perspective: UserChildPerspective, seasonId: String?): Observable<UserChildProgramElement> {
        // Guest matches are always asked for; other activities are asked for only while the
        // feature toggle is on.
        val programSource = retrofit.create(UserProgramService::class.java)
            .getUserProgram(perspective.domain, perspective.personId, true, FeatureToggle.GET_OTHER_ACTIVITIES.isEnabled, seasonId)
        // Club persons get their program with null competition data; every other person waits for
        // both the program and the competition data, without guest teams, fetched in parallel.
        val element: Single<UserChildProgramElement> = if (perspective.person is ClubPerson) {
            programSource.map { UserChildProgramElement(perspective, UserProgramFragment.ProgramElement(it, null)) }
        } else {
            Single.zip(programSource, retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, seasonId),
                BiFunction<UserProgram, UserCompetitionData, UserChildProgramElement> { program, data -> UserChildProgramElement(perspective, UserProgramFragment.ProgramElement(program, data)) })
        }
        return Observable.merge(Observable.just(UserChildProgramElement(perspective, null)), element.toObservable())
    }

    /**
     * Only Club and Person perspectives are asked; concatMap keeps their order and runs one
     * request at a time.
     */
    private fun officialResultsOf(context: Context, retrofit: Retrofit, seasonId: String?): Single<List<UserChildMatchResultsElement>> {
        return retrofit.create(UserService::class.java).user
            .flatMapObservable { user -> UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Club, UserEntity.AccountType.Person) }
            .concatMap { perspective ->
                retrofit.create(UserCompetitionDataService::class.java).getUserCompetitionData(perspective.personId, false, seasonId).toObservable()
                    .flatMap { data ->
                        val elements = mutableListOf(UserChildMatchResultsElement(perspective, null))
                        // Each perspective always yields a header element with no results; a
                        // second element with the official results is added only when there is at
                        // least one match.
                        if (data.officialMatchResults.matchResultList.isNotEmpty()) {
                            elements.add(UserChildMatchResultsElement(perspective, MatchResultsElement(data, Pool.getFinalizedMatchesPool(context), data.officialMatchResults, perspective.personId)))
                        }
                        Observable.fromIterable(elements)
                    }
            }
            .toList()
    }

    private fun programElements(isCurrentSeason: Boolean) =
        if (isCurrentSeason) resultCurrentSeasonUserChildProgramElementsList else resultPreviousSeasonUserChildProgramElementsList

    private fun resultElements(isCurrentSeason: Boolean) =
        if (isCurrentSeason) resultCurrentSeasonUserChildMatchResultsElementList else resultPreviousSeasonUserChildMatchResultsElementList

    /**
     * One entry per perspective, in the perspectives' order, all selected; the first entry stands
     * for all persons.
     */
    fun createPersonFilterSectionData(context: Context, isCurrentSeason: Boolean): List<PersonFilterSectionModel> {
        // Perspectives from both lists are merged and deduplicated, which also collapses the two
        // programOf elements that share one perspective object: a user with one child and four
        // program elements gives two entries.
        val perspectives = (programElements(isCurrentSeason).map { it.perspective } + resultElements(isCurrentSeason).map { it.perspective })
            .distinct().sortedBy { it.sortOrder }
        // The all-persons entry has no perspective, which is how it is told apart from the
        // per-person entries.
        val output = mutableListOf(PersonFilterSectionModel(context.getString(R.string.user_program_filter_all_persons), null, true, null))
        perspectives.forEach { output.add(PersonFilterSectionModel(it.getTitle(null), null, true, it)) }
        return output
    }

    /**
     * The first entry stands for all activities; then one entry per program kind of each person,
     * selected as its stored switch says, and one per results source.
     */
    fun createActivitiesSectionData(context: Context, isCurrentSeason: Boolean): List<ActivitiesFilterSectionModel> {
        // Each filter's stored switch is read from the GLOBAL preferences by its key; a key that
        // was never stored counts as on.
        val preferences = context.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
        val output = mutableListOf(ActivitiesFilterSectionModel(context.getString(R.string.user_program_filter_all_activities), null, true, null, null))
        // Placeholders with no program are skipped, which also makes the !! below hold.
        programElements(isCurrentSeason).filter { it.programElement != null }.sortedBy { it.perspective.sortOrder }.forEach { element ->
            val person = if (element.perspective.isUser) null else element.perspective.person
            // The user's own perspective passes a null person; any other perspective passes its
            // person.
            element.programElement!!.userProgram.getFiltersForUserProgramAndResults(person, element.perspective).forEach {
                output.add(ActivitiesFilterSectionModel(context.getString(it.textId), element.perspective.getTitle(null), preferences.getBoolean(it.key, true), element.perspective, it.key))
            }
        }
        // Header elements carry no results and are dropped; each results source becomes an
        // always-selected entry titled by its pool name.
        resultElements(isCurrentSeason).mapNotNull { it.matchResultsElement }.forEach {
            output.add(ActivitiesFilterSectionModel(it.pool.poolName, it.pool.poolName, true, it, null))
        }
        return output
    }
}
