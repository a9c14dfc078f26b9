/*
 * Fetches the details of a pushed audio and shows a large push notification for it. onHandleIntent
 * runs on the IntentService worker thread, reads the resourceId and msg_id extras, and calls
 * ApiRequests.requestResourceInfo with an AudioDetailListener that holds this service, the bundle
 * and the id. showAudioNotification builds the notification from a DemandAudio, preferring its Twy
 * title, description and image, and adds the audio's user nickname and avatar for logged-in users.
 * Its Picasso get() calls block while downloading, so it must run off the main thread.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.notification.PushNotifier;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class AudioIntentService extends IntentService {

    public AudioIntentService() {
        super("AudioIntentService");
    }

    /**
     * 推送弹窗和通知
     *
     * @param data pushMsg
     */
    void showPlayerNotification(Bundle data) {
        PushNotifier.showPushNotification(this, data);
    }

    /**
     * Copies the audio's fields into a Twy entity, marks it as Twy with "1", and turns the numeric
     * ids into strings.
     */
    Twy.DataEntity toTwyEntity(DemandAudio demandAudio) {
        Twy.DataEntity twy = new Twy.DataEntity();
        twy.setIsTwy("1");
        twy.setId(String.valueOf(demandAudio.getId()));
        twy.setIsUser(demandAudio.getIsUser());
        twy.setProgramId(String.valueOf(demandAudio.getProgramId()));
        twy.setProgramName(demandAudio.getProgramName());
        twy.setTwyInfo(demandAudio.getTwyInfo());
        twy.setUserInfo(demandAudio.getUserInfo());
        twy.setTitle(demandAudio.getTitle());
        return twy;
    }

    final void showAudioNotification(DemandAudio demandAudio, Bundle data) {
        String audioTitle = demandAudio.getTitle();
        String desc = demandAudio.getProgramName();
        Bitmap bitmap = null;
        Bitmap headBitMap = null;
        String nickName = null;
        // Without Twy info, the plain title and program name are used and no banner is loaded.
        // Each non-empty Twy field overrides its plain counterpart.
        if (demandAudio.getTwyInfo() != null) {
            if (!TextUtils.isEmpty(demandAudio.getTwyInfo().getTwyTitle()))
                audioTitle = demandAudio.getTwyInfo().getTwyTitle();
            if (!TextUtils.isEmpty(demandAudio.getTwyInfo().getTwyDesc()))
                desc = demandAudio.getTwyInfo().getTwyDesc();
            if (!TextUtils.isEmpty(demandAudio.getTwyInfo().getTwyImg())) {
                try {
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The banner is scaled to the screen width by 256 dp and center-cropped. On an
                    // IOException, bitmap stays null and the notification is shown without it.
                    bitmap = Picasso.with(getApplicationContext()).load(demandAudio.getTwyInfo().getTwyImg()).
                            resize(displayMetrics.widthPixels, com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getApplicationContext(), 256)).centerCrop().get();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The nickname and avatar are filled only for a logged-in user when the audio has isUser
        // "1"; otherwise both stay null.
        if (UserHelper.isLoggedIn() && "1".equals(demandAudio.getIsUser())) {
            Twy.DataEntity.UserInfoEntity info = demandAudio.getUserInfo();
            if (info != null) {
                nickName = info.getNickName();
                if (!TextUtils.isEmpty(info.getHeadImgUrl())) {
                    try {
                        headBitMap = Picasso.with(getApplicationContext()).load(info.getHeadImgUrl()).get();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        PushNotifier.showBigPushNotification(getApplicationContext(), data, audioTitle, desc, bitmap, nickName, headBitMap);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle data = intent.getExtras();
        // Assumes the intent carries extras, as the one from IpushReceiver does; a missing msg_id
        // reads as 0.
        String pushUrl = data.getString("resourceId");
        int msg_id = data.getInt("msg_id");
        ApiRequests.requestResourceInfo(new AudioDetailListener(this, data, msg_id), null, "AudioIntentService", pushUrl);
    }

}
