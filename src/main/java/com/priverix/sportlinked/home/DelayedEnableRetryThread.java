/*
 * Waits 400 ms on its own thread, ignoring any throwable from the sleep, then re-enables the held
 * activity's navigation buttons.
 */
package com.priverix.sportlinked.home;

public class DelayedEnableRetryThread extends Thread
{
	public final NavigationActivity activity;

	public DelayedEnableRetryThread(NavigationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(400);
		}
		catch (Throwable ignored)
		{
		}
		NavigationActivity.setButtonsEnabled(activity, true);
	}
}
