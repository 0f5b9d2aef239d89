// Stand-in for the map location SDK's entry point: location updates from the system's
// LocationManager, stopped with removeLocationUpdate.
package com.tencent.map.lbsapi.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.lbsapi.core.a_2;

public class SOSOMapLBSApi implements LocationListener {
    private static SOSOMapLBSApi instance;

    private LocationManager manager;
    private a_2 listener;

    public static synchronized SOSOMapLBSApi getInstance() {
        if (instance == null) {
            instance = new SOSOMapLBSApi();
        }
        return instance;
    }

    /** Starts network location updates delivered to the listener; false when no provider can be used. */
    public synchronized boolean requestLocationUpdate(Context context, a_2 listener) {
        this.listener = listener;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0f, this, Looper.getMainLooper());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public synchronized void removeLocationUpdate() {
        if (manager != null) {
            manager.removeUpdates(this);
            manager = null;
        }
        listener = null;
    }

    @Override
    public void onLocationChanged(Location location) {
        a_2 l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.a(new SOSOMapLBSApiResult(0, location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
