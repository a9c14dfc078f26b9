/*
 * Runs the upload SDK's TransferQueryHelper.queryUpload against StandInServer and checks the
 * sequence of events its listener receives. waitFor idles the main looper every 10 ms until the
 * latest event has the expected type or ten seconds pass, and types reduces the recorded events to
 * their types for comparison. The tests cover a file uploaded in blocks and then queried again,
 * the quota held by the block chain while it runs, and a query to a server URL that cannot be
 * reached.
 */
package com.tortemex.transmission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tortemex.discovery.AppProcess;
import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.upload.QuotaManager;
import com.tortemex.transmission.upload.UploadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;

import standin.server.StandInServer;

/**
 * The upload SDK against the upload server's stand-in (transmission.example).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransferQueryHelperTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * Filled by listener. A new instance per test starts it empty, and the first test clears it
     * before its second query.
     */
    private final List<Event> events = new ArrayList<Event>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            events.add(event);
        }
    };

    /**
     * Stops only when the latest event has the expected type, whatever came earlier. On timeout it
     * returns silently, leaving the later assertions to report the wrong sequence.
     */
    private void waitFor(Event.EventType last) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end
                && (events.isEmpty() || events.get(events.size() - 1).getType() != last)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The event types in arrival order, for comparison against an expected list.
     */
    private List<Event.EventType> types() {
        List<Event.EventType> types = new ArrayList<Event.EventType>();
        for (Event event : events) {
            types.add(event.getType());
        }
        return types;
    }

    @Test
    public void uploadsAFileInBlocksThatTheServerAssembles() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The fixed seed 5 gives the same 5000 bytes in every run.
        byte[] content = new byte[5000];
        new Random(5).nextBytes(content);
        File file = new File(app.getFilesDir(), "avatar.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();
        UploadTask task = new UploadTask(file.getPath(), 2048, "app1", "biz-1", "http://callback.example", "/2024/01");

        new TransferQueryHelper().queryUpload(app, task, listener);
        waitFor(Event.EventType.FILE_SUCCESS);

        // With 2048 as the block size, 5000 bytes give ceil(5000 / 2048) = 3 blocks, so the first
        // BLOCK_SUCCESS reports progress 1/3.
        assertEquals(Arrays.asList(Event.EventType.QUERY_SUCCESS, Event.EventType.BLOCK_SUCCESS,
                Event.EventType.BLOCK_SUCCESS, Event.EventType.FILE_SUCCESS), types());
        assertEquals(1 / 3.0, events.get(1).getProgress(), 1e-9);
        // The server's store records the upload under the task's fileId. Downloading its url must
        // return the original bytes, which shows the blocks were assembled in order.
        JsonObject upload = server.store.find("uploads", "fileId", task.getFileId());
        assertNotNull(upload);
        InputStream in = new URL(upload.get("url").getAsString()).openStream();
        assertArrayEquals(content, in.readAllBytes());
        in.close();

        // Asked again, the server holds every block: the file is done at once.
        events.clear();
        new TransferQueryHelper().queryUpload(app, task, listener);
        waitFor(Event.EventType.FILE_SUCCESS);
        // A second query of the same task needs no blocks: FILE_SUCCESS is the only event.
        assertEquals(Arrays.asList(Event.EventType.FILE_SUCCESS), types());
    }

    @Test
    public void theBlockChainHoldsItsQuotaUntilTheFileIsDone() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "three.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[5000]);
        out.close();
        UploadTask task = new UploadTask(file.getPath(), 2048, "app1", "biz-3", "http://callback.example", "/2024/01");
        // Records, for each event, whether a quota was free at the moment the event was delivered.
        final List<Integer> freeQuota = new ArrayList<Integer>();
        final EventListener counting = new EventListener() {
            @Override
            public void onEvent(Event event) {
                // A negative result means no quota was free; otherwise the quota is handed back at
                // once, so the probe itself does not hold it.
                int free = QuotaManager.getInstance().borrowQuota();
                if (free >= 0) {
                    QuotaManager.getInstance().returnQuota();
                }
                freeQuota.add(free);
                listener.onEvent(event);
            }
        };

        new TransferQueryHelper().queryUpload(app, task, counting);
        waitFor(Event.EventType.FILE_SUCCESS);

        assertEquals(Arrays.asList(Event.EventType.QUERY_SUCCESS, Event.EventType.BLOCK_SUCCESS,
                Event.EventType.BLOCK_SUCCESS, Event.EventType.FILE_SUCCESS), types());
        // No second chain could start while the blocks went up; the quota is back once done.
        assertEquals(Arrays.asList(0, -1, -1, -1), freeQuota);
        // After FILE_SUCCESS has been handled the borrow succeeds again, and returning it leaves
        // the QuotaManager singleton with the quota free.
        assertEquals(0, QuotaManager.getInstance().borrowQuota());
        QuotaManager.getInstance().returnQuota();
    }

    @Test
    public void aServerThatCannotBeReachedFailsTheQuery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "small.bin");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] { 1, 2, 3 });
        out.close();
        // This test starts no StandInServer and passes its own server URL as a seventh argument,
        // which cannot be reached.
        UploadTask task = new UploadTask(file.getPath(), 2048, "app1", "biz-2", "http://callback.example", "/2024/01",
                "http://unmapped.example");

        new TransferQueryHelper().queryUpload(app, task, listener);
        waitFor(Event.EventType.QUERY_FAIL);

        // A failed query produces only QUERY_FAIL, with no block events, and its progress is -1.
        assertEquals(Arrays.asList(Event.EventType.QUERY_FAIL), types());
        assertEquals(-1.0, events.get(0).getProgress(), 0);
    }
}
