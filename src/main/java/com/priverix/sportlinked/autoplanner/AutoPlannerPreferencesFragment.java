/*
 * A two-page wizard for a team's auto planner, whose pages are the available drivers and the
 * always-driving drivers, with an AutoPlannerViewModel scoped to the activity and keyed by the
 * team id. When the wizard's page index moves past the last tab, the view model saves the choices.
 * Once the saved planner arrives, the fragment sends ACTION_UPDATE_AUTO_PLANNER_PREFERENCES as a
 * local broadcast and pops the activity's back stack.
 */
package com.priverix.sportlinked.autoplanner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModelFactory;
import com.priverix.sportlinked.util.fragments.WizardFragment;

/**
 * The auto planner's preferences for a team, as a wizard: first the available drivers, then the
 * ones who always drive. Going on from the last page saves them and switches the planner on.
 */
public class AutoPlannerPreferencesFragment extends WizardFragment {
    public static final String ACTION_UPDATE_AUTO_PLANNER_PREFERENCES = "updateAutoPlannerPreferences";

    public String publicTeamId;
    public AutoPlannerViewModel plannerViewModel;

    public static AutoPlannerPreferencesFragment newInstance(String publicTeamId) {
        AutoPlannerPreferencesFragment fragment = new AutoPlannerPreferencesFragment();
        Bundle args = new Bundle();
        args.putString("publicTeamId", publicTeamId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Tells the screens that show the team's transport to reload. */
    public static void sendAutoPlannerPreferencesUpdate(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_UPDATE_AUTO_PLANNER_PREFERENCES));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        publicTeamId = requireArguments().getString("publicTeamId");
        updateTab("available_drivers", AutoPlannerAvailableDriversFragment.newInstance(publicTeamId), R.drawable.car, true);
        updateTab("always_driving", AutoPlannerAlwaysDrivingFragment.newInstance(publicTeamId), R.drawable.car_lift, true);
        // The view model is scoped to the activity and keyed by the team id, so any fragment of
        // this activity that asks with the same key gets this instance, and each team gets its
        // own.
        plannerViewModel = new ViewModelProvider(requireActivity(), new AutoPlannerViewModelFactory(publicTeamId)).get(publicTeamId, AutoPlannerViewModel.class);
    }

    @Override
    public void initUI() {
        super.initUI();
        viewModel.getCurrentPageIndex().observe(getViewLifecycleOwner(), this::onPageIndex);
        // Only save sets this value, so the broadcast and the pop come after the server has
        // answered the update.
        plannerViewModel.getSavedTeamTransportPlanner().observe(getViewLifecycleOwner(), planner -> onSaved());
    }

    private void onPageIndex(Integer index) {
        // An index equal to the tab count means the user went on from the last page; with two
        // tabs, index 2 triggers save. A null index is ignored.
        if (index != null && index >= wizardTabs.size()) {
            plannerViewModel.save(requireContext());
        }
    }

    private void onSaved() {
        sendAutoPlannerPreferencesUpdate(requireContext());
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
