package com.example.zhicui.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.DataInterface;

/**
 * The app's one location helper over the AMap location SDK: startLocation() asks for one fix
 * (with its address) and hands the result to the callback set with setCallback(), on the main
 * thread.
 */
public class AmapLocator implements AMapLocationListener {

    /** The receiver of each location result. */
    public interface Callback {
        void LocationListener(AmapLocation location);
    }

    /** AMap's error code for a client that could not be created. */
    private static final int ERROR_CODE_INIT_FAILED = 1;

    /**
     * One instance per process, made on first use; getInstance is synchronized so two threads
     * cannot make two.
     */
    private static AmapLocator instance;

    private AMapLocationClient client;
    /**
     * Only one receiver: setCallback replaces the last one, so the screen that set it most
     * recently gets every result.
     */
    private Callback callback;

    public static synchronized AmapLocator getInstance() {
        if (instance == null) {
            instance = new AmapLocator();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Starts a single location request; a request still running is restarted.
     */
    public void startLocation() {
        if (client == null) {
            Context context = DataInterface.context;
            try {
                // The SDK needs the privacy consent calls before a client can be created.
                AMapLocationClient.updatePrivacyShow(context, true, true);
                AMapLocationClient.updatePrivacyAgree(context, true);
                client = new AMapLocationClient(context);
            } catch (Exception e) {
                // A failed start goes through the same callback with error code 1; client stays
                // null, so the next call tries again.
                if (callback != null) {
                    callback.LocationListener(new AmapLocation(ERROR_CODE_INIT_FAILED, e.getMessage()));
                }
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix per request: each further fix needs another startLocation().
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(this);
        }
        // Stopping first makes a call during a running request restart it.
        client.stopLocation();
        client.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Results that arrive while no callback is set are dropped.
        if (callback != null && aMapLocation != null) {
            callback.LocationListener(new AmapLocation(aMapLocation));
        }
    }
}
