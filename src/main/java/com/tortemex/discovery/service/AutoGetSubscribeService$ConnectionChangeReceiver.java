/*
 * Reacts to connectivity changes on behalf of AutoGetSubscribeService, which creates and registers
 * it. While the app has activities on its stack, it collects the ids of the audios DownloadDao
 * returns for argument 0, starts them on Wi-Fi or pauses them in any other network state, and
 * passes the owning service to DownloadManager. Any exception here is caught and dropped.
 */
package com.tortemex.discovery.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.gesture.ActivityStack;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.NetworkUtils.NetworkState;

import java.util.ArrayList;

public class AutoGetSubscribeService$ConnectionChangeReceiver extends BroadcastReceiver {
  final AutoGetSubscribeService service;

  public AutoGetSubscribeService$ConnectionChangeReceiver(AutoGetSubscribeService service){
      this.service = service;
  }

  public void onReceive(Context paramContext, Intent paramIntent){
    try{
      ArrayList<Activity> localArrayList = ActivityStack.getInstance().getActivities();
      // With no activities open, a connectivity change leaves downloads untouched.
      if (localArrayList != null && localArrayList.size() > 0){
        DownloadManager.init(paramContext);
        ArrayList<DownloadAudio> dAudios = DownloadDao.getDownloadableAudios(0);
        // An empty query result gives an empty id array, which is still passed on.
        long[] arrayOfLong = new long[dAudios.size()];
        for (int i = 0; i < dAudios.size(); i++)
        {
          DownloadAudio audio = dAudios.get(i);
          arrayOfLong[i] = audio._id;
        }
        if (NetworkUtils.getNetworkState().equals(NetworkState.WIFI)){
          DownloadManager.startDownloads(service, arrayOfLong);
        }else{
          DownloadManager.pauseDownloads(service, arrayOfLong);
        }
      }
    }
    catch (Exception localException){
    }
  }
}
