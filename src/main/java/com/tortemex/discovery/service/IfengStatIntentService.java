/*
 * Sends one statistics URL per intent as an HTTP GET and keeps failed URLs in the table_ifeng_stat
 * database table. readUrlFromIntent fills the url field, then reportStatistic sends it and either
 * removes the URL's row on success or stores it once on failure, using hasCachedUrl to avoid
 * duplicate rows.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.DbUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;

public class IfengStatIntentService extends IntentService {
    
    /**
     * Set by readUrlFromIntent; keeps the previous intent's value when an intent carries no
     * extras.
     */
    private String url;
    
    public IfengStatIntentService() {
        super("IfengStatistic");
    }

    /**
     * Only an exception counts as failure, so any HTTP response, whatever its status, deletes the
     * URL's stored row. The request and client are released in finally after the table update.
     */
    private void reportStatistic() {
        if (!TextUtils.isEmpty(url)) {
            boolean reportSuccess = true;
            DefaultHttpClient httpClient = null;
            HttpGet httpGet = null;
            try {
                httpGet = new HttpGet(url);
                httpClient = new DefaultHttpClient();
                httpClient.execute(httpGet);
            } catch (Exception e) {
                reportSuccess = false;
                e.printStackTrace();
            } finally {
                if (reportSuccess) {
                    DbUtils.deleteWhere("table_ifeng_stat", " fullurl = ? ", new String[] {url});
                } else {
                    // Checked first so a URL that fails again does not get a second row.
                    if (!hasCachedUrl(url)) {
                        ContentValues values = new ContentValues();
                        values.put("fullurl", url);
                        DbUtils.insert("table_ifeng_stat", null, values);
                    }
                }
                
                if (httpGet != null) {
                    httpGet.abort();
                }
                
                if (httpClient != null) {
                    ClientConnectionManager connectionManager = httpClient.getConnectionManager();
                    if (connectionManager != null) {
                        connectionManager.shutdown();
                    }
                }
            }
        }
    }
    
    private void readUrlFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            url = extras.getString(getString(R.string.ifeng_stat_key));
        }
    }
    
    /**
     * Returns true when at least one row matches the URL; a query error is logged and counts as
     * not cached, and the database is closed afterwards.
     */
    private boolean hasCachedUrl(String fullUrl) {
        
        boolean hasCached = false;
        Cursor cursor = null;
        
        try {
            cursor = DbUtils.query2(false, "table_ifeng_stat", new String[] {"_id"}, " fullurl = ? " , new String[] {fullUrl}, null, null, null, null);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                hasCached = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        
        return hasCached;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        readUrlFromIntent(intent);
        reportStatistic();
    }

}
