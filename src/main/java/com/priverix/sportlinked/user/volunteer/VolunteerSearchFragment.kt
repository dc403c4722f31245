/*
 * Searches a club's members by typed text and assigns a chosen member to the volunteer task whose
 * presence list arrives in the fragment arguments. Each text edit stores the text and refreshes
 * the list. A search runs only from two characters on, and its results leave out people already on
 * the task. A tap adds the person to the shared presence list, saves the whole list, and on
 * success clears the cached program data, asks the program results screen to refresh and closes
 * this screen.
 */
package com.priverix.sportlinked.user.volunteer

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.priverix.sportlinked.R
import com.priverix.sportlinked.club.logic.ClubPerson
import com.priverix.sportlinked.club.volunteer.datamodel.ClubVolunteerTaskPresenceListEntity.ClubVolunteerEntity.Status
import com.priverix.sportlinked.club.volunteer.logic.ClubVolunteerTaskPresenceList
import com.priverix.sportlinked.club.volunteer.service.ClubVolunteerTaskPresenceListService
import com.priverix.sportlinked.networking.BaseObserver
import com.priverix.sportlinked.networking.ConfigurationFactory
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.user.UserProgramResultsFragment
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.logic.VolunteerSearchResult
import com.priverix.sportlinked.user.service.UserProgramService
import com.priverix.sportlinked.user.service.VolunteerSearchService
import com.priverix.sportlinked.user.viewholder.NameWithDetailsAdapter
import com.priverix.sportlinked.util.ArgsUtil
import com.priverix.sportlinked.util.fragments.RefreshFragment
import com.priverix.sportlinked.util.ui.AdapterSection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * A task manager looks up a club member and assigns the member to an empty spot of the volunteer
 * task; the task's presence list is saved at once.
 */
class VolunteerSearchFragment : RefreshFragment() {

    /**
     * Each row shows only the person's full name, and tapping it starts the assignment of that
     * person.
     */
    private val adapter = NameWithDetailsAdapter<ClubPerson> { holder, item ->
        holder.fill(item.getFullName(false), null)
        holder.itemView.setOnClickListener { assign(item) }
    }
    /**
     * Holds the latest text from the search field; refreshImpl reads it to decide whether to
     * search and what to send.
     */
    private var searchText = ""
    /**
     * Set while a save is running, so a second tap cannot add another person before the first save
     * has finished or failed.
     */
    private var assigning = false

    /**
     * Read from the arguments on first use; the !! makes a missing list fail at once rather than
     * later during the search or the save.
     */
    private val presenceList: ClubVolunteerTaskPresenceList by lazy { ArgsUtil.fromArgs(requireArguments(), ClubVolunteerTaskPresenceList::class.java)!! }
    /**
     * Supplies the domain and person id under which the updated presence list is saved.
     */
    private val perspective: UserChildPerspective by lazy { ArgsUtil.fromArgs(requireArguments(), UserChildPerspective::class.java)!! }

    override fun getTitle(): Int = R.string.volunteer_task_details

    override fun getRootLayout(): Int = R.layout.fragment_user_volunteer_search

    /**
     * Every edit stores the text and calls refresh(false), so the result list follows the typed
     * text.
     */
    override fun initUIAfterRefresh() {
        adapter.showIn(findViewById(R.id.list))
        findViewById<EditText>(R.id.edit_user_volunteer_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                searchText = s?.toString() ?: ""
                refresh(false)
            }
        })
    }

    /**
     * Fewer than two characters clear the list without calling the server; for example "a" shows
     * nothing, while "ab" starts a search.
     */
    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        if (searchText.length < 2) {
            adapter.setSections(listOf(AdapterSection(emptyList<ClubPerson>())))
            doneRefreshing()
            return
        }
        // The search runs on the io scheduler and its result is handled on the main thread; the
        // subscription ends with the fragment's lifecycle through autoDisposeConverter.
        HttpApiCallerFactory.entity(activity, useCache)
            .create(VolunteerSearchService::class.java)
            .searchVolunteers(presenceList.clubId, searchText)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<VolunteerSearchResult>() {
                // The refresh is marked done in this hook, just as in the short-text branch above.
                override fun onBeforeCallback() {
                    doneRefreshing()
                }

                override fun onDone(result: VolunteerSearchResult) {
                    // Persons equal to an entry already in the task's volunteer list are left out
                    // of the results.
                    adapter.setSections(listOf(AdapterSection(result.clubPersonList.filter { person -> presenceList.clubVolunteerList.none { it == person } })))
                }

                override fun getContextForObserver() = activity
            })
    }

    /**
     * The person is added to the list before the call, so the saved list already contains the new
     * volunteer; if the call fails, the entry is removed again.
     */
    private fun assign(person: ClubPerson) {
        // Ignores taps while an earlier assignment is still being saved.
        if (assigning) return
        val activity = requireActivity()
        val volunteer = ClubVolunteerTaskPresenceList.ClubVolunteer(person)
        volunteer.status = Status.assigned
        presenceList.clubVolunteerList.add(volunteer)
        assigning = true
        // Clears the cached presence lists first, so later reads of this service fetch the saved
        // state from the server.
        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), ClubVolunteerTaskPresenceListService::class.java)
        // Sends the full list, not just the new entry, with caching off; doFinally clears the
        // assigning flag after both success and error.
        HttpApiCallerFactory.entity(activity, false)
            .create(ClubVolunteerTaskPresenceListService::class.java)
            .updateClubVolunteerTaskPresenceList(perspective.domain, perspective.personId, presenceList.clubId, presenceList.timestamp,
                presenceList.eventUID, presenceList.taskId, presenceList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { presenceList.clubVolunteerList.remove(volunteer) }
            .doFinally { assigning = false }
            .`as`(autoDisposeConverter())
            .subscribe(object : BaseObserver<ClubVolunteerTaskPresenceList>() {
                override fun onDone(result: ClubVolunteerTaskPresenceList) {
                    // The program data now holds a changed task, so its cache is dropped before
                    // the results screen is told to refresh and this screen is popped.
                    HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(activity), UserProgramService::class.java)
                    UserProgramResultsFragment.triggerRefresh(parentFragmentManager, true)
                    parentFragmentManager.popBackStack()
                }

                override fun getContextForObserver() = activity
            })
    }
}
