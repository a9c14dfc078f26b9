/*
 * Handles this "more" tap by logging Ranking_More and opening HotPlayProgramListActivity with type
 * SUB from the fragment's host activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.HotPlayProgramListActivity;
import com.tortemex.discovery.stat.StatReporter;

class RankingSubMoreClickListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;

    RankingSubMoreClickListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Ranking_More");
        HotPlayProgramListActivity.start(fragment.getActivity(), HotPlayProgramListActivity.HotType.SUB);
    }
}
