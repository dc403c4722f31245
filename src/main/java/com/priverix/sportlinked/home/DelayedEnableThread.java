/*
 * Sleeps 400 ms on a separate thread, swallowing any throwable from the sleep, then calls
 * NavigationActivity.setButtonsEnabled with true.
 */
package com.priverix.sportlinked.home;

public class DelayedEnableThread extends Thread
{
	public final NavigationActivity activity;

	public DelayedEnableThread(NavigationActivity activity)
	{
		this.activity = activity;
	}

	@Override public void run()
	{
		try { Thread.sleep(400); } catch (Throwable ignored) {}
		NavigationActivity.setButtonsEnabled(activity, true);
	}
}
