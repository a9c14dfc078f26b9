/*
 * Delayed job posted when the UI is hidden. Unless a car is connected, it runs the ad report,
 * clears all pending posts on the shared handler and marks the report done.
 */
package com.tortemex.discovery.application;

import com.tortemex.discovery.car.CarFlags;

class ReportTask implements Runnable {

    final FMApplication app;

    ReportTask(FMApplication application) {
        app = application;
    }

    @Override
    public void run() {
        if (!CarFlags.isCarConnected) {
            app.reportAdInfo();
            FMApplication.mainHandler.removeCallbacksAndMessages(null);
            FMApplication.backgroundReportDone = true;
        }
    }
}
