/*
 * Writes old-format history and favourite files into app storage, sets the migration flag in
 * preferences and runs UpdateDatabaseIntentService once. It then waits for the flag to fall to 0.
 * After that it checks the rebuilt history row, the favourite rebuilt from the server's audio, and
 * that both old files are gone.
 */
package com.tortemex.discovery.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.sync.FavoriteManager;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * J16: the old version's history and favourites (files of audio ids) become this version's rows,
 * through the server's audios for those ids (url_resource_stat).
 */
@RunWith(RobolectricTestRunner.class)
public class OldDataMigrationTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private static void write(String file, String content) throws Exception {
        // MODE_PRIVATE openFileOutput writes into getFilesDir, the directory the last two asserts
        // look in.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void oldHistoryAndFavouritesAreRebuilt() throws Exception {
        StandInServer.start();
        write("history_file", "[{\"audioid\":10701,\"lastPlayPosition\":5000}]");
        write("fav_file", "[10702]");
        // 1 | 16 sets two bits in the flag the service reads; the loop below takes 0 as all work
        // done.
        PrefsManager.getInstance().putInt("update_value", 1 | 16);

        // handleIntent runs on this thread; what it leaves to the main looper finishes in the loop
        // below, which idles the looper every 20 ms for up to 20 s.
        Robolectric.buildIntentService(UpdateDatabaseIntentService.class, new Intent()).create().handleIntent();
        long end = System.currentTimeMillis() + 20000;
        while (PrefsManager.getInstance().getInt("update_value") != 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Asserted first so a timeout shows as an unfinished flag rather than as a missing row.
        assertEquals(0, PrefsManager.getInstance().getInt("update_value"));
        assertTrue(ListenHistoryDao.hasDemandHistory(10701));
        assertEquals(5000, ListenHistoryDao.findDemandAudio(10701).getListenPosition());
        List<DemandAudio> favourites = FavoriteManager.loadDemandFavorites("");
        boolean favoured = false;
        for (DemandAudio audio : favourites) {
            // The title has to come from the server's audio for the id, since the old file held
            // only the id.
            favoured |= audio.getId() == 10702 && "Classical Music 2".equals(audio.getTitle());
        }
        assertTrue(favoured);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        assertFalse(new File(files, "history_file").exists());
        assertFalse(new File(files, "fav_file").exists());
    }
}
