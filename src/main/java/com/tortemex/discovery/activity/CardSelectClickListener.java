/*
 * Toggles selection of one interest card in InterestGuide. When the overlay layout is hidden, the
 * card becomes selected, is added to selectedCards and is reported as a stat event; when it is
 * visible, it is hidden again. Afterwards the confirm button is enabled and recoloured when at
 * least one card is selected, and disabled and greyed otherwise.
 */
package com.tortemex.discovery.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

class CardSelectClickListener implements View.OnClickListener {
    final InterestGuide guide;
    final Card card;
    final RelativeLayout layout;

    CardSelectClickListener(InterestGuide interestGuide, Card card, RelativeLayout relativeLayout) {
        this.guide = interestGuide;
        this.card = card;
        this.layout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        // Removing first means a deselect needs no separate branch, and a select re-adds the card
        // once instead of adding a second copy.
        this.guide.selectedCards.remove(this.card);
        String str;
        int i;
        // The overlay's visibility is the selection state: GONE means not yet selected, so this
        // click selects the card.
        if (this.layout.getVisibility() == View.GONE) {
            this.card.setLocalType("2");
            this.guide.selectedCards.add(this.card);
            str = PrefsManager.getInstance().getString("interstgender");
            i = PrefsManager.getInstance().getInt("interstidentity");
            // The stat label is built from the stored gender and identity prefs together with the
            // card.
            StatReporter.reportEvent("Interest_label", this.guide.buildCardLabel(str, i, this.card));
            this.layout.setVisibility(View.VISIBLE);
        } else {
            this.layout.setVisibility(View.GONE);
        }
        if (this.guide.selectedCards.size() > 0) {
            this.guide.confirmButton.setClickable(true);
            this.guide.confirmButton.setEnabled(true);
            this.guide.confirmButton.setBackgroundColor(this.guide.getResources().getColor(R.color.player_title_bg));
            this.guide.confirmButton.setTextColor(Color.parseColor("#ffffff"));
            // Returning here skips the disabled styling below.
            return;
        }
        this.guide.confirmButton.setClickable(false);
        this.guide.confirmButton.setEnabled(false);
        this.guide.confirmButton.setBackgroundColor(Color.parseColor("#e6e7e7"));
        this.guide.confirmButton.setTextColor(Color.parseColor("#c0bebe"));
    }
}
