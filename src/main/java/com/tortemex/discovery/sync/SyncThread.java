/*
 * Does its work off the calling thread. First, guarded by preferences, it deletes stored
 * subscriptions whose resourceId is 0. It then merges the lists and sends the same sequence of
 * requests as ListenDynamicSync.syncAll. Unlike syncAll, the demand-info request depends on force,
 * and the auto-download push is not gated by "subscribeisclickswitch".
 */
package com.tortemex.discovery.sync;

import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.toolbox.DbUtils;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the given subscribe list with the user's stored one and pushes the dynamic item requests.
 */
final class SyncThread extends Thread {

	final String uname;
	final ArrayList l;
	final boolean force;

	SyncThread(String uname, ArrayList l, boolean force) {
		super();
		this.uname = uname;
		this.l = l;
		this.force = force;
	}

	@Override
	public void run() {
		// The cleanup runs only when "isFirst604" is false (missing counts as true) and
		// "SubscribeAction620" is unset. The flag is stored before the delete, so the cleanup runs
		// at most once even if the delete fails.
		boolean bl = PrefsManager.getInstance().getBoolean("isFirst604",true);
		if(!PrefsManager.getInstance().getBooleanOrFalse("SubscribeAction620") && !bl){
			PrefsManager.getInstance().putBoolean("SubscribeAction620",true);
			DbUtils.deleteWhere("table_user_subscribe", " resourceId = ? ",new String[]{"0"});
		}
		List serverList = SubscribeManager.getAllSubscribedPrograms(uname);
        SubscribeManager.mergeSubscribeLists(l, serverList,uname);
        // Built after the merge, so the items reflect the merged subscriptions.
        List<ListenDynamicItem> items = ListenDynamicSync.buildProgramItems();
        if(items != null && items.size() > 0){
        	if(force){
          	  ListenDynamicSync.syncDemandInfo(items);
          	}
          	List<ListenDynamicItem> dynamicItems = ListenDynamicSync.buildSubscribedItems();
          	ListenDynamicSync.pushDynamicItems(dynamicItems,true,2);
		}
        // For an empty item list pushDynamicItems and pushInChunks return at once and send
        // nothing.
        ListenDynamicSync.pushDynamicItems(items,false,0);
        ListenDynamicSync.pushInChunks(items);
	}
	
}
