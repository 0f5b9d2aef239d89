/*
 * Singleton that starts user-action statistics. scheduleInit posts an InitRunnable five seconds
 * later, which fills guid and startTime and then calls initOnThreadPool. The InitTask started
 * there forwards the QIMEI to the remote connecter on a thread pool.
 */
package com.tencent.qlauncher.engine.stat;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.remote.launcher.LauncherRemoteConnecter;

import qrom.component.log.QRomLog;
import qrom.component.statistic.QStatExecutor;

public final class UserActionManager
{
	private static UserActionManager instance = null;
	boolean initialized = false;
	long startTime = -1L;
	String guid = "";

	public static UserActionManager getInstance()
	{
		if (instance == null)
			instance = new UserActionManager();
		return instance;
	}

	static void log(String message)
	{
		QRomLog.trace("UserActionManager", message);
		QRomLog.d("UserActionManager", message);
	}

	/**
	 * Must run on a thread with a Looper, since new Handler() binds to it.
	 */
	public final void scheduleInit()
	{
		// initialized only becomes true when the runnable runs, so each call before then posts
		// another one.
		if (!initialized)
		{
			Handler handler = new Handler();
			handler.postDelayed(new InitRunnable(this), 5000L);
		}
	}

	final void initOnThreadPool()
	{
		new InitTask(this).executeOnThreadPool(new Void[0]);
	}

	static void sendQimeiToRemote()
	{
		String qimei = QStatExecutor.getQIMEI();
		// Nothing is sent when the QIMEI is null or empty, or when no remote connecter exists.
		if (!TextUtils.isEmpty(qimei))
		{
			QRomLog.d("UserActionManager", "initUserAction(): qimei is " + qimei);
			LauncherRemoteConnecter remoteConnecter = LauncherApp.getInstance().getLauncherRemoteConnecter();
			if (remoteConnecter != null)
				remoteConnecter.sendQimei(qimei);
		}
	}

	public static String getQimei()
	{
		return QStatExecutor.getQIMEI();
	}
}
