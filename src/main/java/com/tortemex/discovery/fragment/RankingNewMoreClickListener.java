/*
 * Handles this "more" tap by logging Ranking_More and opening HotPlayProgramListActivity, not the
 * audio list, with type NEW.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.HotPlayProgramListActivity;
import com.tortemex.discovery.stat.StatReporter;

class RankingNewMoreClickListener implements View.OnClickListener {
    final HotPlayRankingFragment fragment;

    RankingNewMoreClickListener(HotPlayRankingFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.onEvent("Ranking_More");
        HotPlayProgramListActivity.start(fragment.getActivity(), HotPlayProgramListActivity.HotType.NEW);
    }
}
