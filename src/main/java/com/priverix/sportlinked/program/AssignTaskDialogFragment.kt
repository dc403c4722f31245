/*
 * Bottom sheet for one team task of a match: a header with status choices for each of the current
 * user's attendees, then the people who hold the task and any open places. Task and overview come
 * from the arguments in onCreate, and headerModel and assignedRows rebuild every row from those
 * two each time the adapter is notified. A status choice goes through changeStatus to
 * updateTaskStatus, which edits the shared overview in place and uploads it;
 * updateDialogWithNewOverviewData later swaps in the reloaded overview.
 */
package com.priverix.sportlinked.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.AssignPlayerItemBinding
import com.priverix.sportlinked.databinding.AssignTaskDialogFragmentBinding
import com.priverix.sportlinked.match.BaseBottomSheetDialogFragment
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.logic.ProgramItemMatch
import com.priverix.sportlinked.program.viewholder.AssignPlayerViewHolder
import com.priverix.sportlinked.program.viewholder.AssignTaskHeaderViewHolder
import com.priverix.sportlinked.program.viewmodel.AssignTaskHeaderModel
import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo
import com.priverix.sportlinked.program.viewmodel.WarningMessageModel
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.util.BundleExtension
import com.priverix.sportlinked.util.ui.AdapterSection
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter
import com.priverix.sportlinked.viewholder.HeaderViewHolder
import io.reactivex.disposables.CompositeDisposable

/**
 * A team task of a match: who does it, and the user's own status for it (for each of the user's
 * attendees) when the task offers a choice.
 */
class AssignTaskDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            task: MatchTeamTaskOverview.TaskInfo,
            overview: MatchTeamTaskOverview,
            programItemMatch: ProgramItemMatch?,
            perspective: UserChildPerspective?,
            parentTag: String?
        ) = AssignTaskDialogFragment().apply {
            // Task and overview are read back in onCreate as Serializable and must be non-null
            // there, so the fragment has to be created through newInstance.
            arguments = bundleOf(
                "task" to task, "overview" to overview, "programItemMatch" to programItemMatch,
                "perspective" to perspective, "parentTag" to parentTag
            )
        }
    }

    private lateinit var task: MatchTeamTaskOverview.TaskInfo
    private lateinit var overview: MatchTeamTaskOverview
    private val adapter = AssignTaskAdapter()
    private val disposables = CompositeDisposable()
    private var binding: AssignTaskDialogFragmentBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // A null result from the helper makes the !! throw, so a missing or wrongly typed argument
        // ends the fragment here.
        task = BundleExtension.getSerializableCompat(args, "task", MatchTeamTaskOverview.TaskInfo::class.java)!!
        overview = BundleExtension.getSerializableCompat(args, "overview", MatchTeamTaskOverview::class.java)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AssignTaskDialogFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup is skipped if onCreateView has not stored a binding.
        val binding = binding ?: return
        binding.includeBottomSheetDialogTitle.root.setOnClickListener { dismiss() }
        binding.includeBottomSheetDialogTitle.textTitle.text = task.taskTitle
        // The adapter lives as long as the fragment, so it is attached again after each view
        // recreation, and its sections are rebuilt here from the current task and overview.
        binding.includeFragmentList.list.layoutManager = LinearLayoutManager(requireContext())
        binding.includeFragmentList.list.adapter = adapter
        adapter.notifySectionsChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; the adapter and disposables stay
        // until onDestroy.
        binding = null
    }

    override fun onDestroy() {
        // Disposes the status uploads started by changeStatus so their callbacks no longer run
        // once the fragment is gone.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Shows the overview as the my-team tab reloaded it after a change.
     */
    fun updateDialogWithNewOverviewData(newOverview: MatchTeamTaskOverview, teamTaskId: String?) {
        overview = newOverview
        // The task is replaced only when the new overview still has one with this teamTaskId;
        // otherwise the old TaskInfo stays and only the counts come from the new overview.
        newOverview.taskInfoList.firstOrNull { it.teamTaskId == teamTaskId }?.let { task = it }
        adapter.notifySectionsChanged()
    }

    /** The attendee's status for this task, or the task's default when it has none. */
    private fun statusOf(attendee: MatchTeamTaskOverview.TeamPersonAttendee): String? =
        attendee.teamTaskStateList.firstOrNull { it.teamTaskId == task.teamTaskId }?.status
            ?: task.defaultAllowedStatus

    private fun headerModel(): AssignTaskHeaderModel {
        val locked = overview.isPresenceLocked
        // When presence is locked the header gets the lock warning and icon, and locked is also
        // passed to every status option; otherwise an empty warning with no icon.
        val warning = if (locked) WarningMessageModel(
            getString(R.string.match_presence_warning_locked),
            ContextCompat.getDrawable(requireContext(), R.drawable.lock_large)
        ) else WarningMessageModel("", null)
        // For each of the user's attendees, one option per allowed status: selected when that
        // attendee's status equals it, labelled by its description or the raw status, and counting
        // all team attendees holding it. Example: statuses A and B, three attendees with two on A
        // and one falling back to default B, gives A 2 and B 1.
        val attendees = overview.currentUserList.map { attendee ->
            attendee to task.allowedTaskStatusList.map { allowed ->
                TaskStatusInfo(
                    allowed.status,
                    allowed.statusDescription ?: allowed.status,
                    null,
                    statusOf(attendee) == allowed.status,
                    locked,
                    overview.teamPersonAttendeeList.count { statusOf(it) == allowed.status },
                    ::changeStatus
                )
            }
        }
        // The choice flag is true only when the task allows two or more statuses.
        return AssignTaskHeaderModel(null, warning, task.allowedTaskStatusList.size > 1, null, attendees)
    }

    /** The attendees whose status counts for the task, then a free place for each one missing. */
    private fun assignedRows(): List<AssignTaskBaseModel> {
        val locked = overview.isPresenceLocked
        // Rows follow teamPersonAttendeeList order; the subtitle is the description of the allowed
        // status the attendee holds, or empty when none matches or it has no description.
        val assigned = overview.teamPersonAttendeeList.filter { task.isCounted(statusOf(it)) }.map { attendee ->
            val description = task.allowedTaskStatusList.firstOrNull { it.status == statusOf(attendee) }?.statusDescription
            AssignPlayerModel(locked, attendee.getFullName(false), description ?: "")
        }
        // Pads with open-place rows up to requiredAssignments; example: 3 required and 1 assigned
        // gives 2 open rows, while 2 required and 4 assigned gives an empty range and no open
        // rows.
        val free = (assigned.size until task.requiredAssignments).map {
            AssignPlayerModel(locked, getString(R.string.team_task_open_place), "")
        }
        return assigned + free
    }

    private fun changeStatus(personId: String, status: String) {
        // updateTaskStatus edits the overview before uploading, so the refresh on the next line
        // already shows the new status; a null return means nothing was sent and nothing is
        // tracked.
        updateTaskStatus(requireActivity(), overview, personId, task.teamTaskId, status)?.let { disposables.add(it) }
        adapter.notifySectionsChanged()
    }

    inner class AssignTaskAdapter : AdvancedRecyclerViewAdapter<AssignPlayerViewHolder, AssignTaskBaseModel>(true) {

        override fun getHeaderLayout(): Int = R.layout.assign_task_header_view

        override fun onBindHeaderViewHolder(holder: HeaderViewHolder) {
            // The header is rebuilt from headerModel on every bind, so it reflects the current
            // task and overview.
            AssignTaskHeaderViewHolder(holder).fillWith(headerModel())
        }

        override fun onCreateContentViewHolder(parent: ViewGroup): AssignPlayerViewHolder =
            AssignPlayerViewHolder(AssignPlayerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindContentViewHolder(holder: AssignPlayerViewHolder, item: AssignTaskBaseModel) {
            holder.fillWith(item)
        }

        fun notifySectionsChanged() {
            // A single section holding every row, rebuilt after each status change and overview
            // swap.
            setSections(listOf(AdapterSection(assignedRows())))
        }
    }
}
