/*
 * Draws a task with three status toggles (present, reserve, absent) and a subtitle built from the
 * current status. Each toggle takes its entry from statusInfoList by position. A tap rebinds the
 * holder with a copy of the model that carries the tapped status, and only then calls that
 * status's callback. The state lives in the model, and the holder keeps only its binding.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.IncludeListItemMultiStatusTaskBinding
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.program.viewmodel.MultiStatusTaskModel
import com.priverix.sportlinked.program.viewmodel.MyTeamTaskStatusInfo
import com.priverix.sportlinked.util.SpannableStringBuilderUtil
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall
import com.priverix.sportlinked.util.viewholder.ViewHolder

class MultiStatusTaskViewHolder(val binding: IncludeListItemMultiStatusTaskBinding) :
    ViewHolder<MultiStatusTaskModel>(binding.root) {

    fun updateSubtitle(
        remainingAssignmentsCount: Int,
        currentTaskInfo: MatchTeamTaskOverview.TaskInfo,
        status: String,
    ) {
        // When the status is not the default, the subtitle shows the matching allowed status's
        // description in the current-user style, and an unmatched status gives an empty string.
        // Otherwise it shows a warning, for example team_task_remaining filled with "3" when three
        // assignments remain.
        val subtitle = if (currentTaskInfo.defaultAllowedStatus != status) {
            SpannableStringBuilderUtil.getCurrentUserString(
                itemView.context,
                currentTaskInfo.allowedTaskStatusList.find { it.status == status }?.statusDescription
                    ?: ""
            )
        } else {
            val subscribeString = if (remainingAssignmentsCount > 0) {
                itemView.context.getString(
                    R.string.team_task_remaining, remainingAssignmentsCount.toString()
                )
            } else {
                itemView.context.getString(R.string.team_task_select)
            }
            SpannableStringBuilderUtil.getWarningString(itemView.context, subscribeString)
        }
        with(binding.textSubtitle) {
            text = subtitle
            // The text view is hidden when the built subtitle is empty.
            visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun fillWith(model: MultiStatusTaskModel) {
        // Destructuring takes the first three list entries, so this order decides which button is
        // present, reserve or absent.
        val (
            toggleButtonPresent, toggleButtonReserve, toggleButtonAbsent
        ) = binding.includeContainerPresenceStatus.run {
            listOf(toggleButtonPresent, toggleButtonReserve, toggleButtonAbsent)
        }
        with(binding) {
            containerTaskIcon.imageTaskIcon.setImageBitmap(model.taskIcon)
            textTitle.text = model.taskTitleText
            updateSubtitle(
                model.remainingAssignmentsCount, model.currentTaskInfo, model.status
            )
            // zip stops at the shorter list, so status info i goes to button i; with fewer than
            // three infos the extra buttons are not updated, and infos past the third are ignored.
            listOf(toggleButtonPresent, toggleButtonReserve, toggleButtonAbsent).zip(
                model.statusInfoList
            ).onEach {
                val toggleButton = it.first
                val statusInfo = it.second

                val isUserActive = statusInfo.status == model.status
                // The order of the cases matters: active and locked gives SELECTED_DISABLED,
                // active alone gives SELECTED, locked alone gives UNSELECTED_DISABLED.
                val toggleButtonState = when {
                    isUserActive && statusInfo.isTaskLocked -> ToggleButtonStateSmall.SELECTED_DISABLED
                    isUserActive -> ToggleButtonStateSmall.SELECTED
                    statusInfo.isTaskLocked -> ToggleButtonStateSmall.UNSELECTED_DISABLED
                    else -> ToggleButtonStateSmall.UNSELECTED
                }
                toggleButton.setToggleButtonState(toggleButtonState)
                toggleButton.setToggleButtonImage(statusInfo.statusIcon)
                toggleButton.setToggleButtonTextBadgeCount(statusInfo.noOfPersonsWithStatus.toString())
                toggleButton.setOnClickListener { view ->
                    onStatusClicked(model, statusInfo, this@MultiStatusTaskViewHolder, view)
                }
                // This must follow setOnClickListener, because on a View that call sets clickable
                // to true; tapping the current or a locked status then does nothing.
                toggleButton.isClickable = !statusInfo.isTaskLocked && !isUserActive
            }
        }
    }

    companion object {
        fun onStatusClicked(
            model: MultiStatusTaskModel,
            taskStatusInfo: MyTeamTaskStatusInfo,
            viewHolder: MultiStatusTaskViewHolder,
            view: View
        ) {
            // The rebind gives new listeners that hold the copied model, and the caller's model
            // object is left unchanged.
            viewHolder.fillWith(model.copy(status = taskStatusInfo.status))
            taskStatusInfo.statusClickFunction.invoke(taskStatusInfo.status)
        }
    }
}
