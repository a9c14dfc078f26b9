/*
 * Opens a special from a home card: the detail screen when the special's recommend type is "1",
 * and the program screen otherwise. It builds the same untagged source record, reports the kind
 * under click_special, then a more-content event under the card title. Its body is the same as
 * SpecialClickListener's.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardSpecial;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class SpecialTapListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final CardSpecial special;
    final Card card;

    SpecialTapListener(HomeCardAdapter adapter, CardSpecial special, Card card) {
        this.adapter = adapter;
        this.special = special;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        RecordV recordV = new RecordV();
        recordV.setPtype("ra");
        recordV.setType("other");
        recordV.setVid1("other");
        recordV.setVid2("hpage");
        // Null is checked first, so a missing recommend type picks the program screen instead of
        // throwing.
        String recommandType = special.getRecommandType();
        if (recommandType != null && recommandType.equals("1")) {
            ActivityLauncher.openSpecialDetail(adapter.context, special.getId(), recordV);
            StatReporter.reportEvent("click_special", "专题类");
        } else {
            ActivityLauncher.openSpecialProgram(adapter.context, special.getId(), recordV);
            StatReporter.reportEvent("click_special", "节目类");
        }
        // Reported after either branch.
        StatReporter.reportMoreContent(card.getCardTitle());
    }
}
