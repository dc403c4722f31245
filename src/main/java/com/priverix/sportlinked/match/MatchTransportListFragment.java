/*
 * Shows one team's non-absent attendees for one match as a list where the team manager picks
 * drive, lift or self for each person, then saves the whole presence list back. initUIAfterToolbar
 * builds the adapter over the attendees field and calls load, which fetches the list on an IO
 * thread, keeps it in matchPresenceList, and fills and sorts attendees on the main thread. Row
 * taps in bindStatus edit the attendee objects in place. Because attendees holds the same objects
 * as matchPresenceList, save sends those edits without any copying. After a successful save the
 * task overview cache is cleared, a broadcast is sent and the screen closes.
 */
package com.priverix.sportlinked.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.match.datamodel.MatchPresenceStateEntity;
import com.priverix.sportlinked.match.datamodel.MatchTransportStateEntity;
import com.priverix.sportlinked.match.logic.MatchPresenceList;
import com.priverix.sportlinked.match.service.MatchPresenceListService;
import com.priverix.sportlinked.match.service.MatchTeamTaskOverviewService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.logic.Person;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.BaseToolbarFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The team manager's transport list of a match: per attendee drive, lift or self (tap again to
 * clear), saved for the whole team.
 */
public class MatchTransportListFragment extends BaseToolbarFragment {
    public UserChildPerspective perspective;
    /**
     * Filled from the argument keys that newInstance writes; both ids address the load and save
     * calls and go into the broadcast extras.
     */
    public String matchId;
    public String teamId;
    /**
     * The full list as last loaded, absent attendees included; it is null until load succeeds, and
     * save checks for that before sending.
     */
    public MatchPresenceList matchPresenceList;
    /**
     * Rows shown by the adapter: the non-absent entries of matchPresenceList, holding the same
     * objects, so editing one edits the list that save uploads.
     */
    public final List<MatchPresenceList.TeamPersonAttendee> attendees = new ArrayList<>();

