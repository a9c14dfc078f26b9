/*
 * Represents one titled card with an id and a list of DemandAudio items; its fields are set and
 * read through plain accessors.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.DemandAudio;

import java.util.List;

public class TwyList {

    private List<DemandAudio> cardList;
    /**
     * cardListCount is text that is set separately, so it may not match cardList.size(); code that
     * needs the real number should count the list.
     */
    private String cardListCount;
    private String cardTitle;
    private String id;


    /**
     * Returns the stored list itself, which is null until setCardList is called.
     */
    public List<DemandAudio> getCardList() {
        return cardList;
    }

    public String getCardListCount() {
        return cardListCount;
    }

    public String getCardTitle() {
        return cardTitle;
    }
    public String getId() {
        return id;
    }

    public void setCardList(List<DemandAudio> cardList) {
        this.cardList = cardList;
    }

    public void setCardListCount(String cardListCount) {
        this.cardListCount = cardListCount;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setId(String id) {
        this.id = id;
    }
}
