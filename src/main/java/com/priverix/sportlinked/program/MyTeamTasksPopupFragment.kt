/*
 * Bottom sheets listing team tasks for one attendee: a task with more than two allowed statuses
 * becomes a row of choices, any other task an on/off row. The base class reads attendee, overview
 * and presence status from the bundle made by popupArguments, builds one model per task from
 * tasks() when the view is created, and every change goes through save to updateTaskStatus. The
 * presence subclass lists the overview's assignable tasks, the absent subclass the tasks the
 * attendee's current status counts for. Models are built once per view.
 */
package com.priverix.sportlinked.program

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.AssignPersonListDialogFragmentBinding
import com.priverix.sportlinked.databinding.IncludeListItemMultiStatusTaskBinding
import com.priverix.sportlinked.databinding.ListItemSingleTaskBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewholder.MultiStatusTaskViewHolder
import com.priverix.sportlinked.program.viewholder.SingleStatusTaskViewHolder
import com.priverix.sportlinked.program.viewmodel.MultiStatusTaskModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.MyTeamTasksPopupBaseModel
import com.priverix.sportlinked.program.viewmodel.SingleStatusTaskModel
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.Util
import io.reactivex.disposables.CompositeDisposable

/**
 * After the user set their presence: the team tasks they can take on (present) or still hold
 * (absent, reserve), each to switch on or off (or to pick a status of).
 */
abstract class MyTeamTasksPopupFragment : BaseBottomSheetDialogFragment() {
    /**
     * All three are set in onCreate from the arguments, so the fragment must be created through a
     * newInstance that uses popupArguments, or the !! reads throw.
     */
    lateinit var attendee: MatchTeamTaskOverview.TeamPersonAttendee
    lateinit var overview: MatchTeamTaskOverview
    lateinit var presenceStatus: String
    private val disposables = CompositeDisposable()

    /**
     * String resource for the sheet title; it is also passed as text to each on/off row.
     */
    abstract val titleId: Int

    /**
     * Called once when the view is created, after onCreate has read the overview.
     */
    abstract fun tasks(): List<MatchTeamTaskOverview.TaskInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        attendee = BundleExtension.getSerializableCompat(args, "attendee", MatchTeamTaskOverview.TeamPersonAttendee::class.java)!!
        overview = BundleExtension.getSerializableCompat(args, "overview", MatchTeamTaskOverview::class.java)!!
        // A missing status reads as an empty string, which is not "PRESENT", so on/off rows then
        // get that flag as true.
        presenceStatus = args.getString("status", "")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AssignPersonListDialogFragmentBinding.inflate(inflater, container, false)
        binding.includeBottomSheetDialogTitle.root.setOnClickListener { dismiss() }
        binding.includeBottomSheetDialogTitle.textTitle.setText(titleId)
        binding.includeFragmentList.list.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets a fixed model list; status changes edit the overview, but this list is
        // not rebuilt here.
        binding.includeFragmentList.list.adapter = TasksAdapter(tasks().map { model(it) })
        return binding.root
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * The attendee's stored status for the task, or the task's default when no state exists for
     * it.
     */
    fun statusOf(task: MatchTeamTaskOverview.TaskInfo): String? =
        attendee.teamTaskStateList.firstOrNull { it.teamTaskId == task.teamTaskId }?.status ?: task.defaultAllowedStatus

    /**
     * Open places: required assignments minus attendees whose stored state the task counts;
     * attendees without a state are not given the default here. Example: 3 required and 2 counted
     * gives 1; over-assignment gives a negative number.
     */
    private fun remaining(task: MatchTeamTaskOverview.TaskInfo): Int =
        task.requiredAssignments - overview.teamPersonAttendeeList.count { a ->
            task.isCounted(a.teamTaskStateList.firstOrNull { it.teamTaskId == task.teamTaskId }?.status)
        }

    /**
     * Looks up the icon by taskIcon, passing "empty" as the fallback name; if that still yields
     * null, a 1×1 bitmap keeps the model non-null.
     */
    private fun icon(task: MatchTeamTaskOverview.TaskInfo): Bitmap =
        Util.getBitmapResourceByIcName(requireContext(), task.taskIcon, "empty")
            ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * A null return (unknown person or no match id) means nothing was sent and nothing is tracked.
     */
    private fun save(task: MatchTeamTaskOverview.TaskInfo, status: String?) {
        updateTaskStatus(requireActivity(), overview, attendee.personId, task.teamTaskId, status)?.let { disposables.add(it) }
    }

