/*
 * Shows the standings of each pool in a tournament, led by a combined full-standings entry, on top
 * of BaseStandingsFragment. refreshImpl uses the tournament and perspective read by setArguments
 * to fetch the competition data. It turns each pool that has a standing into a one-element section
 * and collects the same pools' team lists as name/teams tuples. Those tuples feed an extra element
 * inserted at index 0, and updateUI hands the finished poolSections to the base class through
 * getPoolSections. A team is highlighted when it appears in the data's own-team list.
 */
package com.priverix.sportlinked.club.tournament;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.club.tournament.logic.ClubTournament;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData;
import com.priverix.sportlinked.club.tournament.logic.ClubTournamentCompetitionData.TournamentPool;
import com.priverix.sportlinked.club.tournament.service.ClubTournamentCompetitionDataService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.pool.datamodel.PoolEntity;
import com.priverix.sportlinked.pool.datamodel.PoolStandingEntity;
import com.priverix.sportlinked.pool.logic.Pool;
import com.priverix.sportlinked.pool.logic.PoolStandingTeam;
import com.priverix.sportlinked.pool.viewmodel.PoolViewModel;
import com.priverix.sportlinked.standing.BaseStandingsFragment;
import com.priverix.sportlinked.team.logic.Team;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.ShareUtil;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.viewholder.SectionHeaderViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClubTournamentStandingsFragment extends BaseStandingsFragment
{
    // BE model elements
    public ClubTournament tournament;
    public UserChildPerspective perspective;

    /**
     * Empty until the first load and then replaced with a whole new list on each load rather than
     * added to.
     */
    public List<AdapterSection<PoolElement>> poolSections = new ArrayList<>();




    @NonNull
    @Override
    public ShareUtil.AnalyticsKey getShareAnalyticsKey()
    {
        return ShareUtil.AnalyticsKey.CLUBTOURNAMENT_STANDINGS;
    }



    // Public interface operations
    @Override
    public List<AdapterSection<PoolElement>> getPoolSections()
    {
        return poolSections;
    }


    /**
     * Sharing is switched off here even though getShareAnalyticsKey supplies a key.
     */
    @Override
    public boolean isShareEnabled()
    {
        return false;
    }


    @Override
    public PoolViewModel getPoolViewModel(Pool pool)
    {
        // The view model is built from the pool name alone; its second argument is always null
        // here.
        return new PoolViewModel(pool.poolName, null);
    }





    //RecyclerView.Adapter
    @Override
    public void onBindSectionHeaderViewHolder(SectionHeaderViewHolder vh, AdapterSection<PoolStandingTeam> section)
    {
        ((TextView) vh.itemView.findViewById(R.id.header)).setText(section.getTitle());
    }


    @Override
    public int getSectionHeaderLayout()
    {
        return R.layout.list_item_tournament_standings_header;
    }





    /*
     * Loads the competition data of the tournament and rebuilds the standings
     * */
    @Override
    public void refreshImpl(boolean cached, Activity activityContext)
    {
        HttpApiCallerFactory.entity(getContext(), cached).create(ClubTournamentCompetitionDataService.class)
                .getClubTournamentCompetitionData(perspective.getDomain(), perspective.getPersonId(), tournament.publicTournamentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<ClubTournamentCompetitionData>()
                {
                    @Override
                    public Context getContextForObserver() {
                        return ClubTournamentStandingsFragment.this.getContext();
                    }

                    @Override
                    public void onBeforeCallback() {
                        doneRefreshing();
                    }

                    @Override
                    public void onDone(ClubTournamentCompetitionData data)
                    {
                        // A fresh list is started so that sections from an earlier load do not
                        // pile up.
                        poolSections = new ArrayList<>();

                        // Build list of tuples
                        List<Tuple<String, List<PoolStandingTeam>>> tuples = new ArrayList<>();

                        for (TournamentPool pool : data.tournamentPoolList)
                        {
                            // Pools without a standing get neither a section nor a tuple; for
                            // pools A, B, C where B has no standing, the tuples are A and C.
                            if (pool.poolStanding != null)
                            {
                                List<PoolElement> poolElements = buildPoolElements(data, pool);
                                // Uses the same team list that the pool's own element reports from
                                // getTeams.
                                tuples.add(new Tuple<>(pool.poolName, pool.poolStanding.poolStandingTeamList));

                                poolSections.add(new AdapterSection<>(poolElements));
                            }
                        }

                        // Build full standings
                        List<PoolElement> fullStandingsPool = createFullStandingsPool(data, tuples);
                        // Inserted at index 0 after the loop so the full standings come first;
                        // with the example above the sections are Full, A, C.
                        poolSections.add(0, new AdapterSection<>(fullStandingsPool));

                        // Update UI
                        updateUI();
                    }
                });
    }


    /**
     * Wraps all pool tuples in one element whose pool carries the full-standings title, so the
     * base class can render every pool's table under a single entry.
     */
    public final List<PoolElement> createFullStandingsPool(ClubTournamentCompetitionData data, List<Tuple<String, List<PoolStandingTeam>>> tuples)
    {
        List<PoolElement> ret = new ArrayList<>();

        ret.add(0, new PoolElement()
        {
            @Override
            public Pool getPool()
            {
                // A new Pool object is created on every call.
                return new Pool(PoolEntity.CompetitionKind.TOURNAMENT_COMPETITION, getString(R.string.full_standings), 0, "", 0L);
            }

            @Override
            public List<Tuple<String, List<PoolStandingTeam>>> getPeriodStandings()
            {
                return null;
            }

            @Override
            public List<Tuple<String, List<PoolStandingTeam>>> getTeams()
            {
                // Returns the caller's tuple list itself, one name/teams tuple per pool that has a
                // standing.
                return tuples;
            }

            @Override
            public boolean isResultsFiltered()
            {
                return false;
            }

            @Override
            public boolean shouldHighlight(Team team)
            {
                // Matching uses the list's contains, so it depends on how Team defines equality.
                return data.ownTeamList.contains(team);
            }
        });

        return(ret);
    }


    /**
     * Each pool gets exactly one element; the anonymous class captures data and pool, so its
     * answers reflect those objects when they are called.
     */
    private static List<PoolElement> buildPoolElements(ClubTournamentCompetitionData data, TournamentPool pool)
    {
        List<PoolElement> ret = new ArrayList<>();

        // TournamentPools can be represented by a single PoolElement
        ret.add(new PoolElement()
        {
            @Override
            public Pool getPool()
            {
                return pool;
            }

            @Override
            public List<Tuple<String, List<PoolStandingTeam>>> getPeriodStandings()
            {
                return null;
            }

            @Override
            public List<Tuple<String, List<PoolStandingTeam>>> getTeams()
            {
                List<Tuple<String, List<PoolStandingTeam>>> ret = new ArrayList<>();
                // The standing is read at call time rather than when the element is built.
                PoolStandingEntity standing = pool.poolStanding;

                if (standing != null)
                {
                    ret.add(new Tuple<>(pool.poolName, standing.poolStandingTeamList));
                }

                // An empty list is returned when the pool has no standing.
                return ret;
            }

            @Override
            public boolean isResultsFiltered()
            {
                return false;
            }

            @Override
            public boolean shouldHighlight(Team team)
            {
                return data.ownTeamList.contains(team);
            }
        });

        return ret;
    }






    @Override
    public void setArguments(Bundle arguments, boolean fromSetArguments)
    {
        super.setArguments(arguments, fromSetArguments);


        // Fetch creation arguments
        tournament = ArgsUtil.fromArgs(arguments, ClubTournament.class);
        // Both values must be set before refreshImpl runs, since the request reads the
        // perspective's domain and person id and the tournament's public id.
        perspective = ArgsUtil.fromArgs(arguments, UserChildPerspective.class);
    }
}
