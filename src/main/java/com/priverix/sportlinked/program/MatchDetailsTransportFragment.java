/*
 * Shows how a team travels to one match: a header with drive, lift and self toggles, badge counts
 * and a lock or edit warning sits above a list of attendees grouped into four transport sections.
 * refreshImpl fetches the MatchPresenceList for publicMatchId and publicTeamId, stores it in the
 * shared matchPresenceList field and calls updateUI, which rebuilds the adapter's sections from
 * that field. Binding the header assigns the toggle, image, frame, warning and button fields and
 * then calls updateHeader, so updateHeader needs a bound header and reloadAds defers itself until
 * one exists. A local broadcast carrying matching ids triggers a non-forced refresh, and tapping a
 * toggle starts a MatchTransportFlow for the current user's attendee entry.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.ad.AdvertisingContext;
import com.priverix.sportlinked.ad.IAdvertisingContext;
import com.priverix.sportlinked.ad.viewholder.AdViewHolder;
import com.priverix.sportlinked.match.MatchTransportListFragment;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.presence.helper.MatchTransportFlow;
import com.priverix.sportlinked.program.viewholder.MatchDetailsPresencePersonViewHolder;
import com.priverix.sportlinked.program.viewmodel.MatchDetailsPresencePersonViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.fragments.AdsReloadable;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.util.ui.buttons.ButtonComponent;
import com.priverix.sportlinked.util.ui.buttons.ToggleButtonComponent;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.stream.Collectors;

/**
 * Ids and role are copied from the parent fragment's MatchDetailsFragmentViewModel in
 * onViewCreated. matchPresenceList stays null until the first fetch completes, and most view
 * fields stay null until the adapter binds its header.
 */
public class MatchDetailsTransportFragment extends RefreshableSubFragment implements AdsReloadable {
    public UserChildPerspective userChildPerspective;
    public boolean isTeamManager;
    public String publicMatchId;
    public String publicTeamId;

    /**
     * Replaced as a whole object on each successful fetch; the instance held at tap time is also
     * the monitor locked in onTransportClicked.
     */
    public MatchPresenceList matchPresenceList;
    public RecyclerView recyclerView;

    /**
     * These view references are looked up in onBindHeaderViewHolder rather than in initUI, and
     * they are reassigned each time the header is bound again.
     */
    public TextView warningText;
    public ImageView driveImage;
    public ImageView liftImage;
    public ImageView selfImage;
    public ButtonComponent changeButton;
    public ButtonComponent shareButton;
    public ToggleButtonComponent driveToggle;
    public ToggleButtonComponent liftToggle;
    public ToggleButtonComponent selfToggle;

    public FrameLayout driveFrame;
    public FrameLayout liftFrame;
    public FrameLayout selfFrame;

    /**
     * Used both as the action of the intents sent by sendBroadCastToMatchDetailsTransportFragment
     * and as the filter this fragment registers in onCreate.
     */
    public static final String UPDATE_MATCH_PRESENCE = "didUpdateMatchPresence";
    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire even while the view is
     * not shown; it reacts only to updates for this fragment's own match and team.
     */
    public final BroadcastReceiver presenceUpdateReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String matchId = intent.getStringExtra("publicMatchId");
                    String teamId = intent.getStringExtra("publicTeamId");

                    // Broadcasts for any other match or team are ignored, so several instances for
                    // different matches can coexist without refreshing each other.
                    if (!matchId.equals(publicMatchId) || !teamId.equals(publicTeamId)) {
                        return;
                    }

