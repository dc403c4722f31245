/*
 * Keeps one match for the whole details screen, plus the perspective, team id and team-manager
 * flag that the hosting screen sets and the tabs read. Three loads run on the IO scheduler and
 * publish on the main thread into LiveData: the combined facility, officials and info triple, an
 * official's cancel reasons paired with that official, and a stored official status. Subscriptions
 * go into the inherited compositeDisposable and failures to networkErrorSingleLiveEvent; the two
 * official calls also switch isLoadingSingleLiveEvent on and off.
 */
package com.priverix.sportlinked.program;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priverix.sportlinked.match.logic.MatchFacility;
import com.priverix.sportlinked.match.logic.MatchInfo;
import com.priverix.sportlinked.match.logic.MatchOfficial;
import com.priverix.sportlinked.match.logic.MatchOfficialStatus;
import com.priverix.sportlinked.match.logic.MatchOfficials;
import com.priverix.sportlinked.match.service.MatchFacilityService;
import com.priverix.sportlinked.match.service.MatchOfficialsService;
import com.priverix.sportlinked.networking.ConfigurationFactory;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.official.logic.OfficialCancelReasons;
import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.match.service.MatchInfoService;
import com.priverix.sportlinked.program.service.MatchOfficialStatusService;
import com.priverix.sportlinked.program.service.OfficialCancelReasonsService;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.viewmodel.BaseViewModel;

import java.util.Optional;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Triple;
import retrofit2.Retrofit;

/**
 * State shared by the match details screen and its tabs: the match, whose perspective, which team
 * and the match tab's data (facility, officials, match info).
 */
public class MatchDetailsFragmentViewModel extends BaseViewModel {
    private final ProgramItemMatch programItemMatch;
    /**
     * Set by the hosting screen after construction; these stay null or false until then.
     */
    private UserChildPerspective userChildPerspective;
    private String publicTeamId;
    private boolean teamManager;

    /**
     * Holds the last zipped result; observers check each Optional rather than receiving an error
     * for a single failed part.
     */
    private final MutableLiveData<Triple<Optional<MatchFacility>, Optional<MatchOfficials>, Optional<MatchInfo>>> initialMatchFacility = new MutableLiveData<>();
    /**
     * Pairs the fetched reasons with the official they were requested for.
     */
    private final MutableLiveData<Tuple<OfficialCancelReasons, MatchOfficial>> initialOfficialCancelReasons = new MutableLiveData<>();
    private final MutableLiveData<MatchOfficialStatus> initialMatchOfficialStatus = new MutableLiveData<>();

    /**
     * Only the match comes in through the constructor, so instances are built by
     * MatchDetailsFragmentViewModelFactory.
     */
    public MatchDetailsFragmentViewModel(ProgramItemMatch programItemMatch) {
        this.programItemMatch = programItemMatch;
    }

    public ProgramItemMatch getProgramItemMatch() { return programItemMatch; }

    public UserChildPerspective getUserChildPerspective() { return userChildPerspective; }

    public void setUserChildPerspective(UserChildPerspective userChildPerspective) { this.userChildPerspective = userChildPerspective; }

    public String getPublicTeamId() { return publicTeamId; }

    public void setPublicTeamId(String publicTeamId) { this.publicTeamId = publicTeamId; }

    public boolean isTeamManager() { return teamManager; }

    public void setTeamManager(boolean teamManager) { this.teamManager = teamManager; }

    public LiveData<Triple<Optional<MatchFacility>, Optional<MatchOfficials>, Optional<MatchInfo>>> getInitialMatchFacility() { return initialMatchFacility; }

    public LiveData<Tuple<OfficialCancelReasons, MatchOfficial>> getInitialOfficialCancelReasons() { return initialOfficialCancelReasons; }

    public LiveData<MatchOfficialStatus> getInitialMatchOfficialStatus() { return initialMatchOfficialStatus; }

    /**
     * Loads facility, officials and match info together; a part that fails to load stays empty.
     * The flag is the tab's refresh flag: true (on resume) uses the cache, false (a pull) asks fresh data.
     */
    public void getMatchDetails(Activity activity, Boolean useCache) {
        String matchId = programItemMatch.match.publicMatchId;
        // A null flag counts as false here, so it fetches fresh data.
        Retrofit client = HttpApiCallerFactory.entity(activity, Boolean.TRUE.equals(useCache));
        // zip waits for all three; because each source turns its error into Optional.empty(), a
        // failed request never reaches the error consumer, and setValue is reached on the main
        // thread through observeOn as LiveData requires.
        compositeDisposable.add(Single.zip(
                        client.create(MatchFacilityService.class).getMatchFacility(matchId).map(Optional::of).onErrorReturnItem(Optional.empty()),
                        client.create(MatchOfficialsService.class).getMatchOfficials(matchId).map(Optional::of).onErrorReturnItem(Optional.empty()),
                        client.create(MatchInfoService.class).getMatchInfo(matchId).map(Optional::of).onErrorReturnItem(Optional.empty()),
                        Triple<Optional<MatchFacility>, Optional<MatchOfficials>, Optional<MatchInfo>>::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(initialMatchFacility::setValue, networkErrorSingleLiveEvent::setValue));
    }

    public void getOfficialCancelReasons(MatchOfficial official, Activity activity) {
        // Always fetched without the cache; the loading flag uses postValue because doOnSubscribe
        // runs on the calling thread, and doFinally clears it after success, error or disposal.
        compositeDisposable.add(HttpApiCallerFactory.entity(activity, false)
                .create(OfficialCancelReasonsService.class)
                .getOfficialCancelReasons(programItemMatch.match.publicMatchId, official.officialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> isLoadingSingleLiveEvent.postValue(true))
                .doFinally(() -> isLoadingSingleLiveEvent.postValue(false))
                .subscribe(reasons -> initialOfficialCancelReasons.setValue(new Tuple<>(reasons, official)),
                        networkErrorSingleLiveEvent::setValue));
    }

    /**
     * Sent without the cache; the loading flag and error handling work as in
     * getOfficialCancelReasons.
     */
    public void insertMatchOfficialStatus(MatchOfficialStatus status, Context context) {
        compositeDisposable.add(HttpApiCallerFactory.entity(context, false)
                .create(MatchOfficialStatusService.class)
                .insertMatchOfficialStatus(programItemMatch.match.publicMatchId, status)
                .doOnSuccess(stored -> HttpApiCallerFactory.clearCache(ConfigurationFactory.entity(context), MatchOfficialsService.class, programItemMatch.match.publicMatchId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> isLoadingSingleLiveEvent.postValue(true))
                .doFinally(() -> isLoadingSingleLiveEvent.postValue(false))
                .subscribe(initialMatchOfficialStatus::setValue, networkErrorSingleLiveEvent::setValue));
    }
}
