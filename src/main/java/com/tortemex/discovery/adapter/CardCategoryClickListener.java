/*
 * Handles the "more" tap on a home card. It logs the card title, then opens either the recommend
 * list for the card or a paged program list for its category, depending on sourceFlag.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardCategory;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CardCategoryClickListener implements View.OnClickListener {
    final Card card;
    final CardCategory category;
    final String sourceFlag;

    final HomeCardAdapter owner;

    CardCategoryClickListener(HomeCardAdapter adapter, Card card, String sourceFlag, CardCategory category) {
        this.owner = adapter;
        this.card = card;
        this.sourceFlag = sourceFlag;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardMore_Click", card.getCardTitle());

        // sourceFlag must not be null. The value "1" wins over the category. If it is not "1" and
        // category is null, only the stat event happens.
        if (sourceFlag.equals("1")) {
            ActivityLauncher.openRecommend
                    (owner.context, card.getId(), card.getCardTitle(), card.getSourceType());
        } else if (category != null) {
            // A fresh RecordV is built here instead of using the adapter's shared record, so these
            // values do not stay on the adapter after the tap.
            RecordV record = new RecordV();
            record.setPtype("ra");
            record.setType("other");
            record.setVid1("other");
            record.setTag("t3");
            record.setVid2("hpage");
            ActivityLauncher.openProgramListPaged
                    (owner.context, category.getId(), category.getNodeName(), category.getNodeType(), record);
        }
    }
}
