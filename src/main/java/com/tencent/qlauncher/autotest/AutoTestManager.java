/*
 * Broadcast receiver that rebuilds the launcher workspace with a fixed test layout when it gets
 * one of three layout actions. It picks the 4x4, 4x5 or 5x5 cell counts from the action and posts
 * a LayoutChangeRunnable to the launcher's worker. Any other action falls back to 4x4.
 */
package com.tencent.qlauncher.autotest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;

public class AutoTestManager extends BroadcastReceiver
{
	private final String action4x4 = "qlauncher_auto_test_action_perform_layout_4x4";
	private final String action4x5 = "qlauncher_auto_test_action_perform_layout_4x5";
	private final String action5x5 = "qlauncher_auto_test_action_perform_layout_5x5";
	/**
	 * Context of the last broadcast received; the posted runnable reads it later to build its
	 * workspace config.
	 */
	Context context;
	
	public AutoTestManager()
	{
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.context = context;
		int rows = 4, cols = 4;
		String action = intent.getAction();
		if (TextUtils.equals(action4x4, action))
		{
			rows = 4;
			cols = 4;
		}
		else if (TextUtils.equals(action4x5, action))
		{
			rows = 4;
			cols = 5;
		}
		else if (TextUtils.equals(action5x5, action))
		{
			rows = 5;
			cols = 5;
		}
		LauncherManagerRefined launcherManager = LauncherApp.getInstance().getLauncherManager();
		LauncherApp.getInstance().getLauncherManager();
		// The rebuild is posted to the worker rather than run here, so onReceive returns before
		// the data work starts.
		LauncherManagerRefined.postToWorker(new LayoutChangeRunnable(this, rows, cols, launcherManager));
	}
}
