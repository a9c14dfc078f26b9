package com.tortemex.ipush.client.version;

import com.tortemex.ipush.client.DataClient;

public class ClientVersionProvider implements ClientEvent {

	private DataClient target;

	/**
	 * Event type 2: the connection broke (all ports failed, or a read or write failed).
	 */
	public ClientVersionProvider(final DataClient target) {
		this.target = target;
	}

	@Override
	public int getType() {
		return 2;
	}
}
