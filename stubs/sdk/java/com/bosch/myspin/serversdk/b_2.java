// Stand-in for the Bosch mySPIN server SDK (proprietary, not served by any registry): its server
// SDK singleton (class b, which the decompiler named b_2). There is no car here: it reports 'not
// connected' until a caller (a test) connects it with setConnected, which tells the registered
// connection listeners. While connected, vehicle data key 3 (day/night: "value" true at night) is
// available; setVehicleData changes a key's value and tells that key's listeners.
package com.bosch.myspin.serversdk;

import android.app.Application;
import android.app.Dialog;

import com.bosch.myspin.serversdk.vehicledata.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b_2 {
    private static final long KEY_DAY_NIGHT = 3;
    private static final b_2 INSTANCE = new b_2();

    private final List<c_2> connectionListeners = new ArrayList<c_2>();
    private final Map<Long, List<h>> vehicleDataListeners = new HashMap<Long, List<h>>();
    private final Map<Long, Object> vehicleData = new HashMap<Long, Object>();
    private boolean connected;

    private b_2() {
        vehicleData.put(KEY_DAY_NIGHT, Boolean.FALSE);
    }

    public static b_2 a() {
        return INSTANCE;
    }

    /** Registers the application; the real SDK starts its car connection service here. */
    public void a(Application application) throws MySpinException {
    }

    public void a(c_2 listener) throws MySpinException {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void b(c_2 listener) throws MySpinException {
        connectionListeners.remove(listener);
    }

    /** Registers a dialog to be shown on the car's screen; with no car it shows on the phone. */
    public void a(Dialog dialog) throws MySpinException {
    }

    public void a(h listener, long key) throws MySpinException {
        List<h> listeners = vehicleDataListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<h>();
            vehicleDataListeners.put(key, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void b(h listener, long key) throws MySpinException {
        List<h> listeners = vehicleDataListeners.get(key);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** Whether the car provides vehicle data for the key. */
    public boolean a(long key) {
        return connected && vehicleData.containsKey(key);
    }

    public boolean b() {
        return connected;
    }

    public a b(long key) {
        Map<String, Object> fields = new HashMap<String, Object>();
        fields.put("value", vehicleData.get(key));
        return new a(fields);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        for (c_2 listener : new ArrayList<c_2>(connectionListeners)) {
            listener.a(connected);
        }
    }

    public void setVehicleData(long key, Object value) {
        vehicleData.put(key, value);
        List<h> listeners = vehicleDataListeners.get(key);
        if (listeners != null) {
            for (h listener : new ArrayList<h>(listeners)) {
                listener.a(key, b(key));
            }
        }
    }
}
