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

	static void log(String paramString)
	{
		QRomLog.trace("UserActionManager", paramString);
		QRomLog.d("UserActionManager", paramString);
	}

	/**
	 * Posts initialization to run 5000 ms later on the calling thread's looper, so that thread
	 * needs a Looper. initialized turns true only when InitRunnable runs, so earlier calls
	 * schedule it again.
	 */
	public final void scheduleInit()
	{
		if (!initialized)
		{
			Handler localHandler = new Handler();
			localHandler.postDelayed(new InitRunnable(this), 5000L);
		}
	}

	final void initOnThreadPool()
	{
		new InitTask(this).executeOnThreadPool(new Void[0]);
	}

	/**
	 * Sends the QIMEI only when it is non-empty and a remote connecter exists.
	 */
	static void initUserAction2()
	{
		String str = QStatExecutor.getQIMEI();
		if (!TextUtils.isEmpty(str))
		{
			QRomLog.d("UserActionManager", "initUserAction(): qimei is " + str);
			LauncherRemoteConnecter localLauncherRemoteConnecter = LauncherApp.getInstance().getLauncherRemoteConnecter();
			if (localLauncherRemoteConnecter != null)
				localLauncherRemoteConnecter.sendQimei(str);
		}
	}

	public static String getQimei()
	{
		return QStatExecutor.getQIMEI();
	}
}
