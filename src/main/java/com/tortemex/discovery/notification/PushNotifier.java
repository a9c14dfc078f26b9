/*
 * Posts system notifications for push messages. Both public methods build the same PendingIntent
 * to StartActivity, carrying the original bundle and marked as coming from a push. Each uses the
 * push id from IpushReceiver both as the notification id and as the PendingIntent request code.
 * showPushNotification reads title and text from a JSON string and uses the standard big-text
 * style, while showBigPushNotification fills custom layouts with the given texts and bitmaps and
 * adds an expanded layout only when AccountUtils allows it.
 */
package com.tortemex.discovery.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.StartActivity;
import com.tortemex.discovery.receiver.IpushReceiver;
import com.tortemex.discovery.toolbox.AccountUtils;
import com.tortemex.discovery.toolbox.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifier {
    private static void showNotification(Context context, int pushId, String title, String text, PendingIntent intent) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        // DEFAULT_ALL adds the default sound, vibration and lights; auto-cancel removes the
        // notification when it is tapped.
        Notification notification = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL)
                .setStyle(bigTextStyle).setContentTitle(title).setContentText(text).setContentIntent(intent)
                .setSmallIcon(DeviceUtils.getDefaultIconResId()).setAutoCancel(true).build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A later push with the same id replaces this notification instead of adding a new one.
        notificationManager.notify(pushId, notification);
    }

    public static void showPushNotification(Context context, Bundle bundle) {
        // "Msg" holds a JSON object with "title" and "content"
        String msg = bundle.getString("Msg");
        String content = null;
        String title = null;
        // On a parse error title and content keep whatever was read before it, possibly null, and
        // the notification is still posted.
        try {
            JSONObject jsonObject = new JSONObject(msg);
            title = jsonObject.getString("title");
            content = jsonObject.getString("content");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        int pushId = IpushReceiver.getPushId(context, bundle);

        Intent intent = new Intent(context, StartActivity.class);
        // setFlags replaces all flags, so NEW_TASK has to be added afterwards; it is needed
        // because the context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push", "push");
        intent.putExtra("message", bundle);
        intent.putExtra("source", "push");
        // Request code pushId with FLAG_UPDATE_CURRENT: a pending intent for the same id is
        // updated with these extras, while different ids keep separate intents.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        showNotification(context, pushId, title, content, pendingIntent);
    }

    public static void showBigPushNotification(Context context, Bundle bundle, String title, String showTitle, Bitmap playImage, String desc, Bitmap image) {
        int pushId = IpushReceiver.getPushId(context, bundle);
        Intent intent = new Intent(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("push", "push");
        intent.putExtra("message", bundle);
        intent.putExtra("source", "push");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The collapsed view shows only the title and the station bitmap.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.push);
        contentView.setTextViewText(R.id.tv_push_title, title);
        contentView.setImageViewBitmap(R.id.iv_push_station_icon, playImage);

        Notification notification = new NotificationCompat.Builder(context).setDefaults(Notification.DEFAULT_ALL)
                .setContent(contentView).setContentIntent(pendingIntent)
                .setSmallIcon(DeviceUtils.getDefaultIconResId()).
                        setAutoCancel(true).build();


        // When enabled, the expanded layout adds the show title, description and cover image.
        if (AccountUtils.isBigViewEnabled()) {
            RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.push_xx);
            bigContentView.setTextViewText(R.id.show_title, title);
            bigContentView.setTextViewText(R.id.tv_title, showTitle);
            bigContentView.setTextViewText(R.id.tv_desc, desc);
            bigContentView.setImageViewBitmap(R.id.cover, image);
            bigContentView.setImageViewBitmap(R.id.iv_push_station_icon, playImage);

            notification.bigContentView = bigContentView;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(pushId, notification);
    }
}
