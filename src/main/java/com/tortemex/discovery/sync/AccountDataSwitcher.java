/*
 * Moves a user's stored favorites and subscriptions between the entries kept under the
 * empty-string uid and a real uid, and starts the server sync for them. bindUser copies from "" to
 * the new uid and unbindUser copies from the old uid back to "". Each of the three lists
 * (on-demand favorites, subscribed programs, live favorites) is copied only when it is non-null
 * and non-empty. clearTags cancels pending requests, and setSubscribeSync starts the favorites
 * sync before the subscribe sync.
 */
package com.tortemex.discovery.sync;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.Program;

import java.util.List;

public class AccountDataSwitcher {

	/**
	 * Cancels the app's pending requests for a null tag and for four change and sync tags; what a
	 * null tag matches is decided by FMApplication.cancelRequests.
	 */
	public static void clearTags() {
		FMApplication app = FMApplication.getInstance();
		app.cancelRequests(null);
		app.cancelRequests("tag_changefavorite");
		app.cancelRequests("tag_changesub");
		app.cancelRequests("tag_sync_favorites");
		app.cancelRequests("tag_sync_subscribe");
	}
		
	/**
	 * An empty or missing source list leaves the target uid's stored list untouched rather than
	 * saving an empty list over it; whether a save merges or replaces is up to the save methods.
	 */
	public static void bindUser(String newUid) {
		List<DemandAudio> l = FavoriteManager.loadDemandFavorites("");
		if (l != null && l.size() > 0) {
			FavoriteManager.saveDemandFavoritesLocal(newUid, l);
		}
		
		List<Program> subs = SubscribeManager.getSubscribedPrograms("");
		if (subs != null && subs.size() > 0) {
			SubscribeManager.saveSubscribeList(newUid, subs);
		}
		
		List<LiveAudio> lives = FavoriteManager.loadLiveFavorites("");
		if (lives != null && lives.size() > 0) {
			FavoriteManager.saveLiveFavoritesLocal(newUid, lives);
		}
		
	}
	
	/**
	 * Favorites are synced before subscriptions; logSubscribe is passed through only to the
	 * subscribe sync.
	 */
	public static void setSubscribeSync(String newUid,boolean logSubscribe) {
		FavoriteManager.syncFavorites(newUid);
		SubscribeManager.syncSubscribe(newUid,logSubscribe);
	}
	
	/**
	 * Mirror of bindUser: the old uid's lists are written under "", each only when non-empty.
	 */
	public static void unbindUser(String oldUid) {
		List<DemandAudio> l = FavoriteManager.loadDemandFavorites(oldUid);
		if (l != null && l.size() > 0) {
			FavoriteManager.saveDemandFavoritesLocal("", l);
		}
		
		List<Program> subs = SubscribeManager.getSubscribedPrograms(oldUid);
		if (subs != null && subs.size() > 0) {
			SubscribeManager.saveSubscribeList("", subs);
		}
		
		List<LiveAudio> lives = FavoriteManager.loadLiveFavorites(oldUid);
		if (lives != null && lives.size() > 0) {
			FavoriteManager.saveLiveFavoritesLocal("", lives);
		}		
	}
	

	
}
