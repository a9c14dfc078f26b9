/*
 * Stores and reads the user's on-demand and live listening history in SQLite through DbUtils.
 * On-demand history pairs table_demand_audio, which holds the audio row, with
 * table_user_listen_history, which links to it by audiotableid and keeps position, duration and
 * listenTime. Live history pairs table_live_audio with table_user_live_history in the same way.
 * Reads join the two tables and sort by listenTime in descending order. Writes insert the audio
 * row first, then the history row only if that insert did not return -1. Query methods release the
 * database through DatabaseManager.closeDatabase after closing their cursor.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.toolbox.DbUtils;

import java.util.ArrayList;
import java.util.List;

public class ListenHistoryDao {

    /**
     * Returns null rather than an empty list when there are no rows or the query throws; otherwise
     * it returns at most the 100 most recently heard audios, newest first.
     */
    public static List<DemandAudio> getListenHistory() {
        List<DemandAudio> list = null;
        Cursor cursor = null;

        try {
            String sql = " select * from table_demand_audio  inner join  table_user_listen_history on table_demand_audio._id=table_user_listen_history.audiotableid ORDER BY  table_user_listen_history.listenTime desc LIMIT 100 ";
            cursor = DbUtils.rawQuery2(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    DemandAudio audio = DbUtils.cursorToDemandAudio(cursor);
                    audio.setListenPosition(cursor.getInt(cursor.getColumnIndex("position")));
                    audio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                    // millisDuration receives the same number as duration, without any unit
                    // conversion.
                    audio.setMillisDuration(audio.getDuration());
                    // listenTime holds whole seconds, as written by the save methods below.
                    audio.setListenHistoryCreateTime(cursor.getInt(cursor.getColumnIndex("listenTime")));
                    list.add(audio);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Runs after the try block, so the database is released even when the query failed.
        DatabaseManager.getInstance().closeDatabase();

        return list;
    }

    /**
     * Every time you play , just update current played time, dont update the duration.
     */
    public static void saveDemandHistory(DemandAudio audio) {
        // A null audio writes nothing and sends no broadcast.
        if (audio == null) {
            return;
        }
        // -1 means the audio has no history row yet, which selects the insert branch instead of
        // the update branch.
        long audioTableId = queryAudioTableId(audio.getId());
        if (audioTableId == -1) {
            // Called only when an audio enters the history for the first time.
            DownloadDao.releaseAutoDownload(audio.getId());
            // insert audio record, then insert a relationship record into history table
            audioTableId = DbUtils.insert("table_demand_audio", null, DbUtils.demandAudioToValues(audio));
            // If the audio insert fails, no history row is written, but the reload broadcast below
            // is still sent.
            if (audioTableId != -1) {
                ContentValues values = new ContentValues();
                values.put("audiotableid", audioTableId);
                values.put("audioid", audio.getId());
                values.put("position", audio.getListenPosition());
                values.put("duration", audio.getDuration());
                // Integer division stores seconds; for example, 5,999 ms becomes 5.
                values.put("listenTime", System.currentTimeMillis() / 1000);
                DbUtils.insert("table_user_listen_history", null, values);
            }
        } else {
            // Entry exists, update the listen position and listen time
            ContentValues values = new ContentValues();
            // The duration stays as first stored. Only position and listenTime change, which moves
            // the audio to the top of getListenHistory's newest-first order.
            values.put("position", audio.getListenPosition());
            values.put("listenTime", System.currentTimeMillis() / 1000);
            DbUtils.updateTable("table_user_listen_history", values, " audiotableid = ? ",
                    new String[]{String.valueOf(audioTableId)});
        }
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_history"));
    }

    /**
     * A null audio is ignored. A repeat listen only refreshes listenTime and leaves the stored
     * live audio row as it is. A first listen inserts the live audio row and then its history row.
     * No broadcast is sent.
     */
    public static void saveLiveHistory(LiveAudio audio) {
        if (audio != null) {
            int liveId = audio.getId();
            if (hasLiveHistory(liveId)) {
                ContentValues values = new ContentValues();
                values.put("listenTime", System.currentTimeMillis() / 1000);
                DbUtils.updateTable("table_user_live_history", values, "liveaudioid = ?", new String[]{String.valueOf(liveId)});
            } else {
                long tableId = DbUtils.insert("table_live_audio", null, DbUtils.liveAudioToValues(audio));
                if (tableId != -1) {
                    ContentValues values = new ContentValues();
                    values.put("liveaudiotableid", tableId);
                    values.put("liveaudioid", liveId);
                    values.put("listenTime", System.currentTimeMillis() / 1000);
                    DbUtils.insert("table_user_live_history", null, values);
                }
            }
        }
    }

    /**
     * A null or empty list returns before the database is opened; audios without a history row are
     * skipped.
     */
    public static void deleteDemandAudios(List<DemandAudio> audios) {
        if (audios == null || audios.size() == 0) {
            return;
        }
        // Opened here and released by closeDatabase after the transaction ends.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        db.beginTransaction();
        try {
            for (DemandAudio audio : audios) {
                Cursor cursor = null;
                boolean table_record_exist = false;
                int tableId = 0;
                try {
                    // The audio's own id yields the table id that both deletes below use.
                    cursor = db.query("table_user_listen_history", new String[]{"audiotableid"},
                            " audioid = ?  ", new String[]{String.valueOf(audio.getId())}, null, null, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            table_record_exist = true;
                            tableId = cursor.getInt(0);
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is caught per audio and only skips that audio, so the rest
                    // of the batch continues.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (table_record_exist) {
                    db.delete("table_demand_audio", "_id=?", new String[]{String.valueOf(tableId)});
                    db.delete("table_user_listen_history", "audiotableid=?", new String[]{String.valueOf(tableId)});
                }
            }
            // An exception from either delete goes to the outer catch and skips this call, so
            // endTransaction rolls back every delete in the batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        DatabaseManager.getInstance().closeDatabase();

        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_history"));
    }

    /**
     * Also returns false when the lookup throws, because queryAudioTableId then returns -1.
     */
    public static boolean hasDemandHistory(int audioId) {
        long tableId = queryAudioTableId(audioId);
        return (tableId != -1);
    }

    /**
     * Returns null when the audio has no history row or the query throws; unlike getListenHistory,
     * it leaves the history create time unset.
     */
    public static DemandAudio findDemandAudio(int audioId) {
        DemandAudio audio = null;
        Cursor cursor = null;
        try {
            String sql = " select * from table_demand_audio  inner join  table_user_listen_history on table_demand_audio._id=table_user_listen_history.audiotableid where table_user_listen_history.audioid =? ";
            cursor = DbUtils.rawQuery2(sql, new String[]{String.valueOf(audioId)});
            if (cursor != null && cursor.moveToFirst()) {
                audio = DbUtils.cursorToDemandAudio(cursor);
                audio.setListenPosition(cursor.getInt(cursor.getColumnIndex("position")));
                audio.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
                audio.setMillisDuration(audio.getDuration());
            }
        } catch (Exception e) {
            e.printStackTrace();
            audio = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();

        return audio;
    }

    /**
     * Returns every live entry, newest listenTime first, with no row limit; returns null when
     * there are no rows or the query fails.
     */
    public static List<LiveAudio> getLiveHistory() {
        List<LiveAudio> list = null;
        String sql = " select * from table_live_audio inner join table_user_live_history on table_live_audio._id=table_user_live_history.liveaudiotableid  order by table_user_live_history.listenTime desc ";

        Cursor cursor = null;
        try {
            cursor = DbUtils.rawQuery2(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                list = new ArrayList<>();
                do {
                    list.add(DbUtils.cursorToLiveAudio(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();

        return list;
    }

    /**
     * return -1 if not exists
     */
    private static long queryAudioTableId(int audioId) {
        // Starting at -1 makes an empty result and a caught exception both mean "not found".
        long tableId = -1;
        Cursor cursor = null;
        try {
            cursor = DbUtils.query2(false, "table_user_listen_history", new String[]{"audiotableid"},
                    "audioid=?", new String[]{String.valueOf(audioId)}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // If several history rows share the audio id, only the first returned one is used.
                tableId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();

        return tableId;
    }

    /**
     * Requests at most one row (limit "1") because only existence matters; query errors count as
     * no history.
     */
    private static boolean hasLiveHistory(int liveId) {
        boolean hasHistory = false;
        Cursor cursor = null;
        try {
            cursor = DbUtils.query2(false, "table_user_live_history", new String[]{"_id"},
                    "liveaudioid = ?", new String[]{String.valueOf(liveId)}, null, null, null, "1");
            if (cursor != null) {
                hasHistory = cursor.moveToFirst();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        DatabaseManager.getInstance().closeDatabase();

        return hasHistory;
    }
}
