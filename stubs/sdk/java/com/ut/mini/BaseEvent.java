// Stand-in for the Alibaba UT analytics SDK (com.ut.mini, not served by any public registry): an
// analytics event, its fields collected by name and handed to a Tracker as a map.
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class BaseEvent {
    private final Map<String, String> properties = new HashMap<String, String>();

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public void setProperties(Map<String, String> values) {
        if (values != null) {
            properties.putAll(values);
        }
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(properties);
    }
}
