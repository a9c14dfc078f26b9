/*
 * Volley success listener for the interest card list. The raw response string is parsed into an
 * FMHttpResponse, and when its code is 0 the data payload is deserialized into a list of Card
 * through CardListType. The list is then handed to InterestGuide.addCardRows, which fills the
 * guide's interestContainer.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

class CardListResponseListener implements Response.Listener {
    final InterestGuide guide;

    CardListResponseListener(InterestGuide interestGuide) {
        this.guide = interestGuide;
    }

    public void parseCards(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                FMHttpResponse resp = ApiRequests.parseResponse(response);
                // Only code 0 counts as success here; a null parse result or any other code drops
                // the response without notice.
                if (resp != null && resp.getCode() == 0) {
                    Type listTy = new CardListType(this).getType();
                    ArrayList cards = JsonUtils.fromJsonList(resp.getData().toString(), listTy);
                    if (cards != null) {
                        this.guide.addCardRows(this.guide.interestContainer, this.guide, cards);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object obj) {
        parseCards((String) obj);
    }
}
