/*
 * Screen where a user stops the auto planner, removing or keeping future assignments, or backs out
 * unchanged. Both stop buttons call the view model's updateAutoPlannerDeactivation with pause
 * false. Its LiveData then drives a non-cancelable progress dialog, closes the screen after a
 * broadcast once a result arrives, and routes network errors to ErrorDialogUtil. The binding
 * exists only between onCreateView and onDestroyView, so getBinding is only valid in that window.
 */
package com.priverix.sportlinked.autoplanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priverix.sportlinked.R
import com.priverix.sportlinked.analytics.AnalyticsLogger
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerDeactivationViewModel
import com.priverix.sportlinked.databinding.FragmentAutoPlannerDeactivationBinding
import com.priverix.sportlinked.networking.ErrorDialogUtil
import com.priverix.sportlinked.util.fragments.BaseTitleFragment
import com.priverix.sportlinked.util.ui.ProgressDialog

class AutoPlannerDeactivationFragment : BaseTitleFragment() {
    /**
     * Lazy, so the ViewModelProvider lookup happens on first use rather than at construction.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(
            AutoPlannerDeactivationViewModel::class.java
        )
    }

    /**
     * Nulled in onDestroyView so the fragment keeps no views after they are torn down.
     */
    private var binding: FragmentAutoPlannerDeactivationBinding? = null
    private var loadingDialog: ProgressDialog? = null

    override fun initUI() {
        AnalyticsLogger.logScreenView(AutoPlannerDeactivationFragment::class.java.simpleName, getString(R.string.driving_schedule_allcaps), "STOPPEN")
        // Hides the activity toolbar, and nothing in this class shows it again.
        requireActivity().findViewById<View>(R.id.toolbar).visibility = View.GONE

        getBinding().apply {
            includeButtonStopAndRemoveAssignments.apply {
                imageButton.setImageResource(R.drawable.calendar_trash_negative_color)
                textButton.setText(R.string.auto_planner_button_stop_and_remove_assignments)
                rootButtonLayoutLeftTextRed.setOnClickListener { onStopAndRemoveClick(it) }
            }

            includeButtonStopButKeepAssignments.apply {
                imageButton.setImageResource(R.drawable.calendar_cross_negative_color)
                textButton.setText(R.string.auto_planner_button_stop_and_keep_assignments)
                rootButtonLayoutLeftTextRed.setOnClickListener { onStopAndKeepClick(it) }
            }

            includeButtonDoNotStop.apply {
                buttonImageView.setImageResource(R.drawable.check_light)
                buttonTextView.setText(R.string.auto_planner_button_donot_stop)
                layoutButton.setOnClickListener { onDoNotStopClick(it) }
            }
        }

        // Each true creates and shows a new dialog stored in loadingDialog, and false dismisses
        // whichever dialog that field holds.
        viewModel.isLoading().observe(viewLifecycleOwner, Observer { isLoadingBool: Boolean ->
            if (isLoadingBool) {
                loadingDialog = ProgressDialog(requireContext()).apply {
                    setMessage(getString(R.string.loading))
                    setCancelable(false)
                    show()
                }
            } else {
                loadingDialog?.dismiss()
            }
        })

        // Any emitted value is taken as success. The dialog closes, preference listeners are told
        // to refresh, and then the screen is popped.
        viewModel.teamTransportPlanner.observe(viewLifecycleOwner, Observer {
            loadingDialog?.dismiss()
            AutoPlannerPreferencesFragment.sendAutoPlannerPreferencesUpdate(requireContext())
            requireActivity().onBackPressed()
        })

        viewModel.networkError.observe(viewLifecycleOwner, Observer {
            ErrorDialogUtil.handleNetworkException(requireContext(), it)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAutoPlannerDeactivationBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun getBinding(): FragmentAutoPlannerDeactivationBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    private val viewModel: AutoPlannerDeactivationViewModel
        get() = viewModelLazy.value

    private fun onStopAndRemoveClick(view: View) {
        AnalyticsLogger.logDeactivateAutoPlannerButtonClicks(getString(R.string.auto_planner_preferences_checkbox), "STOP EN VERWIJDER")
        // pause false stops rather than pauses the planner, and removeFutureAssignments true also
        // deletes upcoming assignments.
        viewModel.updateAutoPlannerDeactivation(
            requireContext(),
            pause = false,
            removeFutureAssignments = true
        )
    }

    private fun onStopAndKeepClick(view: View) {
        AnalyticsLogger.logDeactivateAutoPlannerButtonClicks(getString(R.string.auto_planner_preferences_checkbox), "STOP EN BEHOUD")
        viewModel.updateAutoPlannerDeactivation(
            requireContext(),
            pause = false,
            removeFutureAssignments = false
        )
    }

    /**
     * Makes no view model call and only logs the click and goes back.
     */
    private fun onDoNotStopClick(view: View) {
        AnalyticsLogger.logDeactivateAutoPlannerButtonClicks(getString(R.string.auto_planner_preferences_checkbox), "STOP NIET")
        requireActivity().onBackPressed()
    }

    override fun getRootLayout(): Int {
        return R.layout.fragment_auto_planner_deactivation
    }

    override fun getTitle(): Int {
        // An empty string resource is used as the title.
        return R.string.empty
    }

    companion object {
        @JvmStatic
        fun newInstance(publicTeamId: String): AutoPlannerDeactivationFragment {
            val fragment = AutoPlannerDeactivationFragment()
            fragment.arguments =
                bundleOf("publicTeamId" to publicTeamId)
            return fragment
        }
    }
}
