/*
 * Shows the task overview of a single team in a sticky-header list, loaded in two steps through
 * MyTeamTaskOverviewViewModel. refreshImpl asks for the user's team list. The userTeamList
 * observer takes the first team of that list and requests its overview. The teamTaskOverview
 * observer then ends the refresh and hands the overview to MyTeamTaskOverviewAdapter. An empty
 * team list or a network error also ends the refresh, so the indicator does not wait for an
 * overview that was never requested.
 */
package com.priverix.sportlinked.user

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentMyTeamTaskOverviewBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.team.logic.Team
import com.priverix.sportlinked.user.adapter.MyTeamTaskOverviewAdapter
import com.priverix.sportlinked.user.helper.UserChildPerspective
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewViewModel
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration

/**
 * The team task overview of the team the user manages (the first of the user's and the
 * children's teams, managed teams first).
 */
class UserMyTeamTaskOverviewFragment : RefreshableSubFragment() {

    /**
     * Bound to the view that the base class inflates from getRootLayout. It is cleared in
     * onDestroyView.
     */
    private var binding: FragmentMyTeamTaskOverviewBinding? = null
    private val viewModel: MyTeamTaskOverviewViewModel by lazy { ViewModelProvider(this)[MyTeamTaskOverviewViewModel::class.java] }
    private lateinit var overviewAdapter: MyTeamTaskOverviewAdapter

    override fun getTitle(): Int = R.string.my_team_allcaps

    override fun getRootLayout(): Int = R.layout.fragment_my_team_task_overview

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The !! on the next line throws if the base class returns no view.
        binding = view?.let { FragmentMyTeamTaskOverviewBinding.bind(it) }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initUI() {
        super.initUI()
        // Created only once the view exists. It is lateinit, so any use before initUI throws.
        overviewAdapter = MyTeamTaskOverviewAdapter(this, requireContext())
        binding!!.includeList.list.apply {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            addItemDecoration(StickyHeaderItemDecoration())
            adapter = overviewAdapter
        }
        // Only teams[0] is used, so the order of the view model's list decides which team is
        // shown.
        viewModel.userTeamList.observe(viewLifecycleOwner) { teams: List<Team> ->
            if (teams.isEmpty()) {
                // No team means no overview request, so the refresh ends here with the list left
                // as it was.
                doneRefreshing()
            } else {
                // The refresh stays running until either teamTaskOverview or networkError emits.
                viewModel.getTeamTaskOverviewService(requireContext(), teams[0].publicTeamId)
            }
        }
        viewModel.teamTaskOverview.observe(viewLifecycleOwner) {
            doneRefreshing()
            overviewAdapter.notifySectionsChanged(it)
        }
        viewModel.networkError.observe(viewLifecycleOwner) {
            doneRefreshing()
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        }
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity) {
        // useCache is passed through unchanged; the team observer then triggers the second
        // request.
        viewModel.getUserTeamList(activity, useCache)
    }

    /** A team of a perspective's person; label titles are the teams the person manages. */
    class UserChildCompetitionDataElement(val userChildPerspective: UserChildPerspective, val userTeam: Team, val isLabelTitle: Boolean)

    companion object {
        /**
         * Returns the base type that the tab container works with.
         */
        @JvmStatic
        fun newInstance(): BaseTitleFragment = UserMyTeamTaskOverviewFragment()
    }
}
