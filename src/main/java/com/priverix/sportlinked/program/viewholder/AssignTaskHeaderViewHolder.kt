/*
 * Fills the header above the assign-task list from an AssignTaskHeaderModel, working on views it
 * looks up inside the wrapped HeaderViewHolder. It may load an ad into the header, then shows the
 * warning message and the optional action label. Only when the model allows several statuses does
 * it build a status picker: one row of large toggles when exactly one attendee is listed, or
 * otherwise one inflated row per attendee with three small toggles. Every toggle forwards its
 * click to that status's statusClickFunction with the attendee's personId, and both status
 * containers are cleared and rebuilt on each call.
 */
package com.priverix.sportlinked.program.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.priverix.sportlinked.R
import com.priverix.sportlinked.ad.AdvertisingContext
import com.priverix.sportlinked.ad.viewholder.AdViewHolder
import com.priverix.sportlinked.match.logic.MatchTeamTaskOverview
import com.priverix.sportlinked.person.viewmodel.PersonImageViewModel
import com.priverix.sportlinked.program.viewmodel.AssignTaskHeaderModel
import com.priverix.sportlinked.program.viewmodel.TaskStatusInfo
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponentSmall
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonState
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonStateSmall
import com.priverix.sportlinked.util.viewholder.ImageViewHolder
import com.priverix.sportlinked.viewholder.HeaderViewHolder

class AssignTaskHeaderViewHolder(val headerViewHolder: HeaderViewHolder) {
    /**
     * Kept across calls so that once an ad has loaded, later binds do not create it again; it
     * stays null until a model with an ad zone arrives.
     */
    var adViewHolder: AdViewHolder? = null

