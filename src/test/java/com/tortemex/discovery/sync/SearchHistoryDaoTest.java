/*
 * Inserts, loads, deletes and clears search records through SearchHistoryDao's static methods,
 * checking the list each load fills.
 */
package com.tortemex.discovery.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.discovery.AppProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search history through the app's SQLite database (phoenixradio.db). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void recordsAreStoredReadDeletedAndCleared() {
        // The insert returns a positive value on success; only the first insert checks it.
        assertTrue(SearchHistoryDao.insertSearchRecord("相声") > 0);
        SearchHistoryDao.insertSearchRecord("评书");
        SearchHistoryDao.insertSearchRecord("相声");

        List<String> names = new ArrayList<String>();
        // The load fills the list passed in, and names is cleared before each reload so old
        // entries cannot remain.
        SearchHistoryDao.loadSearchRecords(names);
        // Duplicate names stay as separate rows, in insertion order.
        assertEquals(Arrays.asList("相声", "评书", "相声"), names);

        // every row with that name goes
        SearchHistoryDao.deleteSearchRecord("相声");
        names.clear();
        SearchHistoryDao.loadSearchRecords(names);
        assertEquals(Arrays.asList("评书"), names);

        SearchHistoryDao.clearSearchRecords();
        names.clear();
        SearchHistoryDao.loadSearchRecords(names);
        assertTrue(names.isEmpty());
    }
}
