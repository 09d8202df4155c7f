/*
 * Stand-in for the Baidu Location SDK's BDLocation: one location fix (coordinates, accuracy, fix type, address).
 */
package com.baidu.location;

public class BDLocation {

    /** GPS fix */
    public static final int TypeGpsLocation = 61;
    /** no fix could be made */
    public static final int TypeCriteriaException = 62;
    /** network fix */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String addrStr;

    public BDLocation(int locType, double latitude, double longitude, float radius, String addrStr) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.addrStr = addrStr;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
