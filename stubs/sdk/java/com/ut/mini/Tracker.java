// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): sends events to the analytics server,
// which does not exist here; events are accepted and dropped.
package com.ut.mini;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> event) {
    }
}
