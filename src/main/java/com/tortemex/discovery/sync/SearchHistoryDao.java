/*
 * Keeps search history as name rows in table_search_record. It supports insert, clear and delete
 * by name, and a load that appends every stored name to a list supplied by the caller.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.database.Cursor;

import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.DbUtils;

import java.util.List;

public class SearchHistoryDao {

    /**
     * Returns the row id from DbUtils.insert; nothing here checks whether the name is already
     * stored.
     */
    public static long insertSearchRecord(String name) {
        ContentValues cv = new ContentValues();
        cv.put("name", name);
        long id = DbUtils.insert("table_search_record", null, cv);
        return id;
    }

    public static void clearSearchRecords() {
        DbUtils.clearTable("table_search_record");
    }

    /**
     * Appends to the given list without clearing it first; the query has no ORDER BY, so the row
     * order is whatever SQLite returns.
     */
    public static void loadSearchRecords(List<String> list) {
        Cursor cursor = null;
        try {
            cursor = DbUtils.rawQuery2(" select * from table_search_record", null);
            if(cursor!=null && cursor.moveToFirst()){
                do {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    list.add(name);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();
    }

    public static void deleteSearchRecord(String name) {
        // Removes every row whose name matches exactly.
        DbUtils.deleteWhere("table_search_record", "name = ?", new String[]{name});
    }

}
