/*
 * Handles this "more" tap by logging Ranking_More, the same event the other "more" buttons log,
 * and opening HotPlayAudioListActivity with type HOT.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.HotPlayAudioListActivity;
import com.tortemex.discovery.stat.StatReporter;

 class RankingHotMoreClickListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;

    RankingHotMoreClickListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Ranking_More");
        HotPlayAudioListActivity.start(fragment.getActivity(), HotPlayAudioListActivity.HotType.HOT);
    }

}
