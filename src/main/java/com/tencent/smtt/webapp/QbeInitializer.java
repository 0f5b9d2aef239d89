/*
 * Sets up the qbe subsystem at startup and keeps installed qbes current. initialize copies a
 * public key asset into the qbe root and records its path on the QbeCore singleton. It then starts
 * a minimum-priority thread that installs the pre-installed items, runs the caller's runnable and
 * calls checkUpdate. checkUpdate runs only with a connected network and sends the ids of all
 * installed qbes to QbeUpdator. Its callback has one non-empty method, which decides whether to
 * accept the available updates.
 */
package com.tencent.smtt.webapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import com.tencent.smtt.webapp.inf.IQbeUpdateCallback;
import com.tencent.smtt.webapp.po.QbeBase;
import com.tencent.smtt.webkit.ContextHolder;
import com.tencent.smtt.webkit.QBClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Initializer of all Qbes.
 * 
 */
public final class QbeInitializer {
	
	private QbeInitializer() {
	}
	
	/**
	 * Does nothing when there is no active connected network, so offline startups skip the update
	 * request entirely.
	 */
	static void checkUpdate()
	{
		final Context context = ContextHolder.getInstance().getContext();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) 
		{
			List qbeBaseList = QbeCore.getInstance().getAllQbes();
			int size = qbeBaseList.size();
			List qbeIds = new ArrayList();
			for (int i = 0; i < size; ++i)
			{
				qbeIds.add(((QbeBase)qbeBaseList.get(i)).getId());
			}
			// A final copy is needed so the anonymous callback can read the network type when
			// updates arrive.
			final NetworkInfo info2 = info;
			IQbeUpdateCallback callback = new IQbeUpdateCallback() {
				public void checkUpdatesError(int resultCode, int errorCode, String message)
				{
				}
				
				public boolean updatesAvailable(int resultCode, List availableUpdates)
				{
					boolean isConfirmed = true;
					boolean isWifi = false;
					// On Wi-Fi updates are accepted without asking; on any other network type the
					// user must confirm through a blocking dialog that shows the number of
					// available updates.
					if (info2.getType() == ConnectivityManager.TYPE_WIFI)
					{
						isWifi = true;
						isConfirmed = true;
					}
					else
					{
						String alertMessage = "您有" + availableUpdates.size() + "款插件发现新版本，是否更新？";
						isConfirmed = QBClient.getInstance().synchronousConfirm("插件更新", alertMessage);
					}
					
					// Even an accepted update is refused when external storage is not mounted; the
					// toast appears only on the non-Wi-Fi path, where the user had just confirmed.
					if (isConfirmed && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
					{
						if (!isWifi)
						{
							QBClient.getInstance().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast.makeText(context, "下载更新包失败，sd卡不存在", Toast.LENGTH_SHORT).show();									
								}
							});
						}
						isConfirmed = false;
					}
					return isConfirmed;
				}
				
				public void updateFinished(int resultCode, List updatedQbes, List updatedPackagePaths, List failedPatchQbes)
				{
				}
				
				public void onDownloadProgress(int resultCode, String id, String name, String packagePath,
						long currentSize, long incrementSize, int progress, float percent)
				{
				}
				
				public void onDownloadSuccess(int resultCode, String id, String name, String packagePath)
				{
				}
				
				public void onDownloadFailed(int resultCode, String id, String name, String packagePath)
				{
				}
				
				public void onInstallSuccess(int resultCode, String id)
				{
				}
				
				public void onInstallError(int resultCode, String id, int errorCode, String message)
				{
				}
				
				public void onInstallProgress(int resultCode, String id, int progress)
				{
				}
				
				public void noUpdates(int resultCode)
				{
				}
			};
			QbeUpdator.getInstance().requestUpdate(qbeIds, callback);
		}
	}
    
    /**
     * Copies the public key asset into the qbe root directory, then installs the pre-installed qbes
     * and checks for updates in a background thread.
     * @param pis A list of pre-installed items.
     * @see com.tencent.smtt.webapp.po.PreInstalledQbeItem
     * @param configFile Asset name of the public key file.
     * @param runOnFinish A runnable executed after the pre-installed qbes are installed.
     * @throws IOException
     */
    public static void initialize(final Collection pis, final String configFile, final Runnable runOnFinish) throws IOException {
    	final QbeCore instance = QbeCore.getInstance();
        // copy the public key to disk and hand its path to the core
    	
        QBClient.getInstance().copyAssetItem(configFile, instance.getQbeRootDirectory(), false);
        // The path is built by plain concatenation, so it relies on the root directory ending in a
        // separator, as the default root built in QbeCore does.
        instance.setPublicKeyPath(instance.getQbeRootDirectory() + configFile);

        // low-priority background thread
        Thread thread = new Thread()
        {
        	public void run()
        	{
		        // add pre-installed Qbes
		        instance.getPreinstall().checkInstallPreInstalledQbes(pis);
		        if(runOnFinish != null)
		        {
		        	runOnFinish.run();
		        }
		        // Runs after the pre-installed install, so their ids are part of the update
		        // request.
		        checkUpdate();
        	}
        };
        // Minimum priority keeps the installs and network work from competing with the caller's
        // thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        
    }
}
