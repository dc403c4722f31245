/*
 * Loads the team's eligible drivers and lets the user flip cards to mark who is available. The
 * Next button stays disabled until enough cars are covered. initUIAfterRefresh builds the list,
 * observes the view model's initial-drivers and network-error LiveData, and calls refresh(true),
 * which reaches refreshImpl and asks the view model to fetch eligible drivers. Results come back
 * through the observers: onInitialDriversLoaded fills the adapter and onNetworkError shows an
 * error dialog, and both end the refresh. Flips add or remove the person in the shared view
 * model's available-drivers list, which the always-driving page reads.
 */
package com.priverix.sportlinked.autoplanner;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.autoplanner.viewholder.DriverViewHolder;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModel;
import com.priverix.sportlinked.autoplanner.viewmodel.AutoPlannerViewModelFactory;
import com.priverix.sportlinked.autoplanner.viewmodel.DriverViewModel;
import com.priverix.sportlinked.databinding.FragmentAutoPlannerAvailableDriversBinding;
import com.priverix.sportlinked.networking.ErrorDialogUtil;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AutoPlannerAvailableDriversFragment extends RefreshFragment {

    /**
     * The team id is stored in the arguments under "publicTeamId" and read back in onCreate.
     */
    public static AutoPlannerAvailableDriversFragment newInstance(String publicTeamId) {
        AutoPlannerAvailableDriversFragment fragment = new AutoPlannerAvailableDriversFragment();

        Bundle arguments = new Bundle();
        arguments.putString("publicTeamId", publicTeamId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public AutoPlannerViewModel viewModel;
    public WizardViewModel wizardViewModel;

    public FragmentAutoPlannerAvailableDriversBinding binding;
    public AvailableDriversAdapter adapter;

    public HeaderViewHolder sectionHeaderViewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Unlike the always-driving page, the view model is fetched without checking the id. It is
        // keyed by the id in the activity's store, so both wizard pages for one team share the
        // instance.
        String publicTeamId = "";
        if (getArguments() != null) {
            publicTeamId = getArguments().getString("publicTeamId");
        }
        final ViewModelProvider.Factory factory = new AutoPlannerViewModelFactory(publicTeamId);
        viewModel = new ViewModelProvider(requireActivity(), factory).get(publicTeamId, AutoPlannerViewModel.class);
        // The WizardViewModel is taken from the parent fragment so page navigation is shared with
        // the sibling pages; requireParentFragment throws if there is no parent.
        wizardViewModel = new ViewModelProvider(requireParentFragment()).get(WizardViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            binding = FragmentAutoPlannerAvailableDriversBinding.bind(view);
        }
        return view;
    }

    @Override
    public boolean refreshOnResume() {
        return false;
    }

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_available_drivers;
    }

    @Override
    public void initUIAfterRefresh() {
        requireActivity().findViewById(R.id.toolbar).setVisibility(android.view.View.GONE);

        binding.includeButtonPrevious.buttonImageView.setImageResource(R.drawable.back);
        binding.includeButtonPrevious.buttonTextView.setText(R.string.auto_planner_button_previous);
        binding.includeButtonPrevious.getRoot().setOnClickListener(this::onPreviousClicked);
        binding.includeButtonNext.buttonImageView.setImageResource(R.drawable.arrow_right_light);
        binding.includeButtonNext.buttonTextView.setText(R.string.auto_planner_button_next);
        binding.includeButtonNext.getRoot().setOnClickListener(this::onNextClicked);

        binding.includeFragmentList.list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new AvailableDriversAdapter();
        binding.includeFragmentList.list.setAdapter(adapter);
        binding.includeFragmentList.list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));

        // The observers are bound to the view lifecycle, so they are dropped with the view and
        // registered again when a new view is set up.
        viewModel.getInitialAvailableDrivers().observe(getViewLifecycleOwner(), this::onInitialDriversLoaded);
        viewModel.getNetworkError().observe(getViewLifecycleOwner(), this::onNetworkError);

        refresh(true);
    }

    @Override
    public void refreshImpl(boolean isChangeOfView, Activity activity) {
        // Nothing is returned here; the fetched drivers or the error arrive through the LiveData
        // observed in initUIAfterRefresh.
        viewModel.getEligibleDrivers(activity);
    }

    public final void onInitialDriversLoaded(List<TeamPerson> contentList) {
        // Refreshing is ended before the adapter check, so the indicator stops even if the list
        // has not been set up.
        doneRefreshing();
        if (adapter != null) {
            adapter.notifySectionsChanged(contentList);
        }
    }

    public final void onNetworkError(Throwable e) {
        doneRefreshing();

        // Both callbacks passed to the error dialog only return true and take no further action.
        ErrorDialogUtil.handleNetworkException(getContext(), e, AutoPlannerAvailableDriversFragment::onSuccessResponse, AutoPlannerAvailableDriversFragment::onErrorResponse);
    }

    public static Boolean onSuccessResponse(JSONObject jsonObject) {
        return true;
    }

    public static Boolean onErrorResponse(Throwable throwable) {
        return true;
    }

    private void onPreviousClicked(android.view.View view) {
        wizardViewModel.goToPreviousPage();
    }

    private void onNextClicked(android.view.View view) {
        // The enabled check mirrors the state set by updateNextButtonState, so navigation happens
        // only once enough drivers are chosen.
        if (binding.includeButtonNext.getRoot().isEnabled()) {
            wizardViewModel.goToNextPage();
        }
    }

    /**
     * Depends on sectionHeaderViewHolder, which is set only when the header is bound. With 4
     * drivers chosen, "4" is formatted into the one-or-more message.
     */
    public final void updateSectionHeader() {
        final String message;
        if (viewModel.getAvailableDriversList().isEmpty()) {
            message = getString(R.string.auto_planner_available_drivers_section_header_no_person);
        }
        else {
            message = getString(R.string.auto_planner_available_drivers_section_header_one_or_more_than_one_person, String.valueOf(viewModel.getAvailableDriversList().size()));
        }
        ((TextView) sectionHeaderViewHolder.itemView.findViewById(R.id.textViewSectionHeader)).setText(message);
    }

    public final synchronized void updateNextButtonState() {
        // Compares the number of chosen drivers with the required cars. For example, with 2 cars
        // required, 1 chosen driver leaves Next disabled and the second completed flip enables it.
        // With 0 required, Next is enabled even with nobody chosen.
        if (viewModel.getAvailableDriversList().size() >= viewModel.getRequiredCars()) {
            enableView(binding.includeButtonNext.getRoot());
        }
        else {
            disableView(binding.includeButtonNext.getRoot());
        }
    }

    /**
     * Changes only when the state differs; half alpha visually marks the disabled button.
     */
    public final void disableView(android.view.View view) {
        if (view.isEnabled()) {
            view.setEnabled(false);
            view.setAlpha(0.5f);
        }
    }

    public final void enableView(android.view.View view) {
        if (!view.isEnabled()) {
            view.setEnabled(true);
            view.setAlpha(1f);
        }
    }

    /**
     * A card whose front face is GONE is showing its back, meaning the person is already
     * available, so the flip runs reversed and removes them; otherwise it adds them. Any flip
     * still running on the container is cancelled first.
     */
    public synchronized void flipCard(TeamPerson teamPerson, android.view.View row, android.view.View front, android.view.View back) {
        ViewGroup container = (ViewGroup) front.getParent();
        FlipAnimation animation = new FlipAnimation(front, back);
        final boolean reversed = front.getVisibility() == android.view.View.GONE;
        if (reversed) {
            animation.reverse();
        }
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The model, row colour, header count and Next state are all updated after the
                // animation ends, so the count and button react only once the flip completes.
                if (reversed) {
                    viewModel.removeAvailableDriver(teamPerson);
                    row.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
                else {
                    viewModel.addAvailableDriver(teamPerson);
                    row.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tertiary));
                }
                updateSectionHeader();
                updateNextButtonState();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.clearAnimation();
        container.startAnimation(animation);
    }

    public class AvailableDriversAdapter extends AdvancedRecyclerViewAdapter {

        public AvailableDriversAdapter() {
            super(true);
        }

        public void notifySectionsChanged(List<TeamPerson> contentList) {
            try {
                // The button state is computed from the view model's available list, not from
                // contentList, and before setSections runs. It is therefore updated even if
                // setSections throws the IllegalStateException that is then ignored, which leaves
                // the old list content.
                updateNextButtonState();
                List<AdapterSection> sections = new ArrayList<>();
                sections.add(new AdapterSection(contentList));
                setSections(sections);
            }
            catch (IllegalStateException e) {
                // Ignore...
            }
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_auto_planner_section_header;
        }

        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder holder) {
            // Keeps the bound header so later flips can rewrite its count.
            sectionHeaderViewHolder = holder;
            updateSectionHeader();

            ((TextView) holder.itemView.findViewById(R.id.textViewSectionMessage)).setText(R.string.auto_planner_available_drivers_section_message);
        }

        @Override
        public DriverViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new DriverViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object itemObject) {
            TeamPerson teamPerson = (TeamPerson) itemObject;
            bindDriverViewHolder((DriverViewHolder) viewHolder, teamPerson);
        }

        private void onCardClicked(TeamPerson teamPerson, DriverViewHolder viewHolder, android.view.View v) {
            flipCard(teamPerson, viewHolder.itemView.findViewById(R.id.row), viewHolder.itemView.findViewById(R.id.image), viewHolder.itemView.findViewById(R.id.back));
        }

        /**
         * Row colour and visible face come from the view model's available list on every bind, so
         * recycled views match the current selection. The click listener is replaced each time to
         * capture the person this holder currently shows.
         */
        public void bindDriverViewHolder(DriverViewHolder viewHolder, TeamPerson teamPerson) {
            DriverViewModel driverViewModel = new DriverViewModel(teamPerson, isScrolling());

            viewHolder.fillWith(driverViewModel);

            boolean isDriver = viewModel.getAvailableDriversList().contains(teamPerson);
            viewHolder.itemView.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), isDriver ? R.color.tertiary : R.color.white));
            viewHolder.itemView.findViewById(R.id.image).setVisibility(isDriver ? View.GONE : View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.back).setVisibility(isDriver ? View.VISIBLE : View.GONE);

            viewHolder.itemView.setOnClickListener(v -> onCardClicked(teamPerson, viewHolder, v));
        }
    }
}
