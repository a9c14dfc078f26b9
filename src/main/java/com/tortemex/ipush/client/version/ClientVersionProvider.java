package com.tortemex.ipush.client.version;

import com.tortemex.ipush.client.DataClient;

public class ClientVersionProvider implements ClientEvent {

	private DataClient target;

	/**
	 * Reports a constant 2; every caller sees this same version.
	 */
	public ClientVersionProvider(final DataClient target) {
		this.target = target;
	}

	@Override
	public int getVersion() {
		return 2;
	}
}
