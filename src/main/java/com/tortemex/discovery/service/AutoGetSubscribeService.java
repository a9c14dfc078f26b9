/*
 * Runs daily automatic downloads. scheduleDailyAlarms reads saved times from the "autotimegson"
 * preference and sets one repeating daily alarm per time, each aimed at this service with
 * from=Alarm, and cancelAlarms removes them by rebuilding the same PendingIntents. While the
 * service lives, it keeps a connectivity receiver registered. onStartCommand acts only for an
 * Alarm start on Wi-Fi: it starts pending downloads and, when the subscribe switch is on, pushes
 * new items for auto-download programs.
 */
package com.tortemex.discovery.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.google.gson.Gson;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.AutoDownloadTime;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.NetworkUtils.NetworkState;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.DownloadDao;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.discovery.sync.SubscribeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AutoGetSubscribeService extends Service {
  /**
   * Created in onCreate and unregistered in onDestroy, so it exists only while the service runs.
   */
  private AutoGetSubscribeService$ConnectionChangeReceiver connectionChangeReceiver;

  public static void scheduleDailyAlarms(Context context) {
    String str = PrefsManager.getInstance().getString("autotimegson");
    // A null parse result means no alarm is set.
    List<AutoDownloadTime> timeList = (List<AutoDownloadTime>)new Gson().fromJson(str, new AutoDownloadTimeListToken().getType());
    if (timeList != null){
      int i = timeList.size();
      for (int j = 0; j < i; j++)
      {
        AutoDownloadTime time = timeList.get(j);
        Intent alarmIntent = new Intent(context, AutoGetSubscribeService.class);
        alarmIntent.putExtra("from", "Alarm");
        Calendar calendar = Calendar.getInstance();
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time.getHourOfDay()).intValue());
        // 12, 13 and 14 are Calendar.MINUTE, SECOND and MILLISECOND, so the alarm fires exactly at
        // hour:minute:00.000.
        calendar.set(12, Integer.valueOf(time.getMinute()).intValue());
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // A time already past today moves to tomorrow. For example, at 22:00 a stored 08:30 gives
        // a negative difference, so 86400000 ms is added.
        if (timeInMillis - System.currentTimeMillis() < 0L)
          timeInMillis += 86400000L;
        // The list index is the request code, which keeps one distinct PendingIntent per time;
        // cancelAlarms relies on the same indices.
        PendingIntent pi = PendingIntent.getService(context, j, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Type 0 is RTC_WAKEUP, so the alarm wakes the device and repeats every 24 hours of
        // wall-clock time.
        manager.setRepeating(0, timeInMillis, 86400000L, pi);
        // Runs once per stored time and starts the service with from=other, which only makes sure
        // the service is created with its receiver registered.
        startSubscribeService(context);
      }
    }
  }

  public static void cancelAlarms(Context context)
  {
    String str = PrefsManager.getInstance().getString("autotimegson");
    List<AutoDownloadTime> timeList = (List<AutoDownloadTime>)new Gson().fromJson(str, new AutoDownloadTimeListToken2().getType());
    if (timeList != null){
      int i = timeList.size();
      for(int j = 0; j < i; j++)
      {
        Intent alarmIntent = new Intent(context, AutoGetSubscribeService.class);
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // PendingIntent matching ignores extras, so this intent without "from" still matches the
        // alarm with request code j. Only indices below the current list size are cancelled, so
        // this must run before a shorter list is saved.
        PendingIntent pi = PendingIntent.getService(context, j, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        manager.cancel(pi);
      }
    }
  }

  public static void startSubscribeService(Context context)
  {
    Intent i = new Intent();
    i.putExtra("from", "other");
    i.setClass(context, AutoGetSubscribeService.class);
    context.startService(i);
  }

  public IBinder onBind(Intent paramIntent)
  {
    // Binding is not supported; the service is used only through startService.
    throw new UnsupportedOperationException("Not yet implemented");
  }

  public void onCreate()
  {
    super.onCreate();
    // Registration happens once per service instance, and any exception it throws is swallowed.
    if (this.connectionChangeReceiver == null)
      try
      {
        this.connectionChangeReceiver = new AutoGetSubscribeService$ConnectionChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(this.connectionChangeReceiver, filter);
      }
      catch (Exception localException)
      {
      }
  }

  public void onDestroy()
  {
    super.onDestroy();
    unregisterReceiver(this.connectionChangeReceiver);
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    String str;
    ArrayList downList;
    // After a sticky restart the intent is null, and nothing is done.
    if (paramIntent != null)
    {
      str = paramIntent.getStringExtra("from");
      // Starts carrying "other" stop here, and an alarm start off Wi-Fi is skipped, not retried.
      if ((str != null) && (str.equals("Alarm")) && (NetworkUtils.getNetworkState() == NetworkState.WIFI))
      {
        // Resets the stored autodownloadnum counter at the start of each alarm run.
        PrefsManager.getInstance().putInt("autodownloadnum", 0);
        DownloadManager.init(this);
        // DownloadDao is queried with 1 here, while the connectivity receiver passes 0.
        downList = DownloadDao.getDownloadableAudios(1);
        long[] arrayOfLong = new long[downList.size()];
        for (int i = 0; i < downList.size(); i++)
          arrayOfLong[i] = ((DownloadAudio)downList.get(i))._id;
        DownloadManager.startDownloads(this, arrayOfLong);
        // An unset switch reads as off.
        if (PrefsManager.getInstance().getBooleanOrFalse("subscribeisclickswitch"))
        {
          List<Program> programs = SubscribeManager.getAutoDownloadPrograms(UserHelper.getUserId());
          if (programs != null && programs.size() > 0){
            List<ListenDynamicItem> items = ListenDynamicSync.buildSubscribedItems();
            if (items != null && items.size() > 0){
              // The event is logged only when there are both auto-download programs and built
              // items to push.
              StatReporter.onEvent("Autodl_request");
              ListenDynamicSync.pushDynamicItems(items, true, 1);
            }
          }
        }
      }
    }
    // 1 is Service.START_STICKY, so the system may restart the service after killing it, passing a
    // null intent.
    return 1;
  }
}
