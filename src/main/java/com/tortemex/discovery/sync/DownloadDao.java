/*
 * Stores audio download tasks in SQLite and reads them back. Each row of the downloads table
 * points, through audio_table_id, to a copy of the audio's metadata in table_demand_audio. The
 * insert paths write the metadata row first, then build the downloads row from its id with
 * buildDownloadValues or buildDemandValues. Single and batch delete paths remove the local file,
 * the downloads row and the linked metadata row, while deleteProgramAudios removes only downloads
 * rows. Queries select rows by the integer status column (mainly 200, 1000 and everything else)
 * and by program_id, and turn cursor rows into DownloadAudio or DownloadProgram objects. Most
 * methods pair DatabaseManager.openDatabase with closeDatabase, but queryDownloads hands its open
 * cursor to the caller.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.download.DownloadItem;
import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.NetworkUtils.NetworkState;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The class has no fields or instances. Every method is static, and methods share state only
 * through the database and, for the auto-download counter, PrefsManager.
 */
public class DownloadDao {

	/****
	 * 插入一个任务
	 * 
	 * @param downloadItem
	 * @param programOrder
	 */
	public static void insertDownloadTask( DownloadItem downloadItem,
										   String programOrder ) {
		// Inserts one task at status 190 outside any transaction. The metadata row goes into
		// table_demand_audio first, and its id becomes audio_table_id in downloads. On success
		// bytesDone receives the new downloads row id and bytesTotal the metadata row id, so
		// callers read both ids from these fields. A null item is ignored.
		if ( downloadItem != null ) {
			if ( downloadItem.audio == null ) {
				// With no audio, nothing is inserted, and bytesDone = -1 tells the caller so.
				downloadItem.bytesDone = -1;
			} else {
				int audioId = downloadItem.audio.getId();
				int programId = downloadItem.audio.getProgramId();
				// An order already stored on completed rows of the same program replaces the
				// caller's, so a program's rows keep one shared order.
				programOrder = getProgramOrder( programId, programOrder );

				// Only a row whose status is not 1000 blocks the insert, so a status-1000 row for
				// the same audio does not prevent a normal task. When the insert is blocked,
				// bytesDone and bytesTotal keep whatever values they already had.
				if ( !hasActiveDownload( audioId ) ) {
				        ContentValues afValues = DbUtils
							        .demandAudioToValues( downloadItem.audio );
					long fId = DbUtils.insert(
							        "table_demand_audio", null, afValues );

					// If the metadata insert returned -1 or downloadUri is null,
					// buildDownloadValues returns null and no downloads row is written, although a
					// metadata row may already exist.
					ContentValues audioValues = buildDownloadValues( fId,
							        downloadItem, programOrder, 0 );

					if ( audioValues != null ) {
						downloadItem.bytesDone = DbUtils.insert(
								"downloads", null,
								audioValues );
						downloadItem.bytesTotal = fId;
					}
				}
			}
		}
	}

	/**
	 * Batch form of insertDownloadTask, run in one transaction. Unlike the single form, it skips
	 * an item when any downloads row with the same audio_id exists, whatever that row's status.
	 * Each item first gets bytesDone = -1, so skipped or failed items stay recognisable
	 * afterwards. An exception escaping the loop skips setTransactionSuccessful, so endTransaction
	 * rolls back every insert of the batch.
	 */
	public static void insertDownloadTasks( List<DownloadItem> downloadItems,
											String programOrder ) {
		if ( downloadItems != null && downloadItems.size() != 0 ) {

			SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
			sd.beginTransaction();
			try {
				for ( DownloadItem downloadItem : downloadItems ) {
					ContentValues audioValues = null;
					downloadItem.bytesDone = -1;
					int programId = 0;
					if ( downloadItem.audio != null ) {

						Cursor c = null;
						boolean isExist = false;
						try {
							// The existence check treats count > 0 as present. If this query
							// throws, the exception is printed and isExist stays false, so the
							// item is inserted anyway.
							c = sd.query(
									"downloads",
									new String[]{"_id"},
									"audio_id = ? ",
									new String[]{String
											.valueOf( downloadItem.audio
													.getId() ) }, null,
									null, null );

							if ( c != null ) {
								int count = c.getCount();
								if ( count > 0 ) {
									isExist = true;
								} else {
									isExist = false;
								}
							}

						} catch ( Exception e ) {
							e.printStackTrace();
						} finally {
							if ( c != null ) {
								c.close();
							}
						}

						programId = downloadItem.audio.getProgramId();
						// The order is looked up per item because items in one list may belong to
						// different programs.
						String order = getProgramOrder( programId, programOrder );

						if ( !isExist ) {
						        ContentValues afValues = DbUtils
									        .demandAudioToValues( downloadItem.audio );
							// SQLiteDatabase.insert returns -1 on failure, which makes
							// buildDownloadValues return null and skips the downloads insert for
							// this item.
							long fId = sd.insert(
									"table_demand_audio",
									null, afValues );

							audioValues = buildDownloadValues( fId,
									        downloadItem, order, 0 );
							if ( audioValues != null ) {
								downloadItem.bytesDone = sd.insert(
										"downloads",
										null, audioValues );
								downloadItem.bytesTotal = fId;
							}
						}

					}
				}
				// Reached only when nothing escaped the loop. endTransaction in the finally block
				// commits only when this flag was set.
				sd.setTransactionSuccessful();
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				sd.endTransaction();
			}
			// Runs after the transaction has ended and balances the openDatabase call above.
			DatabaseManager.getInstance().closeDatabase();

		}
	}


