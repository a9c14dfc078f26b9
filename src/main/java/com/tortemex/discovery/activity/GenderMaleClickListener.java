/*
 * Handles the male choice in the interest guide. It moves from the gender step to the identity
 * step, reports the choice, stores "1" under "interstgender", and swaps in the male icons and
 * label texts.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

class GenderMaleClickListener implements View.OnClickListener {
    final InterestGuide guide;

    GenderMaleClickListener(InterestGuide guide) {
        this.guide = guide;
    }

    public void onClick(View view) {
        guide.genderLayout.setVisibility(View.GONE);
        guide.identityLayout.setVisibility(View.VISIBLE);
        guide.interestLayout.setVisibility(View.GONE);
        StatReporter.reportEvent("Interest_gender", "\u7537");
        // "1" is the only value the identity-step listeners compare against when they choose their
        // report prefix.
        PrefsManager.getInstance().putString("interstgender", "1");
        guide.firstIconImage.setImageResource(R.drawable.interstofficermale);
        guide.secondIconImage.setImageResource(R.drawable.interststudentmale);
        guide.thirdIconImage.setImageResource(R.drawable.interstuncle);
        guide.fourthIconImage.setImageResource(R.drawable.interstfather);
        guide.firstLabelText.setText("\u9177\u7238");
        guide.secondLabelText.setText("\u5927\u53d4");
    }
}
