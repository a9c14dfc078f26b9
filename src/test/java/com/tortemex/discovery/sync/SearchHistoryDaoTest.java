package com.tortemex.discovery.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortemex.discovery.CoreTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search history through the app's SQLite database (phoenixradio.db). */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @Before
    public void ownDatabaseAndPreferences() throws Exception {
        CoreTestSupport.isolate();
    }

    @After
    public void sharedDatabaseAndPreferences() throws Exception {
        CoreTestSupport.restore();
    }

    @Test
    public void recordsAreStoredReadDeletedAndCleared() {
        assertTrue(SearchHistoryDao.insertSearchRecord("相声") > 0);
        SearchHistoryDao.insertSearchRecord("评书");
        SearchHistoryDao.insertSearchRecord("相声");

        List<String> names = new ArrayList<String>();
        SearchHistoryDao.loadSearchRecords(names);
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