    private fun model(task: MatchTeamTaskOverview.TaskInfo): MyTeamTasksPopupBaseModel {
        // Status stored when an on/off row is switched on: the first allowed status marked
        // isCounted, or null if none is.
        val counted = task.allowedTaskStatusList.firstOrNull { it.isCounted }?.status
        // More than two allowed statuses give the choice row; one or two give an on/off row, so a
        // two-status task is a toggle while a three-status task shows three choices.
        return if (task.allowedTaskStatusList.size > 2) {
            // Each choice counts attendees with a stored state of exactly that status, so
            // attendees on the default without a state are not counted, while the status shown for
            // this attendee still falls back to the default through statusOf.
            MultiStatusTaskModel(task, icon(task), task.taskTitle ?: "", remaining(task), statusOf(task) ?: "",
                task.allowedTaskStatusList.map { allowed ->
                    MyTeamTaskStatusInfo(allowed.status, null, overview.isPresenceLocked,
                        overview.teamPersonAttendeeList.count { a -> a.teamTaskStateList.any { it.teamTaskId == task.teamTaskId && it.status == allowed.status } }
                    ) { status -> save(task, status) }
                })
        } else {
            // On when the attendee's status is counted; the callback's "TRUE" stores the counted
            // status, and any other value stores the task's default, which may be null.
            SingleStatusTaskModel(task, icon(task), task.taskTitle ?: "", task.isCounted(statusOf(task)),
                presenceStatus != "PRESENT", remaining(task), getString(titleId), presenceStatus
            ) { active -> save(task, if (active == "TRUE") counted else task.defaultAllowedStatus) }
        }
    }

    inner class TasksAdapter(private val models: List<MyTeamTasksPopupBaseModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = models.size

        /**
         * View type 1 for choice models, 0 for all others; onCreateViewHolder uses the same split.
         */
        override fun getItemViewType(position: Int) = if (models[position] is MultiStatusTaskModel) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 1) MultiStatusTaskViewHolder(IncludeListItemMultiStatusTaskBinding.inflate(inflater, parent, false))
            else SingleStatusTaskViewHolder(ListItemSingleTaskBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts hold because each view type was picked from the same model class.
            when (val model = models[position]) {
                is MultiStatusTaskModel -> (holder as MultiStatusTaskViewHolder).fillWith(model)
                is SingleStatusTaskModel -> (holder as SingleStatusTaskViewHolder).fillWith(model)
            }
        }
    }

    companion object {
        /**
         * Keys must match those read in onCreate.
         */
        fun popupArguments(attendee: MatchTeamTaskOverview.TeamPersonAttendee, overview: MatchTeamTaskOverview, status: String, sourceTag: String?) =
            bundleOf("attendee" to attendee, "overview" to overview, "status" to status, "sourceTag" to sourceTag)
    }
}

/**
 * The tasks still open, for an attendee who will be present.
 */
class MyTeamTasksPresencePopupFragment : MyTeamTasksPopupFragment() {
    override val titleId = R.string.my_team_tasks_presence_title

    /**
     * Uses the overview's assignable task list as given, with no filtering here.
     */
    override fun tasks() = overview.assignableTaskInfoList

    companion object {
        @JvmStatic
        fun newInstance(attendee: MatchTeamTaskOverview.TeamPersonAttendee, overview: MatchTeamTaskOverview, status: String, sourceTag: String?) =
            MyTeamTasksPresencePopupFragment().apply { arguments = MyTeamTasksPopupFragment.popupArguments(attendee, overview, status, sourceTag) }
    }
}

/**
 * The tasks an attendee who will be absent (or reserve) still holds.
 */
class MyTeamTasksAbsentPopupFragment : MyTeamTasksPopupFragment() {
    override val titleId = R.string.my_team_tasks_absent_title

    /**
     * Keeps tasks whose current status, with the default as fallback, is counted, so a task whose
     * default is counted shows up even without a stored state.
     */
    override fun tasks() = overview.taskInfoList.filter { it.isCounted(statusOf(it)) }

    companion object {
        @JvmStatic
        fun newInstance(attendee: MatchTeamTaskOverview.TeamPersonAttendee, overview: MatchTeamTaskOverview, status: String, sourceTag: String?) =
            MyTeamTasksAbsentPopupFragment().apply { arguments = MyTeamTasksPopupFragment.popupArguments(attendee, overview, status, sourceTag) }
    }
}
