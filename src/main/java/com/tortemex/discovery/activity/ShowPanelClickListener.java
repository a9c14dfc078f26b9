package com.tortemex.discovery.activity;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final InterestGuide guide;

    ShowPanelClickListener(InterestGuide interestGuide) {
        this.guide = interestGuide;
    }

    @Override
    public void onClick(View view) {
        // Returns to the gender step by showing only the gender layout. Selections are kept.
        this.guide.genderLayout.setVisibility(0);
        this.guide.identityLayout.setVisibility(8);
        this.guide.interestLayout.setVisibility(8);
    }
}
