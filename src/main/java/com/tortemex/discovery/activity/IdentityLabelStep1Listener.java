/*
 * Reports the clicked label's text with a gender prefix as the identity event, then selects
 * identity 1 in the guide.
 */
package com.tortemex.discovery.activity;

import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

class IdentityLabelStep1Listener implements View.OnClickListener {
    final TextView textView;
    final InterestGuide guide;

    IdentityLabelStep1Listener(InterestGuide guide, TextView textView) {
        this.guide = guide;
        this.textView = textView;
    }

    public void onClick(View view) {
        // Only a stored "1" gives the first prefix; any other value, including the "2" written by
        // the female listener, gives the second.
        if (PrefsManager.getInstance().getString("interstgender").equals("1")) {
            StatReporter.reportEvent("Interest_identity", "\u7537_" + this.textView.getText().toString());
        } else {
            StatReporter.reportEvent("Interest_identity", "\u5973_" + this.textView.getText().toString());
        }

        guide.selectIdentity(1);
    }
}
