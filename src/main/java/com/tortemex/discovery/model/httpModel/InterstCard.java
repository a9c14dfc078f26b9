/*
 * Package-private holder for one card's settings, made of ten string fields with matching getters
 * and setters and no parsing.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * With no access modifier, only classes in this package can refer to this type.
 */
class InterstCard {
    private String cardTitle;
    private String id;
    private String jumpType;
    private String nodeId;
    /**
     * showNum is stored as text like every other field, so any code that uses it as a count must
     * parse it first and deal with bad input itself.
     */
    private String showNum;
    private String showPlace;
    /**
     * sort is a String, so comparing two values directly orders them character by character; for
     * example, "10" sorts before "9" unless the caller converts them to numbers.
     */
    private String sort;
    private String sourceType;
    private String type;
    /**
     * updateTime is kept as raw text, and no time parsing happens here.
     */
    private String updateTime;

    public String getCardTitle() {
        return cardTitle;
    }

    public String getId() {
        return id;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getShowNum() {
        return showNum;
    }

    public String getShowPlace() {
        return showPlace;
    }

    public String getSort() {
        return sort;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public void setShowPlace(String showPlace) {
        this.showPlace = showPlace;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
