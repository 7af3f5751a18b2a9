/*
 * Runs a single AMap location fix and hands the result to the caller's callback. The client is
 * built per call from the application context in Utils, so Utils.init must already have run.
 */
package com.nd.he.box.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位（高德定位SDK），结果回调 AfterLocation
 */
public class LocationUtil {

    public interface AfterLocation {
        void onLocation(AMapLocation aMapLocation);
    }

    public static void startLocation(final AfterLocation afterLocation) {
        final AMapLocationClient client = new AMapLocationClient(Utils.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed before the callback runs, so each client
                // serves exactly one result. The AMapLocation is passed on unchecked.
                client.stopLocation();
                client.onDestroy();
                if (afterLocation != null) {
                    afterLocation.onLocation(aMapLocation);
                }
            }
        });
        client.startLocation();
    }
}
