// Stand-in for the Bosch mySPIN server SDK: its logger, writing to the Android log under the
// component's name.
package com.bosch.myspin.serversdk.utils;

import android.util.Log;

public class Logger {
    public enum LogComponent {
        ScreenCapturing
    }

    public static void logError(LogComponent component, String message, Throwable error) {
        Log.e(component.name(), message, error);
    }
}
