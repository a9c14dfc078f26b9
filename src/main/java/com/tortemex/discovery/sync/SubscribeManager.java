/*
 * Keeps a user's program subscriptions in the local database and keeps them in step with the
 * server. Each subscription is a row in table_user_subscribe, keyed by userid and programid, that
 * points through programtableid at a copy of the program in table_program. Its subStatus is 1 when
 * subscribed and 4 after a cancel, and subCreateTime holds epoch seconds. The public subscribe and
 * cancel entry points change the local rows first, then push SubscribeObject records through
 * ApiRequests when a user id is present, and then send reload broadcasts. Server lists are
 * reconciled with local rows in mergeSubscribeLists, and the read helpers end by calling
 * DatabaseManager.closeDatabase.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.SubscribeObject;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 用户订阅同步功能
 * </p>
 */
public class SubscribeManager {

    /**
     * 保存本地订阅数据
     *
     * @param userid  用户id
     * @param program 节目实体
     * @return 新插入订阅记录的行id，未插入时为 -1
     */
    private static long saveSubscription(String userid, Program program) {
        // Stays -1 on every path except a fresh insert, so an update of an existing row also
        // reports -1 to the caller.
        long id = -1;
        if (program != null) {
            int programId = program.getId();
            // Skips all writes when an active status-1 row already exists, so subscribing twice
            // leaves the original time and resourceId in place.
            boolean isSubscribe = isSubscribed(userid, programId);
            if (!isSubscribe) {
                ContentValues values = new ContentValues();
                // Seconds, not milliseconds: for example, 1700000000123 ms becomes 1700000000.
                // mergeSubscribeLists compares these values against server times.
                values.put("subCreateTime", System.currentTimeMillis() / 1000);
                values.put("subStatus", 1);
                values.put("resourceId", program.getResourceId());

                // 已有记录则更新，否则将数据插入到数据库
                boolean hasExists = existsSubscription(userid, programId);
                if (hasExists) {
                    String whereClause = " userid = ? and  programid = ?  ";
                    String[] whereArgs = new String[]{
                            userid, String.valueOf(programId)
                    };
                    DbUtils.updateTable("table_user_subscribe", values, whereClause,
                            whereArgs);
                } else {
                    // A new table_program row is written for each new subscription. The
                    // subscription row links to it through its returned _id, so that id is needed
                    // before the second insert.
                    long programTableId = DbUtils.insert("table_program", null, DbUtils.programToValues(program));
                    // insert returns -1 on failure, and then no subscription row is written,
                    // because it would have nothing to join to.
                    if (programTableId != -1) {
                        values.put("userid", userid);
                        values.put("programtableid", programTableId);
                        values.put("programid", programId);
                        id = DbUtils.insert("table_user_subscribe", null, values);
                    }
                }
            }
        }
        return id;
    }

