/*
 * Holds one user entry in a friends or relation listing: follow and fan counts, identity fields,
 * profile image, flags and a score. Every field is a string except type, and each is set and read
 * through a plain getter and setter with no conversion or checks.
 */
package com.tortemex.discovery.model.httpModel;

public class ListenFriends {

    /**
     * fansNum and followNum are strings, so arithmetic or numeric sorting needs parsing first;
     * text such as "" or "abc" would have to be handled by the caller.
     */
    private String fansNum;
    private String followNum;
    private String guid;
    private String headImgUrl;
    private String isCron;
    /**
     * isVip is a string flag and not a boolean, so the class does not fix which text means yes.
     */
    private String isVip;
    private String nickName;
    private String relationType;
    /**
     * resourceNum is also kept as text, on the same terms as the counts above.
     */
    private String resourceNum;
    /**
     * type is the only int field here, so it defaults to 0 when never set, while the string fields
     * default to null.
     */
    private int type;
    private String userId;
    /**
     * userScore is stored as text and is not range-checked.
     */
    private String userScore;

    public String getFansNum() {
        return fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getGuid() {
        return guid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIsCron() {
        return isCron;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRelationType() {
        return relationType;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public void setIsCron(String isCron) {
        this.isCron = isCron;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
