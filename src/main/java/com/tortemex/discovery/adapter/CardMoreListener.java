/*
 * Click handler for a home card's more button. It reports the click under the card title, then
 * opens the recommend screen when the type passed in is "1". Otherwise it opens a paged program
 * list for the given category. When the type is not "1" and no category was supplied, the click
 * only reports the event.
 */
package com.tortemex.discovery.adapter;

import android.view.View;

import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardCategory;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class CardMoreListener implements View.OnClickListener {
    final HomeCardAdapter adapter;
    final Card card;
    final String type;
    final CardCategory category;

    CardMoreListener(HomeCardAdapter adapter, Card card, String type, CardCategory category) {
        this.adapter = adapter;
        this.card = card;
        this.type = type;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The event is reported before the type check, so it is sent even when no screen opens.
        StatReporter.reportEvent("Home_cardMore_Click",
                card.getCardTitle());

        // The type comes from the constructor, not from the card, and must be non-null.
        if (type.equals("1")) {
            ActivityLauncher.openRecommend(adapter.context,
                    card.getId(), card.getCardTitle(), card.getSourceType());
        } else if (null != category) {
            // This is the same fixed source record as the special branch of the jump listener, tag
            // t3. It is passed along with the category id, node name and node type.
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("hpage");
            recordV.setTag("t3");
            ActivityLauncher.openProgramListPaged(adapter.context,
                    category.getId(), category.getNodeName(),
                    category.getNodeType(), recordV);
        }
    }
}