	/**
	 * 批量插入状态为1000的任务，节目默认倒序
	 * */
	public static void insertTasksDescending( List<DownloadItem> downloadItems ) {
		// Follows the same flow as insertDownloadTasks, with two differences. Rows are created at
		// status 1000. The program order defaults to " desc" when no completed row of the program
		// stores one.
		if ( downloadItems != null && downloadItems.size() != 0 ) {

			SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
			sd.beginTransaction();
			try {
				for ( DownloadItem downloadItem : downloadItems ) {
					ContentValues audioValues = null;
					downloadItem.bytesDone = -1;
					int programId = 0;
					if ( downloadItem.audio != null ) {

						Cursor c = null;
						boolean isExist = false;
						try {
							c = sd.query(
									"downloads",
									new String[]{"_id"},
									"audio_id = ? ",
									new String[]{String
											.valueOf( downloadItem.audio
													.getId() ) }, null,
									null, null );

							if ( c != null ) {
								int count = c.getCount();
								if ( count > 0 ) {
									isExist = true;
								} else {
									isExist = false;
								}
							}

						} catch ( Exception e ) {
							e.printStackTrace();
						} finally {
							if ( c != null ) {
								c.close();
							}
						}

						programId = downloadItem.audio.getProgramId();
						// The leading space matters because the order is appended directly to
						// "audio_order" when sorting, giving "audio_order desc".
						String programOrder = getProgramOrder( programId, " desc" );

						if ( !isExist ) {
						       ContentValues afValues = DbUtils
									        .demandAudioToValues( downloadItem.audio );
							long fId = sd.insert(
									"table_demand_audio",
									null, afValues );

							audioValues = buildDownloadValues( fId,
									        downloadItem, programOrder, 1 );
							if ( audioValues != null ) {
								downloadItem.bytesDone = sd.insert(
										"downloads",
										null, audioValues );
								downloadItem.bytesTotal = fId;
							}
						}

					}
				}
				sd.setTransactionSuccessful();
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				sd.endTransaction();
			}
			DatabaseManager.getInstance().closeDatabase();

		}
	}

	/**
	 * 更新任务
	 * 
	 * @return
	 */
	public static int updateDownload( long id, ContentValues values,
			String where, String[] whereArgs ) {
		// Updates the downloads rows that match both id and the optional where clause, and returns
		// how many rows changed. When values is empty the update is skipped and 0 is returned.
		int updatedl = 0;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = buildIdSelection( id, where, whereArgs );

		if ( values.size() > 0 ) {
			updatedl = sd.update(
					"downloads", values,
					inBuilder.getSelection(), inBuilder.getSelectionArgs() );
		}
		DatabaseManager.getInstance().closeDatabase();
		return updatedl;
	}