    /**
     * Puts the perspective and both ids in one bundle; the key strings must match the ones read in
     * setArguments.
     */
    public static MatchTransportListFragment newInstance(@NonNull UserChildPerspective perspective, @NonNull String publicMatchId, @NonNull String publicTeamId) {
        Bundle args = ArgsUtil.asBundle(perspective, UserChildPerspective.class);
        args.putString("publicMatchId", publicMatchId);
        args.putString("publicTeamId", publicTeamId);
        MatchTransportListFragment fragment = new MatchTransportListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Drive, lift, self, then no transport; within a status present before reserve before absent, then by name. */
    public static int compareTransportStatus(MatchPresenceList.TeamPersonAttendee a, MatchPresenceList.TeamPersonAttendee b) {
        // Compares transport first. Integer.compare, not subtraction, keeps the MAX_VALUE rank
        // given to null from overflowing. Example: LIFT against null gives a negative result, so a
        // person with a lift sorts ahead of one with no transport.
        int c = Integer.compare(rank(a.matchTransportState.status), rank(b.matchTransportState.status));
        if (c != 0) return c;
        // Ties on transport fall to presence: PRESENT 0, RESERVE 1 and ABSENT 2 by declaration
        // order, with no answer last; after that Person.alphabetical decides.
        c = Integer.compare(rank(a.matchPresenceState.status), rank(b.matchPresenceState.status));
        return c != 0 ? c : Person.alphabetical(a, b);
    }

    /**
     * Ranks an enum by its declaration order and puts null after every constant, so unset statuses
     * sort last.
     */
    private static int rank(Enum<?> status) {
        return status == null ? Integer.MAX_VALUE : status.ordinal();
    }

    @Override
    public void setArguments(Bundle args, boolean fromSetArguments) {
        super.setArguments(args, fromSetArguments);
        perspective = ArgsUtil.fromArgs(args, UserChildPerspective.class);
        matchId = args.getString("publicMatchId");
        teamId = args.getString("publicTeamId");
    }

    @Override
    public int getTitle() {
        return R.string.match_transport_title_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_match_transport_list;
    }

    @Override
    public void initUIAfterToolbar() {
        // The adapter starts with zero rows because attendees stays empty until load's onDone
        // fills it and notifies the adapter.
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new RecyclerView.Adapter<PersonViewHolder<PersonViewModel>>() {
            @NonNull
            @Override
            public PersonViewHolder<PersonViewModel> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Every row uses the transport action layout, which holds the three status images
                // that onBindViewHolder binds.
                return new PersonViewHolder<>(parent, true, R.layout.actions_match_transport);
            }

            @Override
            public void onBindViewHolder(@NonNull PersonViewHolder<PersonViewModel> holder, int position) {
                MatchPresenceList.TeamPersonAttendee attendee = attendees.get(position);
                holder.fillWith(new PersonViewModel(attendee, false));
                // Each of the three images both shows and toggles one status for this attendee.
                bindStatus(holder, R.id.transport_drive_image, attendee, MatchTransportStateEntity.Status.DRIVE);
                bindStatus(holder, R.id.transport_lift_image, attendee, MatchTransportStateEntity.Status.LIFT);
                bindStatus(holder, R.id.transport_self_image, attendee, MatchTransportStateEntity.Status.SELF);
            }

            @Override
            public int getItemCount() {
                return attendees.size();
            }
        });
        findViewById(R.id.buttonSave).setOnClickListener(v -> save());
        load();
    }

    private void bindStatus(PersonViewHolder<PersonViewModel> holder, int imageId, MatchPresenceList.TeamPersonAttendee attendee, MatchTransportStateEntity.Status status) {
        // Only the status the attendee currently has gets the valid circle; the other two images
        // stay grey.
        holder.itemView.findViewById(imageId).setBackgroundResource(attendee.matchTransportState.status == status ? R.drawable.circle_valid : R.drawable.circle_grey);
        holder.itemView.findViewById(imageId).setOnClickListener(v -> {
            // Tapping the current status clears it to null, and tapping any other status sets it.
            // With DRIVE set, tapping drive gives null and tapping lift gives LIFT. The rows are
            // redrawn, but the list is not re-sorted until the next load.
            attendee.matchTransportState.status = attendee.matchTransportState.status == status ? null : status;
            // Marked as the team manager's change even when the tap clears the status.
            attendee.matchTransportState.updateBy = MatchTransportStateEntity.UpdateBy.TEAMMANAGER;
            ((RecyclerView) findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
        });
    }

    private void load() {
        // Captured before the async call and handed to the observer through getContextForObserver.
        final Context context = requireContext();
        // Fetches on Schedulers.io and delivers on the main thread, so onDone may touch views.
        HttpApiCallerFactory.entity(context, false)
                .create(MatchPresenceListService.class)
                .getMatchPresenceList(matchId, teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(MatchPresenceList result) {
                        // Kept whole so that save uploads every attendee, with the absent ones
                        // unchanged.
                        matchPresenceList = result;
                        attendees.clear();
                        for (MatchPresenceList.TeamPersonAttendee attendee : result.teamPersonAttendeeList) {
                            // Only ABSENT is dropped; attendees with a null presence, meaning not
                            // answered yet, stay in the list.
                            if (attendee.matchPresenceState.status != MatchPresenceStateEntity.Status.ABSENT) attendees.add(attendee);
                        }
                        // Sorted with compareTransportStatus. ABSENT is already filtered out, so
                        // the presence tie-break here is present, then reserve, then unanswered.
                        attendees.sort(MatchTransportListFragment::compareTransportStatus);
                        ((RecyclerView) findViewById(R.id.list)).getAdapter().notifyDataSetChanged();
                    }
                });
    }

    private void save() {
        // Tapping save before load has succeeded does nothing.
        if (matchPresenceList == null) return;
        final Context context = requireContext();
        // Uploads the whole list, which carries the transport edits made on the shared attendee
        // objects.
        HttpApiCallerFactory.entity(context, false)
                .create(MatchPresenceListService.class)
                .updateMatchPresenceList(matchId, teamId, matchPresenceList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchPresenceList>() {
                    @Override
                    public Context getContextForObserver() {
                        return context;
                    }

                    @Override
                    public void onDone(MatchPresenceList result) {
                        // Drops the cached task overview for this match and team so that its next
                        // fetch reflects the new states.
                        HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchTeamTaskOverviewService.class, matchId, teamId);
                        // The match details' tabs reload on this broadcast.
                        Intent intent = new Intent("didUpdateMatchPresence");
                        // The extras tell receivers which match and which team changed.
                        intent.putExtra("publicMatchId", matchId);
                        intent.putExtra("publicTeamId", teamId);
                        // Sent before closing; the cast on the next line requires the host
                        // activity to be a NavigationActivity.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        ((NavigationActivity) requireActivity()).closeFragment();
                    }
                });
    }
}
