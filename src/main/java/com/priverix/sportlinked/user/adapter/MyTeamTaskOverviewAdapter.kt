/*
 * The adapter keeps the last TeamTaskOverview and the current sort key. notifySectionsChanged
 * stores a new overview and rebuilds the list. The header's click callback, onHeaderClicked,
 * replaces the key and rebuilds from the stored overview. Each rebuild yields two sections: one
 * row per task info, then the header followed by one row per person. The view type is chosen from
 * the model's class and decides which binding and view holder are used.
 */
package com.priverix.sportlinked.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.databinding.ListItemMyTeamTaskBinding
import com.priverix.sportlinked.databinding.ListItemStastisticsHeaderBinding
import com.priverix.sportlinked.databinding.ListItemStatisticsPersonBinding
import com.priverix.sportlinked.team.logic.TeamTaskOverview
import com.priverix.sportlinked.user.viewholder.MyTeamTaskOverviewViewHolder
import com.priverix.sportlinked.user.viewholder.StatisticsHeaderViewHolder
import com.priverix.sportlinked.user.viewholder.StatisticsPersonViewHolder
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskBaseHolderModel
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewModel
import com.priverix.sportlinked.user.viewmodel.StatisticsHeaderModel
import com.priverix.sportlinked.user.viewmodel.StatisticsPersonModel
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter

/**
 * The team task overview of a team: the tasks, then the members with how often each did each
 * task. Tapping a task icon in the header orders the members by that task, tapping the title
 * orders them by name again.
 */
class MyTeamTaskOverviewAdapter(private val fragment: Fragment, private val context: Context) :
    AdvancedRecyclerViewAdapter<RecyclerView.ViewHolder, MyTeamTaskBaseHolderModel>(false) {

    /**
     * This stays null until notifySectionsChanged is called, and buildSections does nothing while
     * it is null.
     */
    private var overview: TeamTaskOverview? = null
    /**
     * DEFAULT_PERSON is a sentinel meaning "order by name"; any other value is taken as a
     * teamTaskId to order by.
     */
    private var sortedBy = DEFAULT_PERSON

    fun notifySectionsChanged(teamTaskOverview: TeamTaskOverview) {
        overview = teamTaskOverview
        buildSections()
    }

    /**
     * The header receives this as headerClickFunction. The new key lasts until another header
     * click, and later notifySectionsChanged calls keep it.
     */
    private fun onHeaderClicked(teamTaskId: String) {
        sortedBy = teamTaskId
        buildSections()
    }

    private fun buildSections() {
        val overview = overview ?: return
        // Every person model gets the same list: all task statistics of all persons, concatenated.
        val combined = overview.personStatisticsList.flatMap { it.teamTaskStatisticList }
        val persons = overview.personStatisticsList.map { StatisticsPersonModel(it, combined) }
        val sortedPersons = if (sortedBy == DEFAULT_PERSON) {
            // Names come from getFullName(false) and are ordered ascending.
            persons.sortedBy { it.personStatistics.getFullName(false) }
        } else {
            // Persons are ordered by their value for the chosen task, highest first, and a person
            // without that task counts as 0. With A 4, B missing and C 7, the order is C, A, B.
            // The sort is stable, so ties keep the order of personStatisticsList.
            persons.sortedByDescending { person -> person.personStatistics.teamTaskStatisticList.firstOrNull { it.teamTaskId == sortedBy }?.value ?: 0 }
        }
        // The header is rebuilt on every pass, holding a reference to onHeaderClicked.
        val header = StatisticsHeaderModel(listHeaderStatistics = overview.headerStatisticsList, headerClickFunction = ::onHeaderClicked)
        // The header is the first item of the second section, so it sits directly above the person
        // rows.
        setSections(listOf(
            AdapterSection(overview.taskInfoList.map { MyTeamTaskOverviewModel(it) as MyTeamTaskBaseHolderModel }),
            AdapterSection(listOf<MyTeamTaskBaseHolderModel>(header) + sortedPersons)
        ))
    }

    /**
     * Any model that is neither a task nor a header is treated as a person.
     */
    override fun getContentItemViewType(content: MyTeamTaskBaseHolderModel): Int = when (content) {
        is MyTeamTaskOverviewModel -> TASK
        is StatisticsHeaderModel -> HEADER
        else -> PERSON
    }

    override fun onCreateCustomContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            TASK -> MyTeamTaskOverviewViewHolder(ListItemMyTeamTaskBinding.inflate(inflater, parent, false))
            HEADER -> StatisticsHeaderViewHolder(ListItemStastisticsHeaderBinding.inflate(inflater, parent, false))
            else -> StatisticsPersonViewHolder(ListItemStatisticsPersonBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * No generic content holder is made; every row type is built in
     * onCreateCustomContentViewHolder.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? = null

    /**
     * Each cast matches because the holder was created from the view type derived from the same
     * model class.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, item: MyTeamTaskBaseHolderModel) {
        when (holder) {
            is MyTeamTaskOverviewViewHolder -> holder.fillWith(item as MyTeamTaskOverviewModel)
            is StatisticsHeaderViewHolder -> holder.fillWith(item as StatisticsHeaderModel)
            is StatisticsPersonViewHolder -> holder.fillWith(item as StatisticsPersonModel)
        }
    }

    companion object {
        /**
         * DEFAULT_PERSON is compared with the teamTaskIds given by header clicks.
         */
        private const val DEFAULT_PERSON = "DEFAULT_PERSON"
        private const val TASK = 1
        private const val HEADER = 2
        private const val PERSON = 3
    }
}
