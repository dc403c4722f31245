/*
 * Holds the wizard's choices for one team. getEligibleDrivers loads the team's transport planner,
 * fills the available and always-driving lists from its id lists, and publishes the eligible
 * drivers; the pages then add and remove people in place. save writes both lists back as person
 * ids, marks the planner active and not paused, and publishes the server's answer on
 * getSavedTeamTransportPlanner.
 */
package com.priverix.sportlinked.autoplanner.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.LoadingPolicy;
import com.priverix.sportlinked.team.logic.TeamPerson;
import com.priverix.sportlinked.team.logic.TeamTransportPlanner;
import com.priverix.sportlinked.team.service.TeamTransportPlannerService;
import com.priverix.sportlinked.util.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The auto planner wizard's state for one team, shared by its pages: who may drive, who is
 * available and who always drives. save() stores it and switches the planner on.
 */
public class AutoPlannerViewModel extends BaseViewModel {
    public final String publicTeamId;
    /**
     * Null until getEligibleDrivers succeeds; save and getRequiredCars both depend on it.
     */
    private TeamTransportPlanner teamTransportPlanner;
    /**
     * The getters return these very lists, so callers see and change the live state.
     */
    private final List<TeamPerson> availableDriversList = new ArrayList<>();
    private final List<TeamPerson> alwaysDrivingList = new ArrayList<>();
    private final MutableLiveData<List<TeamPerson>> initialAvailableDrivers = new MutableLiveData<>();
    private final MutableLiveData<TeamTransportPlanner> savedTeamTransportPlanner = new MutableLiveData<>();

    public AutoPlannerViewModel(String publicTeamId) {
        this.publicTeamId = publicTeamId;
    }

    public List<TeamPerson> getAvailableDriversList() {
        return availableDriversList;
    }

    public List<TeamPerson> getAlwaysDrivingList() {
        return alwaysDrivingList;
    }

    public void addAvailableDriver(TeamPerson teamPerson) {
        // contains uses TeamPerson's equals, so a duplicate is dropped only when equals says it is
        // one.
        if (!availableDriversList.contains(teamPerson)) availableDriversList.add(teamPerson);
    }

    /** Someone who is not available can't always drive either. */
    public void removeAvailableDriver(TeamPerson teamPerson) {
        availableDriversList.remove(teamPerson);
        alwaysDrivingList.remove(teamPerson);
    }

    public void addAlwaysAvailableDriver(TeamPerson teamPerson) {
        if (!alwaysDrivingList.contains(teamPerson)) alwaysDrivingList.add(teamPerson);
    }

    public void removeAlwaysAvailableDriver(TeamPerson teamPerson) {
        alwaysDrivingList.remove(teamPerson);
    }

    public int getRequiredCars() {
        // The value is 0 before the planner has loaded.
        return teamTransportPlanner == null ? 0 : teamTransportPlanner.requiredCars;
    }

    /** The team members who may drive, once loaded. */
    public LiveData<List<TeamPerson>> getInitialAvailableDrivers() {
        return initialAvailableDrivers;
    }

    public LiveData<TeamTransportPlanner> getSavedTeamTransportPlanner() {
        return savedTeamTransportPlanner;
    }

    /** Loads the planner and takes over its choices. */
    public void getEligibleDrivers(Activity activity) {
        compositeDisposable.add(HttpApiCallerFactory.entity(activity, LoadingPolicy.refreshOrStale())
                .create(TeamTransportPlannerService.class)
                .getTeamTransportPlanner(publicTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> isLoadingSingleLiveEvent.postValue(true))
                .doFinally(() -> isLoadingSingleLiveEvent.postValue(false))
                .subscribe(this::onPlannerLoaded, networkErrorSingleLiveEvent::setValue));
    }

    private void onPlannerLoaded(TeamTransportPlanner planner) {
        teamTransportPlanner = planner;
        availableDriversList.clear();
        alwaysDrivingList.clear();
        // Only eligible drivers can land in either list: an id with no matching eligible person is
        // dropped, and a person whose id is in both lists goes into both. For example, eligible A,
        // B and C with available ids [A, C] and always-driving ids [C] give available A, C and
        // always-driving C.
        for (TeamPerson person : planner.eligibleDriverList) {
            if (planner.availableDriverList.contains(person.personId)) availableDriversList.add(person);
            if (planner.alwaysDrivingList.contains(person.personId)) alwaysDrivingList.add(person);
        }
        initialAvailableDrivers.setValue(planner.eligibleDriverList);
    }

    /** Stores the choices and switches the planner on. */
    public void save(Context context) {
        // Before the planner has loaded, save sends nothing and savedTeamTransportPlanner never
        // fires.
        if (teamTransportPlanner == null) return;
        teamTransportPlanner.availableDriverList = personIds(availableDriversList);
        teamTransportPlanner.alwaysDrivingList = personIds(alwaysDrivingList);
        // These edits change the loaded planner in place, so they remain even if the request
        // fails.
        teamTransportPlanner.isActive = true;
        teamTransportPlanner.isPaused = false;
        compositeDisposable.add(HttpApiCallerFactory.entity(context, false)
                .create(TeamTransportPlannerService.class)
                .updateTeamTransportPlanner(publicTeamId, teamTransportPlanner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> isLoadingSingleLiveEvent.postValue(true))
                .doFinally(() -> isLoadingSingleLiveEvent.postValue(false))
                .subscribe(savedTeamTransportPlanner::setValue, networkErrorSingleLiveEvent::setValue));
    }

    /**
     * Keeps the list order; a list with a repeated person yields a repeated id.
     */
    private static List<String> personIds(List<TeamPerson> persons) {
        List<String> ids = new ArrayList<>();
        for (TeamPerson person : persons) ids.add(person.personId);
        return ids;
    }
}
