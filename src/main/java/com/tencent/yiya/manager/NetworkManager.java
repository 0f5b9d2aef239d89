/*
 * These static calls on a Context tell whether a connection is up, which kind of network it is,
 * whether a package is installed and which Android release is running. getNetworkState joins the
 * connectivity check to NetworkUtils' type code, so a caller gets 0 when nothing is connected.
 */
package com.tencent.yiya.manager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.qlauncher.utils.NetworkUtils;

/**
 * Network and device queries of the voice assistant.
 */
public final class NetworkManager
{
    private NetworkManager()
    {
    }

    public static boolean isNetworkAvailable(final Context context)
    {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when no network is active, and a network that is still
        // connecting also counts as unavailable.
        final NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 0: no network, 1: WIFI, 2: 2G, 3: other mobile networks (as NetworkUtils.getNetworkType).
     */
    public static int getNetworkType(final Context context)
    {
        return NetworkUtils.getNetworkType(context);
    }

    /**
     * 0 when no network is connected, else the network type.
     */
    public static int getNetworkState(final Context context)
    {
        // For example, a connected WIFI gives 1, while with no connection the result is 0 and
        // NetworkUtils is not asked.
        return isNetworkAvailable(context) ? getNetworkType(context) : 0;
    }

    public static boolean isAppInstalled(final Context context, final String packageName)
    {
        try {
            // Flags 0 asks for no extra package details, because only whether
            // NameNotFoundException is thrown matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }
}
