/*
 * Draws a task with a single on/off switch and a subtitle that depends on whether the task is
 * active, on the absent flow and on the remaining count. A tap rebinds the holder with a model
 * copy that carries the switch's new checked state. It then calls statusClickFunction with "TRUE"
 * or "FALSE" and logs the toggle to AnalyticsLogger. The state lives in the model passed to each
 * bind.
 */
package com.priverix.sportlinked.program.viewholder

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsLogger
import com.priverix.sportlinked.databinding.ListItemSingleTaskBinding
import com.priverix.sportlinked.program.viewmodel.SingleStatusTaskModel
import com.priverix.sportlinked.util.SpannableStringBuilderUtil
import com.priverix.sportlinked.util.viewholder.ViewHolder

class SingleStatusTaskViewHolder(val binding: ListItemSingleTaskBinding) :
    ViewHolder<SingleStatusTaskModel>(binding.root) {

    fun updateSubtitle(
        remainingAssignmentsCount: Int,
        isActive: Boolean,
        isAbsent: Boolean,
    ) {
        // Absence is checked first, so isActive only chooses the style inside it; for example, not
        // absent, not active and 0 remaining gives the team_task_subscribe warning.
        val subtitle = when {
            isAbsent -> {
                if (isActive) {
                    SpannableStringBuilderUtil.getWarningString(
                        itemView.context, itemView.context.getString(R.string.team_task_subscribed_absent)
                    )
                } else {
                    SpannableStringBuilderUtil.getSecondaryString(
                        itemView.context, itemView.context.getString(R.string.team_task_unsubscribed)
                    )
                }
            }
            isActive -> {
                SpannableStringBuilderUtil.getCurrentUserString(
                    itemView.context, itemView.context.getString(R.string.team_task_subscribed)
                )
            }
            else -> {
                if (remainingAssignmentsCount > 0) {
                    SpannableStringBuilderUtil.getWarningString(
                        itemView.context, itemView.context.getString(
                            R.string.team_task_remaining, remainingAssignmentsCount.toString()
                        )
                    )
                } else {
                    SpannableStringBuilderUtil.getWarningString(
                        itemView.context, itemView.context.getString(R.string.team_task_subscribe)
                    )
                }
            }
        }
        with(binding.textSubtitle) {
            text = subtitle
            visibility = if (subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun fillWith(model: SingleStatusTaskModel) {
        with(binding) {
            containerTaskIcon.imageTaskIcon.setImageBitmap(model.taskIcon)
            textTitle.text = model.taskTitleText
            updateSubtitle(model.remainingAssignmentsCount, model.isActive, model.isAbsentFlow)
            // isChecked is set from the model on every bind, so a recycled switch shows this
            // task's state.
            switchActivation.run {
                isChecked = model.isActive
                // The same model is passed as both model and boundModel; a switch toggles before
                // its click listener runs, so isChecked already holds the new state inside the
                // handler.
                setOnClickListener { view ->
                    onSwitchClicked(
                        model, this, this@SingleStatusTaskViewHolder, model, view
                    )
                }
            }
        }
    }

    companion object {
        fun onSwitchClicked(
            model: SingleStatusTaskModel,
            switchCompat: SwitchCompat,
            viewHolder: SingleStatusTaskViewHolder,
            boundModel: SingleStatusTaskModel,
            view: View
        ) {
            // Rebinding updates the subtitle at once, before the callback and the logging run.
            viewHolder.fillWith(model.copy(isActive = switchCompat.isChecked))
            boundModel.statusClickFunction.invoke(if (switchCompat.isChecked) "TRUE" else "FALSE")
            // The screen title, presence status and task id come from the model bound before the
            // click, along with the new checked state.
            AnalyticsLogger.logUsingToggles(
                boundModel.parentScreenTitle,
                boundModel.presenceStatus,
                boundModel.currentTaskInfo.teamTaskId,
                switchCompat.isChecked
            )
        }
    }
}
