/*
 * Checks X.509 certificates by passing every call to the platform's default trust manager. It
 * finds that manager once, when it is constructed, and construction fails if none exists.
 */
package com.tortemex.discovery.toolbox;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class SystemTrustManager implements X509TrustManager {
	final SystemTrustSocketFactory owner;
	// platform trust manager that performs the actual certificate checks
	private final X509TrustManager systemManager;

	SystemTrustManager(final SystemTrustSocketFactory parent) throws KeyStoreException, NoSuchAlgorithmException {
		owner = parent;
		final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// Passing a null key store makes the factory use the system's installed certificate
		// authorities.
		factory.init((KeyStore) null);
		X509TrustManager found = null;
		// The first X509TrustManager found is used, and any others are ignored.
		for (final TrustManager manager : factory.getTrustManagers())
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
				break;
			}
		if (found == null)
			throw new KeyStoreException("No X509TrustManager available");
		systemManager = found;
	}

	@Override
	public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		// Throws CertificateException when the server chain does not lead to a trusted system
		// certificate, which stops the handshake.
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemManager.getAcceptedIssuers();
	}
}
