/*
 * Lists the events of one match in a two-line list. The match id comes from the parent fragment's
 * view model; refreshImpl loads the match details, merges their events with locally cached ones
 * and stores both the details and the event list that the adapter reads. Each row shows the minute
 * and the event kind on the first line and the person and team on the second, resolved against the
 * home and away person lists of the details.
 */
package com.priverix.sportlinked.match;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.match.logic.MatchEvent;
import com.priverix.sportlinked.match.logic.MatchEventExtension;
import com.priverix.sportlinked.match.logic.MatchEventLocalCache;
import com.priverix.sportlinked.match.logic.MatchResultDetails;
import com.priverix.sportlinked.match.logic.MatchResultTeamPerson;
import com.priverix.sportlinked.match.service.MatchResultDetailsService;
import com.priverix.sportlinked.match.viewmodel.MatchResultFragmentViewModel;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.util.fragments.RefreshableSubFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The report tab of a match result: its events in order, each with its minute, kind, person and team.
 */
public class MatchResultSummaryFragment extends RefreshableSubFragment {
    public String publicMatchId;
    /**
     * Null until the first successful load; getItemCount reports no rows while it is null, so
     * onBindViewHolder and describe never dereference it then.
     */
    @Nullable public MatchResultDetails matchDetails;
    /**
     * Final and refilled in place, so the adapter, which reads this same list, always sees the
     * current events.
     */
    public final List<MatchEvent> events = new ArrayList<>();

    @Override
    public int getTitle() {
        return R.string.match_result_report_allcaps;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        publicMatchId = new ViewModelProvider(requireParentFragment()).get(MatchResultFragmentViewModel.class).getPublicMatchId();
        // The id is read before the base call, so it is set before the base class's onViewCreated
        // runs.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initUI() {
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(requireActivity()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A bare anonymous holder over the platform two-line layout; its lines are found
                // by android.R.id.text1 and text2.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MatchEvent event = events.get(position);
                // The first element of the pair is the minute text: when empty only the kind is
                // shown, otherwise a minute of "45" makes the line "45' " followed by the kind.
                String minute = MatchEventExtension.getOffsetTimeAndExtraTime(event, matchDetails.duration, matchDetails.extraTime).getFirst();
                // An event without a type shows no kind text.
                String kind = event.getMatchEventType() == null ? "" : getString(event.getMatchEventType().getTextId());
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(minute.isEmpty() ? kind : minute + "' " + kind);
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(describe(event));
            }

            @Override
            public int getItemCount() {
                // Zero rows until details are loaded, whatever the events list holds.
                return matchDetails == null ? 0 : events.size();
            }
        });
    }

    /** "Name (team)", for a substitution "Out → In (team)". */
    private String describe(MatchEvent event) {
        // Any team id other than the home team's is shown under the away team.
        boolean home = Objects.equals(event.publicTeamId, matchDetails.homeTeam.publicTeamId);
        String team = home ? matchDetails.homeTeam.teamName : matchDetails.awayTeam.teamName;
        String name = name(event.personId);
        // A second person id that matches nobody gives an empty name after the arrow.
        if (event.otherPersonId != null) {
            name = name + " → " + name(event.otherPersonId);
        }
        // With no known person the line shows the team name alone.
        return name.isEmpty() ? team : name + " (" + team + ")";
    }

    private String name(@Nullable String personId) {
        // Home persons are searched before away persons and the first matching id wins; a null
        // personId matches only a person whose id is also null.
        List<MatchResultTeamPerson> persons = new ArrayList<>(matchDetails.homeTeamPersonList);
        persons.addAll(matchDetails.awayTeamPersonList);
        for (MatchResultTeamPerson person : persons) {
            if (Objects.equals(person.personId, personId)) {
                return person.getFullName(false);
            }
        }
        // An empty result is what makes describe fall back to a team-only line.
        return "";
    }

    @Override
    public void refreshImpl(boolean useCache, final Activity activity) {
        // useCache is passed to the HTTP caller factory; the request runs on the IO scheduler and
        // its reply is handled on the main thread.
        HttpApiCallerFactory.entity(activity, useCache)
                .create(MatchResultDetailsService.class)
                .getMatchResultDetails(publicMatchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<MatchResultDetails>() {
                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // The refresh is ended here, apart from onDone, which handles only the
                        // success path.
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(MatchResultDetails details) {
                        // The server's events are replaced by their merge with locally cached
                        // events for this match, using the match periods; the merged events are
                        // what the list shows.
                        details.matchEvents = MatchEventLocalCache.INSTANCE.getCombinedMatchEvents(details.publicMatchId, details.matchEvents, details.matchPeriodList);
                        // Details are stored before the events are refilled and the adapter
                        // notified, so a bind always finds details that match its events.
                        matchDetails = details;
                        events.clear();
                        events.addAll(details.matchEvents.matchEventList);
                        RecyclerView list = findViewById(R.id.list);
                        // The view may be gone when the reply arrives; a missing list or adapter
                        // only skips the redraw, and the stored data is used on the next bind.
                        if (list != null && list.getAdapter() != null) {
                            list.getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }
}
