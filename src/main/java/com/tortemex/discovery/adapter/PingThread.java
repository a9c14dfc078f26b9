/*
 * Background thread that sends one GET request to the given URL with a five-second connect timeout
 * and discards the body. Any failure is printed and dropped, and an opened connection is
 * disconnected in the finally block.
 */
package com.tortemex.discovery.adapter;

import java.net.HttpURLConnection;
import java.net.URL;

final class PingThread extends Thread {
    final String url;

    PingThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url)
                    .openConnection();  //建立连接
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // getInputStream performs the request; the body is closed unread and the response code
            // that follows is not used.
            conn.getInputStream().close();
            conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
