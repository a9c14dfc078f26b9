/*
 * Keeps a user's favorite on-demand and live audio in local SQLite tables and keeps them in step
 * with the server. Each favorite row points at a copied audio row and carries a favStatus: the
 * code writes 1 when an item is favorited and 2 when it is removed, so removals update the row
 * rather than delete it. Public favorite and remove calls write locally first, then post a change
 * list to the server when a user id is present, then broadcast "action_reload_favorite".
 * syncFavorites fetches the server list, and applyRemoteFavorites merges it with local rows by
 * comparing favCreateTime.
 */
package com.tortemex.discovery.sync;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sina.weibo.SinaWeibo.ShareParams;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.cache.DatabaseManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.httpModel.FavoriteObject;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatUploader;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户收藏存储 比如取消收藏、收藏、登录后同步等
 */
public class FavoriteManager {

	/**
	 * 如果该点播内容没有被收藏 则将该点播内容收藏 如果已经收藏过 则将之前的记录状态改为已收藏状态
	 * 如果之前有移除收藏记录 则也将之前的移除记录状态改为已收藏
	 * 
	 * @return 本地新插入的收藏记录的id 如果没有插入新记录 返回-1
	 */
	private static long saveDemandFavoriteLocal(String userId,
			DemandAudio demandAudio) {
		// Stays -1 when the item is already favorited, when an old row is only updated, or when
		// the audio insert fails, so callers cannot take -1 as an error on its own.
		long favoriteId = -1;
		if (demandAudio != null) {
			int demandAudioId = demandAudio.getId();
			// Checks for favStatus 1 only; a row with favStatus 2 still counts as not favorited
			// and is revived below.
			boolean favorited = FavoriteManager.isDemandFavorited(userId,
					demandAudioId);
			if (!favorited) {
				ContentValues item = new ContentValues();
				item.put("userid", userId);
				item.put("audioid", demandAudioId);
				// Timestamps are stored in whole seconds, so a favorite made at 1,700,000,000,500
				// ms is saved as 1700000000.
				item.put("favCreateTime", System.currentTimeMillis() / 1000);
				item.put("favStatus", 1);
				boolean hasFavHis = FavoriteManager.hasDemandFavoriteRecord(
						userId, demandAudioId);
				// An earlier row for this pair, removed or not, is updated in place so its _id,
				// and so its place in the newest-first lists, stays the same.
				if (hasFavHis) {
					DbUtils.updateTable("table_user_favorite",
							item, " userid = ? and audioid = ? ", new String[] {
									userId, String.valueOf(demandAudioId) });
				} else {
					ContentValues audioContentValues = DbUtils
							.demandAudioToValues(demandAudio);
					// The audio row is inserted first because the favorite row needs its generated
					// _id in audiotableid, which the list queries join on.
					long audioId = DbUtils.insert(
							"table_demand_audio", null,
							audioContentValues);
					if (audioId != -1) {
						item.put("audiotableid", audioId);
						favoriteId = DbUtils.insert(
								"table_user_favorite", null,
								item);
					}
				}
			}
		}
		return favoriteId;
	}

