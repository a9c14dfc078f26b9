/*
 * Measures how long the app stays in the foreground and reports it as a page event with id 1010.
 * onEnterForeground stamps startTime, and onEnterBackground sends the time elapsed since that
 * stamp and then stamps pauseTime. As a plugin for event 3, the class also sums the ARG3 durations
 * of records whose EVENTID is 2001. It sends that sum when the running-task check finds another
 * package on top. Both paths go through reportDisplayDuration, which also sends the most recent
 * background gap worked out from pauseTime and startTime.
 */
package com.ut.mini.duration;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.mtl.log.b_2;
import com.alibaba.mtl.log.c_2;
import com.alibaba.mtl.log.e.q;
import com.alibaba.mtl.log.model.LogField;
import com.ut.mini.ActivityTracker;
import com.ut.mini.Tracker;
import com.ut.mini.UTAnalytics;
import com.ut.mini.event.PageEvent;
import com.ut.mini.lifecycle.ActivityLifecycleListener;
import com.ut.mini.plugin.PluginBase;

import java.util.List;
import java.util.Map;

public class PageDurationTracker extends PluginBase implements ActivityLifecycleListener {

    /**
     * Sum of ARG3 durations from 2001 records since the last report sent from onEvent; reset to 0
     * after each such report.
     */
    private long accumulatedDuration = 0;
    /**
     * elapsedRealtime stamp taken on each foreground entry; 0 until the first one.
     */
    private long startTime = 0;
    /**
     * elapsedRealtime stamp taken on each background entry; 0 means no background entry yet, so no
     * pause duration is computed.
     */
    private long pauseTime = 0;

    /**
     * Returns false when the top activity of the first running task has a package name contained
     * in this app's package name, or when the outer lookup throws. Returns true otherwise,
     * including a null context, no activity service, an empty task list or an exception from
     * getRunningTasks.
     */
    private static boolean isAppInBackground() {
        String packageName;
        ComponentName cn;
        try {
            Context context = b_2.a().d();

            if (context != null && (packageName = context.getPackageName()) != null) {
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                if (am != null) {
                    try {
                        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
                        if (tasks != null && tasks.size() > 0 &&
                                (cn = tasks.get(0).topActivity) != null && packageName.contains(cn.getPackageName())) {
                            return false;
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch(Exception e) {
            return false;
        }
        return true;
    }

    private void reportDisplayDuration(long totalDurationInMilli) {
        if(!c_2.a().b() && totalDurationInMilli > 0) {
            long pauseDuration = 0;
            if ( 0 != pauseTime) {
                // startTime later than pauseTime means the app came back after the last pause, so
                // the gap is that finished stretch; for example, pause 10000 and start 15000 give
                // 5000. Otherwise the app has not returned yet and the gap runs up to now.
                pauseDuration = (startTime > pauseTime ? startTime : SystemClock.elapsedRealtime()) - pauseTime;
            }

            // The total goes in arg1 and the background gap in arg2; a zero gap is still sent,
            // because "0" is not an empty string.
            PageEvent displayEvent = new PageEvent("UT", 1010, "" + totalDurationInMilli, "" + pauseDuration, null, null);

            Tracker tracker = UTAnalytics.getInstance().getTracker();
            if (null != tracker) {
                tracker.send(displayEvent.build());
            } else {
                q.a(
                        "Record app display event error",
                        "Fatal Error,must call setRequestAuthentication method first.");
            }
        }
    }

    @Override
    public void onEvent(int eventId, Object arg1) {

        if( eventId == 3) {
            Map<String, String> xkvMap = (Map<String, String>) arg1;

            if (xkvMap.containsKey(LogField.EVENTID.toString())) {
                String eventIdStr = xkvMap.get(LogField.EVENTID.toString());
                if( "2001".equals(eventIdStr)) {
                    long durationInMilliSecond = 0;
                    if (xkvMap.containsKey(LogField.ARG3.toString())) {
                        String durationStr = xkvMap.get(LogField.ARG3.toString());
                        try {
                            // An unparsable value leaves the duration at 0, so the record adds
                            // nothing to the sum.
                            durationInMilliSecond = Long.parseLong(durationStr);
                        } catch(Exception e) {
                           e.printStackTrace();
                        }
                    }
                    accumulatedDuration += durationInMilliSecond;

                    // Check if app entered into background now;
                    if(isAppInBackground()) {
                        reportDisplayDuration(accumulatedDuration);
                        // Reset after reporting so the next sum starts counting from this report.
                        accumulatedDuration = 0;
                    }
                }
            }
        }
    }

    @Override
    public int[] getEventIds() {
        // Only event 3 is requested; the plugin manager checks this array before it calls onEvent.
        int[] ids = {3};
        return ids;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.onPause(activity);
    }

    @Override
    public void onEnterBackground() {
        long currentTime = SystemClock.elapsedRealtime();
        // Measured from the latest onEnterForeground stamp.
        long durationInMilli = currentTime - startTime;
        // The report runs before pauseTime is updated, so the pause duration it sends is the
        // previous background gap, not the one starting now.
        reportDisplayDuration(durationInMilli);
        //更新onStop时间
        pauseTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
                                            Bundle outState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.onResume(activity);
    }

    @Override
    public void onEnterForeground() {
        // Starts the period that onEnterBackground measures, and lets reportDisplayDuration tell a
        // finished background gap from one still running.
        startTime = SystemClock.elapsedRealtime();
    }
}
