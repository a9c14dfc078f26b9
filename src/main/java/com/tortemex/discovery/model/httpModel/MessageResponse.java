/*
 * Bundles a message list with a count that is kept as a String and not checked against the list
 * size.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.MyMessage;

import java.util.List;

/**
 * @类描述: 我的消息返回值
 */
public class MessageResponse {

	public String count;
	public List<MyMessage> list;
	
}
