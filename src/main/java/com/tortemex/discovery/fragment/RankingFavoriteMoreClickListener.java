/*
 * Handles this "more" tap by logging the shared Ranking_More event and opening
 * HotPlayAudioListActivity with type FAVORITE from the fragment's host activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.HotPlayAudioListActivity;
import com.tortemex.discovery.stat.StatReporter;

class RankingFavoriteMoreClickListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;

    RankingFavoriteMoreClickListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Ranking_More");
        HotPlayAudioListActivity.start(fragment.getActivity(), HotPlayAudioListActivity.HotType.FAVORITE);
    }
}
