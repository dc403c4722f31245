/*
 * A list dialog for the match event widget. newInstance packs the kind, the match id, the side and
 * the other team's logo into the arguments; onCreateDialog picks the view model for the kind,
 * calls getGoalScorers or getPlayers with the side, then observes teamPersonList and refills the
 * adapter on each change, keeping only players. A tap maps the row back to a player or to the
 * own-goal row and sends the matching object to the parent fragment manager under the request key
 * for that kind.
 */
package com.priverix.sportlinked.match

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.R
import com.priverix.sportlinked.constants.KeyExtras
import com.priverix.sportlinked.image.logic.Image
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson
import com.priverix.sportlinked.match.viewmodel.MatchEventSelectGoalScorerViewModel
import com.priverix.sportlinked.match.viewmodel.MatchEventSelectPlayerInViewModel
import com.priverix.sportlinked.match.viewmodel.MatchEventSelectPlayerOutViewModel

/**
 * Picks a player of one team for the match event widget: the goal scorer (or an own goal by the
 * other team), the player going off or the one coming on. The pick goes to the fragment manager
 * that shows this dialog as a fragment result under the keys the match result screen listens to.
 */
class MatchEventSelectPlayerFragment : DialogFragment() {

    /**
     * Players in the same order as the rows after any own-goal row; onPicked indexes into this
     * list, so it must only change together with the adapter.
     */
    private val players = mutableListOf<MatchResultTeamPerson>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // A missing kind means a goal; any value other than goal or out is treated as a player
        // coming on.
        val kind = args.getString(KEY_KIND) ?: KIND_GOAL
        // A missing id becomes an empty string, which is handed to the view model as is.
        val publicMatchId = args.getString(KEY_MATCH_ID) ?: ""
        val home = args.getBoolean(KEY_HOME)
        val labels = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // Added here as well so the own-goal row shows before the first list arrives; the observer
        // adds it again after clearing.
        if (kind == KIND_GOAL) labels.add(getString(R.string.match_event_own_goal))

        // The factory builds the view model for this dialog's kind, and the same kind chooses the
        // class requested below, so the unchecked cast to T holds.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
                KIND_GOAL -> MatchEventSelectGoalScorerViewModel(publicMatchId)
                KIND_OUT -> MatchEventSelectPlayerOutViewModel(publicMatchId)
                else -> MatchEventSelectPlayerInViewModel(publicMatchId)
            } as T
        }
        // Scoped to this dialog; getGoalScorers or getPlayers is called again on every
        // onCreateDialog, including after the dialog is recreated.
        val provider = ViewModelProvider(this, factory)
        val list = when (kind) {
            KIND_GOAL -> provider[MatchEventSelectGoalScorerViewModel::class.java].also { it.getGoalScorers(requireContext(), home) }.teamPersonList
            KIND_OUT -> provider[MatchEventSelectPlayerOutViewModel::class.java].also { it.getPlayers(requireContext(), home) }.teamPersonList
            else -> provider[MatchEventSelectPlayerInViewModel::class.java].also { it.getPlayers(requireContext(), home) }.teamPersonList
        }
        // Observed with this fragment as lifecycle owner; each update rebuilds both lists in step
        // and drops persons whose isPlayer is false.
        list.observe(this) { persons ->
            players.clear()
            labels.clear()
            if (kind == KIND_GOAL) labels.add(getString(R.string.match_event_own_goal))
            players.addAll(persons.filter { it.isPlayer })
            players.forEach { labels.add(it.getFullName(false)) }
            labels.notifyDataSetChanged()
        }

        // Choosing a row calls onPicked with the row index; the cancel button has no listener and
        // only closes the dialog.
        return AlertDialog.Builder(requireContext())
            .setAdapter(labels) { _, which -> onPicked(kind, home, which, args) }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    private fun onPicked(kind: String, home: Boolean, which: Int, args: Bundle) {
        // For goals, row 0 is the own-goal entry, so player rows are shifted by one: in a goal
        // dialog row 3 picks players[2], while for out and in row 3 picks players[3].
        val ownGoalRow = if (kind == KIND_GOAL) 1 else 0
        if (which < ownGoalRow) {
            // An own goal carries the other team's logo from the arguments and the own-goal label,
            // with the home flag of this dialog's side.
            @Suppress("DEPRECATION")
            val logo = args.getSerializable(KEY_OTHER_TEAM_LOGO) as Image?
            parentFragmentManager.setFragmentResult(KeyExtras.KEY_REQUEST_GOAL_SCORER_FRAGMENT_RESULT,
                bundleOf(KeyExtras.KEY_SELECTED_GOAL_SCORER to OwnGoalScorer(logo, getString(R.string.match_event_own_goal), home)))
            return
        }
        val person = players[which - ownGoalRow]
        val name = person.getFullName(false)
        // The role is sent as the name of its enum constant; teamPersonFunction must be set on
        // every listed player.
        val roleId = person.teamPersonFunction.roleId.name
        when (kind) {
            KIND_GOAL -> parentFragmentManager.setFragmentResult(KeyExtras.KEY_REQUEST_GOAL_SCORER_FRAGMENT_RESULT,
                bundleOf(KeyExtras.KEY_SELECTED_GOAL_SCORER to SelectedGoalScorer(person.personId, roleId, name, home)))
            // Out and in share one result type: its last flag is false for the player going off
            // and true for the one coming on.
            KIND_OUT -> parentFragmentManager.setFragmentResult(KeyExtras.KEY_REQUEST_SUBSTITUTE_PLAYER_OUT_FRAGMENT_RESULT,
                bundleOf(KeyExtras.KEY_SELECTED_SUBSTITUTE_PLAYER_OUT to SelectedSubstitutePlayer(person.personId, roleId, name, home, false)))
            else -> parentFragmentManager.setFragmentResult(KeyExtras.KEY_REQUEST_SUBSTITUTE_PLAYER_IN_FRAGMENT_RESULT,
                bundleOf(KeyExtras.KEY_SELECTED_SUBSTITUTE_PLAYER_IN to SelectedSubstitutePlayer(person.personId, roleId, name, home, true)))
        }
    }

    companion object {
        const val KIND_GOAL = "goal"
        const val KIND_OUT = "out"
        const val KIND_IN = "in"
        private const val KEY_KIND = "kind"
        private const val KEY_MATCH_ID = "publicMatchId"
        private const val KEY_HOME = "isHome"
        private const val KEY_OTHER_TEAM_LOGO = "otherTeamLogo"

        /**
         * The kind should be one of the three KIND constants; the logo may be null, and bundleOf
         * stores it as a Serializable, which Image is through ImageEntity.
         */
        @JvmStatic
        fun newInstance(kind: String, publicMatchId: String, home: Boolean, otherTeamLogo: Image?) = MatchEventSelectPlayerFragment().apply {
            arguments = bundleOf(KEY_KIND to kind, KEY_MATCH_ID to publicMatchId, KEY_HOME to home, KEY_OTHER_TEAM_LOGO to otherTeamLogo)
        }
    }
}
