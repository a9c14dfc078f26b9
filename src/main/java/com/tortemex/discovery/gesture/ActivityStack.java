package com.tortemex.discovery.gesture;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The app's open main screens: the receivers look at it to know whether any screen is open, and
 * the exit path finishes what it holds.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final ArrayList<Activity> activities = new ArrayList<Activity>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every activity held and empties the stack.
     */
    public void clear() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    public ArrayList<Activity> getActivities() {
        return activities;
    }
}
