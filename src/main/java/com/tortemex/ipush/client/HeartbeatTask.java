/*
 * Sends one packet of type 3 with content "0" through the given client each time it runs.
 */
package com.tortemex.ipush.client;

import com.tortemex.ipush.protocol.message.Message2;

class HeartbeatTask implements Runnable {
	final DataClient client;

	HeartbeatTask(DataClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		Message2 packet = new Message2();
		packet.setPacketType((byte) 3);
		packet.setContent("0");

		client.send(packet);
	}

}
