/*
 * Click handler that sends a home card to one of two screens by its jump type: "1" opens the
 * recommend screen for that card, and any other value opens the special screen with a fixed source
 * record.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CardJumpListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;

    CardJumpListener(HomeCardAdapter adapter, Card card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The jump type must be non-null, since equals is called on it.
        if (card.getJumpType().equals("1")) {
            ActivityLauncher.openRecommend(adapter.context,
                    card.getId(), card.getCardTitle(), card.getSourceType());
        } else {
            // The record carries the fixed fields ra/other/other/hpage with tag t3; unlike the
            // recommend branch, no card data goes into it.
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setTag("t3");
            ActivityLauncher.openSpecial(adapter.context, recordV);
        }
    }
}
