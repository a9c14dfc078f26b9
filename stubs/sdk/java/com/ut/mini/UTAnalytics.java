// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): hands out the default Tracker.
package com.ut.mini;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final Tracker tracker = new Tracker();

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
