package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.StartPageFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the start-page image ("url": from the home's recent-plays answer, or a push of type 7
 * on Wi-Fi) to StartPageFiles.getStartPagePath(), where StartActivity shows it while
 * last_start_ad_url names it. An image already fetched from that address is not fetched again.
 */
public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File target = new File(StartPageFiles.getStartPagePath());
        if (url.equals(PrefsManager.getInstance().getString("last_start_ad_url")) && target.exists()) {
            return;
        }
        // Written beside the target first, so a broken transfer never replaces a good image.
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (part.renameTo(target)) {
                PrefsManager.getInstance().putString("last_start_ad_url", url);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
