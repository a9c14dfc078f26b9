/*
 * Builds the listen-dynamic lists of subscribed and downloaded programs and keeps them in step
 * with the server. Items are built from SubscribeManager and DownloadDao data and posted through
 * ApiRequests in batches of at most 20. handleResponses writes the first two audios of each
 * program's update into table_demand_audio and table_program_update_audio and stores the update
 * time on table_program. loadDynamicItems reads those tables back, adds download data and sorts
 * newest first. A shared preference flag and broadcasts tell the UI when there are new updates or
 * when it should reload.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.DynamicResponseModel;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ListenDynamicSync {

	/**
	 * The comparator has no state, so one instance is shared by every sort.
	 */
	private static final Comparator<ListenDynamicItem> timeComparator = new DynamicTimeComparator();
	
	/**
	 * Builds one type-1 item per program the current user subscribes to, and returns an empty list
	 * when there are none. A non-numeric resourceCreateTime makes Long.valueOf throw
	 * NumberFormatException, which is not caught here.
	 */
	public static List<ListenDynamicItem> buildProgramItems() {
		List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>();
		List<Program> subscribedList = SubscribeManager.getSubscribedPrograms(UserHelper.getUserId());
		if (subscribedList != null) {
			for (Program program : subscribedList) {
				ListenDynamicItem item = new ListenDynamicItem(1);
				item.setProgramName(program.getProgramName());
				item.setId(program.getId());
				item.setIsYss(program.getIsYss());
				String timeStampString = program.getResourceCreateTime();
				// A missing timestamp becomes 0, so the item sorts after every dated item under
				// DynamicTimeComparator.
				if (TextUtils.isEmpty(timeStampString)) {
					item.setDynamicUpdateTime(0L);
				} else {
					item.setDynamicUpdateTime(Long.valueOf(timeStampString));
				}

				item.setResourceId(program.getResourceId());
				item.setImg100_100(program.getImg100_100());
				items.add(item);
			}
		}
		return items;
	}
	
	/**
	 * Returns the audios linked to a program in insertion order. It returns null when none are
	 * found or when the query throws, so callers check for null before using the size.
	 */
	public static List<DemandAudio> queryDemandAudios(int programId) {
		List<DemandAudio> audios = null;
        Cursor c = null;
        try
        {
        	String[] values = new String[1];
            values[0] = String.valueOf(programId);
        	// The link table's audiotableid holds the row id that replaceUpdateAudios got back
        	// when it inserted the audio into table_demand_audio, and this join uses that id.
        	String s = " select * from table_demand_audio inner join table_program_update_audio on table_demand_audio._id=table_program_update_audio.audiotableid where  table_program_update_audio.programId = ? order by table_program_update_audio._id asc ";
        	
            c = DbUtils.rawQuery2(s, values);
            if (c != null && c.moveToFirst()) {
            	audios = new ArrayList<DemandAudio>();
                do
                {
                	audios.add(DbUtils.cursorToDemandAudio(c));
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
        // Runs after the cursor is closed on every path, balancing the open done inside the query.
        DatabaseManager.getInstance().closeDatabase();
        return audios;
	}
	
	/**
	 * Writes the response's operateTime into the resourceCreateTime column of the matching
	 * table_program row.
	 */
	private static void updateResourceTime(int programId, long timeStamp) {
		ContentValues values = new ContentValues();
		values.put("resourceCreateTime", timeStamp);
		DbUtils.updateTable("table_program", values, "programid=?", new String[]{String.valueOf(programId)});
	}
	
	/**
	 * 更新表table_program_update_audio
	 */
	private static void replaceUpdateAudios(int programId, ArrayList<DemandAudio> list, long time) {	
		// A null or empty list returns before anything is deleted, so the program's previous
		// update audios stay in place.
		if (list == null || list.size() == 0) {
            return;
        }

        // Every early return below calls closeDatabase so that it balances this openDatabase.
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        try {
        	db.beginTransaction();
        } catch (IllegalStateException e) {
        	DatabaseManager.getInstance().closeDatabase();
        	return;
        } catch (SQLiteFullException e) {
            // sd卡满，存不进去
        	DatabaseManager.getInstance().closeDatabase();
        	return;
        }
        
        // Deletes the old audio rows that the link table points to before deleting the link rows;
        // in the other order the audio ids would be lost and those rows would stay behind. A
        // failure here is only logged, and the inserts still run in the same transaction.
        try {
            Cursor cursor = null;
            try
            {
            	final String TAG = " programId = ?  ";
            	cursor = db.query("table_program_update_audio", new String[] { "audiotableid" }, TAG,
                        new String[] { String.valueOf(programId) }, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do
                    {
                    	db.delete("table_demand_audio", "_id = ?", 
                                new String[] { String.valueOf(cursor.getInt(0)) });
                    } while (cursor.moveToNext());
                }
                
                db.delete("table_program_update_audio", "programId = ?", new String[]{String.valueOf(programId)});
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (cursor != null)
                {
                    cursor.close();
                }
            }
            
            // only the first two audios are stored
            for (int i = 0; i < 2 && i < list.size(); i++) {
                DemandAudio audio = list.get(i);
                ContentValues values = DbUtils.demandAudioToValues(audio);
                final long l = db.insert("table_demand_audio", null, values);
                if(l != -1){
                	ContentValues values1 = new ContentValues();
                    values1.put("programId", programId);
                    values1.put("audiotableid", l);
                    values1.put("audioid", audio.getId());
                    values1.put("operateTime", time);
                    values1.put("audioTitle",audio.getTitle());
                    db.insert("table_program_update_audio", null, values1);
                }
            }
            // Reached only when nothing above threw; otherwise endTransaction rolls back the
            // deletes as well as the inserts.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
        DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * This stored value is what getUpdateTimeString returns.
	 */
	public static void setUpdateTime(long time) {
		PrefsManager.getInstance().putLong("key_dynamic_new_update_time", time);
	}
	
	/**
	 * Sends nothing for a null or empty list. DynamicResponseListener can only raise the
	 * new-update flag, and a failed request has no error listener here.
	 */
	public static void syncDemandInfo(final List<ListenDynamicItem> programs) {
		if (programs != null && programs.size() > 0) {
			ApiRequests.submitListenDynamic(programs, 
					new DynamicResponseListener(), null, null);
		}
	}
	
	/**
	 * Splits the list into requests of at most 20 items. Example: 45 items go as 0–19, 20–39 and
	 * the last 5; 40 items go as 0–19 and then 20–39 after the loop. The chunks are subList views
	 * of the caller's list, so a structural change to that list makes them throw
	 * ConcurrentModificationException.
	 */
	public static void pushDynamicItems(final List<ListenDynamicItem> list, boolean download, int after) {
		if (list == null || list.size() == 0) return;
		
		if (list.size() <= 20) {
        	_pushDynamicItems(list,download,after);
        } else {
        	List subList = list;
        	do {
        		final List temp = subList.subList(0, 20);
            	_pushDynamicItems(temp,download,after);
        		subList = subList.subList(20, subList.size());
        	} while (subList.size() > 20);
        	if (subList.size() > 0) {
        		_pushDynamicItems(subList,download,after);
        	}
        }
		
	}
	
	private static void _pushDynamicItems(List<ListenDynamicItem> list, boolean download, int after) {
		// Repeats the 20-item cap, so a direct call with a larger list sends nothing.
		if (list == null || list.size() == 0 || list.size() > 20) return;
		// The success listener receives the download flag, this chunk and after; failures go to
		// LogErrorListener.
		ApiRequests.submitListenDynamicPids(list,
				new AutoDownloadListener(download,list,after), new LogErrorListener(), null);
	}
	
	/**
	 * A key that was never set reads as false.
	 */
	public static boolean hasNewUpdate() {
		return PrefsManager.getInstance().getBooleanOrFalse("key_dynamic_new_update");
	}
	
	/**
	 * Only setting the flag to true sends a broadcast; clearing it is silent.
	 */
	public static void setHasNewUpdate(boolean b) {
		PrefsManager.getInstance().putBoolean("key_dynamic_new_update", b);
		if (b) {
			FMApplication.getInstance().sendBroadcast(new Intent("action_update_main_dynamic"));
		}
	}
	
	/**
	 * Like buildProgramItems, but it uses the auto-download programs, sets no isYss, and has the
	 * same NumberFormatException behavior for a non-numeric timestamp.
	 */
	public static List<ListenDynamicItem> buildSubscribedItems() {
		List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>();
		List<Program> subscribedPrograms = SubscribeManager.getAutoDownloadPrograms(
				UserHelper.getUserId());
		if (subscribedPrograms != null) {
			for (Program program : subscribedPrograms) {
				
				ListenDynamicItem item = new ListenDynamicItem(1);
				item.setProgramName(program.getProgramName());
				item.setId(program.getId());
				
				String timeStampString = program.getResourceCreateTime();
				if (TextUtils.isEmpty(timeStampString)) {
					item.setDynamicUpdateTime(0L);
				} else {
					item.setDynamicUpdateTime(Long.valueOf(timeStampString));
				}
				item.setResourceId(program.getResourceId());
				item.setImg100_100(program.getImg100_100());
				
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Programs whose response has no resource list are skipped. Both reload broadcasts are sent
	 * even when nothing was written. A null list throws.
	 */
	static void handleResponses(ArrayList<DynamicResponseModel> list) {
        Iterator<DynamicResponseModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            DynamicResponseModel model = iterator.next();
        	int programId = model.getProgramId();
            long operateTime = model.getOperateTime();
            ArrayList<DemandAudio> programs = model.getResourceList();

            if (programs != null && programs.size() > 0) {
                replaceUpdateAudios(programId, programs,operateTime);
                updateResourceTime(programId, operateTime);
            }
        }
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_listen_dynamic"));
        FMApplication.getInstance().sendBroadcast(new Intent("action_reload_subscribe"));
	}
	
	/**
	 * Handles the responses on a new AutoDownloadThread.
	 */
	static void saveInBackground(ArrayList<DynamicResponseModel> list, boolean download,
			List<ListenDynamicItem> items,int after) {
		// Runs the response handling off the calling thread; the items argument is not passed to
		// the thread.
		new AutoDownloadThread(list,download,after).start();
	}
	
	/**
	 * Keeps only subscribed programs that have at least one stored update audio. The image falls
	 * back to the program logo when img100_100 is empty.
	 */
	private static List<ListenDynamicItem> buildOperatorItems() {
		List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>();
		List<Program> subscribedPrograms = SubscribeManager.getSubscribedPrograms(
				UserHelper.getUserId());
		if (subscribedPrograms != null) {
			for (Program program : subscribedPrograms) {
				
				ListenDynamicItem item = new ListenDynamicItem(1);
				item.setProgramName(program.getProgramName());
				item.setProgramLogo(program.getProgramLogo());
				item.setId(program.getId());
				String timeStampString = program.getResourceCreateTime();
				if (TextUtils.isEmpty(timeStampString)) {
					item.setDynamicUpdateTime(0L);
				} else {
					item.setDynamicUpdateTime(Long.valueOf(timeStampString));
				}
				if (!TextUtils.isEmpty(program.getImg100_100())) {
					item.setImg100_100(program.getImg100_100());
				} else {
					item.setImg100_100(program.getProgramLogo());
				}
				
				
				// Opens and closes the database once for each subscribed program.
				List<DemandAudio> operatorAudios = queryDemandAudios(item.getId());
				if (operatorAudios != null && operatorAudios.size() > 0) {
					// Only a single stored update gets the download check; a list of two audios
					// skips it and goes straight to the item.
					if (operatorAudios.size() == 1) {
						DemandAudio operatorAudio = operatorAudios.get(0);
						/*
						 *  如果查到一条更新，并且正在下载，
						 *  	若已经下载完了，则舍弃这条更新
						 *  	没有下载完成，则将这条更新设置为下载更新
						 */
						if (DownloadDao.hasActiveDownload(operatorAudio.getId())) {
							if (DownloadDao.hasFinishedDownload(operatorAudio.getId())) {
								// Skips the whole program, so it does not appear in the list at
								// all.
								continue;
							} else {
								if (item.getSubscribeDownloadAudio() == null) {
									item.setSubscribeDownloadAudio(operatorAudio);
								}
							}
						} else {
							// With no active download, the audio takes the item's image as its
							// logo.
							operatorAudio.setProgramLogo(item.getImg100_100());
						}
					}
					item.setOperatorAudioList(operatorAudios);
					// The title comes from the first inserted update audio, because
					// queryDemandAudios orders by link row id ascending.
					item.setTitle(operatorAudios.get(0).getTitle());
					items.add(item);
				}
				
			}
		}
		
		return items;
	}
	
	/**
	 * Appends one type-2 item per downloaded program and keeps an item only when it has
	 * downloading or downloaded audios.
	 */
	private static void addDownloadedItems(List<ListenDynamicItem> items) {
		ArrayList<DownloadProgram> downLoadList =
				DownloadDao.getAllDownloadPrograms();
		if (downLoadList != null) {
			for (DownloadProgram downPrograme : downLoadList) {
				ListenDynamicItem item = new ListenDynamicItem(2);
				item.setProgramName(downPrograme.name);
				// The download program id is cast from its stored type to int.
				item.setId((int) downPrograme.id);
				item.setDynamicUpdateTime(downPrograme.createTime);
				item.setImg100_100(downPrograme.logo);
				item.setCons(downPrograme.cons);
				ArrayList<DownloadAudio> downladingList = DownloadDao.getUnfinishedAudiosByProgram(item.getId());
				ArrayList<DownloadAudio> downladedList = DownloadDao.getDemandAudiosForProgram(item.getId());
				if(downladingList != null) {
					item.setDownloadingAudioList(downladingList);
					item.setDownloadingCount(downladingList.size());
				}
				if(downladedList != null) {
					item.setDownloadedAudioList(downladedList);
					item.setDownloadedCount(downladedList.size());
				}
                /**
                 * 不显示在线听中下载界面已经订阅的频道
                 * */
                if(downladingList != null && downladingList.size() > 0
                        && SubscribeManager.isSubscribed(UserHelper.getUserId(), item.getId())) {
                    // When the program is subscribed and has exactly one stored update audio, that
                    // audio is removed from the downloading list, because buildOperatorItems shows
                    // it on the subscribed item.
                    List<DemandAudio> audios = ListenDynamicSync.queryDemandAudios(item.getId());
                    if (audios != null && audios.size() == 1) {
                        Iterator<DownloadAudio> iterator = downladingList.iterator();
                        while (iterator.hasNext()) {
                            DownloadAudio audio = iterator.next();
                            DemandAudio demandAudio = audios.get(0);
                            if (audio.id == demandAudio.getId()) {
                                iterator.remove();
                                break;
                            }
                        }
                        if (downladingList.size() == 0) {
                            // Skips the item even when it has downloaded audios.
                            continue;
                        }
                    }
                }
                // && binds tighter than ||, so the item is kept when either list is non-empty.
                if(downladingList != null && downladingList.size() > 0
						|| downladedList != null && downladedList.size() > 0) {
					items.add(item);
				}
			}
		}
	}
	
	/**
	 * type 0 gives the subscribed items followed by the downloaded ones, 1 gives the subscribed
	 * items only, 2 gives the downloaded items only, and any other value gives an empty list. All
	 * results are sorted newest first.
	 */
	public static List<ListenDynamicItem> loadDynamicItems(int type) {
		List<ListenDynamicItem> items = new ArrayList<ListenDynamicItem>();
		switch (type) {
		case 0:
			items = buildOperatorItems();
			addDownloadedItems(items);
			break;
		case 1:
			items = buildOperatorItems();
			break;
		case 2:
			addDownloadedItems(items);
			break;
		default:
			break;
		}
		if(items.size() > 0) {
			sortItems(items);
		}
		return items;
	}

	private static void sortItems(List<ListenDynamicItem> items) {
		Collections.sort(items, timeComparator);
	}
	
	/**
	 * On the first call it stores TimeUtils.getStoredTime(), so later calls return that same value
	 * until setUpdateTime changes it.
	 */
	public static String getUpdateTimeString() {
		if (!PrefsManager.getInstance().contains("key_dynamic_new_update_time")) {
			setUpdateTime(TimeUtils.getStoredTime());
		}
		return String.valueOf(PrefsManager.getInstance().getLong("key_dynamic_new_update_time"));
	}
	
	/**
	 * Each step sends requests asynchronously. The auto-download push runs only when subscriptions
	 * exist and the "subscribeisclickswitch" preference is not true. The demand-info request, the
	 * non-download push and the older-API push always follow.
	 */
	public static void syncAll() {
		List<ListenDynamicItem> allSubscribed = buildProgramItems();
		if(allSubscribed != null && allSubscribed.size() > 0 && !PrefsManager.getInstance().getBooleanOrFalse("subscribeisclickswitch")){
        	List<ListenDynamicItem> dynamicItems = ListenDynamicSync.buildSubscribedItems();
        	ListenDynamicSync.pushDynamicItems(dynamicItems,true,2);
		}
		syncDemandInfo(allSubscribed);
		pushDynamicItems(allSubscribed,false,0);
		pushInChunks(allSubscribed);
	}
	
	/**
	 * Uses the same 20-item chunking as pushDynamicItems, but sends each chunk through
	 * submitListenDynamicOld.
	 */
	public static void pushInChunks(List<ListenDynamicItem> items) {
		if (items == null || items.size() == 0) return;
		
		if (items.size() <= 20) {
        	_pushInChunks(items);
        } else {
        	List subList = items;
        	do {
        		final List temp = subList.subList(0, 20); /* exclusive */
            	_pushInChunks(temp);
        		subList = subList.subList(20, subList.size());
        	} while (subList.size() > 20);
        	if (subList.size() > 0) {
        		_pushInChunks(subList);
        	}
        }
	}

	private static void _pushInChunks(List<ListenDynamicItem> items) {
		if (items == null || items.size() == 0 || items.size() > 20) return;
		// ParseInBackgroundListener handles the replies and TraceErrorListener handles failures.
		ApiRequests.submitListenDynamicOld(items, 
				new ParseInBackgroundListener(), new TraceErrorListener(), null);
	}
	
}
