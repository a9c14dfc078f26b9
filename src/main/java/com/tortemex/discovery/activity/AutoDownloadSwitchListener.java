/*
 * Click handler for the auto-download switch that stores a value under the preference key
 * subscribeswitch and reports an Autodl_switch event.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.kyleduo.switchbutton.SwitchButton;

class AutoDownloadSwitchListener implements View.OnClickListener {
    final AutoDownloadActivity activity;

    AutoDownloadSwitchListener(AutoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored value is the opposite of isChecked at click time: a checked switch stores
        // false and an unchecked one stores true, each with its own event label.
        if (((SwitchButton) v).isChecked()) {
            StatReporter.reportEvent("Autodl_switch", "关");
            PrefsManager.getInstance().putBoolean("subscribeswitch", false);
        } else {
            StatReporter.reportEvent("Autodl_switch", "开");
            PrefsManager.getInstance().putBoolean("subscribeswitch", true);
        }
    }
}
