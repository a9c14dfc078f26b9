/*
 * Shows the gender step of InterestGuide and hides the identity and interest steps; unlike
 * ResetPanelClickListener, it keeps the card rows and selections.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final InterestGuide guide;

    ShowPanelClickListener(InterestGuide interestGuide) {
        this.guide = interestGuide;
    }

    @Override
    public void onClick(View view) {
        this.guide.genderLayout.setVisibility(View.VISIBLE);
        this.guide.identityLayout.setVisibility(View.GONE);
        this.guide.interestLayout.setVisibility(View.GONE);
    }
}
