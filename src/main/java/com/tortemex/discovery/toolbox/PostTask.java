/*
 * Sends a URL-encoded form POST in an AsyncTask and passes the body text back through a
 * PostListener. A PHP session id is kept in a static field shared by all tasks: successful replies
 * can save it, and later requests can send it as a cookie, each depending on per-task flags. HTTPS
 * URLs use a client built on the platform trust store, and every client is shut down after its
 * single request.
 */
package com.tortemex.discovery.toolbox;

import android.os.AsyncTask;
import android.os.Bundle;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class PostTask extends AsyncTask<String, Void, String> {
	private final PostListener listener;
	private final List<BasicNameValuePair> params;
	/**
	 * Shared by every PostTask in the process, so one task's saved session is sent by later tasks.
	 */
	private static String sessionId = null;
	private boolean saveSession = true;
	private boolean sendSession = true;

	public PostTask(final PostListener listener, final List<BasicNameValuePair> params, final boolean saveSession, final boolean sendSession) {
		this.listener = listener;
		this.params = params;
		this.saveSession = saveSession;
		this.sendSession = sendSession;
	}

	private static void setSessionId(final String sessionId) {
		PostTask.sessionId = sessionId;
	}

	protected String sendPost(final String... uris) {
		((ArrayList<BasicNameValuePair>) params).trimToSize();
		// Stays empty unless the server answers 200 with a body, so callers see "" both on failure
		// and on an empty reply.
		String result = "";
		HttpPost httpPost = null;
		DefaultHttpClient httpClient = null;
		try {
			httpPost = new HttpPost(uris[0]);
			// Parameters are encoded in UTF-8 as application/x-www-form-urlencoded.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			if (sendSession && null != sessionId)
				httpPost.setHeader("Cookie", "PHPSESSID=" + sessionId);

			if (uris[0].startsWith("https")) {
				final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty key store, which must be done before the
				// socket factory can take it.
				trustStore.load(null, null);
				final SSLSocketFactory sf = new SystemTrustSocketFactory(trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				final HttpParams param = new BasicHttpParams();
				HttpProtocolParams.setVersion(param, HttpVersion.HTTP_1_1);
				final SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				// Connections use the default ports 80 and 443, and only HTTPS uses the custom
				// socket factory.
				schemeRegistry.register(new Scheme("https", sf, 443));
				final ClientConnectionManager ccm = new ThreadSafeClientConnManager(param, schemeRegistry);
				httpClient = new DefaultHttpClient(ccm, param);
			} else
				httpClient = new DefaultHttpClient();
			final HttpResponse response = httpClient.execute(httpPost);
			if (null != response) {
				final StatusLine status = response.getStatusLine();
				if (null != status) {
					if (status.getStatusCode() == HttpStatus.SC_OK) {
						final HttpEntity entity = response.getEntity();
						if (null != entity) {
							result = EntityUtils.toString(entity);
							// The session id is updated only after a successful 200 response, and
							// only the first PHPSESSID cookie is used.
							if (saveSession) {
								final CookieStore store = httpClient.getCookieStore();
								if (null != store) {
									final List<Cookie> cookies = store.getCookies();
									if (null != cookies) {
										for (final Cookie cookie : cookies)
											if ("PHPSESSID".equals(cookie.getName())) {
												setSessionId(cookie.getValue());
												break;
											}
									}
								}
							}
						}
					}
				}
			}
		} catch (final Exception ex) {
			// Any failure, including network, SSL or encoding errors, gives an empty string rather
			// than an exception.
			ex.printStackTrace();
			result = "";
		} finally {
			// Each call creates its own client, so aborting and shutting down its connection
			// manager frees all of its connections.
			if (null != httpPost)
				httpPost.abort();
			if (null != httpClient) {
				final ClientConnectionManager manager = httpClient.getConnectionManager();
				if (null != manager)
					manager.shutdown();
			}
		}
		return result;
	}

	/**
	 * The body text is passed to the listener under the key "result".
	 */
	protected void deliverResult(final String result) {
		if (null != listener) {
			final Bundle bundle = new Bundle();
			bundle.putString("result", result);
			listener.onResult(bundle);
		}
	}

	@Override
	protected String doInBackground(final String... uris) {
		// Only the first URI is used, and any further arguments are ignored.
		return sendPost(uris);
	}

	@Override
	protected void onPostExecute(final String result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (null != listener)
			listener.onStart();
	}
}
