package com.priverix.sportlinked.home;

import android.content.Context;

import com.priverix.sportlinked.networking.BaseObserver;
import com.priverix.sportlinked.networking.Tuple;

import java.util.Optional;

/**
 * Opens the match form once both form requests have finished, using the loader's flags and the
 * match from the context.
 */
public class MatchFormObserver extends BaseObserver
{
	public final MatchFormLoader loader;
	public final MatchContext matchContext;

	public MatchFormObserver(MatchFormLoader loader, MatchContext matchContext)
	{
		this.loader =           loader;
		this.matchContext =     matchContext;
	}

	public void handleResult(Tuple<Optional<?>, Optional<?>> matchForms)
	{
		// Each request maps a success without a body to an empty Optional, so if either form is
		// missing this ends silently with nothing opened. A failed request goes to onError instead.
		if (!matchForms.x.isPresent() || !matchForms.y.isPresent())
		{
			return;
		}

		NavigationActivity.openMatchForm(
			loader.activity,
			MatchContext.getUser(matchContext),
			MatchContext.getMatch(matchContext),
			loader.forceEdit,
			loader.readOnly,
			MatchContext.getMatch(matchContext).isHome(loader.teamId)
		);
	}

	@Override
	public Context getContextForObserver()
	{
		return loader.activity;
	}

	@Override
	public void onBeforeCallback()
	{
		loader.dialog.dismiss();
	}

	@Override
	public void onDone(Object data)
	{
		handleResult((Tuple<Optional<?>, Optional<?>>)data);
	}
}
