package com.example.zhicui.util;

import com.amap.api.location.AMapLocation;

/**
 * One result of AmapLocator: the AMap location SDK's answer in the app's terms. errorCode 0 is a
 * fix; 12 means location permission/service is off (AMap's codes).
 */
public class AmapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final String city;
    private final String district;
    private final String location;
    private final String address;
    private final double lat;
    private final double lng;

    public AmapLocation(AMapLocation aMapLocation) {
        // The SDK result's values are read once, here.
        this.errorCode = aMapLocation.getErrorCode();
        this.errorInfo = aMapLocation.getErrorInfo();
        this.city = aMapLocation.getCity();
        this.district = aMapLocation.getDistrict();
        // location holds the point-of-interest name, not coordinates; those are lat and lng.
        this.location = aMapLocation.getPoiName();
        this.address = aMapLocation.getAddress();
        this.lat = aMapLocation.getLatitude();
        this.lng = aMapLocation.getLongitude();
    }

    /** A result without a fix, for a client that could not be started. */
    public AmapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        // Text fields are "" rather than null, so callers can show them as they are. lat/lng 0.0
        // means no fix: check errorCode before using them.
        this.city = "";
        this.district = "";
        this.location = "";
        this.address = "";
        this.lat = 0.0;
        this.lng = 0.0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** The place's name (point of interest). */
    public String getLocation() {
        return location;
    }

    /** The full address. */
    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
