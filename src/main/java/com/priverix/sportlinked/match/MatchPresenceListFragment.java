/*
 * Shows one team's attendance list for one match and lets it be edited and saved. setArguments
 * reads the perspective, match id and team id from the bundle that newInstance builds.
 * initUIAfterToolbar then sets up the list and starts loading from MatchPresenceListService. Each
 * load or save result is stored in matchPresenceList, and updateUI rebuilds the adapter sections
 * from it and rebinds the lock switch. Status taps and lock-switch clicks change that object in
 * place and set hasChanges, which decides whether leaving the screen prompts to save. The chosen
 * sort mode is kept in the "GLOBAL" shared preferences under "presenceSort".
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.analytics.AnalyticsLogger;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceListEntity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.match.viewholder.MatchPresencePersonViewHolder;
import com.priverix.sportlinked.match.viewmodel.MatchPresencePersonViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCaller;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamPersonExtension;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.ProgressDialog;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;
import com.priverix.sportlinked.viewholder.HeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class MatchPresenceListFragment extends BaseToolbarFragment {
    /**
     * Filled in setArguments from the bundle keys that newInstance writes; the ids are sent with
     * every load and save request.
     */
    private UserChildPerspective perspective;
    private String matchId;
    private String teamId;

    /**
     * Null until the first load completes, and updateUI returns early while it is null. Edits
     * change this object directly, and saveChanges sends this same object to the server.
     */
    private MatchPresenceList matchPresenceList;

    private RecyclerView recyclerView;
    /**
     * Set to true by status taps and lock-switch clicks, and cleared only after a save succeeds.
     * While it is true, a back press shows the save dialog instead of closing.
     */
    private boolean hasChanges = false;
    /**
     * These four header count views are only assigned in onBindHeaderViewHolder, and updateCounts
     * writes to them, so it expects the header to have been bound first.
     */
    private TextView presentView;
    private TextView reserveView;
    private TextView absentView;
    private TextView emptyView;
    private SwitchCompat lockSwitch;

    /**
     * Needed so the fragment's options menu, which holds the sort item, gets created.
     */
    public MatchPresenceListFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Read from preferences in initUIAfterToolbar and null before that, which is why
     * onCreateOptionsMenuImpl checks it for null.
     */
    private Sort sort;

    /**
     * Each rawValue equals its constant's name, so the stored string can be turned back into a
     * constant with Sort.valueOf.
     */
    public enum Sort {
        STATE("STATE"),
        ALPHABETICAL("ALPHABETICAL");

        public String getRawValue() {
            return rawValue;
        }

        final String rawValue;

        Sort(String rawValue) {
            this.rawValue = rawValue;
        }
    }

    /**
     * Always returns false. With no pending edits the fragment closes itself; otherwise the user
     * chooses between saving and discarding in a dialog.
     */
    @Override
    public boolean onBackPressed(Activity activity) {
        if (!hasChanges){
            ((NavigationActivity) activity).closeFragment();
        } else {
            showUnsavedChangesDialog();
        }
        return false;
    }

    /**
     * The keys "publicMatchId" and "publicTeamId" must match the ones read back in setArguments.
     */
    public static MatchPresenceListFragment newInstance(@NonNull UserChildPerspective perspective, @NonNull String publicMatchId, @NonNull String publicTeamId) {
        Bundle args = new Bundle();
        args.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        args.putString("publicMatchId", publicMatchId);
        args.putString("publicTeamId", publicTeamId);

        MatchPresenceListFragment fragment = new MatchPresenceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_presence_and_transport_list;
    }

    @Override
    public void initUIAfterToolbar() {
        Activity activity = requireActivity();
        SharedPreferences prefs = activity.getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        // Falls back to STATE when nothing is stored. Sort.valueOf throws IllegalArgumentException
        // if the stored string names no constant.
        String sortValue = prefs.getString("presenceSort", Sort.STATE.getRawValue());
        sort = Sort.valueOf(sortValue);

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts with no sections, and notifySectionsChanged fills it once data
        // arrives through updateUI.
        recyclerView.setAdapter(new PresenceAdapter());
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(activity));
        recyclerView.addItemDecoration(new StickyHeaderItemDecoration());

        Button save = findViewById(R.id.buttonSave);
        lockSwitch = findViewById(R.id.switchLock);

        lockSwitch.setVisibility(View.VISIBLE);

        save.setOnClickListener(v -> onSaveClick(v));

        NavigationActivity navigationActivity = ((NavigationActivity) activity);
        // The toolbar back arrow is wired only when the activity has a drawer toggle, and it
        // routes to the activity's back handling.
        if (navigationActivity.getActionBarDrawerToggle() != null) {
            navigationActivity.enableToolbarBackNavigation();
            navigationActivity.getActionBarDrawerToggle().setToolbarNavigationClickListener(v -> onNavigationBack(activity, v));
        }

        // Loading runs last so that the adapter, recyclerView and lockSwitch already exist when
        // updateUI runs on the result.
        loadPresenceList(activity);
    }

    /**
     * The progress dialog cannot be cancelled and is dismissed in onBeforeCallback. The request
     * runs on the io scheduler and delivers on the main thread, and the result is cast to
     * MatchPresenceList in onDone.
     */
    private void loadPresenceList(final Activity activity) {

        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrStale())
                .create(MatchPresenceListService.class)
                .getMatchPresenceList(matchId, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object entity) {
                        handleMatchPresenceList((MatchPresenceList) entity);
                    }

                    // Replaces the whole list and redraws; hasChanges is not touched here.
                    public void handleMatchPresenceList(MatchPresenceList pl) {
                        matchPresenceList = pl;
                        updateUI();
                    }
                });
    }

    private void onSaveClick(View v) {
        saveChanges();
    }

    /**
     * Sends the current, edited matchPresenceList, including its lock flag and every attendee
     * status. The fragment closes only from the success callback, so if the request fails the
     * screen stays open with the edits kept.
     */
    private void saveChanges() {
        Activity activity = requireActivity();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();

        HttpApiCallerFactory.entity(activity, true)
                .create(MatchPresenceListService.class)
                .updateMatchPresenceList(matchId, teamId, matchPresenceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver() {
                    @Override
                    public Context getContextForObserver() {
                        return MatchPresenceListFragment.this.requireContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onDone(Object entity) {
                        handleMatchPresenceList((MatchPresenceList) entity);
                    }

                    public void handleMatchPresenceList(MatchPresenceList pl) {
                        // This reads the list as it was sent, before the response replaces it at
                        // the assignment below. The analytics event therefore reports the status
                        // that was just saved for the perspective's person.
                        MatchPresenceListEntity.TeamPersonAttendeeEntity userAssignedAttendee = matchPresenceList.getUserPresencePerson(perspective.getPerson());
                        // Stays as the empty label when that person's status is null.
                        String presenceStatus = activity.getString(R.string.presence_empty);

                        if (userAssignedAttendee.matchPresenceState.status != null) {
                            switch(userAssignedAttendee.matchPresenceState.status) {
                                case ABSENT:
                                    presenceStatus = activity.getString(R.string.presence_absent);
                                    break;
                                case PRESENT:
                                    presenceStatus = activity.getString(R.string.presence_present);
                                    break;
                                case RESERVE:
                                    presenceStatus = activity.getString(R.string.presence_reserve);
                                    break;
                            }
                        }
                        // Logged before matchPresenceList is replaced, so publicMatchId comes from
                        // the list that was sent.
                        AnalyticsLogger.logAvailability(
                                MatchPresenceListFragment.this.getClass().getSimpleName(),
                                String.valueOf(activity.getTitle()),
                                presenceStatus,
                                matchPresenceList.publicMatchId
                        );
                        matchPresenceList = pl;
                        // Clearing the flag before closing means no unsaved-changes prompt is
                        // shown for edits that are already saved.
                        hasChanges = false;
                        updateUI();
                        // Drops cached MatchTeamTaskOverviewService results for this match and
                        // team, so a later load of that service is not answered from the old cache
                        // entry.
                        HttpApiCaller.Configuration cacheConfiguration = ConfigurationFactory.entity(MatchPresenceListFragment.this.requireContext());
                        HttpApiCallerFactory.clearCache(cacheConfiguration, MatchTeamTaskOverviewService.class, matchId, teamId);
                        ((NavigationActivity) activity).closeFragment();
                    }
                });
    }



    /**
     * Orders attendees by status, then by the attendee's own compareTo. Only the sign of the
     * result matters: an attendee with a status sorts before one without, and if both statuses are
     * set, the lower ordinal comes first. For example, if person1 has no status and person2 is
     * PRESENT, the result is MAX_VALUE, so person1 sorts after. Each STATE section holds a single
     * status, so inside a section only compareTo decides the order.
     */
    public static int comparePresenceStatus(MatchPresenceList.TeamPersonAttendee person1, MatchPresenceList.TeamPersonAttendee person2) {

        if (person1.matchPresenceState.status != person2.matchPresenceState.status) {
            if (person1.matchPresenceState.status != null && person2.matchPresenceState.status == null) {
                return Integer.MIN_VALUE;
            }
            if (person1.matchPresenceState.status == null && person2.matchPresenceState.status != null) {
                return Integer.MAX_VALUE;
            }
            if (person1.matchPresenceState.status != null
                    && person2.matchPresenceState.status != null) {
                // The statuses already differ at this point, so their ordinals are never equal and
                // >= acts as >.
                if (person1.matchPresenceState.status.ordinal() >= person2.matchPresenceState.status.ordinal()) {
                    return Integer.MAX_VALUE;
                }
            }
            return Integer.MIN_VALUE;
        }

        return person1.compareTo(person2);
    }

    @Override
    public int getTitle() {
        return R.string.match_presence_manage_title_allcaps;
    }

    @Override
    public void onCreateOptionsMenuImpl(final Menu menu, final MenuInflater inflater) {
        // Only the first menu item is inspected. Its icon shows the mode the next tap switches to:
        // alphabetical mode shows the status icon, and state mode shows the alpha icon.
        super.onCreateOptionsMenuImpl(menu, inflater);

        inflater.inflate(R.menu.match_presence_list_options_menu, menu);

        if (menu.hasVisibleItems()) {
            MenuItem menuItem = menu.getItem(0);

            if (menuItem != null && sort != null) {
                if (menuItem.getItemId() == R.id.optionMenuSort) {
                    if (sort.getRawValue().equals(Sort.ALPHABETICAL.getRawValue())) {
                        menuItem.setIcon(R.drawable.sort_status_navigationbar_item);
                    } else {
                        menuItem.setIcon(R.drawable.sort_alpha_navigationbar_item);
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // Switches to the other mode and sets the icon for the mode after that. Both branches save
        // the choice and redraw. super is called for every item, and its result is returned.
        if (menuItem.getItemId() == R.id.optionMenuSort) {
            if (sort.getRawValue().equals(Sort.ALPHABETICAL.getRawValue())) {
                menuItem.setIcon(R.drawable.sort_alpha_navigationbar_item);
                sortByState();
            } else {
                menuItem.setIcon(R.drawable.sort_status_navigationbar_item);
                sortAlphabetically();
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs on every updateUI, so the listener always writes into whichever list is current. It
     * uses a click listener because a click listener does not fire on the programmatic setChecked
     * call, so binding the switch never marks the screen as changed.
     */
    private void bindLockSwitch(final MatchPresenceList matchPresenceList) {
        lockSwitch.setChecked(matchPresenceList.info.isPresenceLocked);
        lockSwitch.setOnClickListener(v -> {
            hasChanges = true;
            matchPresenceList.info.isPresenceLocked = lockSwitch.isChecked();
        });
    }
    /**
     * Saves the mode with apply(), so the next visit starts in this mode, and rebuilds the
     * sections.
     */
    private void sortByState() {
        sort = Sort.STATE;
        SharedPreferences prefs = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        prefs.edit().putString("presenceSort", sort.getRawValue()).apply();
        updateUI();
    }

    private void sortAlphabetically() {
        sort = Sort.ALPHABETICAL;
        SharedPreferences prefs = requireActivity().getSharedPreferences("GLOBAL", Context.MODE_PRIVATE);
        prefs.edit().putString("presenceSort", sort.getRawValue()).apply();
        updateUI();
    }

    /**
     * Does nothing until a list has loaded. This covers sort changes made before the first
     * response arrives.
     */
    private void updateUI() {
        MatchPresenceList pl = matchPresenceList;
        if (pl == null) {
            return;
        }

        refreshAdapter();
        bindLockSwitch(pl);
    }

    public class PresenceAdapter extends AdvancedRecyclerViewAdapter {

        public PresenceAdapter() {
            super(true);
        }

        /**
         * In STATE mode there are always four sections, in the order present, reserve, absent and
         * unset; a section is added even when its list is empty. In ALPHABETICAL mode there are
         * two sections, and whether an attendee appears depends only on isPlayer and isStaff,
         * sorted with Person::alphabetical.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();

            switch (sort) {
                case STATE: {
                    List<MatchPresenceList.TeamPersonAttendee> present = matchPresenceList.teamPersonAttendeeList.stream().filter(teamPersonAttendee -> isPresent(teamPersonAttendee)).sorted(MatchPresenceListFragment::comparePresenceStatus).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getPresentTitleRes()), present, false));
                    List<MatchPresenceList.TeamPersonAttendee> reserve = matchPresenceList.teamPersonAttendeeList.stream().filter(teamPersonAttendee -> isReserve(teamPersonAttendee)).sorted(MatchPresenceListFragment::comparePresenceStatus).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getReserveTitleRes()), reserve, false));
                    List<MatchPresenceList.TeamPersonAttendee> absent = matchPresenceList.teamPersonAttendeeList.stream().filter(teamPersonAttendee -> isAbsent(teamPersonAttendee)).sorted(MatchPresenceListFragment::comparePresenceStatus).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getAbsentTitleRes()), absent, false));
                    List<MatchPresenceList.TeamPersonAttendee> unset = matchPresenceList.teamPersonAttendeeList.stream().filter(teamPersonAttendee -> isUnset(teamPersonAttendee)).sorted(MatchPresenceListFragment::comparePresenceStatus).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getEmptyTitleRes()), unset, false));
                    break;
                }
                case ALPHABETICAL: {
                    List<MatchPresenceList.TeamPersonAttendee> players = matchPresenceList.teamPersonAttendeeList.stream().filter(TeamPerson::isPlayer).sorted(Person::alphabetical).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getPlayersTitleRes()), players, false));
                    List<MatchPresenceList.TeamPersonAttendee> staff = matchPresenceList.teamPersonAttendeeList.stream().filter(TeamPerson::isStaff).sorted(Person::alphabetical).collect(Collectors.toList());
                    sections.add(new AdapterSection(getString(getStaffTitleRes()), staff, false));
                    break;
                }
            }

            setSections(sections);
        }

        private boolean isPresent(MatchPresenceList.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.PRESENT;
        }
        private boolean isReserve(MatchPresenceList.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.RESERVE;
        }
        private boolean isAbsent(MatchPresenceList.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == MatchPresenceStateEntity.Status.ABSENT;
        }
        /**
         * Attendees with a null status fall here and end up in the last STATE section.
         */
        private boolean isUnset(MatchPresenceList.TeamPersonAttendee attendee) {
            return attendee.matchPresenceState.status == null;
        }

        @Override
        public int getHeaderLayout() {
            return R.layout.include_match_presence_list_header;
        }

        @Override
        public MatchPresencePersonViewHolder onCreateContentViewHolder(final ViewGroup parent) {
            return new MatchPresencePersonViewHolder(parent);
        }

        @Override
        public void onBindContentViewHolder(final RecyclerView.ViewHolder holder, final Object item) {
            bindAttendee((MatchPresencePersonViewHolder) holder, (MatchPresenceList.TeamPersonAttendee) item);
        }

        /**
         * This is where the fields holding the count views are captured, and the totals are filled
         * in right away.
         */
        @Override
        public void onBindHeaderViewHolder(final HeaderViewHolder headerViewHolder) {
            presentView = headerViewHolder.itemView.findViewById(R.id.totalStatus1);
            reserveView = headerViewHolder.itemView.findViewById(R.id.totalStatus2);
            absentView = headerViewHolder.itemView.findViewById(R.id.totalStatus3);
            emptyView = headerViewHolder.itemView.findViewById(R.id.totalStatus4);
            updateCounts(matchPresenceList);

        }

        /**
         * The fragment's isScrolling() is passed as the view model's scrollDisabled flag. All
         * three status images share one listener, which tells them apart by view id.
         */
        private void bindAttendee(final MatchPresencePersonViewHolder holder, final MatchPresenceList.TeamPersonAttendee attendee) {
            holder.fillWith(getViewModel(attendee, isScrolling()));

            View.OnClickListener statusClickListener = v -> onStatusClick(attendee, v);

            holder.itemView.findViewById(R.id.present_image).setOnClickListener(statusClickListener);
            holder.itemView.findViewById(R.id.reserve_image).setOnClickListener(statusClickListener);
            holder.itemView.findViewById(R.id.absent_image).setOnClickListener(statusClickListener);
        }

        /**
         * Any of the three images sets the status through toggleStatus. The edit is then marked as
         * made by the team manager, and updateUI rebuilds the sections, because in STATE mode the
         * attendee may move to another section. Finally the header totals are recounted.
         */
        private void onStatusClick(final MatchPresenceList.TeamPersonAttendee attendee, final View clickedImage) {
            int id = clickedImage.getId();
            if (id == R.id.present_image) {
                toggleStatus(attendee, MatchPresenceStateEntity.Status.PRESENT);
            } else if (id == R.id.reserve_image) {
                toggleStatus(attendee, MatchPresenceStateEntity.Status.RESERVE);
            } else if (id == R.id.absent_image) {
                toggleStatus(attendee, MatchPresenceStateEntity.Status.ABSENT);
            }

            hasChanges = true;
            attendee.matchPresenceState.updateBy = MatchPresenceStateEntity.UpdateBy.TEAMMANAGER;
            updateUI();
            updateCounts(matchPresenceList);

        }

        // Selecting the current status again clears it
        private void toggleStatus(final MatchPresenceList.TeamPersonAttendee attendee, final MatchPresenceStateEntity.Status status) {
            // For example, an attendee on RESERVE who taps present becomes PRESENT. Tapping
            // present again sets the status to null, and the attendee moves to the unset section.
            if (attendee.matchPresenceState.status == status) {
                attendee.matchPresenceState.status = null;
            }
            else {
                attendee.matchPresenceState.status = status;
            }
        }
    }

    /**
     * This is the only place the three id and perspective fields are set, so every argument bundle
     * must contain these keys.
     */
    @Override
    public final void setArguments(final Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);

        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        matchId = args.getString("publicMatchId");
        teamId = args.getString("publicTeamId");
    }


    /**
     * Overrides the view model so the function row is always visible and its text comes from
     * TeamPersonExtension for this attendee.
     */
    public MatchPresencePersonViewModel getViewModel(final MatchPresenceList.TeamPersonAttendee teamPersonAttendee, final boolean scrollDisabled) {
        return new MatchPresencePersonViewModel(teamPersonAttendee, scrollDisabled) {
            @Override
            public int getFunctionVisibility() {
                return View.VISIBLE;
            }

            @Override
            public String getFunctionText() {
                return TeamPersonExtension.getFunctionText(teamPersonAttendee);
            }
        };
    }

    private int getStaffTitleRes() {
        return R.string.match_presence_staff_allcaps;
    }

    private int getPlayersTitleRes() {
        return R.string.match_presence_players_allcaps;
    }

    private int getAbsentTitleRes() {
        return R.string.match_presence_absent_allcaps;
    }

    private int getReserveTitleRes() {
        return R.string.match_presence_reserve_allcaps;
    }

    private int getPresentTitleRes() {
        return R.string.match_presence_present_allcaps;
    }

    private int getEmptyTitleRes() {
        return R.string.match_presence_empty_allcaps;
    }

    /**
     * Static; the view is not used. Back from the toolbar goes through the activity's own back
     * handling.
     */
    public static void onNavigationBack(Activity activity, View view) {
        ((NavigationActivity) activity).onBackPressed();
    }

    /**
     * requireNonNull throws if no adapter is set. The adapter is set in initUIAfterToolbar, so
     * this is only valid after that.
     */
    private void refreshAdapter() {
        ((PresenceAdapter) Objects.requireNonNull(recyclerView.getAdapter())).notifySectionsChanged();
    }

    /**
     * Three totals come from countPresence, and the unset total is counted here by filtering for a
     * null status. For example, five attendees with two PRESENT, one ABSENT and two with no status
     * show 2, 0, 1 and 2.
     */
    private void updateCounts(final MatchPresenceList matchPresenceList) {
        long unsetCount = matchPresenceList.teamPersonAttendeeList.stream().filter(a -> a.matchPresenceState.status == null).count();
        presentView.setText(String.valueOf(matchPresenceList.countPresence(MatchPresenceStateEntity.Status.PRESENT)));
        reserveView.setText(String.valueOf(matchPresenceList.countPresence(MatchPresenceStateEntity.Status.RESERVE)));
        absentView.setText(String.valueOf(matchPresenceList.countPresence(MatchPresenceStateEntity.Status.ABSENT)));
        emptyView.setText(String.valueOf(unsetCount));
    }

    /**
     * OK saves, and the fragment closes only if the save succeeds. Cancel throws the edits away
     * and closes right away.
     */
    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.match_presence_save_changes_title)
                .setMessage(getString(R.string.match_presence_save_changes_subtitle))

                .setPositiveButton(R.string.ok, (dialog, id) -> onSaveClick(dialog, id))
                .setNegativeButton(R.string.cancel, (dialog, id) -> onDiscardClick(dialog, id))
                .create()
                .show();
    }

    private void onSaveClick(final DialogInterface dialog, final int id) {
        saveChanges();
    }

    /**
     * Closes without sending anything, so the in-memory edits are lost along with the fragment.
     */
    private void onDiscardClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        ((NavigationActivity) requireActivity()).closeFragment();
    }
}
