package com.tencent.yiya;

import android.content.Context;

import com.tencent.lbsapi.core.a_2;
import com.tencent.map.lbsapi.api.SOSOMapLBSApi;
import com.tencent.map.lbsapi.api.SOSOMapLBSApiResult;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is through the location SDK and hands the result to its listeners, both
 * as the SDK's result and as the location data sent to the servers ("latitude,longitude").
 */
public final class YiyaLocator implements a_2
{
    // the location data of the last fix, shared by all locators until releaseAll
    private static byte[] lastLocation;

    private final List<a_2> listeners = new ArrayList<a_2>();

    // the SDK's request settings: source, accuracy, retries and timeout level
    final int source;
    final int accuracy;
    final int retries;
    final int timeout;

    public YiyaLocator(final int source, final int accuracy, final int retries, final int timeout)
    {
        this.source = source;
        this.accuracy = accuracy;
        this.retries = retries;
        this.timeout = timeout;
    }

    public final synchronized void addListener(final a_2 listener)
    {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final synchronized void removeListener(final a_2 listener)
    {
        listeners.remove(listener);
    }

    public final void start(final Context context)
    {
        if (!SOSOMapLBSApi.getInstance().requestLocationUpdate(context, this)) {
            a((byte[]) null);
        }
    }

    public final void stop()
    {
        SOSOMapLBSApi.getInstance().removeLocationUpdate();
    }

    /**
     * The location data of the last fix, or null when there is none yet.
     */
    public final byte[] request(final byte[] extra)
    {
        synchronized (YiyaLocator.class) {
            return lastLocation;
        }
    }

    public static void releaseAll()
    {
        synchronized (YiyaLocator.class) {
            lastLocation = null;
        }
        SOSOMapLBSApi.getInstance().removeLocationUpdate();
    }

    private synchronized a_2[] copyListeners()
    {
        return listeners.toArray(new a_2[listeners.size()]);
    }

    @Override
    public final void a(final byte[] location)
    {
        for (a_2 listener : copyListeners()) {
            listener.a(location);
        }
    }

    @Override
    public final void a(final SOSOMapLBSApiResult result)
    {
        byte[] location = null;
        if (result != null && result.Info == 0) {
            location = String.format(Locale.US, "%.6f,%.6f", result.Latitude, result.Longitude)
                    .getBytes(Charset.forName("UTF-8"));
            synchronized (YiyaLocator.class) {
                lastLocation = location;
            }
        }
        for (a_2 listener : copyListeners()) {
            listener.a(result);
        }
        a(location);
    }
}
