/*
 * Lets the user pick, from the team's available drivers, the people who should always drive. Each
 * tapped card flips over and toggles that person in the shared AutoPlannerViewModel's
 * always-driving list. onCreate fetches the activity-scoped AutoPlannerViewModel, keyed by team
 * id, and the parent fragment's WizardViewModel. onCreateView binds the layout and initUI builds
 * the list. onResume then fills the list from the view model's available-drivers list. The result
 * of a flip is written to the view model, the row colour and the section header only when the flip
 * animation ends, not when the card is tapped.
 */
package com.priverix.sportlinked.autoplanner;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.priverix.sportlinked.databinding.FragmentAutoPlannerAlwaysDrivingBinding;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.util.fragments.BaseTitleFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.FlipAnimation;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.viewmodel.WizardViewModel;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AutoPlannerAlwaysDrivingFragment extends BaseTitleFragment {

    /**
     * The team id travels in the fragment arguments under "publicTeamId", which onCreate reads
     * back, so it survives the fragment being recreated.
     */
    public static AutoPlannerAlwaysDrivingFragment newInstance(String publicTeamId) {
        AutoPlannerAlwaysDrivingFragment fragment = new AutoPlannerAlwaysDrivingFragment();

        Bundle arguments = new Bundle();
        arguments.putString("publicTeamId", publicTeamId);
        fragment.setArguments(arguments);

        return fragment;
    }

    public AutoPlannerViewModel viewModel;
    public WizardViewModel wizardViewModel;

    public FragmentAutoPlannerAlwaysDrivingBinding binding;
    public AlwaysDrivingAdapter adapter;

    public HeaderViewHolder sectionHeaderViewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created only for a non-empty id. It is stored under the id as key in
        // the activity's store, so pages of the same wizard and team get the same instance and see
        // each other's driver selections.
        String publicTeamId = "";
        if (getArguments() != null) {
            publicTeamId = getArguments().getString("publicTeamId");
        }
        if (!TextUtils.isEmpty(publicTeamId)) {
            final ViewModelProvider.Factory factory = new AutoPlannerViewModelFactory(publicTeamId);
            viewModel = new ViewModelProvider(requireActivity(), factory).get(publicTeamId, AutoPlannerViewModel.class);
        }
        // Scoped to the parent fragment, so every page hosted by the same parent shares one
        // WizardViewModel. requireParentFragment throws if this fragment is not nested in another
        // fragment.
        wizardViewModel = new ViewModelProvider(requireParentFragment()).get(WizardViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created only when the superclass returns a view, so initUI depends on
        // that view existing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            binding = FragmentAutoPlannerAlwaysDrivingBinding.bind(view);
        }
        return view;
    }

    @Override
    public void initUI() {
        // Hides the activity's toolbar while this wizard page is shown; the Previous/Next buttons
        // below provide the navigation instead.
        requireActivity().findViewById(R.id.toolbar).setVisibility(android.view.View.GONE);

        binding.includeButtonPrevious.buttonImageView.setImageResource(R.drawable.back);
        binding.includeButtonPrevious.buttonTextView.setText(R.string.auto_planner_button_previous);
        binding.includeButtonPrevious.getRoot().setOnClickListener(this::onPreviousClicked);
        binding.includeButtonNext.buttonImageView.setImageResource(R.drawable.arrow_right_light);
        binding.includeButtonNext.buttonTextView.setText(R.string.auto_planner_button_next);
        binding.includeButtonNext.getRoot().setOnClickListener(this::onNextClicked);

        // The list starts empty here and is filled in onResume.
        binding.includeFragmentList.list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new AlwaysDrivingAdapter();
        binding.includeFragmentList.list.setAdapter(adapter);
        binding.includeFragmentList.list.addItemDecoration(new SimpleDividerItemDecoration(requireActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Re-read on every resume so that drivers added or removed on the available-drivers
            // page, which writes to the same view model instance, show up here.
            adapter.notifySectionsChanged(viewModel.getAvailableDriversList());
        }
    }

    private void onPreviousClicked(android.view.View view) {
        wizardViewModel.goToPreviousPage();
    }

    private void onNextClicked(android.view.View view) {
        wizardViewModel.goToNextPage();
    }

    /**
     * Uses the header holder captured in onBindHeaderViewHolder, so it must not run before the
     * header has been bound. For example, with 3 people in the always-driving list, the count
     * string "3" is formatted into the one-or-more message.
     */
    private void updateSectionHeader() {
        final String message;
        if (viewModel.getAlwaysDrivingList().isEmpty()) {
            message = getString(R.string.auto_planner_always_driving_section_header_no_person);
        }
        else {
            message = getString(R.string.auto_planner_always_driving_section_header_one_or_more_than_one_person, String.valueOf(viewModel.getAlwaysDrivingList().size()));
        }
        ((TextView) sectionHeaderViewHolder.itemView.findViewById(R.id.textViewSectionHeader)).setText(message);
    }

    @Override
    public int getTitle() {
        return R.string.empty;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_auto_planner_always_driving;
    }

    /**
     * A card whose front face is GONE is currently showing its back, which bindDriverViewHolder
     * sets for people already in the always-driving list. In that case the flip runs reversed and
     * removes the person; otherwise it adds them. clearAnimation cancels any flip still running on
     * the container before the new one starts.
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
                // The model, the row colour (white for removed, tertiary for added) and the header
                // count all change together here, after the animation finishes.
                if (reversed) {
                    viewModel.removeAlwaysAvailableDriver(teamPerson);
                    row.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
                }
                else {
                    viewModel.addAlwaysAvailableDriver(teamPerson);
                    row.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tertiary));
                }
                updateSectionHeader();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.clearAnimation();
        container.startAnimation(animation);
    }

    public class AlwaysDrivingAdapter extends AdvancedRecyclerViewAdapter {

        public AlwaysDrivingAdapter() {
            super(true);
        }

        /**
         * The whole list is shown as one section. An IllegalStateException thrown while replacing
         * the sections is swallowed, and the list then keeps its previous content.
         */
        public void notifySectionsChanged(List<TeamPerson> contentList) {
            try {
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
            // Keeps the bound header so later flips can rewrite its count through
            // updateSectionHeader.
            sectionHeaderViewHolder = holder;
            updateSectionHeader();

            ((TextView) holder.itemView.findViewById(R.id.textViewSectionMessage)).setText(R.string.auto_planner_always_driving_section_message);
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

        public final void onCardClicked(TeamPerson teamPerson, DriverViewHolder viewHolder, android.view.View v) {
            flipCard(teamPerson, viewHolder.itemView.findViewById(R.id.row), viewHolder.itemView.findViewById(R.id.image), viewHolder.itemView.findViewById(R.id.back));
        }

        /**
         * Row colour and face visibility are derived from the view model on every bind. A recycled
         * view therefore shows the current membership, not the state left by an earlier flip.
         */
        public void bindDriverViewHolder(DriverViewHolder viewHolder, TeamPerson teamPerson) {
            DriverViewModel driverViewModel = new DriverViewModel(teamPerson, isScrolling());

            viewHolder.fillWith(driverViewModel);

            boolean isDriver = viewModel.getAlwaysDrivingList().contains(teamPerson);
            viewHolder.itemView.findViewById(R.id.row).setBackgroundColor(ContextCompat.getColor(requireContext(), isDriver ? R.color.tertiary : R.color.white));
            viewHolder.itemView.findViewById(R.id.image).setVisibility(isDriver ? View.GONE : View.VISIBLE);
            viewHolder.itemView.findViewById(R.id.back).setVisibility(isDriver ? View.VISIBLE : View.GONE);

            // The listener is replaced on each bind so it always captures the person this holder
            // currently shows.
            viewHolder.itemView.setOnClickListener(v -> onCardClicked(teamPerson, viewHolder, v));
        }
    }
}
