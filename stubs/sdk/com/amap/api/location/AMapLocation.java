/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves:
 * one location result. AMapLocationClient fills it from the device's last known location
 * (android.location.LocationManager) and its address (android.location.Geocoder); error code 0
 * means success, any other code comes with an error text in getErrorInfo().
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode;
    private String errorInfo = "success";
    private String locationDetail = "";
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String address = "";
    private String poiName = "";

    AMapLocation(String provider) {
        super(provider);
    }

    AMapLocation(Location fix) {
        super(fix);
    }

    static AMapLocation error(int code, String info, String detail) {
        AMapLocation result = new AMapLocation("lbs");
        result.errorCode = code;
        result.errorInfo = info;
        result.locationDetail = detail;
        return result;
    }

    void setAddressFields(int type, String country, String province, String city, String district,
                          String adCode, String address, String poiName) {
        this.locationType = type;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
        this.address = address;
        this.poiName = poiName;
    }

    void setError(int code, String info, String detail) {
        errorCode = code;
        errorInfo = info;
        locationDetail = detail;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }

    public String getLocationDetail() { return locationDetail; }

    /** 1 for a GPS fix, 5 for any other provider's fix, 0 on error. */
    public int getLocationType() { return locationType; }

    /** The "satellites" extra of the fix, if the provider gave one, else 0. */
    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites", 0);
    }

    public String getCountry() { return country; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    /** Always "": no city (area) code source is available. */
    public String getCityCode() { return cityCode; }

    public String getDistrict() { return district; }

    /** The Geocoder's postal code (the nearest thing it has to an area code), or "". */
    public String getAdCode() { return adCode; }

    public String getAddress() { return address; }

    public String getPoiName() { return poiName; }
}
