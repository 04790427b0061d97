/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry serves.
 * The location device and the AMap cloud are not available, so startLocation() reads the
 * device's last known location from android.location.LocationManager (GPS, then NETWORK, then
 * any other provider) and its address from android.location.Geocoder, and posts one
 * AMapLocation to the listener on the main thread:
 *   fix and address      -> error code 0, city/province/district/address from the Geocoder
 *   SecurityException     -> error code 12 "缺少定位权限" (when no provider gave a fix)
 *   no fix, or no address -> error code 4
 * Options are ignored. stopLocation()/onDestroy() drop a result not yet delivered.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** The options are ignored: the stand-in always does one lookup. */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation result = locate();
        cancelPending();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    listener.onLocationChanged(result);
                }
            }
        };
        mainHandler.post(pending);
    }

    public void stopLocation() {
        cancelPending();
    }

    public void onDestroy() {
        cancelPending();
        listener = null;
    }

    private void cancelPending() {
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
            pending = null;
        }
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return AMapLocation.error(4, "无法获取定位结果", "no LocationManager");
        }
        boolean denied = false;
        Location fix = null;
        List<String> providers = new ArrayList<>();
        providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            for (String p : manager.getAllProviders()) {
                if (!providers.contains(p)) {
                    providers.add(p);
                }
            }
        } catch (RuntimeException ignored) {
            // keep GPS and NETWORK
        }
        for (String provider : providers) {
            try {
                fix = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                denied = true;
            } catch (IllegalArgumentException e) {
                // provider not present on this device
            }
            if (fix != null) {
                break;
            }
        }
        if (fix == null) {
            return denied
                    ? AMapLocation.error(12, "缺少定位权限", "没有 ACCESS_FINE_LOCATION / ACCESS_COARSE_LOCATION 权限")
                    : AMapLocation.error(4, "无法获取定位结果", "设备没有最近的定位信息");
        }

        AMapLocation result = new AMapLocation(fix);
        Address address = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.SIMPLIFIED_CHINESE)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0);
                }
            }
        } catch (Exception e) {
            // IOException (no geocoding service) or a bad coordinate: no address
        }
        String city = address == null ? null
                : firstOf(address.getLocality(), address.getSubAdminArea(), address.getAdminArea());
        if (city == null) {
            result.setError(4, "无法获取地址信息", "逆地理编码没有结果");
            return result;
        }
        int type = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? 1 : 5;
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        result.setAddressFields(type,
                orEmpty(address.getCountryName()),
                orEmpty(address.getAdminArea()),
                city,
                orEmpty(address.getSubLocality()),
                orEmpty(address.getPostalCode()),
                orEmpty(line),
                orEmpty(address.getFeatureName()));
        return result;
    }

    private static String firstOf(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
