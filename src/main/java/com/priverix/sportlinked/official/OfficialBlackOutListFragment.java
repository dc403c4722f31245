/*
 * Lists the signed-in user's person perspectives that are union officials and opens a black-out
 * editor for the one the user picks. A refresh fetches the user, expands it into person
 * perspectives, loads competition data for each one in separate requests, and gathers the results
 * into one list on the main thread. That list is sorted by perspective sort order and filtered
 * into blackOutList. It is then shown through the inner adapter or, when it holds exactly one
 * entry, skipped in favour of that entry's editor. Rows and the single-entry shortcut both build
 * the editor through editFragment, passing the perspective as fragment arguments.
 */
package com.priverix.sportlinked.official;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverix.sportlinked.R;
import com.priverix.sportlinked.home.NavigationActivity;
import com.priverix.sportlinked.matchform.MatchFormStyleFragment;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.person.viewholder.PersonViewHolder;
import com.priverix.sportlinked.person.viewmodel.PersonViewModel;
import com.priverix.sportlinked.user.datamodel.UserEntity;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.user.logic.User;
import com.priverix.sportlinked.user.logic.UserCompetitionData;
import com.priverix.sportlinked.user.service.UserCompetitionDataService;
import com.priverix.sportlinked.user.service.UserService;
import com.priverix.sportlinked.util.ArgsUtil;
import com.priverix.sportlinked.util.fragments.RefreshFragment;
import com.priverix.sportlinked.util.ui.AdapterSection;
import com.priverix.sportlinked.util.ui.AdvancedRecyclerViewAdapter;
import com.priverix.sportlinked.util.ui.SimpleDividerItemDecoration;
import com.priverix.sportlinked.util.ui.StickyHeaderItemDecoration;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OfficialBlackOutListFragment extends RefreshFragment implements MatchFormStyleFragment {
    /**
     * Union-official entries from the latest refresh, in perspective sort order; the adapter reads
     * this field each time it rebuilds its section, so assigning a new list and then calling
     * updateUI is enough to show new data.
     */
    public List<PerspectiveCompetitionData> blackOutList = new ArrayList<>();

    /**
     * Used as a method reference in refreshImpl to turn the loaded user into a stream of its
     * perspectives restricted to the Person account type.
     */
    private static ObservableSource<UserChildPerspective> getPersonPerspectives(User user) {
        return UserChildPerspective.getUserChildPerspectives(user, UserEntity.AccountType.Person);
    }

    public final void openEditFragment(UserChildPerspective perspective) {
        openFragment(editFragment(perspective));
    }

    /**
     * Builds the editor with a fresh Bundle holding the perspective as converted by ArgsUtil;
     * being static, it is also used by refreshImpl when the activity, not this fragment, opens the
     * editor.
     */
    public static OfficialBlackOutEditFragment editFragment(UserChildPerspective perspective) {
        var fragment = new OfficialBlackOutEditFragment();
        var bundle = new Bundle();
        bundle.putAll(ArgsUtil.asBundle(perspective, UserChildPerspective.class));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayout() {
        return R.layout.fragment_list_swipe;
    }

    @Override
    public int getTitle() {
        return R.string.official_blackout_add;
    }

    @Override
    public void initUIAfterRefresh() {
        // Installs the adapter that updateUI later casts and notifies, so this set-up must have
        // run before any refresh result reaches updateUI.
        findViewById(R.id.list).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.list)).setLayoutManager(new LinearLayoutManager(requireActivity()));
        ((RecyclerView) findViewById(R.id.list)).setAdapter(new OfficialBlackOutListAdapter());
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new SimpleDividerItemDecoration((requireActivity())));
        ((RecyclerView) findViewById(R.id.list)).addItemDecoration(new StickyHeaderItemDecoration());
    }

    @Override
    public void refreshImpl(boolean manualRefresh, Activity activity) {
        // The user request always passes true as the second argument to entity, whereas each
        // competition request passes manualRefresh. flatMap runs the per-person loads concurrently
        // and emits them in completion order, which is why onDone sorts; toList emits only once
        // every load has finished, and an error in any of them ends the chain without a list.
        HttpApiCallerFactory.entity(activity, true)
                .create(UserService.class)
                .getUser()
                .flatMapObservable(OfficialBlackOutListFragment::getPersonPerspectives)
                .flatMap(perspective -> loadCompetitionData(activity, manualRefresh, perspective))
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(autoDisposeConverter())
                .subscribe(new BaseObserver<List<PerspectiveCompetitionData>>() {
                    @Override
                    public void onDone(List<PerspectiveCompetitionData> competitions) {
                        // Sorting happens before filtering, so blackOutList keeps ascending
                        // sortOrder; perspectives with sortOrder 2, 0 and 1 end up in the order 0,
                        // 1, 2.
                        competitions.sort(Comparator.comparingInt(e -> e.perspective.sortOrder));
                        // A new list is assigned instead of clearing the old one, and only
                        // perspectives whose competition data marks them as union officials are
                        // kept.
                        blackOutList = new ArrayList<>();
                        for (var competition : competitions) {
                            var competitionData = competition.competitionData;
                            if (competitionData.isUnionOfficial) {
                                blackOutList.add(competition);
                            }
                        }

                        // With a single official perspective the list is skipped and its editor opened directly
                        if (blackOutList.size() == 1) {
                            // The cast assumes this fragment is hosted by a NavigationActivity.
                            NavigationActivity navigationActivity = (NavigationActivity) requireActivity();
                            navigationActivity.forceOnBackPressed();
                            // The list is dismissed before the editor is pushed, so the editor is
                            // not stacked above a one-entry list; with zero entries the empty list
                            // is shown instead. The dismissed list can no longer open screens
                            // itself, so the activity opens the editor.
                            navigationActivity.openFragment(editFragment(blackOutList.get(0).perspective));
                        } else {
                            // Zero or several entries reach the adapter; with zero the single
                            // section is empty.
                            updateUI();
                        }
                    }

                    @Override
                    public Context getContextForObserver() {
                        return activity;
                    }

                    @Override
                    public void onBeforeCallback() {
                        // Ends this fragment's refreshing state through
                        // RefreshFragment.doneRefreshing whenever BaseObserver invokes this hook.
                        doneRefreshing();
                    }
                });
    }

    public void updateUI() {
        ((OfficialBlackOutListAdapter) ((RecyclerView) (findViewById(R.id.list))).getAdapter()).notifySectionsChanged();
    }

    public static PerspectiveCompetitionData createEntry(UserChildPerspective perspective, UserCompetitionData competitionData) {
        return new PerspectiveCompetitionData(perspective, competitionData);
    }

    /**
     * Pairs each loaded result with the perspective it was requested for, so the pairing survives
     * the reordering that flatMap introduces in refreshImpl.
     */
    public static ObservableSource<PerspectiveCompetitionData> loadCompetitionData(Activity activity,
                                                boolean manualRefresh,
                                                UserChildPerspective perspective) {
        return HttpApiCallerFactory.entity(activity, manualRefresh)
                .create(UserCompetitionDataService.class)
                .getUserCompetitionData(perspective.getPersonId(), false, null)
                .toObservable()
                .map(competitionData -> createEntry(perspective, competitionData));
    }

    /**
     * Immutable pair of a perspective and the competition data loaded for its person; the static
     * getters take the instance as their argument, so they fit wherever a function of an entry is
     * expected.
     */
    public static class PerspectiveCompetitionData {

        public final UserChildPerspective perspective;
        public final UserCompetitionData competitionData;

        public PerspectiveCompetitionData(UserChildPerspective perspective, UserCompetitionData competitionData) {
            this.perspective = perspective;
            this.competitionData = competitionData;
        }

        public static UserChildPerspective getPerspective(PerspectiveCompetitionData instance) {
            return instance.perspective;
        }

        public static UserCompetitionData getCompetitionData(PerspectiveCompetitionData instance) {
            return instance.competitionData;
        }
    }

    public class OfficialBlackOutListAdapter extends AdvancedRecyclerViewAdapter {
        public OfficialBlackOutListAdapter() {
            super(false);
        }

        /**
         * Rebuilds the whole list as one section holding only the perspectives, not their
         * competition data, in blackOutList order; the bound models are therefore
         * UserChildPerspective objects, which the cast in onBindContentViewHolder relies on.
         */
        public void notifySectionsChanged() {
            List<AdapterSection> sections = new ArrayList<>();

            List<UserChildPerspective> items = new ArrayList<>();
            for (PerspectiveCompetitionData entry : blackOutList) {
                items.add(PerspectiveCompetitionData.getPerspective(entry));
            }

            sections.add(new AdapterSection(items));

            setSections(sections);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, Object model) {
            bindPerson((PersonViewHolder) viewHolder, (UserChildPerspective) model);
        }

        @Override
        public PersonViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new PersonViewHolder<>(
                    parent,
                    false, R.layout.actions_more
            );
        }

        public final void onPersonClicked(UserChildPerspective perspective, View v) {
            openEditFragment(perspective);
        }

        /**
         * Each bind replaces the row's click listener, so a recycled view opens the editor for the
         * perspective it currently shows rather than an earlier one.
         */
        public void bindPerson(PersonViewHolder holder, UserChildPerspective perspective) {
            holder.fillWith(
                    new PersonViewModel(perspective.getPerson(),
                            isScrolling())
            );
            holder.itemView.setOnClickListener((v) -> onPersonClicked(perspective, v));
        }
    }
}
