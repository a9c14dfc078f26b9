/*
 * Stores a user's comments for each document URL in the local table table_user_comment and keeps a
 * static in-memory String-to-Integer map. loadComments reads the current nickname's rows for one
 * URL, newest first; saveComment inserts one row; deleteComment removes the rows that match all
 * four fields. A Comment built by loadComments therefore carries the doc_url and create_time that
 * deleteComment needs. The map is shared by every caller and is not synchronized.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.tortemex.discovery.R;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.DbUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDao {
	
	/**
	 * Filled only by put and emptied only by clear; get returns null for a key that was never put.
	 */
	private static final HashMap<String, Integer> cache = new HashMap<String, Integer>();

	public static Integer get(String key) {
		return cache.get(key);
	}
	
	public static void clear() {
		cache.clear();
	}
	
	public static int getDefaultAvatarRes() {
		// drawable resource id
		return R.drawable.default_icon_m;
	}
	
	public static void put(String key, int value) {
		cache.put(key, value);
	}

	/**
	 * Returns null when no nickname is set, when no row matches, or when the query throws;
	 * otherwise it returns a non-empty list. Columns 1, 2 and 3 are read as contents, uname and
	 * create_time. create_time is read as an int and turned into a string, which is the form
	 * deleteComment compares.
	 */
	public static List<Comment> loadComments(String doc_url) {
		List<Comment> comments = null;
        Cursor c = null;
        String unmae = UserHelper.getNickName();
        // Returns null rather than an empty list, so callers must check for null.
        if(TextUtils.isEmpty(unmae)){
        	return null;
        }
        try
        {
            c = DbUtils.query2(false, "table_user_comment",
            		null, " uname = ? and doc_url = ? ",
            		new String[] { unmae,doc_url }, null, null, " create_time desc ", null);
            if (c != null && c.moveToFirst()) {
            	comments = new ArrayList<Comment>();
                do
                {
                	Comment comment = new Comment();
                	comment.setComment_contents(c.getString(1));
                	comment.setUname(c.getString(2));
                	comment.setCreate_time(String.valueOf(c.getInt(3)));
                	// deleteComment matches on doc_url too
                	comment.setDoc_url(doc_url);
                	// Every comment gets the current user's avatar URL, not a value stored with
                	// the row.
                	comment.setFaceurl(UserHelper.getHeadImgUrl());
                	comments.add(comment);
                } while (c.moveToNext());
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
        	if(c != null) {
                c.close();
            }
        }
        // Runs after the cursor is closed, including after a swallowed exception, so each path
        // that reaches the query closes the database once.
        DatabaseManager.getInstance().closeDatabase();
        return comments;
    }
	
	public static void saveComment(Comment comment)
    {
        ContentValues values = new ContentValues();
        values.put("comment_contents", comment.getComment_contents());
        values.put("uname", comment.getUname());
        values.put("create_time", comment.getCreate_time());
        values.put("doc_url", comment.getDoc_url());
        DbUtils.insert("table_user_comment", null, values);
    }
	
	public static void deleteComment(final Comment comment) {
		// Matches on the current nickname, not on comment.getUname(), so only rows of the user who
		// is logged in now can be deleted.
		DbUtils.deleteWhere("table_user_comment", " comment_contents = ? and uname = ? and create_time = ? and doc_url = ? ", new String[]{comment.getComment_contents(),UserHelper.getNickName(),comment.getCreate_time(),comment.getDoc_url()});
	}
	
}
