/*
 * Handles connectivity broadcasts for a MiniPlayBaseActivity, registered and unregistered by that
 * activity. The check runs only when the "mobile_Play_tip" preference is on and the activity has
 * window focus. When the active network is mobile, the current audio is playing with status 2, and
 * it is not a finished download, the receiver sends command 102 and asks whether to continue,
 * unless Switches.mobilePlayAllowed is set. Wi-Fi, Ethernet and other network types are ignored.
 */
package com.tortemex.discovery.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tortemex.discovery.R;
import com.tortemex.discovery.toolbox.AudioPlayController;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.Switches;

public class WifiChangeBroadCast extends BroadcastReceiver {
    /**
     * The owning activity supplies the play service, system services and the dialog context.
     */
    final MiniPlayBaseActivity activity;

    public WifiChangeBroadCast(MiniPlayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            boolean playTip = PrefsManager.getInstance().getBooleanOrFalse(
                    "mobile_Play_tip");
            // Requiring window focus limits the prompt to the foreground activity, even though
            // each open activity registers its own receiver.
            if (playTip && activity.hasWindowFocus()) {
                ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();

                if (info != null && info.isAvailable()) {
                    if (info.getType() != ConnectivityManager.TYPE_WIFI && info.getType() != ConnectivityManager.TYPE_ETHERNET) {
                        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // pause a stream that is not downloaded and ask before using mobile data
                            if (AudioPlayController.getPlayStatus(activity.playService) == 2 && !activity.playService.getMediaPlayer().getPlayList().getPlayAudio().isDownloadComplete()) {
                                // When Switches.mobilePlayAllowed is true, playback on mobile data continues
                                // without a pause or a prompt.
                                if (!Switches.mobilePlayAllowed) {
                                    // The command is sent before the dialog opens, so playback
                                    // stops while the user decides; the listeners take this
                                    // receiver as their argument.
                                    AudioPlayController.sendCommand102();
                                    new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.has_nonwifi_alert).setNegativeButton(R.string.cancel, new WifiPlayCancelListener(this)).setPositiveButton("继续播放", new WifiPlayConfirmListener(this)).create().show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
