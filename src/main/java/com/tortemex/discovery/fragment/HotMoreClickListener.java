/*
 * Click handler that logs the Ranking_More stat event and then opens HotPlayProgramListActivity
 * for the adapter's ranking type.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.view.View;

import com.tortemex.discovery.activity.HotPlayProgramListActivity;
import com.tortemex.discovery.stat.StatReporter;

class HotMoreClickListener implements View.OnClickListener
{
    final HotPlayRankingAdapter adapter;

    HotMoreClickListener(HotPlayRankingAdapter hotPlayRankingAdapter)
    {
        adapter = hotPlayRankingAdapter;
    }

    @Override
    public void onClick(View v)
    {
        StatReporter.onEvent("Ranking_More");
        // adapter.context is cast to Activity, so the adapter must be built with an Activity
        // context.
        HotPlayProgramListActivity.start((Activity) adapter.context, adapter.type);
    }
}