	/**
	 * 读取用户收藏点播列表
	 */
	public static List<DemandAudio> loadDemandFavorites(String userId) {
		Cursor cursor = null;
		// Returns null, not an empty list, when there are no favorited rows or the query throws,
		// so callers must check for null.
		List<DemandAudio> list = null;
		// The join keeps only favorites whose audio row still exists, and sorting by the favorite
		// row's _id descending puts the most recently inserted favorites first.
		String queryStr = " select * from table_demand_audio inner join table_user_favorite"
				+ " on table_demand_audio._id=table_user_favorite.audiotableid"
				+ " where table_user_favorite.userid = ? and table_user_favorite.favStatus = ?"
				+ " order by table_user_favorite._id desc ";
		try {
			String[] args = new String[] { userId, String.valueOf(1) };
			cursor = DbUtils.rawQuery2(queryStr, args);
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<>();
				do {
					DemandAudio da = DbUtils.cursorToDemandAudio(cursor);
					list.add(da);
				} while (cursor.moveToNext());
			} else {
				list = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Runs after the cursor is closed, pairing the database use of rawQuery2 with its release.
		DatabaseManager.getInstance().closeDatabase();

		return list;
	}

	/**
	 * 点播取消收藏
	 */
	public static void removeDemandFavorite(final int audioId) {
		String userId_ = UserHelper.getUserId();
		// Marks the row removed even when no user is logged in; only the server upload depends on
		// a non-empty user id.
		markDemandFavoriteRemoved(userId_, audioId);
		if (!TextUtils.isEmpty(userId_)) {
			uploadDemandFavoriteRemoval(userId_, audioId);
		}
		FMApplication
				.getInstance()
				.sendBroadcast(
						new Intent("action_reload_favorite"));
		// Tells the player which item changed; type 0 here means removal, while
		// favoriteDemandAudio sends 1 for the same id.
		Intent intent = new Intent("discovery_action_player_fav_command");
		intent.putExtra("id", audioId);
		intent.putExtra("type", 0);
		FMApplication.getInstance().sendBroadcast(intent);
	}

	/**
	 * 直播收藏，向网络发送
	 */
	private static void uploadLiveFavorite(int liveId, String userId) {
		FavoriteObject favoriteObject = new FavoriteObject();
		favoriteObject.setObjId(liveId);
		// objType 2 marks a live item and statusCol 1 a favorite, matching the local favStatus
		// values.
		favoriteObject.setObjType(2);
		favoriteObject.setStatusCol(1);
		List<FavoriteObject> list = new ArrayList<>();
		list.add(favoriteObject);
		postFavoriteChanges(userId, list);
	}

	/**
	 * 收藏点播内容
	 */
	public static void favoriteDemandAudio(final DemandAudio demandAudio) {
		if (demandAudio != null) {
			String userId_ = UserHelper.getUserId();
			// The returned row id is not used here; the local write happens before the upload and
			// broadcasts either way.
			saveDemandFavoriteLocal(userId_, demandAudio);
			int audioId = demandAudio.getId();
			if (!TextUtils.isEmpty(userId_)) {
				uploadDemandFavorite(userId_, audioId);
			}
			if (demandAudio != null) {
				ApiRequests
						.sendListenRecord(demandAudio.getId() + "",
								demandAudio.getProgramId() + "",
								"5", null);
			}
			FMApplication
					.getInstance()
					.sendBroadcast(
							new Intent("action_reload_favorite"));
			Intent intent_favorite = new Intent(
					"discovery_action_player_fav_command");
			intent_favorite.putExtra("id", audioId);
			intent_favorite.putExtra("type", 1);
			FMApplication.getInstance().sendBroadcast(intent_favorite);
			// The stat string names the audio, for example id 42 gives the current time string
			// followed by "#action#type=like$act=42".
			StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString()
					+ "#action#type=like$act=" + audioId);
			// Sharing needs three things: the share-on-favorite preference, which defaults to
			// true, a logged-in user, and a Sina login flag, which defaults to false.
			if (PrefsManager.getInstance().getBoolean(
					"share_weibo_when_fav", true)) {
				if (UserHelper.isLoggedIn()) {
					if (PrefsManager.getInstance().getBoolean(
							"login_sina", false)) {
						// 分享收藏的内容到新浪微博
						shareToSinaWeibo("我很喜欢“"
								+ demandAudio.getTitle()
								+ "”内容很精彩，小伙伴们一起来听吧！（@示例音频 "
								+ demandAudio.getProgramName()
								+ ")"
								+ buildWeiboShareUri(demandAudio
										.builderShareUrl()));
					}
				}
			}
		}
	}

	/**
	 * 收藏直播内容
	 * <p>
	 * 在已经登录的情况下 调用收藏API通知服务器此刻收藏了该直播
	 * </p>
	 */
	public static void favoriteLiveAudio(final LiveAudio liveAudio) {
		if (liveAudio != null) {
			String userId_ = UserHelper.getUserId();
			// The live item is saved locally before the upload and the broadcast, the same order
			// as on-demand favorites.
			saveLiveFavoriteLocal(liveAudio, userId_);
			if (!TextUtils.isEmpty(userId_)) {
				uploadLiveFavorite(liveAudio.getId(), userId_);
			}
			FMApplication
					.getInstance()
					.sendBroadcast(
							new Intent("action_reload_favorite"));
            final PrefsManager prefsManager = PrefsManager.getInstance();
            boolean shareWhenFav = prefsManager.getBoolean("share_weibo_when_fav", true);
			if (shareWhenFav) {
				// Sharing needs a logged-in user. The like stat below is sent in every case.
				if (UserHelper.isLoggedIn() && prefsManager.getBoolean(
						"login_sina", false)) {
					// Unlike on-demand sharing, the live share URL is appended as is, without the
					// s=weibo parameter.
					shareToSinaWeibo("我很喜欢“"
							+ liveAudio.getTitle()
							+ "”小伙伴们一起来听吧！（@示例音频)"
							+ liveAudio.builderShareUrl());
				}
			}
			// The live like stat carries no item id, unlike the on-demand one.
			StatUploader.sendStatUrl(TimeUtils.getCurrentTimeString()
					+ "#action#type=like");
		}
	}