    /**
     * 订阅数据库中是否存在该节目的记录（无论状态）
     */
    private static boolean existsSubscription(String userid, int programId) {
        Cursor cursor = null;
        try {
            // Selects only _id because existence is all that matters. The status is deliberately
            // not filtered.
            cursor = DbUtils.query2(false, "table_user_subscribe",
                    new String[]{"_id"},
                    "userid = ? and programid = ?",
                    new String[]{userid, String.valueOf(programId)}, null, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    // Closes the database on the early-return path, because the closeDatabase call
                    // after the try block is not reached when returning true.
                    DatabaseManager.getInstance().closeDatabase();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return false;
    }

    /**
     * 某个节目是否已经被订阅
     *
     * @param userid    用户id
     * @param programId 节目id
     * @return 若为已订阅，返回 true ; 若订阅数据库中不存在这条节目记录，或者记录不为已订阅状态，则返回
     * false
     */
    public static boolean isSubscribed(String userid, int programId) {
        boolean subscribed = false;
        Cursor cursor = null;
        try {
            // Only a row with subStatus 1 counts. A row with status 4 (cancelled) or no row at all
            // gives false.
            cursor = DbUtils.query2(
                    false, "table_user_subscribe",
                    new String[]{"subStatus"},
                    "userid = ? and programid = ? and subStatus = ? ",
                    new String[]{userid, String.valueOf(programId), String.valueOf(1)}, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                subscribed = true;
            }
        } catch (Exception e) {
            // A query failure is logged and reported as not subscribed.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return subscribed;
    }

    /**
     * 合并本地和服务器订阅数据
     *
     * @param ups             服务器订阅列表
     * @param localSubscribes 本地订阅列表
     * @param userid          用户id
     */
    static void mergeSubscribeLists(ArrayList<Program> ups,
                                            List<Program> localSubscribes, String userid) {
        // First case: the server has nothing. Every local program with status 1 is pushed up as a
        // subscribe object (objType 1, statusSub 1), so the server learns the local subscriptions.
        // Local programs with other statuses are not sent.
        if (ups == null || ups.size() == 0) {
            if (localSubscribes != null && localSubscribes.size() > 0) {
                List<SubscribeObject> items = new ArrayList<SubscribeObject>();
                for (Program p : localSubscribes) {
                    if (p.getSubStatus() == 1) {
                        SubscribeObject so = new SubscribeObject();
                        so.setObjId(p.getId());
                        so.setObjType(1);
                        so.setStatusSub(1);
                        items.add(so);
                    }
                }
                pushSubscribeObjects(userid, items);
            }
        } else {
            // Second case: only the server has data. Its list is written locally, and
            // saveSubscribeList keeps only the status-1 entries.
            if (localSubscribes == null || localSubscribes.size() == 0) {
                saveSubscribeList(userid, ups);
            } else {
                // Third case: both sides have data. Only server entries are walked, so local
                // programs missing from the server are left untouched. contains and indexOf depend
                // on Program.equals to pair a server entry with its local copy.
                for (Program p : ups) {
                    if (localSubscribes.contains(p)) {
                        Program local = localSubscribes.get(localSubscribes
                                .indexOf(p));
                        // 比较时间戳
                        if (local.getSubCreateTime() < p.getSubCreateTime()) {
                            // Status 1 and status 2 are both kept as subscribed. saveSubscription
                            // always writes subStatus 1, and it does nothing if the local row is
                            // already in status 1.
                            if (p.getSubStatus() == 1
                                    || p.getSubStatus() == 2) {
                                // 服务器数据较新，且状态是订阅/提醒，更新本地
                                saveSubscription(userid, p);
                            } else {
                                // 服务器删除的数据，本地同时删除
                                cancelSubscribeLocal(userid, p.getId());
                            }
                        }
                    } else {
                        // 本地没有，服务器有数据，也不是停止状态，则插入到本地
                        if (p.getSubStatus() == 1
                                || p.getSubStatus() == 2) {
                            // A server entry with no local match is added only when it is active.
                            // A cancelled entry from the server is not copied down.
                            saveSubscription(userid, p);
                        }
                    }
                }
            }
        }
    }

    /**
     * 开启同步
     *
     * @param userid           用户id
     * @param serverSubscribes 服务器订阅列表
     * @param force            强制同步标志
     */
    static void startSubscribeSync(String userid, ArrayList<Program> serverSubscribes, boolean force) {
        // Runs the sync on a new SyncThread, so this method returns before any database work is
        // done.
        new SyncThread(userid, serverSubscribes, force).start();
    }

    /**
     * 同步订阅数据
     *
     * @param userid 用户id
     * @param force  强制更新标志
     */
    public static void syncSubscribe(String userid, boolean force) {
        // Fetches the user's subscription list from the server. The response goes to
        // SubscribeListResponseListener along with userid and force. Errors go to
        // EmptyErrorListener. The request is tagged "tag_sync_subscribe".
        ApiRequests.requestUserSubscriptions(userid,
                new SubscribeListResponseListener(userid, force),
                new EmptyErrorListener(),
                "tag_sync_subscribe");
    }

    /**
     * 获取订阅过且自动下载的节目
     *
     * @param userid 用户id
     * @return 节目列表，没有时为 null
     */
    public static List<Program> getAutoDownloadPrograms(String userid) {
        // Stays null when there are no matching rows, so callers must check for null rather than
        // an empty list.
        List<Program> items = null;
        Cursor cursor = null;
        try {
            items = null;
            // The inner join keeps only subscription rows whose linked table_program row exists.
            // The query filters on active status and isautodownload 1, and returns the newest
            // resourceCreateTime first.
            cursor = DbUtils
                    .rawQuery2(
                            " select * from table_program inner join table_user_subscribe on table_program._id=table_user_subscribe.programtableid where table_user_subscribe.userid = ? and table_user_subscribe.subStatus = ? and table_user_subscribe .isautodownload = ? order by table_program.resourceCreateTime desc ",
                            new String[]{userid,
                                    String.valueOf(1), "1",});
            if (null != cursor && cursor.moveToFirst()) {
                items = new ArrayList<Program>();
                do {
                    items.add(DbUtils.cursorToProgram(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return items;
    }


    /**
     * @param programId            节目id
     * @param subscribeUpdateCount 更新声音数
     * @Title: updateSubscribeUpdateCount
     * @Description: 更新订阅中的更新声音数
     */
    public static void updateSubscribeUpdateCount(int programId, int subscribeUpdateCount) {
        // Filters only on programid, so every table_program copy of that program is changed,
        // whichever user owns it.
        ContentValues values = new ContentValues();
        values.put("subscribeUpdateCount", subscribeUpdateCount);
        DbUtils.updateTable(
                "table_program",
                values,
                " programid = ? ",
                new String[]{String.valueOf(programId)});
        // Tells listeners of "read_program" that the update counts changed.
        FMApplication.getInstance().sendBroadcast(new Intent("read_program"));
    }

    /**
     * 某个节目是否开启自动下载
     *
     * @param userid    用户id
     * @param programId 节目id
     * @return 开启自动下载时为 true
     */
    public static boolean isAutoDownload(String userid, int programId) {
        boolean autoDownload = false;
        Cursor cursor = null;
        try {
            // Checks only the isautodownload flag, not subStatus. A cancelled row that still has
            // the flag set returns true.
            cursor = DbUtils.query2(
                    false, "table_user_subscribe",
                    new String[]{"isautodownload"},
                    "userid = ? and programid = ? and isautodownload = ? ",
                    new String[]{userid, String.valueOf(programId), "1"}, null, null, null, null);
            if (null != cursor && cursor.moveToFirst()) {
                autoDownload = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return autoDownload;
    }

    /**
     * @param userid         用户id
     * @param programId      节目id
     * @param isAutoDownload 是否自动下载 0 否，1是
     * @Title: setAutoDownload
     * @Description: 设置订阅自动下载， 0 否 1 是
     */
    public static void setAutoDownload(String userid, int programId,
                                       int isAutoDownload) {
        // Updates the existing row only. If no subscription row exists for this user and program,
        // nothing is written. This is why subscribe calls saveSubscription before this method.
        String whereClause = " userid=? and programid = ?";
        String[] whereArgs = new String[]{userid, String.valueOf(programId)};
        ContentValues values = new ContentValues();
        values.put("isautodownload", isAutoDownload);
        DbUtils.updateTable("table_user_subscribe", values,
                whereClause, whereArgs);
    }

    /**
     * 更新订阅记录中的资源id，失败时忽略
     *
     * @param userid     用户id
     * @param programId  节目id
     * @param resourceId 资源id
     */
    public static void updateResourceId(String userid, int programId, int resourceId) {
        // Any exception from the update is caught and dropped, so the caller gets no signal when
        // the update fails.
        try {
            String[] whereArgs = new String[]{userid, String.valueOf(programId)};
            ContentValues values = new ContentValues();
            values.put("resourceId", resourceId);
            DbUtils.updateTable("table_user_subscribe", values, " userid=? and programid = ?", whereArgs);
        } catch (Exception e) {
        }
    }

    /**
     * 保存订阅列表中已订阅的节目，主要用于合并处理从服务器获取的订阅列表
     *
     * @param userid        用户id
     * @param subscribeList 订阅列表
     */
    public static void saveSubscribeList(String userid, List<Program> subscribeList) {
        // A null or empty list returns before the database is opened, so no open is left unmatched
        // by a close.
        if (subscribeList == null || subscribeList.size() == 0) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        // All inserts and updates share one transaction. If an exception escapes the loop,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            // 若订阅数据库中已存在该节目的记录（无论状态），则更新订阅状态、时间、资源id。否则插入订阅数据库中该节目记录
            for (Program program : subscribeList) {
                // Entries whose status is not 1 are skipped entirely. Cancelled server entries
                // neither add rows nor change existing ones here.
                if (program.getSubStatus() != 1) {
                    continue;
                }
                Cursor cursor = null;
                boolean hasInProgramTable = false;
                boolean hasInSubscribeTable = false;
                try {
                    cursor = database
                            .query("table_user_subscribe",
                                    new String[]{"_id"},
                                    " programid = ? and userid = ? ",
                                    new String[]{String.valueOf(program.getId()),
                                            userid}, null, null, null);
                    // getCount greater than 0 means a row exists in any status. Such a row is
                    // updated back to status 1 with a fresh time and the program's resourceId.
                    if (null != cursor && cursor.getCount() > 0) {
                        hasInSubscribeTable = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
                ContentValues values = new ContentValues();
                values.put("subCreateTime",
                        System.currentTimeMillis() / 1000);
                values.put("subStatus",
                        1);
                values.put("resourceId", program.getResourceId());
                if (!hasInSubscribeTable) {
                    long id = -1;
                    // Uses the transaction's own database handle, not DbUtils, so the program copy
                    // and the subscription row are committed or rolled back together.
                    id = database.insert("table_program", null,
                            DbUtils.programToValues(program));
                    // When the table_program insert fails, the subscription insert is skipped, so
                    // no row is left without a program to point at.
                    if (id != -1) {
                        hasInProgramTable = true;
                    }
                    if (hasInProgramTable) {
                        values.put("userid", userid);
                        values.put("programtableid", id);
                        values.put("programid", program.getId());
                        database.insert("table_user_subscribe",
                                null, values);
                    }

                } else {
                    // The existing row is updated. programtableid is not changed, so the row keeps
                    // pointing at the program copy made when it was first inserted.
                    database.update("table_user_subscribe", values,
                            " userid = ? and  programid = ? ", new String[]{userid,
                                    String.valueOf(program.getId())});
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * 保存未登录用户（userid 为空）的本地订阅列表
     *
     * @param subscribeList 订阅列表
     */
    public static void saveLocalSubscribeList(List<Program> subscribeList) {
        // Same flow as saveSubscribeList, with two differences: rows go under an empty userid, and
        // no status filter is applied, so every program in the list becomes subscribed.
        if (subscribeList == null || subscribeList.size() == 0) {
            return;
        }
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        database.beginTransaction();
        try {
            // 若订阅数据库中已存在该节目的记录（无论状态），则更新订阅状态、时间。否则插入订阅数据库中该节目记录
            for (Program program : subscribeList) {
                Cursor cursor = null;
                boolean hasInProgramTable = false;
                boolean hasInSubscribeTable = false;
                try {
                    cursor = database
                            .query("table_user_subscribe",
                                    new String[]{"_id"},
                                    " programid = ? and userid = ? ",
                                    new String[]{String.valueOf(program.getId()),
                                            ""}, null, null, null);
                    if (null != cursor && cursor.getCount() > 0) {
                        hasInSubscribeTable = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
                // Unlike saveSubscribeList, resourceId is not written here, so existing rows keep
                // their old resourceId.
                ContentValues values = new ContentValues();
                values.put("subCreateTime",
                        System.currentTimeMillis() / 1000);
                values.put("subStatus",
                        1);
                if (!hasInSubscribeTable) {
                    long id = -1;
                    id = database.insert("table_program", null,
                            DbUtils.programToValues(program));
                    if (id != -1) {
                        hasInProgramTable = true;
                    }
                    if (hasInProgramTable) {
                        values.put("userid", "");
                        values.put("programtableid", id);
                        values.put("programid", program.getId());
                        database.insert("table_user_subscribe",
                                null, values);
                    }

                } else {
                    database.update("table_user_subscribe", values,
                            " userid = ? and  programid = ? ", new String[]{"",
                                    String.valueOf(program.getId())});
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        DatabaseManager.getInstance().closeDatabase();
    }

    private static void deleteSubscribeList(String userid,
                                            List<Program> localSubscribes) {
        if (localSubscribes == null || localSubscribes.size() == 0) {
            return;
        }
        // Wraps the per-program cancels in a transaction on the handle from openDatabase. A thrown
        // exception skips setTransactionSuccessful.
        SQLiteDatabase database = DatabaseManager.getInstance().openDatabase();
        database.beginTransaction();
        try {
            for (Program program : localSubscribes) {
                cancelSubscribeLocal(userid, program.getId());
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
        DatabaseManager.getInstance().closeDatabase();
        // A reload broadcast is sent even when a cancel threw partway through, because it comes
        // after the catch block.
        Intent intent = new Intent("action_reload_subscribe");
        FMApplication.getInstance().sendBroadcast(intent);
    }

    /**
     * Returns rows of every status, cancelled ones included, newest subscription _id first. The
     * result is null when there are none. mergeSubscribeLists relies on the cancelled rows and
     * their times to recognise local cancels.
     */
    static List<Program> getAllSubscribedPrograms(String userid) {
        List<Program> items = null;
        Cursor cursor = null;
        try {
            items = null;
            cursor = DbUtils
                    .rawQuery2(
                            " select * from table_program inner join table_user_subscribe on table_program._id=table_user_subscribe.programtableid where table_user_subscribe.userid = ? order by table_user_subscribe._id desc ",
                            new String[]{userid});

            if (null != cursor && cursor.moveToFirst()) {
                items = new ArrayList<Program>();
                do {
                    items.add(DbUtils.cursorToProgram(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return items;
    }

    /**
     * Same join as getAllSubscribedPrograms, limited to subStatus 1 and ordered by the program's
     * resourceCreateTime, newest first. The result is null when there are no rows.
     */
    public static List<Program> getSubscribedPrograms(String userid) {
        List<Program> items = null;
        Cursor cursor = null;
        try {
            items = null;
            cursor = DbUtils
                    .rawQuery2(
                            " select * from table_program inner join table_user_subscribe on table_program._id=table_user_subscribe.programtableid where table_user_subscribe.userid = ? and table_user_subscribe.subStatus = ? order by table_program.resourceCreateTime desc ",
                            new String[]{userid,
                                    String.valueOf(1),});
            if (null != cursor && cursor.moveToFirst()) {
                items = new ArrayList<Program>();
                do {
                    items.add(DbUtils.cursorToProgram(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return items;
    }

    /**
     * A soft delete. The row stays with status 4 and a fresh time, so a later merge sees the local
     * cancel as newer than older server data. The rows in table_program_update_audio for this
     * programId are removed without any user filter.
     */
    private static void cancelSubscribeLocal(String userid, int programId) {

        String whereClause = " userid=? and programid = ?";
        String[] whereArgs = new String[]{userid, String.valueOf(programId)};
        ContentValues values = new ContentValues();
        values.put("subStatus", 4);
        values.put("subCreateTime", System.currentTimeMillis() / 1000);
        DbUtils.updateTable("table_user_subscribe", values, whereClause, whereArgs);
        DbUtils.deleteWhere("table_program_update_audio",
                " programId = ? ",
                new String[]{String.valueOf(programId)});
    }

    /**
     * 推送取消用户订阅专辑
     */
    public static void cancelSubscribe(int programId) {
        // The local change is applied even without a user id. The server push happens only for a
        // logged-in user.
        String userid = UserHelper.getUserId();
        // 本地操作
        cancelSubscribeLocal(userid, programId);
        if (!TextUtils.isEmpty(userid)) {
            pushCancelSubscribe(userid, programId);
        }
        // Both reloads are broadcast whether or not a push was made, so the subscription views and
        // the listen-dynamic views refresh right away.
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));
        // 关注动态刷新
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
    }

    /**
     * Wraps a single cancel as a one-item list with objType 1 and statusSub 4, the same status
     * code that is written locally.
     */
    private static void pushCancelSubscribe(String userid, int programId) {
        List<SubscribeObject> items = new ArrayList<SubscribeObject>(1);
        SubscribeObject so = new SubscribeObject();
        so.setObjId(programId);
        so.setObjType(1);
        so.setStatusSub(4);
        items.add(so);
        pushSubscribeObjects(userid, items);
    }

    /**
     * 推送取消用户订阅专辑列表
     *
     * @param items 要取消订阅的节目
     */
    public static void cancelSubscribeList(List<Program> items) {
        // cancelSubscribeList sends only "action_reload_subscribe", from deleteSubscribeList.
        // Unlike cancelSubscribe, it sends no listen-dynamic broadcast.
        String userid = UserHelper.getUserId();
        // 本地操作
        deleteSubscribeList(userid, items);
        if (!TextUtils.isEmpty(userid)) {
            pushCancelledSubscribes(userid, items);
        }

    }

    private static void pushCancelledSubscribes(String userid,
                                                List<Program> items) {
        // A null or empty list sends no request.
        if (items == null || items.size() == 0) {
            return;
        }
        List<SubscribeObject> objects = new ArrayList<SubscribeObject>(
                items.size());
        for (Program p : items) {
            SubscribeObject so = new SubscribeObject();
            so.setObjId(p.getId());
            so.setObjType(1);
            so.setStatusSub(4);
            objects.add(so);
        }
        pushSubscribeObjects(userid, objects);
    }

    /**
     * 订阅专辑到服务器
     *
     * @param program 需要订阅的节目
     */
    public static void subscribe(Program program) {
        // A null program returns before any work. Every later step needs its id.
        if (program == null) {
            return;
        }
        String userid = UserHelper.getUserId();
        // Must run before setAutoDownload, because that method only updates an existing
        // subscription row.
        saveSubscription(userid, program);
        int programId = program.getId();
        if (!TextUtils.isEmpty(userid)) {
            pushSubscribe(userid, programId);
        }
        // A stored preference, "subscribeswitch", decides whether new subscriptions are set to
        // download automatically. The default is false when it is unset.
        boolean isAutoDown = PrefsManager.getInstance().getBooleanOrFalse("subscribeswitch");
        if (isAutoDown) {
            setAutoDownload(userid, programId, 1);
        }
        FMApplication.getInstance().sendBroadcast(
                new Intent("action_reload_subscribe"));
        // 关注动态刷新
        FMApplication.getInstance().sendBroadcast(
                new Intent("action_reload_listen_dynamic"));
        // 推送用户动态
        ListenDynamicSync.pushInChunks(buildListenDynamicItems(program));
        // 订阅专辑目录刷新
        List<ListenDynamicItem> items = ListenDynamicSync.buildProgramItems();
        // Catalogue details are synced only when buildProgramItems gives a non-empty list.
        if (items != null && items.size() > 0) {
            ListenDynamicSync.syncDemandInfo(items);
        }
        // Sends a stat line made from the current time and the album id. For example, with id 42
        // the line ends in "#action#type=subscribe$album=42".
        StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString() + "#action#type=subscribe$album=" + programId);
    }

    /**
     * Builds the single listen-dynamic entry for a new subscription. The entry takes its name, id,
     * resourceId and image from the program.
     */
    private static List<ListenDynamicItem> buildListenDynamicItems(Program program) {
        ListenDynamicItem item = new ListenDynamicItem(
                1);
        item.setProgramName(program.getProgramName());
        item.setId(program.getId());
        String resourceCreateTime = program.getResourceCreateTime();
        // An empty resourceCreateTime maps to 0. A non-empty value is parsed with Long.valueOf,
        // which throws NumberFormatException for text that is not a decimal number.
        if (TextUtils.isEmpty(resourceCreateTime)) {
            item.setDynamicUpdateTime(0L);
        } else {
            item.setDynamicUpdateTime(Long.valueOf(resourceCreateTime));
        }
        item.setResourceId(program.getResourceId());
        item.setImg100_100(program.getImg100_100());
        List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>(
                1);
        items.add(item);
        return items;
    }

    /**
     * Subscribe counterpart of pushCancelSubscribe: a single object with objType 1 and statusSub
     * 1.
     */
    private static void pushSubscribe(String userid, int programId) {
        SubscribeObject so = new SubscribeObject();
        so.setObjId(programId);
        so.setObjType(1);
        so.setStatusSub(1);
        List<SubscribeObject> items = new ArrayList<SubscribeObject>(1);
        items.add(so);
        pushSubscribeObjects(userid, items);
    }

    private static void pushSubscribeObjects(String userid,
                                             List<SubscribeObject> items) {
        // Every push goes through here with tag "tag_changesub". The result goes to
        // IgnoreResponseListener, and null is passed as the error listener.
        ApiRequests.submitSubscribe(userid, items, new IgnoreResponseListener(), null, "tag_changesub");
    }

    public static void setSubscribeNewUpdateTime(long time) {
        // Only stores the time under "key_subscribe_new_update_time". No method here reads it
        // back.
        PrefsManager.getInstance().putLong("key_subscribe_new_update_time", time);
    }

    /**
     * @param isSubscribeNewUpdate 订阅是否有更新
     * @Title: setSubscribeNewUpdate
     * @Description: 订阅是否有更新
     */
    public static void setSubscribeNewUpdate(boolean isSubscribeNewUpdate) {
        // The flag is stored before the "action_update_mine_subscribe" broadcast, so receivers
        // that call hasSubscribeNewUpdate see the new value.
        PrefsManager.getInstance().putBoolean("key_subscribe_new_update", isSubscribeNewUpdate);
        FMApplication.getInstance().sendBroadcast(
                new Intent("action_update_mine_subscribe"));
    }

    /**
     * @return 订阅有更新时为 true
     * @Title: hasSubscribeNewUpdate
     * @Description: 订阅是否有更新
     */
    public static boolean hasSubscribeNewUpdate() {
        // Returns false when the flag has never been set.
        return PrefsManager.getInstance().getBooleanOrFalse("key_subscribe_new_update");
    }

    /**
     * @param programId 节目id
     * @return 更新数目，没有记录时为 0
     * @Title: getSubscribeUpdateCount
     * @Description: 获得订阅中更新数目
     */
    public static int getSubscribeUpdateCount(int programId) {
        int updateCount = 0;
        Cursor cursor = null;
        try {

            // Several table_program rows can share a programid, one per stored copy. Sorting
            // descending with a limit of "1" returns the largest count among them, or 0 when there
            // is no row.
            cursor = DbUtils.query2(false, "table_program", new String[]{"subscribeUpdateCount"}, " programid = ? "
                    , new String[]{String.valueOf(programId)}, null, null, " subscribeUpdateCount desc ", "1");
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    updateCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            // Query errors are logged, and the method then returns the default count of 0.
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        DatabaseManager.getInstance().closeDatabase();
        return updateCount;
    }
}
