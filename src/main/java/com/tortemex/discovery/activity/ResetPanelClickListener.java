/*
 * Shows the identity step of InterestGuide and hides the gender and interest steps. It then
 * removes every card row and clears selectedCards, so a later card list starts with no stale
 * selection.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {
    final InterestGuide guide;

    ResetPanelClickListener(InterestGuide interestGuide) {
        this.guide = interestGuide;
    }

    @Override
    public void onClick(View view) {
        this.guide.genderLayout.setVisibility(View.GONE);
        this.guide.identityLayout.setVisibility(View.VISIBLE);
        this.guide.interestLayout.setVisibility(View.GONE);
        this.guide.interestContainer.removeAllViews();
        this.guide.selectedCards.clear();
    }
}
