/*
 * Reports the second label's text as the identity event, then selects identity 4 in the guide.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.stat.StatReporter;

class IdentitySecondLabelListener implements View.OnClickListener {
    final InterestGuide guide;

    IdentitySecondLabelListener(InterestGuide guide) {
        this.guide = guide;
    }

    public void onClick(View view) {
        StatReporter.reportEvent("Interest_identity", this.guide.secondLabelText.getText().toString());
        this.guide.selectIdentity(4);
    }
}
