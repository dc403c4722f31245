/*
 * Builds a match event from a form added into the widget's root, then saves it. The radio buttons
 * choose the kind and the team, and every click on them drops the players picked so far.
 * updateButtons keeps the button labels and the save button in step with the picks. On save, the
 * id is the highest event id in the match result details plus one, and the sheet collapses before
 * the model's insert function is called.
 */
package com.priverix.sportlinked.match.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priverix.sportlinked.R
import com.priverix.sportlinked.constants.MatchEventType
import com.priverix.sportlinked.databinding.MatchEventAddWidgetBinding
import com.priverix.sportlinked.match.AddMatchEventModel
import com.priverix.sportlinked.match.MatchEventSelectPlayerFragment
import com.priverix.sportlinked.match.MatchEventViewHolderModel
import com.priverix.sportlinked.match.OwnGoalScorer
import com.priverix.sportlinked.match.SelectedGoalScorer
import com.priverix.sportlinked.match.SelectedSubstitutePlayer
import com.priverix.sportlinked.match.logic.MatchEvent
import com.priverix.sportlinked.match.logic.MatchEventLocalCache
import com.priverix.sportlinked.match.service.MatchResultDetailsService
import com.priverix.sportlinked.networking.HttpApiCallerFactory
import com.priverix.sportlinked.networking.LoadingPolicy
import com.priverix.sportlinked.util.viewholder.ViewHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The form of the match event widget: a goal (with its scorer) or a substitution (with the players
 * going off and coming on) for the home or away team, at a minute. Players are picked in
 * MatchEventSelectPlayerFragment; the picks come back through updateGoalScorer and
 * updateSubstitutePlayer. Saving gives the event the next id of the match, keeps it in the
 * MatchEventLocalCache so the report shows it at once, and sends it.
 */
