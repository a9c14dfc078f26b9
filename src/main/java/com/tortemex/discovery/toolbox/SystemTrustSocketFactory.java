/*
 * Gives Apache HttpClient a TLS socket factory whose sockets come from an SSLContext set up with
 * the system-backed trust manager. Host name checking stays with the SSLSocketFactory settings
 * that the caller applies.
 */
package com.tortemex.discovery.toolbox;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class SystemTrustSocketFactory extends SSLSocketFactory {
	/**
	 * Created when the field is initialised, before the constructor body runs, so it is ready to
	 * be set up there.
	 */
	private final SSLContext sslContext = SSLContext.getInstance("TLS");

	public SystemTrustSocketFactory(final KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);
		// No key managers are given, so no client certificate is offered, and a null random source
		// lets the platform choose one.
		sslContext.init(null, new TrustManager[] { new SystemTrustManager(this) }, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		// Unconnected sockets come from this context, not the superclass, so they use the system
		// trust manager.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose) throws IOException {
		// Wraps an already connected plain socket in TLS with this context, as HttpClient does
		// when it layers a connection.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}
}
