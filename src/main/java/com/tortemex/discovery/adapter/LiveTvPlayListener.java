/*
 * Plays a live channel from a home card tile. It logs the play and detail events, converts the
 * card's whole channel list to LiveAudio entries, and builds a type-2 play list at the tapped
 * channel's index. It then stamps the adapter's shared record. A channel whose isAndroidtvurl is
 * "1" is saved to history, bound to the player, sent command 102 and opened in the video screen.
 * Any other channel goes to the play manager for audio.
 */
package com.tortemex.discovery.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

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

class LiveTvPlayListener implements View.OnClickListener {
    final Card card;
    final CardTv tv;
    final List tvList;
    final HomeCardAdapter owner;

    LiveTvPlayListener(HomeCardAdapter adapter, Card card, CardTv tv, List tvList) {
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

        // Each channel is converted once for the list; the tapped one is converted again as
        // liveAudio. For example, tapping the first of two channels gives index 0.
        PlayList playList = new PlayList(2, audios, tvList.indexOf(tv));
        owner.record.setPtype("la");
        owner.record.setVid1("other");
        owner.record.setVid2("hpage");
        owner.record.setVid3(String.valueOf(tv.getId()));
        // The tag and ptype written here stay on owner.record for later listeners that share it.
        owner.record.setTag("t2");
        if (!TextUtils.isEmpty(tv.getIsAndroidtvurl()) && tv.getIsAndroidtvurl().equals("1")) {
            StatReporter.onEvent("LiveVideo_VV");
            MainActivity.sFirstLaunch = false;
            ListenHistoryDao.saveLiveHistory(liveAudio);
            AudioPlayController.bindAndPlay(playList);
            AudioPlayController.sendCommand102();
            ActivityLauncher.openVideoPlay((Activity) owner.context, tv.getAndroidtvurl(), tv.getNowEpg(), owner.record, liveAudio.getId(), true);

        } else {
            owner.playManager.onPlayChange(playList, false, true, owner.record);
        }
    }
}
