// Stand-in for the map location SDK's result of one location update.
package com.tencent.map.lbsapi.api;

public class SOSOMapLBSApiResult {
    // 0 when the location is valid
    public int Info;
    public double Latitude;
    public double Longitude;

    public SOSOMapLBSApiResult(int info, double latitude, double longitude) {
        Info = info;
        Latitude = latitude;
        Longitude = longitude;
    }
}