	/**
	 * 保存直播收藏
	 * <p>
	 * 如果已是收藏状态 不进行操作 <br>
	 * 如果有过收藏记录 只需要对收藏状态进行更新即可 否则将该收藏添加入表
	 * </p>
	 */
	private static void saveLiveFavoriteLocal(final LiveAudio liveAudio,
			String userId) {
		// liveAudio must not be null here; both callers pass a non-null item.
		int audioId = liveAudio.getId();
		// Does nothing for an item already at favStatus 1, so repeat calls leave the first
		// favCreateTime in place.
		if (!isLiveFavorited(userId, audioId)) {
			ContentValues item = new ContentValues();
			item.put("userid", userId);
			item.put("liveaudioid", audioId);
			item.put("favCreateTime", System.currentTimeMillis() / 1000);
			item.put("favStatus", 1);
			boolean findFavHis = hasLiveFavoriteRecord(userId, audioId);
			if (findFavHis) {
				DbUtils.updateTable("table_user_live_favorite",
						item, "userid = ? and liveaudioid = ?",
						new String[] { userId, String.valueOf(audioId) });
			} else {
				// 没收藏过该直播
				ContentValues audioContentValues = DbUtils
						.liveAudioToValues(liveAudio);
				long storedAudioId = DbUtils.insert(
						"table_live_audio", null,
						audioContentValues);
				// A failed audio insert returns -1, and then no favorite row is written, so no
				// dangling audiotableid is stored.
				if (storedAudioId != -1) {
					item.put("liveaudiotableid", storedAudioId);
					DbUtils.insert("table_user_live_favorite",
							null, item);
				}
			}
		}
	}

