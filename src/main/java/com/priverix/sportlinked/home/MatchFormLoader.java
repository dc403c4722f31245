/*
 * Loads the two parts a match form needs, the form info and the team persons form, and hands the
 * pair to MatchFormObserver, which opens the form only when both are present. loadMatchForm shows
 * the progress dialog and builds both requests for the user's perspective. It zips them on the IO
 * scheduler and delivers the result on the main thread, tied to the activity's lifecycle. As a
 * BaseObserver, the loader can itself be subscribed to a stream that emits a MatchContext; onDone
 * then starts loadMatchForm for that context.
 */
package com.priverix.sportlinked.home;

import android.content.Context;

import com.priverix.sportlinked.matchform.service.MatchFormInfoService;
import com.priverix.sportlinked.matchform.service.MatchFormTeamPersonsFormService;
import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.HttpApiCallerFactory;
import com.priverix.sportlinked.networking.Tuple;
import com.priverix.sportlinked.user.helper.UserChildPerspective;
import com.priverix.sportlinked.util.ui.ProgressDialog;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.NoSuchElementException;
import java.util.Optional;

public class MatchFormLoader extends BaseObserver
{
	public final NavigationActivity activity;
	public final ProgressDialog dialog;
	public final String teamId;
	public final String matchId;
	public final boolean forceEdit;
	public final boolean readOnly;
	
	public MatchFormLoader(NavigationActivity activity,
						   ProgressDialog dialog,
						   String teamId,
						   String matchId,
						   boolean forceEdit,
						   boolean readOnly)
	{
		this.activity =         activity;
		this.dialog =           dialog;
		this.teamId =           teamId;
		this.matchId =          matchId;
		this.forceEdit =        forceEdit;
		this.readOnly =         readOnly;
	}

	public void loadMatchForm(MatchContext matchContext)
	{
		dialog.show();

		// The perspective is built from 0 and the context's user; its domain and person id address
		// both requests.
		final UserChildPerspective perspective = new UserChildPerspective(0, MatchContext.getUser(matchContext));

		// True when the home team's public id equals teamId; it is sent as the home-team flag of
		// the persons-form request. A null home team id here throws NullPointerException.
		final Boolean isHomeTeam = MatchContext.getMatch(matchContext).match.homeTeam.publicTeamId.equals(teamId);

		// A request that succeeds without a body ends in NoSuchElementException, since a Single
		// holds no null, and gives an empty Optional. Any other failure reaches the observer's
		// onError, which reports it.
		Single<? extends Optional<?>> matchFormInfo = HttpApiCallerFactory.entity(activity, true)
			.create(MatchFormInfoService.class)
			.getMatchFormInfo(
				perspective.getDomain(),
				perspective.getPersonId(),
				matchId
			)
			.map(Optional::ofNullable)
			.onErrorResumeNext(error -> error instanceof NoSuchElementException ? Single.just(Optional.empty()) : Single.error(error));

		// Same empty-body handling as the info request; the program match's isSecretary flag is
		// sent along with the home flag.
		Single<? extends Optional<?>> matchFormTeamPersonsForm = HttpApiCallerFactory.entity(activity, true)
			.create(MatchFormTeamPersonsFormService.class)
			.getMatchFormTeamPersonsForm(
				perspective.getDomain(),
				perspective.getPersonId(),
				matchId,
				isHomeTeam,
				MatchContext.getMatch(matchContext).isSecretary
			)
			.map(Optional::ofNullable)
			.onErrorResumeNext(error -> error instanceof NoSuchElementException ? Single.just(Optional.empty()) : Single.error(error));

		// zip emits only after both Singles succeed, pairing them as Tuple(info, persons form); if
		// either fails, the pair is never built and the error goes to MatchFormObserver.
		Single.zip(
				matchFormInfo,
				matchFormTeamPersonsForm,
				Tuple::new
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.as(activity.autoDisposeConverter())
			.subscribe(new MatchFormObserver(this, matchContext));

	}

	/**
	 * Closes the dialog before onDone calls loadMatchForm, which shows it again for its own
	 * requests.
	 */
	@Override public void onBeforeCallback()
	{
		dialog.dismiss();
	}

	@Override public void onDone(Object data)
	{
		loadMatchForm((MatchContext) data);
	}

	@Override public Context getContextForObserver()
	{
		return activity;
	}
}
