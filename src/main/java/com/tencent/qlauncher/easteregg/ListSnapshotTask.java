/*
 * Copies the given app and shortcut lists into new ArrayLists and, if the manager is still active,
 * hands the copies to it and refreshes it. The copies are made in run, so the lists are read when
 * the task runs, not when it is created.
 */
package com.tencent.qlauncher.easteregg;

import java.util.ArrayList;
import java.util.List;

final class ListSnapshotTask implements Runnable
{
	final List appList;
	final List shortcutList;
	private ArrayList apps;
	private ArrayList shortcuts;
	final EasterEggManager manager;

	ListSnapshotTask(final EasterEggManager manager, final List appList,
			final List shortcutList)
	{
		this.manager = manager;
		this.appList = appList;
		this.shortcutList = shortcutList;
	}

	@Override
	public final void run()
	{
		if (this.appList != null)
		{
			this.apps = new ArrayList(this.appList);
		} else
		{
			// A null list becomes an empty list, so this task never hands null to the manager.
			this.apps = new ArrayList(0);
		}
		if (this.shortcutList != null)
		{
			this.shortcuts = new ArrayList(this.shortcutList);
		} else
		{
			this.shortcuts = new ArrayList(0);
		}
		if (this.manager.isActive())
		{
			// Shortcuts are set before apps, and refresh comes last so that it sees both lists.
			this.manager.setShortcuts(this.shortcuts);
			this.manager.setApps(this.apps);
			this.manager.refresh();
		}
	}
}