    fun fillWith(model: AssignTaskHeaderModel) {
        val containerAd = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_ad)
        val containerTaskHeader = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_task_header)
        val includeLockMessage = headerViewHolder.itemView.findViewById<View>(R.id.include_lock_message)
        val imageLock = includeLockMessage.findViewById<ImageView>(R.id.image_lock)
        val textMessage = includeLockMessage.findViewById<TextView>(R.id.text_message)
        val textTaskActionLabel = headerViewHolder.itemView.findViewById<TextView>(R.id.text_task_action_label)
        val containerSinglePersonStatus = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_single_person_status)
        val containerMultiplePersonStatus = headerViewHolder.itemView.findViewById<LinearLayout>(R.id.container_multiple_person_status)
        val separatorAdTop = headerViewHolder.itemView.findViewById<View>(R.id.separator_ad_top)

        // The comparison with true treats both a missing holder and one that has not yet loaded an
        // ad as "needs an ad", so a new AdViewHolder is created on each bind until one reports a
        // loaded ad.
        if (adViewHolder?.hasLoadedAd != true) {
            val adZone = model.adZone
            if (adZone != null) {
                // A weight of 1.0 and 16 px top and bottom margins are set for the ad container;
                // margins here are raw pixels.
                containerAd.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f).apply {
                    topMargin = 16
                    bottomMargin = 16
                }

                adViewHolder = AdViewHolder.create(containerAd)
                adViewHolder?.fillWith(AdvertisingContext.adForZone(adZone))
                adViewHolder?.itemView?.setBackgroundColor(Color.TRANSPARENT)

                // The ad holder's observable drives the top separator, so the line is shown when
                // it emits true and collapsed when it emits false.
                adViewHolder?.hasAdObservable()?.let {
                    // show/hide the AdSeparator line at the top of the Ad, to hide it when no AD is available
                    it.subscribe(VisibilitySetter(separatorAdTop)::invoke)
                }
            }
        }

        model.warningMessageModel.let { warningMessageModel ->
            includeLockMessage.visibility = if (warningMessageModel.warningMessage.isNotEmpty()) View.VISIBLE else View.GONE
            imageLock.setImageDrawable(warningMessageModel.warningIcon)
            textMessage.text = warningMessageModel.warningMessage
        }

        // With only one allowed status the whole task header is collapsed.
        containerTaskHeader.visibility = if (model.hasMultipleAllowedStatus) View.VISIBLE else View.GONE

        textTaskActionLabel.apply {
            // A null or empty label hides the view; the text is still assigned so a later
            // non-empty value shows without extra steps.
            visibility = if (model.titleTaskActionLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = model.titleTaskActionLabel
        }

        // Everything below builds the status picker, so a model without several allowed statuses
        // stops here, after the ad, the warning and the label.
        if (!model.hasMultipleAllowedStatus) return

        // Exactly one attendee uses the large single-person layout; zero or several go to the
        // multiple-person branch, where an empty list leaves a visible but empty container.
        if (model.attendeeTaskStatusList.size == 1) {
            containerMultiplePersonStatus.visibility = View.GONE
            containerSinglePersonStatus.apply {
                removeAllViews()
                visibility = View.VISIBLE

                // Each entry pairs an attendee (first) with that attendee's list of TaskStatusInfo
                // (second).
                val teamPersonAttendee = model.attendeeTaskStatusList.first().first

                model.attendeeTaskStatusList.first().second.forEach { taskStatusInfo ->
                    val presentButton = ToggleButtonComponent(headerViewHolder.itemView.context).apply {
                        // Each button created at runtime gets its own generated id so that no two
                        // siblings share one.
                        id = View.generateViewId()
                        // Zero width with weight 1 splits the row evenly, so three statuses each
                        // take a third of the width.
                        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
                        toggleButtonState =
                            when {
                                // Selected is checked before locked so that a selected, locked
                                // status shows as SELECTED_DISABLED rather than
                                // UNSELECTED_DISABLED.
                                taskStatusInfo.isSelected && taskStatusInfo.isTaskLocked -> ToggleButtonState.SELECTED_DISABLED
                                taskStatusInfo.isSelected -> ToggleButtonState.SELECTED
                                taskStatusInfo.isTaskLocked -> ToggleButtonState.UNSELECTED_DISABLED
                                else -> ToggleButtonState.UNSELECTED
                            }

                        toggleButtonImage = taskStatusInfo.statusIcon
                        toggleButtonText = taskStatusInfo.statusDescription
                        // The count of people holding this status is shown as a badge string.
                        toggleButtonTextBadgeCount = taskStatusInfo.noOfPersonsWithStatus.toString()

                        setOnClickListener {
                            onAttendeeStatusClick(
                                taskStatusInfo,
                                teamPersonAttendee,
                                it
                            )
                        }
                        // This is set after setOnClickListener because attaching a listener makes
                        // a view clickable; with this order, a locked or already selected status
                        // cannot be clicked.
                        isClickable = !taskStatusInfo.isTaskLocked && !taskStatusInfo.isSelected
                    }
                    addView(presentButton)
                }
            }
        } else {
            containerSinglePersonStatus.visibility = View.GONE
            containerMultiplePersonStatus.apply {
                removeAllViews()
                visibility = View.VISIBLE

                model.attendeeTaskStatusList.forEach { attendeeTaskStatus ->
                    val teamPersonAttendee = attendeeTaskStatus.first
                    val view =
                        LayoutInflater.from(
                            headerViewHolder.itemView.context
                        ).inflate(
                            R.layout.match_details_my_team_multiple_person_status,
                            this@apply,
                            false
                        )

                    val imageViewHolder = ImageViewHolder(view.findViewById(R.id.image))
                    imageViewHolder.fillWith(PersonImageViewModel(null, teamPersonAttendee.photo, false))
                    view.findViewById<TextView>(R.id.text_name).text = teamPersonAttendee.getFullName(false)

                    // The subtitle shows the first selected status; if none is selected the text
                    // is empty and the subtitle is hidden.
                    val selectedTaskStatusInfo = attendeeTaskStatus.second.firstOrNull { taskStatusInfo -> taskStatusInfo.isSelected }
                    val statusText = selectedTaskStatusInfo?.statusDescription ?: ""

                    view.findViewById<TextView>(R.id.text_subtitle).apply {
                        visibility = if (statusText.isEmpty()) View.GONE else View.VISIBLE
                        text = statusText
                    }

                    // fill present, absent and reserve buttons in the includeLayout
                    val includeLayout = view.findViewById<View>(R.id.include_container_presence_status)

                    // zip pairs the buttons with statuses by position (present, reserve, absent
                    // against the first three entries) and stops at the shorter list, so with two
                    // statuses the absent button is not configured, and entries beyond the third
                    // are ignored.
                    listOf(
                        includeLayout.findViewById<ToggleButtonComponentSmall>(R.id.toggle_button_present),
                        includeLayout.findViewById<ToggleButtonComponentSmall>(R.id.toggle_button_reserve),
                        includeLayout.findViewById<ToggleButtonComponentSmall>(R.id.toggle_button_absent)
                    ).zip(attendeeTaskStatus.second) { buttonPresence: ToggleButtonComponentSmall, taskStatusInfo: TaskStatusInfo ->
                        buttonPresence.apply {
                            // Same state mapping as the large buttons, using the small-button
                            // states.
                            this.toggleButtonState =
                                when {
                                    taskStatusInfo.isSelected && taskStatusInfo.isTaskLocked -> ToggleButtonStateSmall.SELECTED_DISABLED
                                    taskStatusInfo.isSelected -> ToggleButtonStateSmall.SELECTED
                                    taskStatusInfo.isTaskLocked -> ToggleButtonStateSmall.UNSELECTED_DISABLED
                                    else -> ToggleButtonStateSmall.UNSELECTED
                                }
                            this.toggleButtonImage = taskStatusInfo.statusIcon
                            this.toggleButtonTextBadgeCount = taskStatusInfo.noOfPersonsWithStatus.toString()

                            setOnClickListener {
                                onPersonStatusClick(
                                    taskStatusInfo,
                                    teamPersonAttendee,
                                    it
                                )
                            }
                            // As above, this comes after the listener so that the listener does
                            // not turn clicks back on for locked or selected statuses.
                            isClickable = !taskStatusInfo.isTaskLocked && !taskStatusInfo.isSelected
                        }
                    }
                    addView(view)
                    // The separator takes its layout params from the row but is added to the
                    // container right after it, so every attendee row, including the last, is
                    // followed by a line.
                    addView(
                        LayoutInflater.from(headerViewHolder.itemView.context)
                            .inflate(R.layout.separator, view as ViewGroup, false)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Passes the attendee's personId and this status to the status's own click function.
         */
        fun onPersonStatusClick(taskStatusInfo: TaskStatusInfo, teamPersonAttendee: MatchTeamTaskOverview.TeamPersonAttendee, view: View?) {
            taskStatusInfo.statusClickFunction.invoke(teamPersonAttendee.personId, taskStatusInfo.status)
        }

        /**
         * Forwards the click the same way as onPersonStatusClick, with personId and status.
         */
        fun onAttendeeStatusClick(taskStatusInfo: TaskStatusInfo, teamPersonAttendee: MatchTeamTaskOverview.TeamPersonAttendee, view: View?) {
            taskStatusInfo.statusClickFunction.invoke(teamPersonAttendee.personId, taskStatusInfo.status)
        }
    }

    /**
     * A callable object passed as the ad observable's subscriber; it maps true to VISIBLE and
     * false to GONE on the view it holds.
     */
    private class VisibilitySetter(private val view: View) : (Boolean) -> Unit {
        override fun invoke(show: Boolean) {
            view.visibility = if (show) View.VISIBLE else View.GONE
        }
    }
}