class MatchEventAddViewHolder(val binding: MatchEventAddWidgetBinding, val sheetBehavior: BottomSheetBehavior<*>) :
    ViewHolder<MatchEventViewHolderModel>(binding.root) {

    /**
     * The form is inflated without attaching and added in init, so it sits after the widget's own
     * children.
     */
    private val form: View = LayoutInflater.from(binding.root.context).inflate(R.layout.match_event_add_form, binding.root, false)
    private val goalButton: RadioButton = form.findViewById(R.id.match_event_kind_goal)
    private val substitutionButton: RadioButton = form.findViewById(R.id.match_event_kind_substitution)
    private val homeButton: RadioButton = form.findViewById(R.id.match_event_team_home)
    private val awayButton: RadioButton = form.findViewById(R.id.match_event_team_away)
    private val minuteSpinner: Spinner = form.findViewById(R.id.match_event_minute)
    private val playerButton: Button = form.findViewById(R.id.match_event_player)
    private val playerInButton: Button = form.findViewById(R.id.match_event_player_in)
    private val saveButton: Button = form.findViewById(R.id.match_event_save)

    /**
     * Set by fillWith; until then, pick and save return without doing anything.
     */
    private var model: AddMatchEventModel? = null
    /**
     * Each form change clears all three picks, and save stays disabled until the kind has the
     * picks it needs.
     */
    private var goalScorer: SelectedGoalScorer? = null
    private var playerOut: SelectedSubstitutePlayer? = null
    private var playerIn: SelectedSubstitutePlayer? = null

    init {
        binding.root.addView(form)
        binding.includeMatchEventHeaderTitle.frameMatchEventHeaderTitle.addView(TextView(binding.root.context).apply {
            setText(R.string.match_event_add_title)
            // These padding values are in pixels, not dp.
            setPadding(32, 24, 32, 24)
        })
        goalButton.setOnClickListener { clearPicks() }
        substitutionButton.setOnClickListener { clearPicks() }
        homeButton.setOnClickListener { clearPicks() }
        awayButton.setOnClickListener { clearPicks() }
        // The main player button picks the scorer for a goal and the player going off for a
        // substitution.
        playerButton.setOnClickListener { pick(if (goalButton.isChecked) MatchEventSelectPlayerFragment.KIND_GOAL else MatchEventSelectPlayerFragment.KIND_OUT) }
        playerInButton.setOnClickListener { pick(MatchEventSelectPlayerFragment.KIND_IN) }
        saveButton.setOnClickListener { save() }
    }

    override fun fillWith(viewModel: MatchEventViewHolderModel) {
        val m = viewModel as AddMatchEventModel
        model = m
        // The goal kind wins when both kinds are enabled; when neither is enabled, both buttons
        // end up unchecked.
        goalButton.isEnabled = m.isGoalEnabled
        substitutionButton.isEnabled = m.isSubstitutionEnabled
        goalButton.isChecked = m.isGoalEnabled
        substitutionButton.isChecked = !m.isGoalEnabled && m.isSubstitutionEnabled
        // Either flag is enough to enable a side. The away button is checked whenever the home
        // button is not, even if the away button is disabled.
        homeButton.isEnabled = m.isHomeTeamEnabledForGoal || m.isHomeMatchEventEditorAuthorized
        awayButton.isEnabled = m.isAwayTeamEnabledForGoal || m.isAwayMatchEventEditorAuthorized
        homeButton.isChecked = m.isHomeTeamSelectedForGoal
        awayButton.isChecked = !m.isHomeTeamSelectedForGoal
        // Each minute gets a trailing apostrophe for display; buildEvent maps the selected
        // position back to listTimeSelection.
        minuteSpinner.adapter = ArrayAdapter(itemView.context, android.R.layout.simple_spinner_dropdown_item, m.listTimeSelection.map { "$it'" })
        clearPicks()
    }

    private fun clearPicks() {
        goalScorer = null
        playerOut = null
        playerIn = null
        // Only a substitution needs a second player, so the player-in button is hidden otherwise.
        playerInButton.visibility = if (substitutionButton.isChecked) View.VISIBLE else View.GONE
        updateButtons()
    }

    private fun updateButtons() {
        // The label falls back to the pick prompt while nothing is chosen for the current kind.
        playerButton.text = (if (goalButton.isChecked) goalScorer?.name else playerOut?.name)
            ?: itemView.context.getString(R.string.match_event_pick_player)
        playerInButton.text = playerIn?.name ?: itemView.context.getString(R.string.match_event_pick_player_in)
        // A goal needs a scorer and a substitution needs both players; the non-null assertions in
        // buildEvent rely on this.
        saveButton.isEnabled = if (goalButton.isChecked) goalScorer != null else playerOut != null && playerIn != null
    }

    private fun pick(kind: String) {
        val m = model ?: return
        val home = homeButton.isChecked
        // Nothing opens unless the view's context is a FragmentActivity.
        val activity = itemView.context as? FragmentActivity ?: return
        // Passes the other team's club logo: the away logo when the home side is selected, and the
        // home logo otherwise.
        MatchEventSelectPlayerFragment.newInstance(kind, m.publicMatchId, home, if (home) m.awayClubLogo else m.homeClubLogo)
            .show(activity.supportFragmentManager, MatchEventSelectPlayerFragment::class.java.simpleName)
    }

    fun updateGoalScorer(selectedGoalScorer: SelectedGoalScorer) {
        goalScorer = selectedGoalScorer
        updateButtons()
    }

    fun updateSubstitutePlayer(selectedSubstitutePlayer: SelectedSubstitutePlayer) {
        // The pick's isPlayerIn flag decides which slot it fills, and a new pick replaces the
        // earlier one in that slot.
        if (selectedSubstitutePlayer.isPlayerIn) playerIn = selectedSubstitutePlayer else playerOut = selectedSubstitutePlayer
        updateButtons()
    }

    /** The event as the form describes it; an own goal belongs to the other team. */
    private fun buildEvent(m: AddMatchEventModel): MatchEvent {
        val home = homeButton.isChecked
        val teamId = if (home) m.homeTeamPublicTeamId else m.awayTeamPublicTeamId
        val otherTeamId = if (home) m.awayTeamPublicTeamId else m.homeTeamPublicTeamId
        // A missing or out-of-range spinner position gives minute 0.
        val minute = m.listTimeSelection.getOrNull(minuteSpinner.selectedItemPosition) ?: 0
        return MatchEvent(m.publicMatchId).apply {
            offsetTime = minute.toString()
            eventTime = minute
            periodId = periodOf(m, minute)
            if (goalButton.isChecked) {
                val scorer = goalScorer!!
                setMatchEventType(if (scorer is OwnGoalScorer) MatchEventType.OWN_GOAL else MatchEventType.GOAL)
                // Example: an own-goal scorer picked with the home side selected yields an
                // OWN_GOAL event credited to the away team id.
                publicTeamId = if (scorer is OwnGoalScorer) otherTeamId else teamId
                personId = scorer.personId
                roleId = scorer.roleId
            } else {
                setMatchEventType(MatchEventType.SUBSTITUTE)
                publicTeamId = teamId
                personId = playerOut!!.personId
                roleId = playerOut!!.roleId
                otherPersonId = playerIn!!.personId
                otherRoleId = playerIn!!.roleId
            }
        }
    }

    /** The play period the minute falls in, counting the periods' play times. */
    private fun periodOf(m: AddMatchEventModel, minute: Int): Int? {
        // Example: with play periods of 45 and 45 minutes, minute 45 gives the first period, 46
        // gives the second, and 95 falls past both to the last play period. Non-play periods are
        // skipped and add no time. With no play period at all, the result is null.
        var end = 0
        for (period in m.matchPeriodList.filter { it.isPlayPeriod }) {
            end += period.playTime
            if (minute <= end) return period.periodId
        }
        return m.matchPeriodList.lastOrNull { it.isPlayPeriod }?.periodId
    }

    private fun save() {
        val m = model ?: return
        val event = buildEvent(m)
        val context = itemView.context
        // The button is disabled during the request so a second tap cannot send twice; only the
        // error path enables it again.
        saveButton.isEnabled = false
        // The id is the highest non-null event id in the match's result details plus one, or 1
        // when there are none. Example: ids 3 and 7 plus a null give 8.
        HttpApiCallerFactory.entity(context, LoadingPolicy.cachedOrRefresh())
            .create(MatchResultDetailsService::class.java)
            .getMatchResultDetails(m.publicMatchId)
            .map { details -> (details.matchEvents.matchEventList.mapNotNull { it.eventId }.maxOrNull() ?: 0) + 1 }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ eventId ->
                event.eventId = eventId
                // The cached event carries the new id, the same id that is passed on to
                // insertMatchEventFunction.
                MatchEventLocalCache.addMatchEvent(m.publicMatchId, event)
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                // After success the save button stays disabled until updateButtons runs again, for
                // example after a new pick or fillWith.
                m.insertMatchEventFunction(context, eventId, m.publicMatchId, event)
            }, {
                // On failure the event is neither cached nor sent, and the picks remain for
                // another try.
                saveButton.isEnabled = true
            })
    }
}
