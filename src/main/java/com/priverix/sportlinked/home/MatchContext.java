/*
 * Bundles, in final fields, the activity, user and program match for one match-form load;
 * MatchFormLoader and MatchFormObserver read the user and match back through the static getters.
 */
package com.priverix.sportlinked.home;

import com.priverix.sportlinked.program.logic.ProgramItemMatch;
import com.priverix.sportlinked.user.logic.User;

public class MatchContext
{
	public final NavigationActivity activity;
	public final User user;
	public final ProgramItemMatch match;

	public MatchContext(NavigationActivity activity, User user, ProgramItemMatch match)
	{
		this.activity = activity;
		this.user = user;
		this.match = match;
	}

	public static ProgramItemMatch getMatch(MatchContext context)
	{
		return context.match;
	}

	public static User getUser(MatchContext context)
	{
		return context.user;
	}
}
