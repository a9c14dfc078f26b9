/*
 * Leaves the interest guide without saving. It records the skip event, tracks the page exit, opens
 * the main screen and finishes the guide, leaving the completion flag in prefs unset.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SkipClickListener implements View.OnClickListener {
    final InterestGuide guide;

    SkipClickListener(InterestGuide interestGuide) {
        this.guide = interestGuide;
    }

    @Override
    public void onClick(View view) {
        StatReporter.onEvent("Interest_skip");
        this.guide.trackPageEvent("direct");
        ActivityLauncher.openMain(this.guide);
        this.guide.finish();
    }
}