	/**
	 * 保存收藏于本地数据库
	 * <p>
	 * 只处理收藏状态的点播 <br>
	 * 1 查询该audioId在收藏表中是否已经存在 如果已存在 将记录更新为收藏状态 <br>
	 * 2 如果不存在就存入数据库
	 * </p>
	 */
	public static void saveDemandFavoritesLocal(String userId,
			List<DemandAudio> list) {
		// Uses one database handle and one transaction for the whole list, unlike the single-item
		// helpers that go through DbUtils.
		if (list != null && list.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (DemandAudio demandAudio : list) {
					// Items whose favStatus is not 1 are skipped, so remote removals are not
					// written by this bulk path.
					if (demandAudio.getFavStatus() == 1) {
						// 查询该audioId在收藏表中是否已经存在
						boolean found = false;
						Cursor cursor = null;
						// A query error is swallowed and leaves found false, which sends that item
						// down the insert branch.
						try {
							// The lookup ignores favStatus, so a row earlier marked 2 is found and
							// switched back to 1 by the update below.
							cursor = db.query(
									"table_user_favorite",
									new String[] { "_id" },
									" audioid = ? and userid = ? ",
									new String[] {
											String.valueOf(demandAudio.getId()),
											userId }, null, null, null);
							if (cursor != null) {
								found = cursor.getCount() > 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}
						ContentValues item = new ContentValues();
						item.put("userid", userId);
						item.put("audioid", demandAudio.getId());
						item.put("favCreateTime",
								System.currentTimeMillis() / 1000);
						item.put("favStatus", 1);
						if (!found) {
							ContentValues audioContentValues = DbUtils
									.demandAudioToValues(demandAudio);
							long audioId = db.insert(
									"table_demand_audio", null,
									audioContentValues);
							if (audioId != -1) {
								item.put("audiotableid", audioId);
								db.insert("table_user_favorite",
										null, item);
							}

						} else {
							db.update("table_user_favorite",
									item, " audioid = ? and userid = ? ",
									new String[] {
											String.valueOf(demandAudio.getId()),
											userId });
						}
					}
				}
				// Reached only when no exception escaped the loop; otherwise endTransaction rolls
				// back every item in the batch.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * Saves favorites for a guest under an empty-string user id, with the same
	 * find-then-update-or-insert steps as saveDemandFavoritesLocal but without filtering on
	 * favStatus, so every item in the list is stored as favorited.
	 */
	public static void saveGuestDemandFavorites(List<DemandAudio> favorites) {
		if (favorites != null && favorites.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (DemandAudio demandAudio : favorites) {
					// 查询该audioId在收藏表中userid为空的记录是否已经存在
					boolean found = false;
					Cursor cursor = null;
					try {
						// Matches guest rows by userid equal to the empty string, so rows saved
						// under a real user id are never touched.
						cursor = db.query("table_user_favorite",
								new String[] { "_id" },
								" audioid = ? and userid = ? ", new String[] {
										String.valueOf(demandAudio.getId()), "" },
								null, null, null);
						if (cursor != null) {
							found = cursor.getCount() > 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					ContentValues item = new ContentValues();
					item.put("userid", "");
					item.put("audioid", demandAudio.getId());
					item.put("favCreateTime",
							System.currentTimeMillis() / 1000);
					item.put("favStatus", 1);
					if (!found) {
						ContentValues audioContentValues = DbUtils
								.demandAudioToValues(demandAudio);
						long audioId = db.insert(
								"table_demand_audio", null,
								audioContentValues);
						if (audioId != -1) {
							item.put("audiotableid", audioId);
							db.insert("table_user_favorite",
									null, item);
						}

					} else {
						db.update("table_user_favorite", item,
								" audioid = ? and userid = ? ", new String[] {
										String.valueOf(demandAudio.getId()), "" });
					}
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * 合并服务器上的收藏直播列表和本地收藏
	 * 
	 * @param remoteFavorites
	 *            服务器上的收藏
	 * @param localFavorites
	 *            本地收藏
	 */
	private static void mergeLiveFavorites(List<LiveAudio> remoteFavorites,
			List<LiveAudio> localFavorites) {
		String userId_ = UserHelper.getUserId();
		// Three cases: the server has nothing, so local favorites are uploaded; local has nothing,
		// so server favorites are saved; both have items, so each server item is weighed against
		// its local copy.
		if (remoteFavorites == null || remoteFavorites.size() == 0) {
			if (localFavorites != null && localFavorites.size() > 0) {
				// 服务器没有收藏记录,本地收藏直播不为空 上传本地收藏
				List<FavoriteObject> list = new ArrayList<>();
				// No favStatus filter is needed here because loadLiveFavorites returns only rows
				// with favStatus 1.
				for (LiveAudio liveAudio : localFavorites) {
					FavoriteObject favoriteObject = new FavoriteObject();
					favoriteObject.setObjId(liveAudio.getId());
					favoriteObject.setObjType(2);
					favoriteObject.setStatusCol(1);
					list.add(favoriteObject);
				}
				if (list.size() > 0) {
					postFavoriteChanges(userId_, list);
				}
			}
		} else {
			// Local favorites the server lacks are neither uploaded nor changed in this case; only
			// server items are walked.
			if (localFavorites == null || localFavorites.size() == 0) {
				// 本地没有直播收藏记录 保存服务器上的收藏
				saveLiveFavoritesLocal(userId_, remoteFavorites);
			} else {
				// 本地和服务器端都有收藏
				for (LiveAudio liveAudio : remoteFavorites) {
					// contains and indexOf rely on LiveAudio's equals to pair a server item with
					// its local copy.
					if (localFavorites.contains(liveAudio)) {
						LiveAudio localLiveAudio = localFavorites
								.get(localFavorites.indexOf(liveAudio));
						// The newer timestamp wins: a server time of 1700 against a local 1600
						// applies the server's status, while a tie or an older server time keeps
						// local.
						if (liveAudio.getFavCreateTime() > localLiveAudio
								.getFavCreateTime()) {
							if (liveAudio.getFavStatus() == 1) {
								// 收藏
								saveLiveFavoriteLocal(liveAudio, userId_);
							} else {
								// 移除收藏
								markLiveFavoriteRemoved(liveAudio.getId(),
										userId_);
							}
						}
					} else {
						// The local list holds only favStatus 1 rows, so an item removed locally
						// is not found and a server status of 1 favorites it again without a time
						// check.
						if (liveAudio.getFavStatus() == 1) {
							// 收藏
							saveLiveFavoriteLocal(liveAudio, userId_);
						}
					}
				}
			}
		}
	}

	/**
	 * 点播audio是否已经被收藏了（收藏状态）
	 */
	public static boolean isDemandFavorited(final String userId,
			final int audioId) {
		Cursor c = null;
		try {
			// Counts only rows with favStatus 1 for this user and audio; hasDemandFavoriteRecord
			// does the same lookup without the status filter.
			c = DbUtils.query2(false, "table_user_favorite",
					new String[] { "_id" },
					"userid = ? and audioid = ? and favStatus = ? ",
					new String[] { userId, String.valueOf(audioId),
							String.valueOf(1) }, null,
					null, null, null);
			// Releases the database before the early return, because the trailing closeDatabase
			// below is skipped on this path.
			if (c != null && c.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * 
	 * @param userId
	 *            用户ID
	 * @return 返回该用户的直播收藏列表 没有时返回null
	 */
	public static List<LiveAudio> loadLiveFavorites(String userId) {
		Cursor cursor = null;
		// Returns null when there are none, the same contract as loadDemandFavorites.
		List<LiveAudio> list = null;
		// Joins on liveaudiotableid and keeps favStatus 1 only; _id descending lists the newest
		// inserted favorites first.
		String queryStr = " select * from table_live_audio inner join table_user_live_favorite"
				+ " on table_live_audio._id=table_user_live_favorite.liveaudiotableid"
				+ " where table_user_live_favorite.userid = ? and table_user_live_favorite.favStatus = ? "
				+ " order by table_user_live_favorite._id desc ";
		try {
			String[] args = new String[] { userId, String.valueOf(1) };
			cursor = DbUtils.rawQuery2(queryStr, args);
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<>();
				do {
					LiveAudio la = DbUtils.cursorToLiveAudio(cursor);
					list.add(la);
				} while (cursor.moveToNext());
			} else {
				list = null;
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

	// 移除收藏(直播)

	/**
	 * 直播取消收藏，并发送广播
	 */
	public static void removeLiveFavorite(final int liveId) {
		String userId = UserHelper.getUserId();
		// The local row is marked before the upload and the broadcast, and the update happens even
		// with no user id.
		markLiveFavoriteRemoved(liveId, userId);
		if (!TextUtils.isEmpty(userId)) {
			uploadLiveFavoriteRemoval(liveId, userId);
		}
		FMApplication.getInstance().sendBroadcast(
				new Intent("action_reload_favorite"));
	}

	// 移除收藏(直播)
	private static void markLiveFavoriteRemoved(int liveId, String userId) {
		String[] args = new String[] { userId, String.valueOf(liveId) };
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("liveaudioid", liveId);
		// The removal time is stored in favCreateTime, so the merge treats the removal as the
		// latest change for that item.
		values.put("favCreateTime", System.currentTimeMillis() / 1000);
		values.put("favStatus", 2);
		DbUtils.updateTable("table_user_live_favorite", values,
				" userid=? and liveaudioid = ?", args);
	}

	/**
	 * 获取收藏网络数据成功后 将收藏内容存入数据库
	 */
	static void applyRemoteFavorites(String userId,
			JsonArray responseObject) {
		// Each element must be a JSON object with an integer objectType: 1 is parsed as on-demand
		// and 2 as live, and any other type is skipped.
		int count = responseObject.size();
		List<DemandAudio> remoteDemandFavs = new ArrayList<>(count);
		List<LiveAudio> remoteLiveFavs = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			JsonObject jso = responseObject.get(i).getAsJsonObject();
			if (jso != null) {
				int objectType = jso.get("objectType").getAsInt();
				if (objectType == 1) {
					DemandAudio da = JsonUtils.fromJson(jso.toString(),
							DemandAudio.class);
					if (da != null) {
						remoteDemandFavs.add(da);
					}
				} else if (objectType == 2) {
					LiveAudio la = JsonUtils.fromJson(jso.toString(),
							LiveAudio.class);
					if (la != null) {
						remoteLiveFavs.add(la);
					}
				}
			}
		}
		// 开始读取本地收藏，进行数据合并和存档
		mergeDemandFavorites(remoteDemandFavs, loadAllDemandFavorites(userId));
		mergeLiveFavorites(remoteLiveFavs, loadLiveFavorites(userId));
		// Sent once after both merges so the favorites UI reloads the merged state.
		FMApplication.getInstance().sendBroadcast(
				new Intent("action_reload_favorite"));
	}

	/**
	 * 保存收藏于本地数据库
	 * <p>
	 * 只处理收藏状态的直播 <br>
	 * 1 查询该audioId在收藏表中是否已经存在 如果已存在 将记录更新为收藏状态 <br>
	 * 2 如果不存在就存入数据库
	 * </p>
	 */
	public static void saveLiveFavoritesLocal(String userId,
			List<LiveAudio> list) {
		if (list != null && list.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (LiveAudio liveAudio : list) {
					// Only favorited live items are stored, so server items with another status
					// are dropped here.
					if (liveAudio.getFavStatus() == 1) {
						// 查询该audioId在收藏表中是否已经存在
						boolean found = false;
						Cursor cursor = null;
						try {
							// The lookup ignores favStatus, so earlier removed rows are revived by
							// the update instead of duplicated.
							cursor = db.query(
									"table_user_live_favorite",
									new String[] { "_id" },
									" liveaudioid = ? and userid = ? ",
									new String[] {
											String.valueOf(liveAudio.getId()),
											userId }, null, null, null);
							if (cursor != null) {
								found = cursor.getCount() > 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
						}

						ContentValues item = new ContentValues();
						item.put("userid", userId);
						item.put("liveaudioid", liveAudio.getId());
						item.put("favCreateTime",
								System.currentTimeMillis() / 1000);
						item.put("favStatus", 1);
						if (!found) {
							ContentValues audioContentValues = DbUtils
									.liveAudioToValues(liveAudio);
							long audioId = db.insert(
									"table_live_audio", null,
									audioContentValues);
							if (audioId != -1) {
								item.put("liveaudiotableid", audioId);
								db.insert(
										"table_user_live_favorite",
										null, item);
							}
						} else {
							db.update("table_user_live_favorite",
									item, " liveaudioid = ? and userid = ? ",
									new String[] { String.valueOf(liveAudio
											.getId()), userId });
						}
					}
				}
				// Any exception escaping the loop skips this call, and endTransaction then rolls
				// back the whole batch.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			DatabaseManager.getInstance().closeDatabase();
		}
	}

	/**
	 * 批量点播取消收藏
	 */
	public static void removeDemandFavorites(
			final List<DemandAudio> demandAudios) {
		String userId_ = UserHelper.getUserId();
		// Copied into a List of Audio because markFavoritesRemoved takes the wider type and
		// branches on each element's class.
		List<Audio> audios = new ArrayList<>();
		audios.addAll(demandAudios);
		markFavoritesRemoved(userId_, audios);
		// The upload sends one change list for the whole batch, but only when a user id is
		// present.
		if (!TextUtils.isEmpty(userId_)) {
			uploadDemandFavoriteRemoval(userId_, demandAudios);
		}
	}

	/**
	 * 合并服务器上的收藏列表和本地收藏
	 * 
	 * @param remoteFavorites
	 *            服务器上的收藏
	 * @param localFavorites
	 *            本地收藏
	 */
	private static void mergeDemandFavorites(List<DemandAudio> remoteFavorites,
			List<DemandAudio> localFavorites) {
		String userId_ = UserHelper.getUserId();
		if (remoteFavorites == null || remoteFavorites.size() == 0) {
			if (localFavorites != null && localFavorites.size() > 0) {
				// 服务器没有收藏记录,本地收藏点播不为空 上传本地收藏
				List<FavoriteObject> list = new ArrayList<>();
				for (DemandAudio demandAudio : localFavorites) {
					// Needed here because loadAllDemandFavorites also returns removed rows, which
					// must not be uploaded as favorites.
					if (demandAudio.getFavStatus() == 1) {
						FavoriteObject fo = new FavoriteObject();
						fo.setObjId(demandAudio.getId());
						fo.setStatusCol(1);
						fo.setObjType(1);
						list.add(fo);
					}
				}
				if (list.size() > 0) {
					postFavoriteChanges(userId_, list);
				}
			}
		} else {
			if (localFavorites == null || localFavorites.size() == 0) {
				// 本地没有点播收藏记录 保存服务器上的收藏
				saveDemandFavoritesLocal(userId_, remoteFavorites);
			} else {
				// 本地和服务器端都有收藏
				for (DemandAudio demandAudio : remoteFavorites) {
					// Pairing depends on DemandAudio's equals; the local list includes removed
					// rows, so a newer local removal beats an older server favorite.
					if (localFavorites.contains(demandAudio)) {
						DemandAudio localDemandAudio = localFavorites
								.get(localFavorites.indexOf(demandAudio));
						// Example: server time 1800 with status 2 against local 1750 marks the
						// local row removed; a server time of 1750 or less changes nothing.
						if (demandAudio.getFavCreateTime() > localDemandAudio
								.getFavCreateTime()) {
							// When local is already favorited, saveDemandFavoriteLocal does
							// nothing, so the server timestamp is not copied over.
							if (demandAudio.getFavStatus() == 1) {
								// 收藏
								saveDemandFavoriteLocal(userId_, demandAudio);
							} else {
								// 移除收藏
								markDemandFavoriteRemoved(userId_,
										demandAudio.getId());
							}
						}
					} else {
						if (demandAudio.getFavStatus() == 1) {
							// 收藏
							saveDemandFavoriteLocal(userId_, demandAudio);
						}
					}
				}
			}
		}
	}

	/**
	 * 直播audio是否已经被收藏了（收藏状态）
	 */
	public static boolean isLiveFavorited(String userId, int liveAudioId) {
		Cursor cursor = null;
		try {
			// Only favStatus 1 counts; a row marked removed returns false.
			cursor = DbUtils.query2(false,
					"table_user_live_favorite",
					new String[] { "_id" },
					"userid = ? and liveaudioid = ? and favStatus = ? ",
					new String[] { userId, String.valueOf(liveAudioId),
							String.valueOf(1) }, null,
					null, null, null);
			// The early return must release the database itself, since the final closeDatabase
			// below is not reached on this path.
			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	private static void uploadLiveFavoriteRemoval(int liveAudioId, String userId) {
		FavoriteObject favoriteObject = new FavoriteObject();
		favoriteObject.setObjId(liveAudioId);
		favoriteObject.setObjType(2);
		// statusCol 2 reports a removal to the server, mirroring the local favStatus 2.
		favoriteObject.setStatusCol(2);
		List<FavoriteObject> list = new ArrayList<>();
		list.add(favoriteObject);
		postFavoriteChanges(userId, list);
	}

	/**
	 * 进行收藏数据的同步
	 * <p>
	 * 如果userId不为空 请求网络收藏 与本地收藏合并且存档
	 * </p>
	 */
	public static void syncFavorites(String userId) {
		// An empty or null user id skips the sync entirely; the tag lets this request be told
		// apart from others.
		if (!TextUtils.isEmpty(userId)) {
			ApiRequests.requestSubscriptionList(userId,
					new ProgramFetchListener(userId), null,
					"tag_sync_favorites");
		}
	}

	/**
	 * 向服务器发送一个或多个收藏
	 * 
	 * @param list
	 *            收藏变更列表
	 */
	private static void postFavoriteChanges(String userId_,
			List<FavoriteObject> list) {
		// Every upload in this class goes through here with the same request tag, and the response
		// listener is a fresh EmptyResponseListener each time.
		ApiRequests.submitFavorites(userId_, list,
				new EmptyResponseListener(), null, "tag_changefavorite");
	}

	/**
	 * 读取该用户所有本地点播收藏记录（包括已取消的），用于与网络收藏合并
	 */
	private static List<DemandAudio> loadAllDemandFavorites(String userId) {
		Cursor cursor = null;
		List<DemandAudio> list = null;
		// No favStatus filter, so removed rows with their removal times take part in the merge's
		// time comparison.
		String queryStr = " select * from table_demand_audio inner join table_user_favorite"
				+ " on table_demand_audio._id=table_user_favorite.audiotableid"
				+ " where table_user_favorite.userid = ? "
				+ " order by table_user_favorite._id desc ";
		try {
			String[] args = new String[] { userId };
			cursor = DbUtils.rawQuery2(queryStr, args);
			if (cursor != null && cursor.moveToFirst()) {
				list = new ArrayList<>();
				do {
					DemandAudio da = DbUtils.cursorToDemandAudio(cursor);
					list.add(da);
				} while (cursor.moveToNext());
			} else {
				list = null;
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
	 * 点播收藏，向网络发送
	 */
	private static void uploadDemandFavorite(String userId_, int demandId) {
		FavoriteObject fo = new FavoriteObject();
		fo.setObjId(demandId);
		fo.setObjType(1);
		fo.setStatusCol(1);
		List<FavoriteObject> list = new ArrayList<>();
		list.add(fo);
		postFavoriteChanges(userId_, list);
	}

	/**
	 * 批量点播取消收藏，向网络发送
	 */
	private static void uploadDemandFavoriteRemoval(final String userId_,
			final List<DemandAudio> demandAudios) {
		List<FavoriteObject> list = new ArrayList<>();
		// Builds one removal entry per item so the whole batch goes out in a single request.
		for (DemandAudio da : demandAudios) {
			FavoriteObject fo = new FavoriteObject();
			fo.setObjId(da.getId());
			fo.setObjType(1);
			fo.setStatusCol(2);
			list.add(fo);
		}
		postFavoriteChanges(userId_, list);
	}

	/**
	 * Adds s=weibo to the parsed URL, so a share URL ending in ?id=3 becomes ?id=3&s=weibo; the
	 * returned builder is turned into text by string concatenation.
	 */
	private static Uri.Builder buildWeiboShareUri(String uri) {
		Uri.Builder uri_ = Uri.parse(uri).buildUpon();
		uri_.appendQueryParameter("s", "weibo");
		return uri_;
	}

	private static void markDemandFavoriteRemoved(final String userId,
			final int audioId) {
		String[] args = new String[] { userId, String.valueOf(audioId) };
		ContentValues values = new ContentValues();
		values.put("userid", userId);
		values.put("audioid", audioId);
		values.put("favCreateTime", System.currentTimeMillis() / 1000);
		// Like the live version, this only updates existing rows, but it also broadcasts a reload
		// itself.
		values.put("favStatus", 2);
		DbUtils.updateTable("table_user_favorite", values,
				" userid=? and audioid = ?", args);
		FMApplication.getInstance().sendBroadcast(
				new Intent("action_reload_favorite"));
	}

	/**
	 * 批量将收藏的内容设置为移除
	 */
	private static void markFavoritesRemoved(String userId, List<Audio> audios) {
		if (audios != null && audios.size() != 0) {
			SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
			db.beginTransaction();
			try {
				for (Audio audio : audios) {
					// Elements that are neither on-demand nor live are skipped without error.
					if (audio instanceof DemandAudio) {
						ContentValues values = new ContentValues();
						values.put("userid", userId);
						values.put("audioid", audio.getId());
						values.put("favCreateTime",
								System.currentTimeMillis() / 1000);
						values.put("favStatus", 2);
						// Matches by audio id and user, so an item with no favorite row is left as
						// it is.
						db.update(
								"table_user_favorite",
								values,
								" audioid = ? and userid = ? ",
								new String[] { String.valueOf(audio.getId()),
										userId });
					} else if (audio instanceof LiveAudio) {
						ContentValues values = new ContentValues();
						values.put("userid", userId);
						values.put("liveaudioid", audio.getId());
						values.put("favCreateTime",
								System.currentTimeMillis() / 1000);
						values.put("favStatus", 2);
						db.update(
								"table_user_live_favorite",
								values,
								" liveaudioid=? and userid = ? ",
								new String[] { String.valueOf(audio.getId()),
										userId });
					}
				}
				// All updates commit together; an exception leaves every item in the batch
				// unmarked.
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
			DatabaseManager.getInstance().closeDatabase();
			// Sent only when the list was non-empty, after the database is released.
			FMApplication.getInstance().sendBroadcast(
					new Intent("action_reload_favorite"));
		}
	}

	private static void shareToSinaWeibo(String text) {
		// Shares plain text only, through the Sina Weibo platform from ShareSDK, with results
		// going to a WeiboShareListener.
		Platform sw = ShareSDK.getPlatform(FMApplication.getInstance(),
				SinaWeibo.NAME);

		sw.setPlatformActionListener(new WeiboShareListener());

		ShareParams sp = new ShareParams();
		sp.text = text;
		sw.share(sp);
	}

	/**
	 * Single-item form of the batch removal upload: one entry with objType 1 and statusCol 2.
	 */
	private static void uploadDemandFavoriteRemoval(final String userId_,
			final int demandId) {
		FavoriteObject fo = new FavoriteObject();
		fo.setObjId(demandId);
		fo.setObjType(1);
		fo.setStatusCol(2);
		List<FavoriteObject> list = new ArrayList<>();
		list.add(fo);
		postFavoriteChanges(userId_, list);
	}

	/**
	 * 直播audio是否有收藏记录（不论收藏状态）
	 */
	private static boolean hasLiveFavoriteRecord(final String userId,
			final int liveId) {
		Cursor cursor = null;
		try {
			// Matches any status, so removed rows count; saveLiveFavoriteLocal uses this to choose
			// update over insert.
			cursor = DbUtils.query2(false,
					"table_user_live_favorite",
					new String[] { "_id" },
					"userid = ? and liveaudioid = ?  ",
					new String[] { userId, String.valueOf(liveId) }, null,
					null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return false;
	}

	/**
	 * 点播audio是否有收藏记录（不论收藏状态）
	 */
	private static boolean hasDemandFavoriteRecord(final String userId,
			final int audioId) {
		Cursor cursor = null;
		try {
			// Any status matches, so saveDemandFavoriteLocal updates a removed row instead of
			// inserting a second one.
			cursor = DbUtils.query2(false,
					"table_user_favorite",
					new String[] { "_id" },
					"userid = ? and audioid = ?  ",
					new String[] { userId, String.valueOf(audioId) }, null,
					null, null, null);
			// Releases the database before returning early, the same pattern as the other lookup
			// helpers.
			if (cursor != null && cursor.getCount() > 0) {
				DatabaseManager.getInstance().closeDatabase();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		DatabaseManager.getInstance().closeDatabase();
		return false;
	}
}
