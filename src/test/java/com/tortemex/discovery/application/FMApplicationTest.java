/*
 * Checks the application Robolectric creates from the manifest, in one pass. It covers the
 * getInstance handle and the database opened through DatabaseManager. It also covers a
 * PrefsManager round trip, the request queue's default tag with cancelling by a null tag, and
 * onTrimMemory.
 */
package com.tortemex.discovery.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.toolbox.FormStringRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.an;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application the manifest names sets up the app's shared parts. */
@RunWith(RobolectricTestRunner.class)
public class FMApplicationTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void onCreateSetsUpDatabasePreferencesAndRequestQueue() {
        FMApplication app = (FMApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, FMApplication.getInstance());

        // The file name and version 29 are what the app's database must be created with.
        // closeDatabase afterwards pairs this openDatabase call.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        assertTrue(db.getPath().endsWith("phoenixradio.db"));
        assertEquals(29, db.getVersion());
        DatabaseManager.getInstance().closeDatabase();

        PrefsManager.getInstance().putLong("key_app_start_time", 3);
        assertEquals(3, PrefsManager.getInstance().getLong("key_app_start_time"));

        // a request without a tag goes under "FMVolley", which cancelRequests(null) cancels
        FormStringRequest request = new FormStringRequest("http://radio.example/fm/web/app/startPage", null, null);
        // A null tag is the case under test; the request must come out tagged with the default.
        app.addToRequestQueue(request, null);
        assertEquals("FMVolley", request.getTag());
        app.cancelRequests(null);
        assertTrue(request.isCanceled());

        // a memory trim empties Picasso's memory cache
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertEquals("0.0M", an.b(Picasso.with(app)));
    }
}
