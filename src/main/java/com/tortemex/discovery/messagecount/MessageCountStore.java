package com.tortemex.discovery.messagecount;

import android.content.ContentValues;
import android.database.Cursor;

import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.toolbox.DbUtils;

/**
 * The message count a user last saw, one row per user in table_user_message_count; new messages
 * are the server's count minus this one.
 */
public class MessageCountStore {

    /**
     * 0 when the user has no row yet.
     */
    public static int getMessageCount(String userId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = DbUtils.rawQuery2("select messagecount from table_user_message_count where userid = ?",
                    new String[]{String.valueOf(userId)});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DatabaseManager.getInstance().closeDatabase();
        }
        return count;
    }

    public static void saveMessageCount(String userId, int count) {
        String[] args = new String[]{String.valueOf(userId)};
        DbUtils.deleteWhere("table_user_message_count", "userid = ?", args);
        ContentValues values = new ContentValues();
        values.put("userid", String.valueOf(userId));
        values.put("messagecount", count);
        DbUtils.insert("table_user_message_count", null, values);
    }
}
