/*
 * Shows the current team's task overview as a sectioned list and reloads it on refresh.
 * onViewCreated reads the team's public id from the parent fragment's TeamFragmentViewModel, and
 * refreshImpl passes that id to this fragment's own view model. initUI attaches the adapter and
 * observes three LiveData streams: overview results, network errors and a loading flag. Each of
 * these streams ends the refresh state, and the loading flag also shows or dismisses a
 * non-cancelable progress dialog. The binding is only usable between onCreateView and
 * onDestroyView.
 */
package com.priverix.sportlinked.team

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.priverix.sportlinked.R
import com.priverix.sportlinked.databinding.FragmentMyTeamTaskOverviewBinding
import com.priverix.sportlinked.networking.handleNetworkException
import com.priverix.sportlinked.user.adapter.MyTeamTaskOverviewAdapter
import com.priverix.sportlinked.user.viewmodel.MyTeamTaskOverviewViewModel
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment
import com.priverix.sportlinked.util.ui.ProgressDialog
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration

class TeamMyTeamTaskOverviewFragment : RefreshableSubFragment() {
    private lateinit var myTeamTaskOverviewAdapter: MyTeamTaskOverviewAdapter
    private var binding: FragmentMyTeamTaskOverviewBinding? = null

    /**
     * Created on first access and scoped to this fragment, so it is kept across configuration
     * changes for as long as the fragment lives.
     */
    private val viewModel: MyTeamTaskOverviewViewModel by lazy(ViewModelInitializer())

    private var progressDialog: ProgressDialog? = null
    /**
     * Lateinit, so refreshImpl throws if it runs before onViewCreated has set this.
     */
    private lateinit var publicTeamId: String

    private inner class ViewModelInitializer : Function0<MyTeamTaskOverviewViewModel> {
        override fun invoke(): MyTeamTaskOverviewViewModel {
            return ViewModelProvider(
                this@TeamMyTeamTaskOverviewFragment
            )[MyTeamTaskOverviewViewModel::class.java]
        }
    }

    override fun initUI() {
        myTeamTaskOverviewAdapter = MyTeamTaskOverviewAdapter(this, requireContext())

        getBinding().includeList.list.also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.addItemDecoration(SimpleDividerItemDecoration(requireContext()))
            it.addItemDecoration(StickyHeaderItemDecoration())
            it.adapter = myTeamTaskOverviewAdapter
        }

        // Each result ends refreshing, drops the dialog and hands the sections to the adapter; a
        // null value would throw at the !!.
        viewModel.teamTaskOverview.observe(viewLifecycleOwner) {
            doneRefreshing()
            progressDialog?.dismiss()
            myTeamTaskOverviewAdapter.notifySectionsChanged(it!!)
        }

        viewModel.networkError.observe(viewLifecycleOwner) {
            doneRefreshing()

            // The error is only reported through the context; the list keeps whatever it last
            // showed.
            requireContext().handleNetworkException(it!!)
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                // A true value builds and shows a new dialog that cannot be dismissed by the user;
                // only a false value, a result or destroying the view dismisses it.
                progressDialog = ProgressDialog(requireContext())
                    .apply {
                        setMessage(getString(R.string.loading))
                        setCancelable(false)
                        show()
                    }
            } else {
                doneRefreshing()

                progressDialog?.dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        // The view comes from the superclass; if it is null, binding stays null and getBinding on
        // the next line throws.
        binding = view?.let { FragmentMyTeamTaskOverviewBinding.bind(it) }

        return getBinding().getRoot()
    }

    private fun getBinding(): FragmentMyTeamTaskOverviewBinding {
        return binding!!
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view goes away, so it does not stay on screen after
        // the fragment's view is destroyed.
        progressDialog?.dismiss()
        progressDialog = null

        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before calling super, so the id is already set for anything the superclass runs
        // from onViewCreated.
        publicTeamId = ViewModelProvider(requireParentFragment()).get(TeamFragmentViewModel::class.java).team.publicTeamId

        super.onViewCreated(view, savedInstanceState)
    }

    override fun getTitle(): Int {
        return R.string.my_team_allcaps
    }

    override fun getRootLayout(): Int {
        return R.layout.fragment_my_team_task_overview
    }

    override fun refreshImpl(useCache: Boolean, activity: Activity?) {
        viewModel.getTeamTaskOverviewService(requireContext(), publicTeamId)
    }

    companion object {

        @JvmStatic
        fun newInstance(): TeamMyTeamTaskOverviewFragment {
            return TeamMyTeamTaskOverviewFragment()
        }
    }
}
