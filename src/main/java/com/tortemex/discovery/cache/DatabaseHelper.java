/*
 * Defines the local SQLite schema and moves older installs onto it. The constructor fixes the file
 * name and schema version 29. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the stored version is lower. onUpgrade takes one of three paths by stored version. Very old data
 * is wiped and rebuilt. Mid versions first copy listen history, favourites and downloads out of
 * audio_operation into private JSON files, then rebuild and start UpdateDatabaseIntentService.
 * Recent versions keep their tables and only gain the columns they lack. The three loaders feed
 * backupUserData, which hands each JSON string to writeStringToFile.
 */
package com.tortemex.discovery.cache;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.OldDownloadAudio;
import com.tortemex.discovery.model.OldListenHistory;
import com.tortemex.discovery.service.UpdateDatabaseIntentService;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Installs already at version 29 never run onCreate again, so any later schema change needs a
 * higher version here and a matching branch in onUpgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper() {
        // The Context comes from the application singleton, so FMApplication must exist before
        // this helper is built. The file itself is opened lazily, on the first getWritableDatabase
        // or getReadableDatabase call.
        super(FMApplication.getInstance(), "phoenixradio.db", null, 29);
    }

    /**
     * Collects audioid from every audio_operation row whose operationtype equals type, in whatever
     * order SQLite returns them, since no orderBy is given. Any exception is printed and
     * swallowed, so the caller gets the ids read so far or an empty list, never null.
     */
    private ArrayList<Integer> queryAudioIdsByOperation(SQLiteDatabase db, String type, int oldVersion) {
        Cursor cursor = null;
        ArrayList<Integer> audioidlist = new ArrayList<Integer>();
        try {
            cursor = db.query("audio_operation", new String[] { "audioid" }, " operationtype = ?", new String[] { type }, null, null, null);
            // moveToFirst returns false on an empty result, which skips the do-while so no column
            // is read from a cursor without a row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int audioId = cursor.getInt(0);
                    audioidlist.add(Integer.valueOf(audioId));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading throws partway through.
            if (null != cursor) {
                cursor.close();
            }
        }
        return audioidlist;
    }

    /**
     * 加载收藏的节目
     */
    private ArrayList<Integer> loadCollectedAudioIds(SQLiteDatabase db, int oldVersion) {
        // Only the ids of rows marked collected are kept; for example, two such rows with audioid
        // 12 and 40 give [12, 40].
        return queryAudioIdsByOperation(db, "collected", oldVersion);
    }

    /**
     * Each statement uses if exists, so it passes when that table is absent at this install's
     * version. Of the tables onCreate builds, only table_ifeng_stat and table_program are in this
     * list, so the others survive a drop-and-rebuild if they already exist.
     */
    private void dropAllTables(SQLiteDatabase db) {
        // audio_operation holds the played, collected and downloaded rows the backup reads, so in
        // onUpgrade backupUserData must run before this method.
        db.execSQL("drop table if exists audio_operation ");
        db.execSQL("drop table if exists app_useinfo ");
        db.execSQL("drop table if exists stayinfo ");
        db.execSQL("drop table if exists playerinfo ");
        db.execSQL("drop table if exists table_live_history ");
        db.execSQL("drop table if exists table_ifeng_stat ");
        db.execSQL("drop table if exists table_live_favorite ");
        db.execSQL("drop table if exists voice_advertisment ");
        db.execSQL("drop table if exists startui_advertisment ");
        db.execSQL("drop table if exists record_advertisment_count ");
        db.execSQL("drop table if exists listen_history ");
        db.execSQL("drop table if exists advertisementsend ");
        db.execSQL("drop table if exists album ");
        db.execSQL("drop table if exists album_log ");
        db.execSQL("drop table if exists favorites ");
        db.execSQL("drop table if exists table_favorite_program ");
        db.execSQL("drop table if exists tab_alarm ");
        db.execSQL("drop table if exists tab_remind");
        db.execSQL("drop table if exists tab_remind_show ");
        db.execSQL("drop table if exists tab_remind_statistics ");
        db.execSQL("drop table if exists load_time_data ");
        db.execSQL("drop table if exists tab_song ");
        db.execSQL("drop table if exists table_live_tv ");
        db.execSQL("drop table if exists table_stat ");
        db.execSQL("drop table if exists tab_music_collect ");
        db.execSQL("drop table if exists table_download_program ");
        db.execSQL("drop table if exists table_focus_picture ");
        db.execSQL("drop table if exists all_fav ");
        db.execSQL("drop table if exists table_program ");
    }

    /**
     * Snapshots the three lists into private files as JSON. A list that comes back empty writes no
     * file, so a missing file means there was nothing of that kind to carry over. The
     * subscribe_file marker and the update_value preference are written even when all three lists
     * are empty.
     */
    private void backupUserData(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<OldListenHistory> historylist =  loadListenHistory(db,oldVersion);
        ArrayList<Integer> favlist = loadCollectedAudioIds(db, oldVersion);
        ArrayList<OldDownloadAudio> downloadlist =  loadDownloadedAudios(db, oldVersion);
        // One Gson instance serializes all three lists. The Integer list becomes a JSON array such
        // as [12,40], and the object lists become arrays of objects built from their fields.
        Gson g = new Gson();
        if (null != historylist && historylist.size() > 0) {
            String historyjson = g.toJson(historylist);
            writeStringToFile(historyjson, "history_file");
        }
        if (null != favlist && favlist.size() > 0) {
            String favjson = g.toJson(favlist);
            writeStringToFile(favjson, "fav_file");
        }
        if (null != downloadlist && downloadlist.size() > 0) {
            String downloadjson = g.toJson(downloadlist);
            writeStringToFile(downloadjson, "download_file");
        }
        //标志当前用户数据为可使用状态至数据库更新服务
        writeStringToFile("1", "subscribe_file");
        //标志需要获取新数据并更新
        PrefsManager.getInstance().putInt("update_value",
                4369);
    }

    /**
     * 把历史缓存文件放到内部存储器
     * @param json 文件内容
     * @param filename 保存的文件名
     */
    private void writeStringToFile(String json, String filename) {
        FileOutputStream outStream = null;
        try {
            FMApplication application = FMApplication.getInstance();
            // MODE_PRIVATE places the file in the app's internal files directory and replaces any
            // earlier content instead of appending, so a repeated backup overwrites the previous
            // one.
            outStream = application.openFileOutput(filename, Context.MODE_PRIVATE);
            outStream.write(json.getBytes("UTF-8"));
            // If write throws, this close is skipped and the finally block closes the stream
            // instead.
            outStream.close();
        } catch (IOException e) {
            // A failed write is only printed and the caller is not told, so the backup can end
            // with a missing or partial file.
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载用户的收听记录
     */

    private ArrayList<OldListenHistory> loadListenHistory(SQLiteDatabase db, int oldVersion) {
        // Reads each played row's audioid and lastPlayPosition into OldListenHistory objects.
        // Ordering by _id descending puts the most recently inserted row first, and the JSON array
        // in history_file keeps that order. Errors yield the rows read so far.
        Cursor cursor = null;
        ArrayList<OldListenHistory> historylist = new ArrayList<OldListenHistory>();
        try {
            cursor = db.query("audio_operation",
                    new String[]{"audioid","lastPlayPosition"},
                    " operationtype=?",
                    new String[] { "played" },
                    null,
                    null,
                    " _id desc ");
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    // Indexes 0 and 1 follow the projection order audioid, lastPlayPosition, so
                    // reordering that array means reordering these reads.
                    int audioId = cursor.getInt(0);
                    int lastPlayPosition = cursor.getInt(1);

                    OldListenHistory oldListenHistory = new OldListenHistory();
                    oldListenHistory.setAudioid(audioId);
                    oldListenHistory.setLastPlayPosition(lastPlayPosition);

                    historylist.add(oldListenHistory);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return historylist;
    }

    /**
     * 加载下载节目
     */
    private ArrayList<OldDownloadAudio> loadDownloadedAudios(SQLiteDatabase db, int oldVersion) {
        // Keeps only rows whose operationtype is downloaded and whose downloadstatus is 3, pairing
        // each audioid with its audiofilename, newest _id first. Errors are handled as in the
        // other loaders.
        Cursor cursor = null;
        ArrayList<OldDownloadAudio> audiolist = new ArrayList<OldDownloadAudio>();
        try {
            cursor = db.query("audio_operation",
                    new String[] {"audioid","audiofilename" },
                    " operationtype=? and downloadstatus =?",
                    new String[] { "downloaded","3" },
                    null,
                    null,
                    " _id desc ");
            if (null != cursor && cursor.moveToFirst()) {
                do {
                    int audioId = cursor.getInt(0);
                    // getString returns null for a NULL audiofilename. A default Gson then leaves
                    // that field out of the JSON object.
                    String strauidiofilename = cursor.getString(1);

                    OldDownloadAudio oldDownloadAudio = new OldDownloadAudio();
                    oldDownloadAudio.setAudioid(audioId);
                    oldDownloadAudio.setAudiofilename(strauidiofilename);

                    audiolist.add(oldDownloadAudio);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return audiolist;
    }

    /**
     * Builds the full version-29 schema, both for a new file and after dropAllTables in onUpgrade.
     * Most statements use if not exists and tolerate an existing table.
     * table_user_publish_program, table_user_publish_audio and downloads use plain CREATE TABLE,
     * which throws if that table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(" create table if not exists table_ifeng_stat(_id integer primary key autoincrement,fullurl text)");
        // localResourceCount, subscribeUpdateCount and resourceId are created here directly. The
        // version 23 to 28 branches add the same names with ALTER TABLE, so fresh and upgraded
        // installs end with the same column names.
        db.execSQL(" create table if not exists table_program(_id integer primary key autoincrement," +
                "programid integer," +
                "programName text," +
                "img180_240 text," +
                "img100_100 text," +
                "programLogo text," +
                "subscribesNumShow integer," +
                "img297_194 text," +
                "img194_194 text," +
                "img640_640 text," +
                "compere text," +
                "img370_370 text," +
                "shortName text," +
                "resourceCreateTime integer," +
                "isYss  integer default 2," +
                "resourceId integer," +
                "localResourceCount integer default 0 ," +
                "subscribeUpdateCount integer default 0 " +")");

        db.execSQL(" create table if not exists table_user_favorite(_id integer primary key autoincrement," +
                "userid text,audiotableid integer,audioid integer,favCreateTime integer,favStatus integer default 2 " +")");
        db.execSQL(" create table if not exists table_user_subscribe(_id integer primary key autoincrement," +
                "userid text,programtableid integer,programid integer,subCreateTime integer," +
                "isautodownload integer,resourceId integer,subStatus integer default 4 " +")");
        db.execSQL(" create table if not exists table_user_listen_history(_id integer primary key autoincrement," +
                "audiotableid integer,audioid integer,position integer,duration integer,listenTime integer" +")");

        db.execSQL("CREATE TABLE table_user_publish_program("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "programid TEXT, userid TEXT, isdelete INTEGER NOT NULL DEFAULT 0"
                + ");");

        db.execSQL("CREATE TABLE table_user_publish_audio("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "programid TEXT, audioid TEXT, userid TEXT, isdelete INTEGER NOT NULL DEFAULT 0"
                + ");");

        db.execSQL(" create table if not exists table_demand_audio(_id integer primary key autoincrement," +
                "audioid integer,title text,img180_240 text,middlePictureUrl text,isVideo integer,collectNumShow text," +
                "img100_100 text,programId integer,img297_194 text,programName text,listenNumShow text,videoUrl text," +
                "img194_194 text,img640_640 text,compere text,img370_370 text,source text,watchingNum integer,bigPictureUrl text," +
                "smallPictureUrl text,filePath text,audioStream text" +
                ")");

        db.execSQL(" create table if not exists table_live_audio(_id integer primary key autoincrement," +
                "tvid integer,tvname text,hotNum integer,listenNumShow text,pid integer,tvlogo text,sortNum text,collectNumShow text," +
                "androidstream text,androidtvurl text,img194_194 text,img297_194 text" +
                ")");

        db.execSQL(" create table if not exists table_user_live_favorite(_id integer primary key autoincrement," +
                "liveaudiotableid integer,liveaudioid integer,userid text,favCreateTime integer,favStatus integer default 2" +")");

        db.execSQL(" create table if not exists table_search_record(_id integer primary key autoincrement," +
                "name text" +
                ");");

        db.execSQL(" create table if not exists table_user_comment(_id integer primary key autoincrement," +
                "comment_contents text,uname text,create_time integer,doc_url text" +")");
        db.execSQL(" create table if not exists table_program_update_audio(_id integer primary key autoincrement," +
                "programId integer,audiotableid integer,audioid integer," +
                "operateTime integer,audioTitle text" +")");
        // duration and auto_pause appear here from the start, matching the columns the 23 to 28
        // upgrade branches add to downloads.
        db.execSQL("CREATE TABLE " + "downloads" + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "audio_table_id INTEGER, audio_id INTEGER, audio_name TEXT," +
                " program_id INTEGER, program_name TEXT, program_logo TEXT," +
                " program_order TEXT, audio_order INTEGER NOT NULL DEFAULT 0," +
                " control INTEGER, status INTEGER," +
                " createtime BIGINT, lastmod BIGINT," +
                " uri TEXT, file_name TEXT," +
                " total_bytes INTEGER NOT NULL DEFAULT -1," +
                " current_bytes INTEGER NOT NULL DEFAULT 0," +
                " allow_roaming INTEGER NOT NULL DEFAULT 0," +
                " allowed_network_types INTEGER NOT NULL DEFAULT 0," +
                " allow_metered INTEGER NOT NULL DEFAULT 0," +
                " deleted BOOLEAN NOT NULL DEFAULT 0," +
                " errorMsg TEXT," +
                " numfailed INTEGER ," +
                " program_cons INTEGER ," +
                " auto_pause INTEGER ," +
                " duration INTEGER " +
                ");");
        db.execSQL(" create table if not exists table_user_live_history(_id integer primary key autoincrement," +
                "liveaudiotableid integer,liveaudioid integer,listenTime integer" +")");
        // The version 23 and 24 branches create this table with an identical statement, so a
        // change to its columns must be made in all three places.
        db.execSQL(" create table if not exists table_user_message_count(_id integer primary key autoincrement," +
                "userid text , messagecount integer " +
                ") ");
    }

    /**
     * Exactly one branch runs for the stored oldVersion, while newVersion is the 29 from the
     * constructor. Below 19, everything is dropped without a backup. Versions 19 to 22 back up,
     * rebuild and start the service. Versions 23 to 28 keep their data. Since the branches are
     * exclusive, each one lists every change from its version up to 29 rather than chaining into
     * the next.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion <= newVersion){
            //升级
            if (oldVersion < 19) {
                dropAllTables(db);
                onCreate(db);
            }else if(oldVersion<=22){
                // The order matters: the backup reads audio_operation before dropAllTables removes
                // it, and the service starts only after onCreate has built the new tables.
                backupUserData(db, oldVersion, newVersion);
                dropAllTables(db);
                onCreate(db);
                // 启动一个IntentService来处理数据库的更新操作
                Intent intent = new Intent(FMApplication.getInstance(),UpdateDatabaseIntentService.class);
                // startService returns at once, and the service does its work asynchronously
                // rather than inside this upgrade.
                FMApplication.getInstance().startService(intent);
            }else if(oldVersion == 23){
                // Version 23 also lacks the two table_program counters and
                // table_user_message_count. SQLite rejects ADD COLUMN for a column that already
                // exists, and execSQL then throws, so each branch must list only columns absent at
                // its version.
                db.execSQL("ALTER TABLE table_program ADD COLUMN  localResourceCount integer default 0 ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN  subscribeUpdateCount integer default 0 ");
                db.execSQL(" create table if not exists table_user_message_count(_id integer primary key autoincrement," +
                        "userid text , messagecount integer " +
                        ") ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN duration  integer default 0 ");
                db.execSQL("ALTER TABLE table_demand_audio ADD COLUMN audioStream text ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN isautodownload  integer default 0  ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }else if(oldVersion == 24){
                db.execSQL(" create table if not exists table_user_message_count(_id integer primary key autoincrement," +
                        "userid text , messagecount integer " +
                        ") ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN duration  integer default 0 ");
                db.execSQL("ALTER TABLE table_demand_audio ADD COLUMN audioStream text ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN isautodownload  integer default 0  ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }else if(oldVersion == 25){
                db.execSQL("ALTER TABLE downloads ADD COLUMN duration  integer default 0 ");
                db.execSQL("ALTER TABLE table_demand_audio ADD COLUMN audioStream text ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN isautodownload  integer default 0  ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }else if(oldVersion == 26){
                // For example, oldVersion 26 gets audioStream, both table_user_subscribe columns,
                // table_program.resourceId and downloads.auto_pause, which brings it level with
                // version 29.
                db.execSQL("ALTER TABLE table_demand_audio ADD COLUMN audioStream text ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN isautodownload  integer default 0  ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }else if(oldVersion == 27){
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN isautodownload  integer default 0  ");
                db.execSQL("ALTER TABLE table_user_subscribe ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE table_program ADD COLUMN resourceId  integer default 0  ");
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }else if(oldVersion == 28){
                // Version 28 differs from 29 only by this column.
                db.execSQL("ALTER TABLE downloads ADD COLUMN auto_pause  integer default 0  ");
            }
        }
    }
}
