// Stand-in for the Baidu location SDK (not served by any public registry). It locates through
// Android's own services: the last network fix of LocationManager (Battery_Saving uses no GPS),
// and, when the address is asked for, the Geocoder's province (admin area) and city (locality).
// Each fix goes to the listeners on the main thread, with a null address where none is known
// (no permission, no fix or no geocoder); with a scan span of 1000 ms or more the fixes repeat
// until stop().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        requestFix();
    }

    public void stop() {
        started = false;
    }

    private void requestFix() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BDLocation location = locate();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!started) {
                            return;
                        }
                        for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                            listener.onReceiveLocation(location);
                        }
                        if (started && option.scanSpan >= 1000) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (started) {
                                        requestFix();
                                    }
                                }
                            }, option.scanSpan);
                        }
                    }
                });
            }
        }, "LocationClient").start();
    }

    private BDLocation locate() {
        String province = null;
        String city = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (fix != null && option.needAddress && Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    province = addresses.get(0).getAdminArea();
                    city = addresses.get(0).getLocality();
                }
            }
        } catch (Exception e) {
            // No permission, no provider or no geocoder service: the fix has no address.
        }
        return new BDLocation(province, city);
    }
}
