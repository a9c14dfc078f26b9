/*
 * Home card tile that plays a live channel and also shows the live audio screen for non-video
 * channels. It logs play and detail taps, turns every CardTv of the card into a LiveAudio, and
 * starts a type-2 play list at the tapped channel. Channels flagged "1" for video are saved to
 * history, bound to the player, sent command 102 and opened in the video screen. The rest go to
 * the play manager, then to LiveAudioPlayActivity with the channel id under key_tvid.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tortemex.discovery.activity.LiveAudioPlayActivity;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.model.CardTv;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;
import java.util.List;

class LiveTvPlayActivityListener2 implements View.OnClickListener {
    final Card card;
    final CardTv tv;
    final List tvList;
    final HomeCardAdapter owner;

    LiveTvPlayActivityListener2(HomeCardAdapter adapter, Card card, CardTv tv, List tvList) {
        this.owner = adapter;
        this.card = card;
        this.tv = tv;
        this.tvList = tvList;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Home_cardPlay_Click", card.getCardTitle());
        StatReporter.reportEvent("Home_cardDetail_Click", card.getCardTitle());

        ArrayList<Audio> audios = new ArrayList<>();
        LiveAudio liveAudio = tv.convertToTv();
        for (CardTv cardTv : (List<CardTv>) tvList) {
            audios.add(cardTv.convertToTv());
        }

        // For example, a tapped channel at position 1 of a three-channel list makes playback start
        // at index 1.
        PlayList playList = new PlayList(2, audios, tvList.indexOf(tv));
        owner.record.setPtype("la");
        owner.record.setVid1("other");
        owner.record.setVid2("hpage");
        owner.record.setVid3(String.valueOf(tv.getId()));
        owner.record.setTag("t2");
        if (!TextUtils.isEmpty(tv.getIsAndroidtvurl()) && tv.getIsAndroidtvurl().equals("1")) {
            StatReporter.onEvent("LiveVideo_VV");
            MainActivity.sFirstLaunch = false;
            // History is saved from the separately converted liveAudio, whose id is also passed to
            // the video screen.
            ListenHistoryDao.saveLiveHistory(liveAudio);
            AudioPlayController.bindAndPlay(playList);
            AudioPlayController.sendCommand102();
            ActivityLauncher.openVideoPlay((Activity) owner.context, tv.getAndroidtvurl(), tv.getNowEpg(), owner.record, liveAudio.getId(), true);

        } else {
            // owner.playManager is used without a check, so it must be set whenever an audio
            // channel is tapped.
            owner.playManager.onPlayChange(playList, false, true, owner.record);
            Intent intent = new Intent(owner.context, LiveAudioPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_tvid", String.valueOf(tv.getId()));
            intent.putExtras(bundle);

            owner.context.startActivity(intent);
        }
    }
}