	/**
	 * 批量删除下载任务及其文件
	 * @param downloadIds
	 * @return 删除的任务数
	 */
	public static int deleteDownloads( long[] downloadIds ) {
		// Works in two phases. First it reads _id, audio_table_id and file_name for every
		// requested id. Then it deletes the files and, inside one transaction, the downloads rows
		// and their metadata rows. Ids that match no row are skipped, and the result counts rows
		// found: ids {4, 9} where only 4 exists returns 1.
		if ( downloadIds == null || downloadIds.length == 0 ) {
			return 0;
		}
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> audios = new ArrayList<DownloadAudio>();
		String[] columns = new String[]{ "_id", "audio_table_id", "file_name" };
		// One query per id. An exception for one id is printed and the loop moves on to the next.
		for ( long downloadId : downloadIds ) {
			SelectionBuilder inBuilder = buildIdSelection( downloadId, null, null );
			Cursor c = null;
			try {
				c = sd.query(
						"downloads", columns,
						inBuilder.getSelection(), inBuilder.getSelectionArgs(),
						null, null, null );
				if ( c != null && c.moveToFirst() ) {
					do {
						DownloadAudio audio = new DownloadAudio();
						audio._id = c.getLong( 0 );
						audio.audioTableId = c.getLong( 1 );
						audio.filename = c.getString( 2 );
						audios.add( audio );
					} while ( c.moveToNext() );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				if ( c != null ) {
					c.close();
				}
			}
		}
		// When nothing matched, the method closes early and returns 0 without starting a
		// transaction.
		if ( audios.size() == 0 ) {
			DatabaseManager.getInstance().closeDatabase();
			return 0;
		}
		// Files are removed before the transaction begins, outside it.
		for ( DownloadAudio audio : audios ) {
			deleteFile( audio.filename );
		}
		sd.beginTransaction();
		try {
			// Downloads rows are deleted by their own _id, then table_demand_audio rows by the
			// saved audio_table_id. An exception in either loop rolls back both tables together.
			for ( int i = 0; i < audios.size(); i++ ) {
				SelectionBuilder inBuilder = buildIdSelection( audios.get( i )._id, null, null );
				sd.delete( "downloads",
						inBuilder.getSelection(), inBuilder.getSelectionArgs() );
			}
			for ( int i = 0; i < audios.size(); i++ ) {
				SelectionBuilder inBuilder = buildIdSelection( audios.get( i ).audioTableId, null, null );
				sd.delete( "table_demand_audio",
						inBuilder.getSelection(), inBuilder.getSelectionArgs() );
			}
			sd.setTransactionSuccessful();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			sd.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
		return audios.size();
	}

	/**
	 * 
	 * @param downloadIds
	 * @return 处理的任务数
	 */
	public static int updateAllDownloads( long[] downloadIds,
			ContentValues values, String where, String[] whereArgs ) {
		int updatedl = 0;
		// Returns 0 without touching the database when the id array is null or empty or values is
		// empty.
		if ( downloadIds == null || downloadIds.length == 0
				|| values.size() == 0 ) {
			return updatedl;
		}
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		sd.beginTransaction();
		try {
			int len = downloadIds.length;
			for ( int i = 0; i < len; i++ ) {
				// Each id gets its own selection, combined with the shared where and whereArgs.
				SelectionBuilder inBuilder = buildIdSelection(
						downloadIds[i], where, whereArgs );
				sd.update( "downloads", values,
						inBuilder.getSelection(),
						inBuilder.getSelectionArgs() );
				// Counts ids processed, not rows changed. An id with no matching row still adds
				// one, so three ids of which one is missing returns 3.
				updatedl++;
			}
			sd.setTransactionSuccessful();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			sd.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();

		return updatedl;
	}



	
	/**
	 * 构造下载任务数据
	 * @param audioId audio_table_id
	 * @param status 0为普通任务(状态190)，其他为状态1000
	 * @return 参数无效时返回null
	 */
	private static ContentValues buildDownloadValues( long audioId, DownloadItem downloadItem, String programOrder, int status) {
		// Returns null when audioId is -1 (failed metadata insert) or downloadUri is null.
		// Otherwise it reads downloadItem.audio without a null check, which every caller in this
		// class has already done.
		ContentValues content = null;
		if ( audioId != -1 && downloadItem.downloadUri != null ) {
			content = new ContentValues();
			content.put( "audio_table_id", audioId );
			content.put( "uri", downloadItem.downloadUri.toString() );
			content.put( "audio_id", downloadItem.audio.getId() );
			content.put( "audio_name", downloadItem.audio.getTitle() );
			content.put( "program_id", downloadItem.audio.getProgramId() );
			content.put( "program_name", downloadItem.audio.getProgramName() );
			content.put( "program_logo", downloadItem.audio.getDownloadLogo() );
			// Stored verbatim, e.g. " desc", because getDemandAudiosForProgram concatenates it
			// into the ORDER BY clause.
			content.put( "program_order", programOrder );
            content.put( "audio_order", downloadItem.audio.getSourceSort() );
			
			// Status 0 becomes 190, and any other value becomes 1000.
			if (status == 0) {
				content.put( "status", 190 );
			} else {
				content.put( "status", 1000 );
			}
			
			// Total size is not yet known (-1) and nothing has been fetched yet (0).
			content.put( "total_bytes", -1 );
			content.put( "current_bytes", 0 );
			boolean allowRoaming = true;
			content.put( "allow_roaming", allowRoaming );
			boolean allowMetered = true;
			content.put( "allow_metered", allowMetered );
			int allowedNetworkTypes = -1;
			content.put( "allowed_network_types", allowedNetworkTypes );
			// One clock reading feeds both columns, with createtime in seconds and lastmod in
			// milliseconds. For example, 5000123 ms gives createtime 5000 and lastmod 5000123.
			long currentTimeMillis = System.currentTimeMillis();
			content.put( "createtime", currentTimeMillis / 1000 );
			content.put( "lastmod", currentTimeMillis );
			// Stored as whole seconds by integer division, so 185900 ms becomes 185.
			// getDemandAudiosForProgram multiplies back by 1000, which gives 185000, so the
			// sub-second part is lost.
			content.put( "duration", downloadItem.audio.getMillisDuration() / 1000 );
			// auto_pause 0 keeps the row eligible for getDownloadableAudios, which only returns
			// rows with auto_pause = 0.
			content.put( "auto_pause", 0 );
		}
		
		return content;
	}

	/**
	 * 构造下载数据
	 * 
	 * @param audioId
	 * @param demandAudio
	 * @param localUrl
	 * @return 插入失败则返回null
	 */
	private static ContentValues buildDemandValues( long audioId, DemandAudio demandAudio, String localUrl ) {
		// Builds a row for a file already on disk. It uses status 200, a fixed " desc" order, and
		// sets both byte counts to the current file size. Returns null when audioId is -1 or the
		// audio has no download URL.
		ContentValues content = null;
		if ( audioId != -1 && demandAudio.getDownloadUrl() != null ) {
			content = new ContentValues();
			content.put( "audio_table_id", audioId );
			content.put( "uri", demandAudio.getDownloadUrl() );
			content.put( "audio_id", demandAudio.getId() );
			content.put( "audio_name", demandAudio.getTitle() );
			content.put( "program_id", demandAudio.getProgramId() );
			content.put( "program_name", demandAudio.getProgramName() );
			content.put( "program_logo", demandAudio.getDownloadLogo() );
			content.put( "program_order", " desc" );
            content.put( "audio_order", demandAudio.getSourceSort() );
			content.put( "status", 200 );
			
			boolean allowRoaming = true;
			content.put( "allow_roaming", allowRoaming );
			boolean allowMetered = true;
			content.put( "allow_metered", allowMetered );
			int allowedNetworkTypes = -1;
			content.put( "allowed_network_types", allowedNetworkTypes );
			long currentTimeMillis = System.currentTimeMillis();
			content.put( "createtime", currentTimeMillis / 1000 );
			content.put( "lastmod", currentTimeMillis );
			content.put( "file_name", localUrl );
			
			// File.length returns 0 for a missing file. saveDemandAudios only passes paths it has
			// just seen exist.
			File file = new File( localUrl );
			long totalBytes = file.length();
			content.put( "total_bytes", totalBytes );
			content.put( "current_bytes", totalBytes );
			content.put( "duration", demandAudio.getMillisDuration() / 1000 );
		}
		return content;
	}

	/**
	 * 查询Downloads的数据库
	 * @param id
	 * @param downloadIdsQuery
	 * @param where
	 * @param orderBy
	 * @return
	 */
	public static Cursor queryDownloads( long id, String[] downloadIdsQuery, String where, String[] whereArgs, String orderBy ) {
		// The caller receives the open cursor and must close it. This method does not call
		// closeDatabase.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = buildIdSelection( id, where, whereArgs );
		Cursor c = sd.query(
				"downloads", downloadIdsQuery,
				inBuilder.getSelection(), inBuilder.getSelectionArgs(), null,
				null, orderBy );
		return c;
	}

	/**
	 * 以下载id为基础构造查询条件
	 * @param id
	 * @param where
	 * @param whereArgs
	 * @return
	 */
	private static SelectionBuilder buildIdSelection( long id, String where,
			String[] whereArgs ) {
		// Every selection built here starts with the _id condition, then adds the caller's
		// optional where and arguments. Id-only callers pass null, null.
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "_id = ?", id );
		inBuilder.addCondition( where, whereArgs );
		return inBuilder;
	}
	

	private static void deleteFile( String filename ) {

		// Null or empty names are skipped. The boolean result of delete is ignored, so a file that
		// cannot be removed does not affect callers' return values.
		if ( !TextUtils.isEmpty( filename ) ) {
			File file = new File( filename );

			if ( file.exists() ) {
				file.delete();
			}
		}
	}

	 

	/**
	 * 将本地已存在文件的音频保存为已下载
	 * @param downloadAudios
	 */
	public static void saveDemandAudios( List<DemandAudio> downloadAudios ) {
		// For each non-null audio, it probes the base paths of FileStorage.downloadPaths in
		// iteration order for a file named by getAudiofilename. The first hit is recorded as a
		// completed download, and audios with no file on any path are skipped. Existing rows are
		// not checked, so saving the same audio twice inserts two pairs of rows. Everything runs
		// in one transaction.
		if ( downloadAudios == null || downloadAudios.size() == 0 ) {
			return;
		}
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		sd.beginTransaction();
		try {
			long fId = 0;
			for ( DemandAudio da : downloadAudios ) {
				if ( da != null ) {
					String localUrl = "";
					boolean localExists = false;
					Iterator<String> itr = FileStorage.downloadPaths
							.iterator();
					while ( itr.hasNext() ) {
						// Plain string concatenation, so each base path must end with a separator:
						// "/a/" + "x.mp3" gives "/a/x.mp3".
						localUrl = itr.next()
								+ da.getAudiofilename();
						if ( new File( localUrl ).exists() ) {
							localExists = true;
							break;
						}
					}
					if ( localExists ) {
				     	ContentValues afValues = DbUtils.demandAudioToValues( da );
						// A -1 from this insert makes buildDemandValues return null, so no
						// downloads row is written for that audio.
						fId = sd.insert(
								"table_demand_audio", null, afValues );
						
						ContentValues content = buildDemandValues( fId, da, localUrl );
						if ( content != null ) {
							sd.insert( "downloads", null, content );
							
						}
					}
				}
			}
			sd.setTransactionSuccessful();
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			sd.endTransaction();
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 获取已下载完成的节目集
	 * @return
	 */
	public static ArrayList<DownloadProgram> getDownloadPrograms() {
		// Groups status-200 rows by program_id into one DownloadProgram per program, with num set
		// to the number of such rows. program_name and program_logo are bare columns, so SQLite
		// takes them from one row of each group. An empty list comes back when no rows match or
		// the query fails.
		ArrayList<DownloadProgram> downloadProgramList = new ArrayList<DownloadProgram>();
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status = ? ", 200 );

		String[] demandProgramQuery = new String[]{
				"program_id", "program_name",
				"program_logo", "count(_id) as num" };
		try {
			c = sd.query(
					"downloads", demandProgramQuery,
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					"program_id", null, "_id desc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadProgram pn = new DownloadProgram();
					pn.id = c.getLong( 0 );
					pn.name = c.getString( 1 );
					pn.logo = c.getString( 2 );
					pn.num = c.getInt( 3 );
					downloadProgramList.add( pn );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadProgramList;
	}

	/**
	 * 获取所有下载的节目集
	 * @return
	 */
	public static ArrayList<DownloadProgram> getAllDownloadPrograms() {
		// Uses the same grouping over every status except 1000, so in-progress and paused tasks
		// count toward num as well. It also reads createtime (seconds, as written by the builders)
		// and the program_cons flag set by updateProgramCons.
		ArrayList<DownloadProgram> downloadProgramList = new ArrayList<DownloadProgram>();
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status != ? ", 1000 );

		String[] demandProgramQuery = new String[]{
				"program_id", "program_name",
				"program_logo", "count(_id) as num", "createtime", "program_cons" };
		try {
			c = sd.query(
					"downloads", demandProgramQuery,
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					"program_id", null, "_id desc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadProgram pn = new DownloadProgram();
					pn.id = c.getLong( 0 );
					pn.name = c.getString( 1 );
					pn.logo = c.getString( 2 );
					pn.num = c.getInt( 3 );
					pn.createTime = c.getInt( 4 );
					pn.cons = c.getInt( 5 );
					downloadProgramList.add( pn );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadProgramList;
	}

	/**
	 * 获得某个节目集下的所有已经下载好的音频
	 * @param pid
	 * @return
	 */

	public static ArrayList<DownloadAudio> getDemandAudiosForProgram( long pid ) {
		// Works in two passes. The first lists the program's completed (status 200) rows. The
		// second loads each row's table_demand_audio record by audio_table_id into its demandAudio
		// field.
		ArrayList<DownloadAudio> downloadAudioList = new ArrayList<DownloadAudio>();

		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		// Fetched before the query so that the ORDER BY follows the program's stored order, or "
		// desc" when none is stored.
		String programOrder = getProgramOrder( pid, " desc" );
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status = ? ", 200 );
		inBuilder.addCondition( "program_id = ? ", pid );

		String[] demandAudioQuery = new String[]{
				"_id", "audio_table_id", "audio_id",
				"audio_name", "program_logo",
				"status", "current_bytes",
				"total_bytes", "uri",
				"file_name", "audio_order", "duration" };
		try {
			// For example, order " desc" yields "audio_order desc , _id desc", with ties broken by
			// larger _id first. The stored order must start with a space, or it would join onto
			// the column name.
			c = sd.query( "downloads", demandAudioQuery, inBuilder.getSelection(), inBuilder.getSelectionArgs(), null, null, "audio_order" + programOrder + " , _id desc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadAudio da = new DownloadAudio();
					da._id = c.getLong( 0 );
					da.audioTableId = c.getLong( 1 );
					da.id = c.getLong( 2 );
					da.title = c.getString( 3 );
					da.logo = c.getString( 4 );
					da.status = c.getInt( 5 );
					da.currentByte = c.getLong( 6 );
					da.totalByte = c.getLong( 7 );
					da.uri = c.getString( 8 );
					da.filename = c.getString( 9 );
					da.order = c.getInt( 10 );
					da.duration = c.getInt( 11 );
					downloadAudioList.add( da );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}

		int size = downloadAudioList.size();
		// With no rows, it returns early and skips the metadata pass.
		if (size == 0) {
			DatabaseManager.getInstance().closeDatabase();
			return downloadAudioList;
		}
		for ( int i = 0; i < size; i++ ) {
			// One query per audio. A missing metadata row, or an exception, leaves demandAudio
			// null for that entry.
			SelectionBuilder inBuilder2 = buildIdSelection( downloadAudioList.get( i ).audioTableId, null, null );
			Cursor cursor = null;
			try {
				cursor = sd.query( "table_demand_audio", null, inBuilder2.getSelection(), inBuilder2.getSelectionArgs(), null, null, null );
				if ( cursor != null && cursor.moveToFirst() ) {
					DemandAudio audio = DbUtils.cursorToDemandAudio( cursor );
                    if(audio!=null) {
                        // Duration is stored in seconds and restored to milliseconds here, so 185
                        // becomes 185000.
                        audio.setMillisDuration(downloadAudioList.get(i).duration * 1000);
                        downloadAudioList.get(i).demandAudio = audio;
                    }
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				if ( cursor != null )
					cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadAudioList;
	}

	/**
	 * 查询audioId是否已完成下载
	 * @param audioId
	 */
	public static boolean hasFinishedDownload( int audioId ) {
		// Returns true when at least one row for audioId has status 200. Any exception yields
		// false, and closeDatabase runs in the finally block in every case.
		SQLiteDatabase sd;

		Cursor c = null;
		boolean isDownload = false;
		try {
			sd = DatabaseManager.getInstance().openDatabase();
			SelectionBuilder inBuilder = new SelectionBuilder();
			inBuilder.addCondition( "audio_id = ? ", audioId );
			inBuilder.addCondition( "status = ? ", 200 );
			c = sd.query( 
					false,
					"downloads", 
					new String[]{"_id"}, 
					inBuilder.getSelection(), 
					inBuilder.getSelectionArgs(), 
					null, null, null, null );
			if ( c != null ) {
				int count = c.getCount();
				if ( count > 0 ) {
					isDownload = true;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		    DatabaseManager.getInstance().closeDatabase();
		}
		return isDownload;
	}

	/**
	 * 得到状态为1000的音频
	 * @return
	 */
	public static ArrayList<DownloadAudio> getAutoDownloadAudios() {
		// Returns status-1000 rows with smallest _id first. Only downloads columns are read, and
		// demandAudio is left unset.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> downloadAudios = new ArrayList<DownloadAudio>();
		Cursor c = null;

		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status = ? ", 1000 );

		String[] downloadingQuery = new String[]{
				"_id", "audio_id", "audio_name",
				"program_logo", "status",
				"current_bytes", "total_bytes",
				"uri", "file_name" };
		try {
			c = sd.query( "downloads",
					downloadingQuery, inBuilder.getSelection(),
					inBuilder.getSelectionArgs(), null, null,
					"_id asc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadAudio da = new DownloadAudio();
					da._id = c.getLong( 0 );
					da.id = c.getLong( 1 );
					da.title = c.getString( 2 );
					da.logo = c.getString( 3 );
					da.status = c.getInt( 4 );
					da.currentByte = c.getLong( 5 );
					da.totalByte = c.getLong( 6 );
					da.uri = c.getString( 7 );
					da.filename = c.getString( 8 );
					downloadAudios.add( da );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadAudios;
	}

	/**
	 * 得到所有未完成下载的音频
	 * @return
	 */
	public static ArrayList<DownloadAudio> getUnfinishedAudios() {
		// Returns every row whose status is neither 200 nor 1000, with ascending _id.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> downloadAudios = new ArrayList<DownloadAudio>();
		Cursor c = null;

		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status != ? ", 200 );
		inBuilder.addCondition( "status != ? ", 1000 );

		String[] downloadingQuery = new String[]{
				"_id", "audio_id", "audio_name",
				"program_logo", "status",
				"current_bytes", "total_bytes",
				"uri", "file_name" };
		try {
			c = sd.query( "downloads",
					downloadingQuery, inBuilder.getSelection(),
					inBuilder.getSelectionArgs(), null, null,
					"_id asc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadAudio da = new DownloadAudio();
					da._id = c.getLong( 0 );
					da.id = c.getLong( 1 );
					da.title = c.getString( 2 );
					da.logo = c.getString( 3 );
					da.status = c.getInt( 4 );
					da.currentByte = c.getLong( 5 );
					da.totalByte = c.getLong( 6 );
					da.uri = c.getString( 7 );
					da.filename = c.getString( 8 );
					downloadAudios.add( da );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadAudios;
	}

	/**
	 * 得到节目集对应的所有未完成下载的音频
	 * @param programId
	 * @return
	 */

	public static ArrayList<DownloadAudio> getUnfinishedAudiosByProgram( long programId ) {
		// Like getUnfinishedAudios, but limited to one program and also reading audio_table_id. It
		// then runs the same metadata lookup as getDemandAudiosForProgram, but without restoring
		// the duration.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> downloadAudios = new ArrayList<DownloadAudio>();
		Cursor c = null;

		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status != ? ", 200 );
		inBuilder.addCondition( "status != ? ", 1000 );
		inBuilder.addCondition( "program_id = ? ", programId );

		String[] downloadingQuery = new String[]{
				"_id", "audio_table_id", "audio_id",
				"audio_name", "program_logo",
				"status", "current_bytes",
				"total_bytes", "uri",
				"file_name" };
		try {
			c = sd.query(
					"downloads", downloadingQuery,
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					null, null, "_id asc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadAudio da = new DownloadAudio();
					da._id = c.getLong( 0 );
					da.audioTableId = c.getLong( 1 );
					da.id = c.getLong( 2 );
					da.title = c.getString( 3 );
					da.logo = c.getString( 4 );
					da.status = c.getInt( 5 );
					da.currentByte = c.getLong( 6 );
					da.totalByte = c.getLong( 7 );
					da.uri = c.getString( 8 );
					da.filename = c.getString( 9 );
					downloadAudios.add( da );
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}

		int size = downloadAudios.size();
		if (size == 0) {
			DatabaseManager.getInstance().closeDatabase();
			return downloadAudios;
		}
		for ( int i = 0; i < size; i++ ) {
			SelectionBuilder inBuilder2 = buildIdSelection( downloadAudios.get( i ).audioTableId, null, null );
			Cursor cursor = null;
			try {
				cursor = sd.query(
						"table_demand_audio", null,
						inBuilder2.getSelection(),
						inBuilder2.getSelectionArgs(), null, null, null );
				if ( cursor != null && cursor.moveToFirst() ) {
					// Loops over all returned rows. If several matched the _id, the last one read
					// would be kept.
					do {
						DemandAudio audio = DbUtils
								.cursorToDemandAudio( cursor );
						downloadAudios.get( i ).demandAudio = audio;
					} while ( cursor.moveToNext() );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			} finally {
				if ( cursor != null ) {
					cursor.close();
				}
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadAudios;
	}

	/**
	 * 得到即将被下载的音频
	 * @param mode 
	 * @return
	 */
	public static ArrayList<DownloadAudio> getDownloadableAudios( int mode ) {
		// Selects tasks for the downloader. Rows at status 200 and rows with auto_pause set are
		// always excluded. Status-1000 rows are also excluded unless mode is 1, or the network is
		// WIFI and the preference "subscribeisclickswitch" is false.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ArrayList<DownloadAudio> downloadAudios = new ArrayList<DownloadAudio>();
		Cursor c = null;

		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status != ? ", 200 );
		boolean subscribeisclickswitch = PrefsManager.getInstance().getBooleanOrFalse( "subscribeisclickswitch" );
		// Traced: mode 1 includes status 1000. Mode 0 on WIFI with the switch false includes it.
		// Mode 0 on WIFI with the switch true excludes it, and mode 0 off WIFI excludes it.
		if ( mode != 1 &&
				(!NetworkUtils.getNetworkState().equals( NetworkState.WIFI ) || subscribeisclickswitch) ) {
			inBuilder.addCondition( "status != ? ", 1000 );
		}

		//不下载自动暂停的
		inBuilder.addCondition( "auto_pause = ? ", 0 );
		String[] downloadingQuery = new String[]{
				"_id", "audio_id", "audio_name",
				"program_logo", "status",
				"current_bytes", "total_bytes",
				"uri", "file_name" };
		try {
			c = sd.query( "downloads",
					downloadingQuery, inBuilder.getSelection(),
					inBuilder.getSelectionArgs(), null, null,
					"_id asc" );
			if ( c != null && c.moveToFirst() ) {
				do {
					DownloadAudio da = new DownloadAudio();
					da._id = c.getLong( 0 );
					da.id = c.getLong( 1 );
					da.title = c.getString( 2 );
					da.logo = c.getString( 3 );
					da.status = c.getInt( 4 );
					da.currentByte = c.getLong( 5 );
					da.totalByte = c.getLong( 6 );
					da.uri = c.getString( 7 );
					da.filename = c.getString( 8 );

					// 已有收听记录的或者已下载完成的 不需要下载
					if ( ListenHistoryDao.hasDemandHistory( (int) c.getLong( 1 ) )
							|| hasFinishedDownload( (int) c.getLong( 1 ) ) ) {

						// A row whose audio (audio_id narrowed to int) already has listen history
						// or a completed download row is deleted, file and metadata included,
						// instead of returned. Deletion happens while cursor c is still being
						// iterated.
						deleteDownload( c.getLong( 0 ) );
					} else {
						downloadAudios.add( da );
					}
				} while ( c.moveToNext() );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return downloadAudios;
	}

	/**
	 * 获得节目的排序
	 * @param programId
	 * @param defaultOrder 没有记录时返回的排序
	 */
	public static String getProgramOrder( long programId, String defaultOrder ) {
		// Reads program_order from the first status-200 row of the program. A null or empty value,
		// no row at all, or a query error all return defaultOrder.
		String programOder = defaultOrder;

		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		try {
			SelectionBuilder inBuilder = new SelectionBuilder();
			inBuilder.addCondition( "status = ? ", 200 );
			inBuilder.addCondition( "program_id = ? ", programId );

			c = sd.query(
					"downloads",
					new String[]{"program_order"},
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					null, null, null );

			if ( c != null && c.moveToFirst() ) {
				String porder = c.getString( 0 );
				if ( !TextUtils.isEmpty( porder )) {
					programOder = porder;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return programOder;
	}

	/**
	 * 设置节目顺序
	 * 
	 * @param programId
	 * @param programOrder
	 */
	public static int setProgramOrder( long programId, String programOrder ) {
		// Rewrites program_order only on the program's completed rows and returns how many
		// changed. Later inserts for the program pick this value up through getProgramOrder.
		int count = 0;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "status = ? ", 200 );
		inBuilder.addCondition( "program_id =? ", programId );
		ContentValues values = new ContentValues();
		values.put( "program_order", programOrder );
		if ( values.size() > 0 ) {
			count = sd.update( "downloads", values, inBuilder.getSelection(), inBuilder.getSelectionArgs() );
		}
		DatabaseManager.getInstance().closeDatabase();
		return count;
	}

	/**
	 * 删除单个下载任务
	 * @param downloadId 下载id
	 * @return
	 */
	public static int deleteDownload( long downloadId ) {
		// Deletes one task without a transaction. It returns -1 when no row has this _id.
		// Otherwise it removes the file, the downloads row and then the metadata row, and returns
		// the number of downloads rows removed.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = buildIdSelection( downloadId, null, null );
		Cursor c = null;
		DownloadAudio audio = null;
		try {
			c = sd.query(                 
			        "downloads", 
					new String[]{
						"_id", 
						"audio_table_id", 
						"file_name"
					},
					inBuilder.getSelection(), 
					inBuilder.getSelectionArgs(), null, null, null );
			if ( c != null && c.moveToFirst() ) {
				audio = new DownloadAudio();
				audio._id = c.getLong( 0 );
				audio.audioTableId = c.getLong( 1 );
				audio.filename = c.getString( 2 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		if ( audio == null ) {
			DatabaseManager.getInstance().closeDatabase();
			return -1;
		}
		deleteFile( audio.filename );
		inBuilder = buildIdSelection( downloadId, null, null );
		int count = sd.delete(
				"downloads",
				inBuilder.getSelection(), inBuilder.getSelectionArgs() );

		// Uses the audio_table_id captured before the downloads row was deleted, since that row no
		// longer exists to be read.
		DbUtils.deleteWhere( 
				"table_demand_audio", 
				"_id=?",
				new String[]{String.valueOf( audio.audioTableId )} );

		DatabaseManager.getInstance().closeDatabase();
		return count;
	}

	/**
	 * 删除节目下状态为1000的任务
	 * @param programId
	 */
	public static void deleteProgramAudios( long programId ) {
		// Removes only status-1000 downloads rows of the program. Their files and
		// table_demand_audio rows are left as they are. Exceptions are printed and the database is
		// still closed.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		try {
			SelectionBuilder inBuilder = new SelectionBuilder();
			inBuilder.addCondition( "status = ? ", 1000 );
			inBuilder.addCondition( "program_id = ? ", programId );

			sd.delete(
					"downloads",
					inBuilder.getSelection(), inBuilder.getSelectionArgs() );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 根据节目集更新 是否连载标志
	 * @param programId
	 * @param isCons
	 */
	public static void updateProgramCons( int programId, int isCons ) {
		// Sets program_cons on every row of the program, whatever its status.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		ContentValues values = new ContentValues();
		values.put( "program_cons", isCons );
		sd.update( 
				"downloads", 
				values, 
				"program_id=?",
				new String[]{String.valueOf( programId )} );

		DatabaseManager.getInstance().closeDatabase();
	}


	/**
	 *  通过下载id来更新连载标志
	 * @param downloadId
	 */
	public static void updateProgramConsByAudio( long downloadId, int isCons ) {
		// -1 means no downloads row has this id, and then nothing is updated. The program id is
		// narrowed to int for updateProgramCons.
		long programId = getProgramIdByDownload( downloadId );
		if ( programId != -1 ) {
			updateProgramCons( (int) programId, isCons );
		}
	}

	/**
	 * 取得指定下载任务所对应的节目单id
	 * @param downloadId
	 * @return
	 */
	private static long getProgramIdByDownload( long downloadId ) {

		// Returns -1 when no row matches or the query fails.
		long programId = -1;
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		// The id is passed as a String here, where other callers pass the long directly.
		inBuilder.addCondition( "_id = ? ", String.valueOf( downloadId ) );
		String[] column = new String[]{"program_id"};
		try {
			c = sd.query(
					"downloads", column,
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					null, null, null );

			if ( c != null && c.moveToFirst() ) {
				programId = c.getLong( 0 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return programId;
	}

	/**
	 * 暂停所有任务
	 */
	public static void pauseDownloads() {
		// Moves every row at status 190 or 192 to status 193 and leaves all other rows unchanged.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		// The parentheses keep the OR grouped as one condition. Arguments bind in the order they
		// are added: the first ? gets 190 and the second gets 192.
		inBuilder.addCondition( "(status = ? OR status = ? )", null );
		inBuilder.addArg( 190 );
		inBuilder.addArg( 192 );

		ContentValues values = new ContentValues();
		values.put( "status", 193 );
		sd.update( 
				"downloads", 
				values, 
				inBuilder.getSelection(), 
				inBuilder.getSelectionArgs() );

		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 自动清理
	 * @param audioId
	 */
	public static void releaseAutoDownload( int audioId ) {
		// If the audio has a status-1000 row, it lowers the preference "autodownloadnum" by one (3
		// becomes 2) and deletes the first matching row through deleteDownload. Only one row is
		// removed and the counter drops only once, even when several rows match. The decrement
		// happens before the deletion and does not depend on its result.
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		try {
			c = sd.query(
					false, "downloads",
					new String[]{"_id"},
					"audio_id = ? and status = ? ",
					new String[]{
							String.valueOf( audioId ),
							"1000" },
					null, null, null, null );
			if ( c != null ) {
				int count = c.getCount();
				if ( count > 0 ) {
					int num = PrefsManager.getInstance().getInt(
							"autodownloadnum" );
					PrefsManager.getInstance().putInt(
							"autodownloadnum", num - 1 );
					// Deletes the status 1000 row found by the query above.
					c.moveToFirst();
					long downloadId = c.getLong( 0 );
					deleteDownload( downloadId );
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
	}

	/**
	 * 根据节目id获取对应的图片
	 * @param programId
	 * @return
	 */
	public static String getProgramLogo( int programId ) {
		// Takes the logo from one row of the program, whatever its status, using limit "1", and
		// returns null when none exists. The query goes through DbUtils.query2 rather than a local
		// database handle.
		Cursor cursor = null;
		String logo = null;
		String[] columns = new String[]{"program_logo"};
		try {
			cursor = DbUtils.query2(
					false, 
					"downloads", 
					columns, 
					"program_id = ? ", 
					new String[]{String.valueOf( programId )}, 
					null, null, null, "1" );
			if ( cursor != null && cursor.moveToFirst() ) {
				logo = cursor.getString( 0 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( cursor != null ) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return logo;
	}

	/**
	 * Returns file_name from a completed (status 200) row for audioId, or null when none exists or
	 * the query fails. With several rows, the first one returned is used because no ORDER BY is
	 * given.
	 */
	public static String getAudioFileName( long audioId ) {
		Cursor c = null;
		String fileName = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "audio_id = ? ", audioId );
		inBuilder.addCondition( "status = ? ", 200 );
		String[] column = new String[]{"file_name"};
		try {
			c = sd.query( "downloads", column,
					inBuilder.getSelection(), inBuilder.getSelectionArgs(),
					null, null, null );

			if ( c != null && c.moveToFirst() ) {
				fileName = c.getString( 0 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}

		DatabaseManager.getInstance().closeDatabase();
		return fileName;
	}

	/**
	 * 根据audioid获取最新的一条数据
	 * @param audioId
	 * @return
	 */
	public static DownloadAudio getLatestAudioByAudioId( int audioId ) {
		// Returns the row with the largest _id for this audio, whatever its status, or null when
		// none exists.
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "audio_id = ? ", audioId );
		String[] downloadingQuery = new String[]{
				"_id", "audio_id", "audio_name",
				"program_logo", "status",
				"current_bytes", "total_bytes",
				"uri", "file_name" };
		DownloadAudio da = null;
		try {
			c = sd.query( "downloads",
					downloadingQuery, inBuilder.getSelection(),
					inBuilder.getSelectionArgs(), null, null,
					"_id desc" );
			if ( c != null && c.moveToFirst() ) {
				da = new DownloadAudio();
				da._id = c.getLong( 0 );
				da.id = c.getLong( 1 );
				da.title = c.getString( 2 );
				da.logo = c.getString( 3 );
				da.status = c.getInt( 4 );
				da.currentByte = c.getLong( 5 );
				da.totalByte = c.getLong( 6 );
				da.uri = c.getString( 7 );
				da.filename = c.getString( 8 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return da;
	}

	/**
	 * 根据downloadId获取一条数据
	 * @param downloadId
	 * @return
	 */
	public static DownloadAudio getDownloadAudioById( long downloadId ) {
		// Looks up a single task by its _id and returns null when it is absent or the query fails.
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		SelectionBuilder inBuilder = new SelectionBuilder();
		inBuilder.addCondition( "_id = ? ", downloadId );
		String[] downloadingQuery = new String[]{
				"_id", "audio_id", "audio_name",
				"program_logo", "status",
				"current_bytes", "total_bytes",
				"uri", "file_name" };
		DownloadAudio da = null;
		Cursor c = null;
		try {
			c = sd.query( 
					"downloads",
					downloadingQuery, 
					inBuilder.getSelection(),
					inBuilder.getSelectionArgs(), null, null,
					"_id desc" );
			if ( c != null && c.moveToFirst() ) {
				da = new DownloadAudio();
				da._id = c.getLong( 0 );
				da.id = c.getLong( 1 );
				da.title = c.getString( 2 );
				da.logo = c.getString( 3 );
				da.status = c.getInt( 4 );
				da.currentByte = c.getLong( 5 );
				da.totalByte = c.getLong( 6 );
				da.uri = c.getString( 7 );
				da.filename = c.getString( 8 );
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return da;
	}

	/**
	 * 判断audioId是否有状态不为1000的下载任务
	 *
	 * @param audioId
	 * @return
	 */

	public static boolean hasActiveDownload( int audioId ) {
		// Returns true when audioId has at least one row whose status is not 1000.
		// insertDownloadTask relies on this, so a status-1000 row alone never blocks a normal
		// insert.
		boolean isExist = false;
		Cursor c = null;
		SQLiteDatabase sd = DatabaseManager.getInstance().openDatabase();
		try {
			c = sd.query(
					false, "downloads",
					new String[]{"_id"},
					"audio_id = ? and status != ? ",
					new String[]{
							String.valueOf( audioId ),
							"1000" },
					null, null, null, null );
			if ( c != null ) {
				int count = c.getCount();
				if ( count > 0 ) {
					isExist = true;
				}
			}
		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			if ( c != null ) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();

		return isExist;
	}

}