                    // Requests a non-forced refresh; the forced flag is what refreshImpl hands to
                    // HttpApiCallerFactory.entity when it builds the service.
                    refresh(false);
                }
            };

    /**
     * Null until the header is bound; reloadAds checks it to decide whether to show the ad now or
     * mark it pending.
     */
    public LinearLayout adContainer = null;
    // Set when ads are requested before the header (and its ad container) has been bound
    public boolean reloadAdsPending = false;

    /**
     * Posts a local broadcast that every registered instance receives and then filters by id. If
     * either id is null nothing is sent, so no instance refreshes.
     */
    public static void sendBroadCastToMatchDetailsTransportFragment(Context context,
            String publicMatchId, String publicTeamId) {
        if (publicMatchId == null || publicTeamId == null) {
            return;
        }

        Intent intent = new Intent(UPDATE_MATCH_PRESENCE);
        intent.putExtra("publicMatchId", publicMatchId);
        intent.putExtra("publicTeamId", publicTeamId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds the header warning for one attendee, or returns null when no warning applies. The
     * team-manager-and-locked case wins before the attendee's own state is even read, so a manager
     * of a locked list always sees that message.
     */
    public final String getTransportWarning(MatchPresenceList.TeamPersonAttendee attendee) {
        if (matchPresenceList.info.isPresenceLocked && isTeamManager) {
            return this.getString(R.string.match_presence_transport_warning_for_teammanager_set_locked);
        }

        // Falls back to the empty-transport label when the attendee has no status yet, so the
        // formatted messages below always receive a label argument.
        String status = getString(R.string.match_transport_empty);
        if (attendee.matchTransportState.status != null) {
            switch (attendee.matchTransportState.status) {
                case SELF:
                    status = getString(R.string.match_transport_self);
                    break;
                case DRIVE:
                    status = getString(R.string.match_transport_drive);
                    break;
                case LIFT:
                    status = getString(R.string.match_transport_lift);
                    break;
            }
        }

        // Checked in order: unlocked and set by the algorithm, unlocked and set by a team manager,
        // locked and set by a team manager, then locked for any other setter. For example, an
        // unlocked list with a team-manager-set LIFT yields the manager-unlocked message filled
        // with the lift label.
        if (!matchPresenceList.info.isPresenceLocked
                && attendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.ALGORITHM) {
            return getString(
                    R.string.match_transport_warning_auto_planner_set_transport_unlocked, status);
        } else if (!matchPresenceList.info.isPresenceLocked
                && attendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.TEAMMANAGER) {
            return getString(
                    R.string.match_transport_warning_teammanager_set_transport_unlocked, status);
        } else if (matchPresenceList.info.isPresenceLocked
                && attendee.matchTransportState.updateBy == MatchTransportStateEntity.UpdateBy.TEAMMANAGER) {
            return getString(R.string.match_transport_warning_teammanager_set_transport_locked,
                    status);
        } else if (matchPresenceList.info.isPresenceLocked) {
            return getString(R.string.match_transport_warning_locked);
        }

        // Reached only when the list is unlocked and the state was not set by the algorithm or a
        // team manager; updateHeader then hides the warning.
        return null;
    }

    /**
     * Opens the full transport list for the same person perspective, match and team so it can be
     * edited there.
     */
    public final void openTransportList() {
        MatchTransportListFragment fragment = MatchTransportListFragment.newInstance(userChildPerspective, publicMatchId, publicTeamId);
        openFragment(fragment);
    }

    /**
     * Click handler for the change button. It does nothing when the fragment is detached, and
     * otherwise posts the navigation to the activity's UI thread.
     */
    public final void onChangeClicked(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(this::openTransportList);
    }

    /**
     * Refreshes the header from matchPresenceList and the bound header views, so it must run after
     * onBindHeaderViewHolder has assigned them. With no list yet it returns at once and leaves the
     * header untouched.
     */
    public final void updateHeader() {
        if (matchPresenceList == null) {
            return;
        }

        requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE)
                .getBoolean("presenceShowStaff", true);

        // Badge counts come from the whole list, so they are set even when the current user is not
        // among the attendees.
        driveToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.DRIVE)));
        liftToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.LIFT)));
        selfToggle.setToggleButtonTextBadgeCount(String.valueOf(matchPresenceList.countTransport(MatchTransportStateEntity.Status.SELF)));

        // When the signed-in person has no attendee entry the method stops here, leaving the
        // icons, warning and change button as they were.
        MatchPresenceList.TeamPersonAttendee me = matchPresenceList.getUserPresencePerson(userChildPerspective.getPerson());
        if (me == null) {
            return;
        }

        // The tint is cleared before each icon is set, so the drawable shows its own colours. Only
        // the toggle matching the user's status gets the light icon and the primary circle; the
        // others get the plain icon and the unselected circle.
        driveImage.setImageTintList(null);
        driveImage.setImageResource(me.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE ? R.drawable.car_light : R.drawable.car);
        driveFrame.setBackgroundResource(me.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);

        liftImage.setImageTintList(null);
        liftImage.setImageResource(me.matchTransportState.status == MatchTransportStateEntity.Status.LIFT ? R.drawable.car_lift_light : R.drawable.car_lift);
        liftFrame.setBackgroundResource(me.matchTransportState.status == MatchTransportStateEntity.Status.LIFT ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);

        selfImage.setImageTintList(null);
        selfImage.setImageResource(me.matchTransportState.status == MatchTransportStateEntity.Status.SELF ? R.drawable.walk_or_bike_light : R.drawable.walk_or_bike);
        selfFrame.setBackgroundResource(me.matchTransportState.status == MatchTransportStateEntity.Status.SELF ? R.drawable.circle_primary_add : R.drawable.circle_toggle_button_unselected);

        // The lock icon marks any locked warning; the user icon marks the unlocked warnings, which
        // are about who set the transport.
        String warning = getTransportWarning(me);
        if (warning != null) {
            warningText.setText(warning);
            warningText.setVisibility(View.VISIBLE);
            if (matchPresenceList.info.isPresenceLocked) {
                warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_large, 0, 0, 0);
            } else {
                warningText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user, 0, 0, 0);
            }
        } else {
            warningText.setVisibility(View.GONE);
        }

        // Only team managers see the change button; its listener is set again on each header
        // update.
        changeButton.setVisibility(isTeamManager ? View.VISIBLE : View.GONE);
        changeButton.setOnClickListener(this::onChangeClicked);

        // An end margin is added only when both buttons are visible, so the two buttons do not
        // touch.
        if (changeButton.getVisibility() == View.VISIBLE && shareButton.getVisibility() == View.VISIBLE) {
            ((ViewGroup.MarginLayoutParams) changeButton.getLayoutParams()).setMarginEnd(getResources().getDimensionPixelSize(R.dimen.margin_16dp));
        }
    }

    /**
     * Registration uses requireContext, which throws IllegalStateException when the fragment is
     * not attached; the exception is logged and the fragment then receives no presence updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(presenceUpdateReceiver, new IntentFilter(UPDATE_MATCH_PRESENCE));
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }
    }

    @Override
    public int getTitle() {
        return R.string.match_transport_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_details_presence_transport_list;
    }

    /**
     * Sets up the list once per view: a linear layout, a fresh TransportStatusAdapter and the
     * divider and sticky-header decorations. Without an activity it leaves recyclerView unset, and
     * a later updateUI would then fail.
     */
    @Override
    public void initUI() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new TransportStatusAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());
    }

    /**
     * Unregisters before super.onDestroy so the receiver does not outlive the fragment; a failure
     * to get the context is logged rather than thrown.
     */
    @Override
    public void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(presenceUpdateReceiver);
        } catch (IllegalStateException e) {
            LOGGER.log(Level.SEVERE, "", e);
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // The view model is scoped to the parent fragment, so these values are shared with the
        // other match detail tabs rather than read from this fragment's arguments.
        MatchDetailsFragmentViewModel vm =
                new ViewModelProvider(requireParentFragment())
                        .get(MatchDetailsFragmentViewModel.class);

        userChildPerspective = vm.getUserChildPerspective();
        isTeamManager = vm.isTeamManager();
        publicMatchId = vm.getProgramItemMatch().match.publicMatchId;
        publicTeamId = vm.getPublicTeamId();

        // The ids and role are assigned first so they are in place before the base class's
        // view-created handling runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void refreshImpl(boolean forced, Activity activity) {
        Context context = getContext();

        // The forced flag goes into the caller factory, so a forced refresh and a broadcast-driven
        // one may be served differently by the network layer.
        MatchPresenceListService service =
                HttpApiCallerFactory.entity(context, forced)
                        .create(MatchPresenceListService.class);

        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // because onDone touches views; autoDisposeConverter ties the subscription to the
        // fragment's lifecycle.
        service.getMatchPresenceList(publicMatchId, publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(
                        new BaseObserver<MatchPresenceList>() {
                            @Override
                            public void onDone(MatchPresenceList result) {
                                matchPresenceList = result;
                                updateUI();
                            }

                            @Override
                            public Context getContextForObserver() {
                                return MatchDetailsTransportFragment.this.getContext();
                            }

                            // Ends the refresh indicator before the base observer's own callback
                            // handling.
                            @Override
                            public void onBeforeCallback() {
                                MatchDetailsTransportFragment.this.doneRefreshing();
                                super.onBeforeCallback();
                            }
                        });
    }

    /**
     * Rebuilds the four sections from matchPresenceList and jumps back to the top, so after each
     * fetch the list starts at the header and the first section.
     */
    private void updateUI() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Throws NullPointerException if initUI never installed an adapter, instead of failing
        // later in the cast.
        Objects.requireNonNull(adapter);
        ((TransportStatusAdapter) adapter).notifySectionsChanged();
        recyclerView.scrollToPosition(0);
    }

    public class TransportStatusAdapter extends AdvancedRecyclerViewAdapter {
        public TransportStatusAdapter() {
            super(true);
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.match_details_presence_transport_header;
        }

        /**
         * Binds the header row and captures its views into the fragment's fields, which
         * updateHeader and reloadAds depend on.
         */
        @Override
        public void onBindHeaderViewHolder(HeaderViewHolder viewHolder) {
            driveToggle = viewHolder.itemView.findViewById(R.id.toggle_button_present);
            liftToggle = viewHolder.itemView.findViewById(R.id.toggle_button_reserve);
            selfToggle = viewHolder.itemView.findViewById(R.id.toggle_button_absent);
            driveToggle.setOnClickListener(itemClickListener);
            liftToggle.setOnClickListener(itemClickListener);
            selfToggle.setOnClickListener(itemClickListener);

            driveImage = driveToggle.findViewById(R.id.imageview_toggle_button);
            liftImage = liftToggle.findViewById(R.id.imageview_toggle_button);
            selfImage = selfToggle.findViewById(R.id.imageview_toggle_button);

            driveFrame = driveToggle.findViewById(R.id.frame_toggle_container);
            liftFrame = liftToggle.findViewById(R.id.frame_toggle_container);
            selfFrame = selfToggle.findViewById(R.id.frame_toggle_container);

            TextView textPresent = driveToggle.findViewById(R.id.text_toggle_button);
            TextView textReserve = liftToggle.findViewById(R.id.text_toggle_button);
            TextView textAbsent = selfToggle.findViewById(R.id.text_toggle_button);
            textPresent.setText(R.string.match_transport_drive);
            textReserve.setText(R.string.match_transport_lift);
            textAbsent.setText(R.string.match_transport_self);

            // Once this is set, reloadAds can fill the container directly instead of marking
            // itself pending.
            adContainer = viewHolder.itemView.findViewById(R.id.ad);

            changeButton = viewHolder.itemView.findViewById(R.id.buttonChange);
            shareButton = viewHolder.itemView.findViewById(R.id.buttonShare);
            warningText = viewHolder.itemView.findViewById(R.id.warning);
            shareButton.setVisibility(View.GONE);

            TextView headerText = viewHolder.itemView.findViewById(R.id.header);
            headerText.setText(R.string.match_transport_title_allcaps);

            viewHolder
                    .itemView
                    .findViewById(R.id.container_single_person_status)
                    .setVisibility(View.VISIBLE);

            // Called here because the header views only exist after binding; an update before that
            // would have nothing to write into.
            updateHeader();

            // Shows an ad that was requested before any header existed, then clears the flag so it
            // is not loaded twice.
            if(reloadAdsPending) {
                reloadAds();
                reloadAdsPending = false;
            }
        }

        /**
         * Attendees without any transport status form the last section of the list.
         */
        public static boolean isUnassigned(MatchPresenceList.TeamPersonAttendee teamPerson) {
            return teamPerson.matchTransportState.status == null;
        }

        private static boolean isDriver(MatchPresenceList.TeamPersonAttendee teamPerson) {
            return teamPerson.matchTransportState.status == MatchTransportStateEntity.Status.DRIVE;
        }

        private static boolean isLifter(MatchPresenceList.TeamPersonAttendee teamPerson) {
            return teamPerson.matchTransportState.status == MatchTransportStateEntity.Status.LIFT;
        }

        private static boolean isSelfer(MatchPresenceList.TeamPersonAttendee teamPerson) {
            return teamPerson.matchTransportState.status == MatchTransportStateEntity.Status.SELF;
        }

        /**
         * Needs a non-null matchPresenceList and is called from updateUI after a fetch. Sections
         * are added in a fixed order: drivers, lifters, self-travellers, then unassigned; each is
         * filtered by status and sorted with MatchTransportListFragment.compareTransportStatus.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();

            List<MatchPresenceList.TeamPersonAttendee> drivers = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(TransportStatusAdapter::isDriver)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            // The singular title is used for zero or one person and the plural one above that; for
            // example, 3 drivers give the plural title formatted with "3", and 0 drivers give the
            // singular title with "0".
            int titleResId = R.string.match_transport_drivers_allcaps_other;
            if(drivers.size() <= 1) {
                titleResId = R.string.match_transport_drivers_allcaps_one;
            }
            sections.add(
                    new AdapterSection(
                            getString(titleResId, String.valueOf(drivers.size())),
                            drivers,
                            false));

            List<MatchPresenceList.TeamPersonAttendee> lifters = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(TransportStatusAdapter::isLifter)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            titleResId = R.string.match_transport_lifters_allcaps_other;
            if(lifters.size() <= 1) {
                titleResId = R.string.match_transport_lifters_allcaps_one;
            }
            sections.add(
                    new AdapterSection(
                            getString(titleResId, String.valueOf(lifters.size())),
                            lifters,
                            false));

            List<MatchPresenceList.TeamPersonAttendee> selfers = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(TransportStatusAdapter::isSelfer)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            titleResId = R.string.match_transport_selfers_allcaps_other;
            if(selfers.size() <= 1) {
                titleResId = R.string.match_transport_selfers_allcaps_one;
            }
            sections.add(
                    new AdapterSection(
                            getString(titleResId, String.valueOf(selfers.size())),
                            selfers,
                            false));

            List<MatchPresenceList.TeamPersonAttendee> unassigned = matchPresenceList.teamPersonAttendeeList.stream()
                    .filter(TransportStatusAdapter::isUnassigned)
                    .sorted(MatchTransportListFragment::compareTransportStatus)
                    .collect(Collectors.toList());
            titleResId = R.string.match_transport_none_allcaps_other;
            if(unassigned.size() <= 1) {
                titleResId = R.string.match_transport_none_allcaps_one;
            }
            sections.add(
                    new AdapterSection(
                            getString(titleResId, String.valueOf(unassigned.size())),
                            unassigned,
                            false));

            // All four sections are replaced at once, including empty ones, so each section title
            // with its zero count still appears.
            setSections(sections);
        }

        @Override
        public MatchDetailsPresencePersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new MatchDetailsPresencePersonViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(
                RecyclerView.ViewHolder viewHolder, Object viewModel) {
            bindPerson(
                    (MatchDetailsPresencePersonViewHolder) viewHolder,
                    (MatchPresenceList.TeamPersonAttendee) viewModel);
        }

        /**
         * Each row is built through the fragment's getViewModel, passing the adapter's current
         * scrolling state along.
         */
        public void bindPerson(
                MatchDetailsPresencePersonViewHolder viewHolder,
                MatchPresenceList.TeamPersonAttendee teamPerson) {
            MatchDetailsPresencePersonViewModel vm =
                    getViewModel(teamPerson, isScrolling());
            viewHolder.fillWith(vm);
        }

        /**
         * Maps the tapped toggle to a new status: the present toggle means DRIVE, reserve means
         * LIFT and absent means SELF. For any other view id the status stays null and the flow is
         * built with null.
         */
        public final MatchTransportFlow createTransportFlow(View view, MatchPresenceList.TeamPersonAttendee me) {
            MatchTransportStateEntity.Status newStatus = null;
            switch (view.getId()) {
                case R.id.toggle_button_present:
                    newStatus = MatchTransportStateEntity.Status.DRIVE;
                    break;
                case R.id.toggle_button_reserve:
                    newStatus = MatchTransportStateEntity.Status.LIFT;
                    break;
                case R.id.toggle_button_absent:
                    newStatus = MatchTransportStateEntity.Status.SELF;
                    break;
            }

            return new MatchTransportFlow(publicMatchId, publicTeamId, me, newStatus);
        }

        /**
         * Tap handler for the three header toggles. It does nothing before the first fetch or when
         * the signed-in person has no attendee entry.
         */
        public final void onTransportClicked(View view)
        {
            if(matchPresenceList == null) {
                return;
            }
            // Locks on the list instance current at the time of the tap, so taps on that same
            // instance start their flows one at a time.
            synchronized (matchPresenceList) {
                if(matchPresenceList == null) {
                    return;
                }

                MatchPresenceList.TeamPersonAttendee me = matchPresenceList.getUserPresencePerson(userChildPerspective.getPerson());
                if (me == null) {
                    return;
                }

                // The flow receives this fragment, not the adapter, to run its update.
                createTransportFlow(view, me).execute(MatchDetailsTransportFragment.this);
            }
        }

        /**
         * Created with the adapter and attached to each toggle in onBindHeaderViewHolder.
         */
        public View.OnClickListener itemClickListener = this::onTransportClicked;
    }

    /**
     * Returns a row view model whose function text and visibility come from the attendee's team
     * function.
     */
    public MatchDetailsPresencePersonViewModel getViewModel(
            MatchPresenceList.TeamPersonAttendee attendee, boolean isScrolling) {
        return new MatchDetailsPresencePersonViewModel(attendee, true, isScrolling) {

            @Override
            public String getFunctionText() {
                String functionNameLowerCase = "";
                // The text is lowercased only when both the function id and its description are
                // present; otherwise it is empty.
                if (attendee.teamPersonFunction.functionId != null
                        && attendee.teamPersonFunction.functionDescription != null) {
                    functionNameLowerCase =
                            attendee.teamPersonFunction.functionDescription.toLowerCase();
                }
                return functionNameLowerCase;
            }

            @Override
            public int getFunctionVisibility() {
                // The label is hidden whenever the function id is null, even if a description is
                // set.
                return attendee.teamPersonFunction.functionId == null ? View.GONE : View.VISIBLE;
            }
        };
    }

    /**
     * Requests the transport-screen ad. If the header has not been bound yet the request is stored
     * in reloadAdsPending and replayed by onBindHeaderViewHolder.
     */
    @Override
    public void reloadAds()
    {
        if(adContainer == null) {
            reloadAdsPending = true;
        } else {
            AdvertisingContext advertisingContext = AdvertisingContext.INSTANCE;
            // A new ad view holder is created around the header's container each time and filled
            // with the ad for the MATCH_DETAILS_TRANSPORT location, passing null for the other two
            // arguments.
            AdViewHolder.create(adContainer)
                    .fillWith(advertisingContext.adFor(IAdvertisingContext.Location.MATCH_DETAILS_TRANSPORT,
                            null, null));
        }
    }
}
