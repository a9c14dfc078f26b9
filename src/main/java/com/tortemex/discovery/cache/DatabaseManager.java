/*
 * Shares one SQLiteDatabase from a single helper across callers by counting opens. initialize must
 * run before getInstance. openDatabase raises the count and opens the database when none is open,
 * and closeDatabase lowers the count and closes at zero. Every openDatabase therefore needs
 * exactly one matching closeDatabase.
 */
package com.tortemex.discovery.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int refCount;

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager.class.getSimpleName() + " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Only the first call stores its helper; later calls, even with a different helper, change
     * nothing.
     */
    public static synchronized void initialize(SQLiteOpenHelper databaseHelper) {
        if (instance == null) {
            instance = new DatabaseManager();
            helper = databaseHelper;
        }
    }

    public synchronized SQLiteDatabase openDatabase() {
        refCount++;
        // getWritableDatabase runs whenever no database is open: on the 0-to-1 open, and again
        // after an open that failed. The last release closes it.
        if(database == null || !database.isOpen()) {
            try {
                database = helper.getWritableDatabase();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return database;
    }

    public synchronized void closeDatabase() {
        // Closing only at zero means one caller's close never shuts a database another caller
        // still holds.
        refCount--;
        if(refCount == 0) {
            try {
                database.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
