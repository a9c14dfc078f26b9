/*
 * Live channel tap that also opens the live audio screen for audio channels. It logs two events,
 * builds a type-2 play list from every channel on the card positioned at the tapped one, and
 * stamps the adapter's shared record. Video channels go through history, player binding and
 * command 102 before the video screen opens. Other channels start through the play manager and
 * then open LiveAudioPlayActivity with key_tvid.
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

class LiveTvPlayActivityListener implements View.OnClickListener {
    final Card card;
    final CardTv tv;
    final List tvList;
    final HomeCardAdapter owner;

    LiveTvPlayActivityListener(HomeCardAdapter adapter, Card card, CardTv tv, List tvList) {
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

        PlayList playList = new PlayList(2, audios, tvList.indexOf(tv));
        // These setters overwrite fields on owner.record, which the adapter shares with its other
        // listeners, so ptype and tag stay la and t2 afterwards.
        owner.record.setPtype("la");
        owner.record.setVid1("other");
        owner.record.setVid2("hpage");
        owner.record.setVid3(String.valueOf(tv.getId()));
        owner.record.setTag("t2");
        // TextUtils.isEmpty runs first, so a null or empty flag takes the audio branch instead of
        // throwing.
        if (!TextUtils.isEmpty(tv.getIsAndroidtvurl()) && tv.getIsAndroidtvurl().equals("1")) {
            StatReporter.onEvent("LiveVideo_VV");
            MainActivity.sFirstLaunch = false;
            ListenHistoryDao.saveLiveHistory(liveAudio);
            AudioPlayController.bindAndPlay(playList);
            // The list is bound and command 102 sent before the video screen opens. Command 102 is
            // the same one the listen-dynamic stop branch sends.
            AudioPlayController.sendCommand102();
            ActivityLauncher.openVideoPlay((Activity) owner.context, tv.getAndroidtvurl(), tv.getNowEpg(), owner.record, liveAudio.getId(), true);

        } else {
            owner.playManager.onPlayChange(playList, false, true, owner.record);
            Intent intent = new Intent(owner.context, LiveAudioPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("key_tvid", String.valueOf(tv.getId()));
            intent.putExtras(bundle);

            owner.context.startActivity(intent);
        }
    }
}
