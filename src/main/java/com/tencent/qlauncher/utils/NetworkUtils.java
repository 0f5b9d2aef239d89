package com.tencent.qlauncher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qlauncher.dualsim.SimDeviceUtils;
import com.tencent.qlauncher.dualsim.SimManager;

public final class NetworkUtils
{
    private static NetworkInfo getActiveNetwork(final Context context)
    {
        // A missing service or a failing call both end in the catch and return null.
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService("connectivity");
        try {
            return connMgr.getActiveNetworkInfo();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 获取网络状态为WIFI/2G/3G.
     * Get the network info.
     *
     * @param context A valid Context object.
     * @return 0: no network, or a mobile network of type 0 or 11;
     *         1: WIFI connected;
     *         2: mobile network of type 1, 2 or 4 connected;
     *         3: other mobile network connected;
     */
    public static int getNetworkType(final Context context)
    {
        // A null context returns 0.
        int type = 0;

        if (context != null)
        {
            final NetworkInfo info = getActiveNetwork(context);

            // No active network, or one that is not connected, gives 0.
            if (info != null && info.isConnected())
            {
                switch (info.getType())
                {
                    case ConnectivityManager.TYPE_WIFI:
                        type = 1;
                        break;

                    // Every connected type other than WIFI is classified through the SIM values
                    // below.
                    default:
                        int simId = SimDeviceUtils.getNetworkType();
                        // When the device-level value is 0 or 11, getSimId(1) is consulted
                        // instead. If that is also 0 or 11, the result is 0 even though a network
                        // is connected.
                        if (simId == 0 || simId == 11)
                            simId = SimManager.getInstance().getSimId(1);
                        switch (simId)
                        {
                            case 0:
                            case 11:
                                type = 0;
                                break;

                            case 1:
                            case 2:
                            case 4:
                                type = 2;
                                break;

                            default:
                                type = 3;
                                break;
                        }
                }
            }
            else
            {
                type = 0;
            }
        }
        return type;
    }
}
