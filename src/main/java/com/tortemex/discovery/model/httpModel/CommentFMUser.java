/*
 * Plain holder for the user attached to a comment, made of five string fields that are each read
 * and written through a matching getter and setter, with no checks or conversion.
 */
package com.tortemex.discovery.model.httpModel;

/**
 * 说明：comment listen FM user
 */
public class CommentFMUser {
    private String guid;  // 用户唯一标识
    private String headImgUrl;  // 头像链接
    private String isCron;
    private String nickName;
    /**
     * userId is kept as a string apart from guid; nothing here links the two or checks either one
     * for null or empty.
     */
    private String userId;

    public String getGuid() {
        return guid;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getIsCron() {
        return isCron;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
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

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
