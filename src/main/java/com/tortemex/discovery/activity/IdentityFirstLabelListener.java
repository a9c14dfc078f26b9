/*
 * Reports the first label's text as the identity event, then selects identity 3 in the guide.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class IdentityFirstLabelListener implements View.OnClickListener {
    final InterestGuide guide;

    IdentityFirstLabelListener(InterestGuide guide) {
        this.guide = guide;
    }

    public void onClick(View view) {
        // The text is read at click time, so it matches whatever the gender listener that ran last
        // put there.
        StatReporter.reportEvent("Interest_identity", this.guide.firstLabelText.getText().toString());
        this.guide.selectIdentity(3);
    }
}
