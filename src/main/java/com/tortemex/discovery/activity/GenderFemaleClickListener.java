/*
 * Handles the female choice in the interest guide. It hides the gender step and shows the identity
 * step, reports the choice, and stores "2" under "interstgender". It then swaps in the female
 * icons and label texts.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

class GenderFemaleClickListener implements View.OnClickListener {
    final InterestGuide guide;

    GenderFemaleClickListener(InterestGuide guide) {
        this.guide = guide;
    }

    public void onClick(View view) {
        guide.genderLayout.setVisibility(View.GONE);
        guide.identityLayout.setVisibility(View.VISIBLE);
        guide.interestLayout.setVisibility(View.GONE);
        // The identity-step listeners read "interstgender" later and give any value other than "1"
        // the second report prefix.
        StatReporter.reportEvent("Interest_gender", "\u5973");
        PrefsManager.getInstance().putString("interstgender", "2");
        guide.firstIconImage.setImageResource(R.drawable.interstofficerfemale);
        guide.secondIconImage.setImageResource(R.drawable.interststudentfemale);
        guide.thirdIconImage.setImageResource(R.drawable.interstaunt);
        guide.fourthIconImage.setImageResource(R.drawable.interstmother);
        // Only the first two label texts are replaced here; the icons change for all four slots.
        guide.firstLabelText.setText("\u8fa3\u5988");
        guide.secondLabelText.setText("\u963f\u59e8");
    }
}
