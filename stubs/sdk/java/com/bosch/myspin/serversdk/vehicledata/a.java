// Stand-in for the Bosch mySPIN server SDK: one item of vehicle data, its fields by name (the
// value under "value").
package com.bosch.myspin.serversdk.vehicledata;

import java.util.HashMap;
import java.util.Map;

public class a {
    private final Map<String, Object> fields;

    public a(Map<String, Object> fields) {
        this.fields = new HashMap<String, Object>(fields);
    }

    public Object a(String name) {
        return fields.get(name);
    }
}
