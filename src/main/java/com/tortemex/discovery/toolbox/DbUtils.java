/*
 * Static helpers that move app model objects in and out of SQLite through the shared
 * DatabaseManager. The write paths (insert, clearTable, updateTable, deleteWhere) open the
 * database, run one statement, print and swallow any exception, and call closeDatabase in a
 * finally block, so each successful open is matched by a close. The two query methods open without
 * closing and hand back a live Cursor, or null if the open or the query threw. The *ToValues and
 * cursorTo* methods are mirror pairs that must use the same column names, so a DemandAudio,
 * LiveAudio or Program written through one can be rebuilt by the other.
 */
package com.tortemex.discovery.toolbox;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.AudioStream;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 数据库操作的工具类
 */
public class DbUtils {

	/**
	 * 
	 * 插入数据至数据库
	 * 
	 * @param table
	 *            - 需要操作的表名
	 * @param nullColumnHack
	 *            - values 为空时以 NULL 值插入的列名
	 * @param values
	 *            - 表示列名和值的映射。
	 * @return 若出现异常则返回值为-1，否则返回插入行的Id值。
	 */
	public static long insert(String table, String nullColumnHack,
			ContentValues values) {
		// Opened before the try, so an exception from openDatabase propagates to the caller
		// instead of yielding -1, and closeDatabase is not reached.
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		long result = -1;
		try {
			// SQLiteDatabase.insert itself reports a failed insert as -1, so callers see -1 both
			// for that case and for a thrown exception.
			result = db.insert(table, nullColumnHack, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, keeping the manager's open and close calls balanced.
			DatabaseManager.getInstance().closeDatabase();
		}
		return result;
	}

	/**
	 * Flattens a DemandAudio into the columns read back by cursorToDemandAudio; the stream list is
	 * stored twice, as the first stream's filePath and as the full JSON array.
	 */
	public static ContentValues demandAudioToValues(DemandAudio demandAudio) {
		ContentValues cv = new ContentValues();
		cv.put("audioid", demandAudio.getId());
		cv.put("title", demandAudio.getTitle());
		cv.put("img180_240", demandAudio.getImg180_240());
		cv.put("middlePictureUrl", demandAudio.getMiddlePictureUrl());
		cv.put("isVideo", demandAudio.getIsVideo());
		cv.put("collectNumShow", demandAudio.getCollectNumShow());
		// Filled from getMiniPlayerImage(null), not from a direct img100_100 getter;
		// cursorToDemandAudio writes this column back through setImg100_100.
		cv.put("img100_100", demandAudio.getMiniPlayerImage(null));
		cv.put("programId", demandAudio.getProgramId());
		cv.put("img297_194", demandAudio.getImg297_194());
		cv.put("programName", demandAudio.getProgramName());
		cv.put("listenNumShow", demandAudio.getListenNumShow());
		cv.put("videoUrl", demandAudio.getVideoUrl());
		cv.put("img194_194", demandAudio.getImg194_194());
		cv.put("img640_640", demandAudio.getImg640_640());
		cv.put("compere", demandAudio.getCompere());
		cv.put("img370_370", demandAudio.getImg370_370());
		cv.put("source", demandAudio.getSource());
		cv.put("watchingNum", demandAudio.getWatchingNum());
		cv.put("bigPictureUrl", demandAudio.getBigPictureUrl());
		cv.put("smallPictureUrl", demandAudio.getSmallPictureUrl());

		List<AudioStream> list = demandAudio.getAudiolist();
		// Example: two streams with paths a and b give filePath a and an audioStream holding a
		// JSON array of both; a null or empty list stores empty strings in both columns.
		if (list != null && list.size() > 0) {
			cv.put("filePath", list.get(0).getFilePath());

			Gson gson = new Gson();
			String audioList = null;
			// A Gson failure is printed and leaves audioList null, which the check below turns
			// into an empty string so the audioStream column is always set.
			try {
				audioList = gson.toJson(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(audioList)) {
				cv.put("audioStream", audioList);
			} else {
				cv.put("audioStream", "");
			}
		} else {
			cv.put("filePath", "");
			cv.put("audioStream", "");
		}
		return cv;
	}

	/**
	 * Column keys here must match those read by cursorToLiveAudio; the object's id goes into tvid.
	 */
	public static ContentValues liveAudioToValues(LiveAudio liveAudio) {
		ContentValues cv = new ContentValues();
		cv.put("tvid", liveAudio.getId());
		cv.put("tvname", liveAudio.getTvname());
		cv.put("hotNum", liveAudio.getHotNum());
		cv.put("listenNumShow", liveAudio.getListenNumShow());
		cv.put("pid", liveAudio.getPid());
		cv.put("tvlogo", liveAudio.getTvlogo());
		cv.put("sortNum", liveAudio.getSortNum());
		cv.put("collectNumShow", liveAudio.getCollectNumShow());
		cv.put("androidstream", liveAudio.getAndroidstream());
		cv.put("androidtvurl", liveAudio.getAndroidtvurl());
		cv.put("img194_194", liveAudio.getImg194_194());
		cv.put("img297_194", liveAudio.getImg297_194());
		return cv;
	}

	/**
	 * Column keys must match those read by cursorToProgram; the object's id is stored under
	 * programid.
	 */
	public static ContentValues programToValues(Program program) {
		ContentValues cv = new ContentValues();
		cv.put("programid", program.getId());
		cv.put("programName", program.getProgramName());
		cv.put("img180_240", program.getImg180_240());
		cv.put("img100_100", program.getImg100_100());
		cv.put("subscribesNumShow", program.getSubscribesNumShow());
		cv.put("img297_194", program.getImg297_194());
		cv.put("img194_194", program.getImg194_194());
		cv.put("img640_640", program.getImg640_640());
		cv.put("compere", program.getCompere());
		cv.put("img370_370", program.getImg370_370());
		cv.put("shortName", program.getShortName());
		cv.put("resourceCreateTime", program.getResourceCreateTime());
		cv.put("programLogo", program.getProgramLogo());
		cv.put("isYss", program.getIsYss());
		cv.put("localResourceCount", program.getLocalResourceCount());
		cv.put("subscribeUpdateCount", program.getSubscribeUpdateCount());
		cv.put("resourceId", program.getResourceId());
		return cv;
	}

	// The database stays open here because the returned cursor still reads from it
	public static Cursor rawQuery2(String sql, String[] selectionArgs) {
		// Stays null if openDatabase or rawQuery throws, so callers get null rather than an
		// exception.
		Cursor c = null;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			c = db.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Same open-without-close pattern as rawQuery2, but the SQL is built from SQLiteDatabase.query
	 * arguments; it returns null when opening or querying throws, and the database is left open
	 * alongside the returned cursor.
	 */
	public static Cursor query2(boolean distinct, String table,
			String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		Cursor c = null;
		try {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			c = db.query(distinct, table, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Rebuilds a DemandAudio from the cursor's current row and does not move the cursor. All
	 * columns other than audioStream, favCreateTime and favStatus are read without an index check,
	 * so the cursor must include them.
	 */
	public static DemandAudio cursorToDemandAudio(Cursor c) {
		DemandAudio demandAudio = new DemandAudio();
		demandAudio.setId(c.getInt(c.getColumnIndex("audioid")));
		demandAudio.setTitle(c.getString(c.getColumnIndex("title")));
		demandAudio.setImg180_240(c.getString(c.getColumnIndex("img180_240")));
		demandAudio.setMiddlePictureUrl(c.getString(c
				.getColumnIndex("middlePictureUrl")));
		demandAudio.setIsVideo(c.getInt(c.getColumnIndex("isVideo")));
		demandAudio.setCollectNumShow(c.getString(c
				.getColumnIndex("collectNumShow")));
		demandAudio.setImg100_100(c.getString(c.getColumnIndex("img100_100")));
		demandAudio.setProgramId(c.getInt(c.getColumnIndex("programId")));
		demandAudio.setImg297_194(c.getString(c.getColumnIndex("img297_194")));
		demandAudio.setProgramName(c.getString(c.getColumnIndex("programName")));
		demandAudio
				.setListenNumShow(c.getString(c.getColumnIndex("listenNumShow")));
		demandAudio.setVideoUrl(c.getString(c.getColumnIndex("videoUrl")));
		demandAudio.setImg194_194(c.getString(c.getColumnIndex("img194_194")));
		demandAudio.setImg640_640(c.getString(c.getColumnIndex("img640_640")));
		demandAudio.setCompere(c.getString(c.getColumnIndex("compere")));
		demandAudio.setImg370_370(c.getString(c.getColumnIndex("img370_370")));
		demandAudio.setSource(c.getString(c.getColumnIndex("source")));
		demandAudio.setWatchingNum(c.getInt(c.getColumnIndex("watchingNum")));
		demandAudio.setBigPictureUrl(c.getString(c
				.getColumnIndex("bigPictureUrl")));
		demandAudio.setSmallPictureUrl(c.getString(c
				.getColumnIndex("smallPictureUrl")));
		// audioStream is optional: a missing column (index -1) or empty text skips the JSON parse
		// and falls through to the filePath fallback below.
		int number = c.getColumnIndex("audioStream");
		if (number != -1) {
			String audioStreamStr = c.getString(number);
			if (!TextUtils.isEmpty(audioStreamStr)) {
				Gson gson = new Gson();
				// AudioStreamListType supplies the generic element type, so Gson yields
				// AudioStream objects rather than untyped maps.
				demandAudio.setAudiolist(gson.fromJson(audioStreamStr, new AudioStreamListType().getType()));
			}
		}
		// Guarantees a non-empty list: when no streams were parsed, a single AudioStream is built
		// from the filePath column. Example: a row written from an empty list has both audioStream
		// and filePath empty, so the result holds one stream whose path is the empty string.
		if (demandAudio.getAudiolist() == null
				|| demandAudio.getAudiolist().size() == 0) {
			AudioStream audioStream = new AudioStream();
			// filePath is read without an index check, so it must be present whenever this
			// fallback runs.
			audioStream.setFilePath(c.getString(c.getColumnIndex("filePath")));
			List<AudioStream> list = new ArrayList<>(1);
			list.add(audioStream);
			demandAudio.setAudiolist(list);
		}
		// favCreateTime and favStatus are set only when the cursor carries those columns;
		// otherwise their setters are not called.
		int other = c.getColumnIndex("favCreateTime");
		if (other != -1) {
			demandAudio.setFavCreateTime(c.getLong(other));
		}
		other = c.getColumnIndex("favStatus");
		if (other != -1) {
			demandAudio.setFavStatus(c.getInt(other));
		}
		return demandAudio;
	}

	/**
	 * Passing a null where clause to delete removes every row of the table while keeping the table
	 * and its schema.
	 */
	public static void clearTable(String tableName) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.delete(tableName, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * The affected-row count from update is discarded, so callers cannot tell whether any row
	 * matched; exceptions are printed and swallowed.
	 */
	public static void updateTable(String tableName, ContentValues values,
			String whereClause, String[] whereArgs) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.update(tableName, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * A null selection deletes all rows, the same as clearTable; selectionArgs fill the ?
	 * placeholders in selection in order.
	 */
	public static void deleteWhere(String tableName, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		try {
			db.delete(tableName, selection, selectionArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Reverse of liveAudioToValues: every column is read without an index check, so the cursor
	 * must contain all twelve of them.
	 */
	public static LiveAudio cursorToLiveAudio(Cursor c) {
		LiveAudio liveAudio = new LiveAudio();
		liveAudio.setId(c.getInt(c.getColumnIndex("tvid")));
		liveAudio.setTvname(c.getString(c.getColumnIndex("tvname")));
		liveAudio.setHotNum(c.getInt(c.getColumnIndex("hotNum")));
		liveAudio.setListenNumShow(c.getString(c.getColumnIndex("listenNumShow")));
		liveAudio.setPid(c.getInt(c.getColumnIndex("pid")));
		liveAudio.setTvlogo(c.getString(c.getColumnIndex("tvlogo")));
		liveAudio.setSortNum(c.getString(c.getColumnIndex("sortNum")));
		liveAudio.setCollectNumShow(c.getString(c.getColumnIndex("collectNumShow")));
		liveAudio.setAndroidstream(c.getString(c.getColumnIndex("androidstream")));
		liveAudio.setAndroidtvurl(c.getString(c.getColumnIndex("androidtvurl")));
		liveAudio.setImg194_194(c.getString(c.getColumnIndex("img194_194")));
		liveAudio.setImg297_194(c.getString(c.getColumnIndex("img297_194")));
		return liveAudio;
	}

	/**
	 * The first thirteen columns are required, while the later ones are guarded by index checks,
	 * so a cursor that lacks them still yields a Program with those setters skipped.
	 */
	public static Program cursorToProgram(Cursor c) {
		Program program = new Program();
		program.setId(c.getInt(c.getColumnIndex("programid")));
		program.setProgramName(c.getString(c.getColumnIndex("programName")));
		program.setImg180_240(c.getString(c.getColumnIndex("img180_240")));
		program.setImg100_100(c.getString(c.getColumnIndex("img100_100")));
		program.setSubscribesNumShow(c.getInt(c.getColumnIndex("subscribesNumShow")));
		program.setImg297_194(c.getString(c.getColumnIndex("img297_194")));
		program.setImg194_194(c.getString(c.getColumnIndex("img194_194")));
		program.setImg640_640(c.getString(c.getColumnIndex("img640_640")));
		program.setCompere(c.getString(c.getColumnIndex("compere")));
		program.setImg370_370(c.getString(c.getColumnIndex("img370_370")));
		program.setShortName(c.getString(c.getColumnIndex("shortName")));
		program.setProgramLogo(c.getString(c.getColumnIndex("programLogo")));
		program.setResourceId(c.getString(c.getColumnIndex("resourceId")));
		int resourceCreateTimeIndex = c.getColumnIndex("resourceCreateTime");
		if (resourceCreateTimeIndex != -1) {
			// The column is read as an int and turned into text; for example, a stored 1500
			// becomes "1500".
			program.setResourceCreateTime(String.valueOf(c.getInt(resourceCreateTimeIndex)));
		}
		int subCreateTimeIndex = c.getColumnIndex("subCreateTime");
		if (subCreateTimeIndex != -1) {
			program.setSubCreateTime(c.getInt(subCreateTimeIndex));
		}
		int subStatusIndex = c.getColumnIndex("subStatus");
		if (subStatusIndex != -1) {
			program.setSubStatus(c.getInt(subStatusIndex));
		}
		int isYssIndex = c.getColumnIndex("isYss");
		if (isYssIndex != -1) {
			program.setIsYss(c.getInt(isYssIndex));
		}
		int lrcIndex = c.getColumnIndex("localResourceCount");
		if (lrcIndex != -1) {
			program.setLocalResourceCount(c.getInt(lrcIndex));
		}
		int subscribeUpdateCountIndex = c.getColumnIndex("subscribeUpdateCount");
		if (subscribeUpdateCountIndex != -1) {
			program.setSubscribeUpdateCount(c.getInt(subscribeUpdateCountIndex));
		}
		return program;
	}

}
