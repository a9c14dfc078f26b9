/*
 * Plain holder of one message, and createTime stays a string. headImgBig has no setter, so only
 * code that fills fields directly, not through setters, can give it a value.
 */
package com.tortemex.discovery.model;

/**
 * One entry of the user's message list.
 */
public class MyMessage {
	private String userName;
	private String msgContent;
	private String createTime;
	private String headImgBig;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHeadImgBig() {
		return headImgBig;
	}
}
