/*
 * Sends stat lines through StatUploader and IfengStatIntentService, then checks what the server
 * logged and what table_ifeng_stat still holds. StatUploader only starts the service.
 * runStartedServices takes each started intent from the shadow application and runs the service on
 * it, so a test calls it after each upload call. cachedUrls reads the table directly and closes
 * the database afterwards.
 */
package com.tortemex.discovery.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.service.IfengStatIntentService;
import com.tortemex.discovery.toolbox.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A stat line goes to the log server through IfengStatIntentService; one that cannot be sent is
 * kept in table_ifeng_stat and sent again by uploadCachedStats.
 */
@RunWith(RobolectricTestRunner.class)
public class StatUploaderTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** Runs the service for each intent StatUploader started; returns their URLs. */
    private static List<String> runStartedServices() {
        FMApplication app = FMApplication.getInstance();
        List<String> urls = new ArrayList<String>();
        // getNextStartedService hands out each started intent once and then null, so the loop
        // drains the queue.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // The URL is read before the service runs, so the list holds what was asked for,
            // whether or not the send worked.
            urls.add(intent.getStringExtra(app.getString(R.string.key_stat_url)));
            Robolectric.buildIntentService(IfengStatIntentService.class, intent).create().handleIntent();
        }
        return urls;
    }

    private static List<String> cachedUrls() {
        List<String> urls = new ArrayList<String>();
        Cursor cursor = DbUtils.query2(false, "table_ifeng_stat", new String[]{"fullurl"}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            urls.add(cursor.getString(0));
        }
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return urls;
    }

    @Test
    public void signedLineReachesTheLogServer() {
        StandInServer server = StandInServer.start();
        // The date part is plain text and must reach the server unchanged, as the session field
        // checked below.
        StatUploader.sendStatUrl("2024-05-01+08:00:00#action#type=like$act=77");

        List<String> sent = runStartedServices();
        assertEquals(1, sent.size());
        // The sent URL must start with the stat_log_url_v3 resource followed by datatype=fmapp;
        // the message shows the full URL on failure.
        assertTrue(sent.get(0), sent.get(0).startsWith(FMApplication.getInstance().getString(R.string.stat_log_url_v3) + "datatype=fmapp"));
        // the log server checked the sign and kept the line; nothing was left to send again
        JsonArray log = server.store.list("stat_log");
        JsonObject last = log.get(log.size() - 1).getAsJsonObject();
        assertEquals("2024-05-01+08:00:00#action#type=like$act=77", last.get("session").getAsString());
        assertTrue(cachedUrls().isEmpty());
    }

    @Test
    public void unsentLineIsKeptOnceAndSentAgainLater() {
        // a host the hosts file does not name: the send fails
        String url = "http://unreachable.example/fm/stat/log?datatype=fmapp&session=1";
        Intent intent = new Intent(FMApplication.getInstance(), IfengStatIntentService.class)
                .putExtra(FMApplication.getInstance().getString(R.string.ifeng_stat_key), url);
        // The same failing intent runs twice, yet one row is kept, so a URL already cached is not
        // stored again.
        Robolectric.buildIntentService(IfengStatIntentService.class, intent).create().handleIntent();
        Robolectric.buildIntentService(IfengStatIntentService.class, intent).create().handleIntent();
        List<String> cached = cachedUrls();
        assertEquals(1, cached.size());
        assertEquals(url, cached.get(0));

        // uploadCachedStats starts a service for the cached row; the retry fails again, so the row
        // stays, still only once.
        StatUploader.uploadCachedStats();
        List<String> retried = runStartedServices();
        assertEquals(1, retried.size());
        assertEquals(url, retried.get(0));
        assertEquals(1, cachedUrls().size());
    }
}
