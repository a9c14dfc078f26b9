/*
 * Logs Ranking_Podcast and opens HotPlayDetailActivity for a tapped ranking banner, started from
 * the adapter's context.
 */
package com.tortemex.discovery.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tortemex.discovery.activity.HotPlayDetailActivity;
import com.tortemex.discovery.model.httpModel.RankModel;
import com.tortemex.discovery.stat.StatReporter;

class RankingItemClickListener implements View.OnClickListener {
    final RankingAdapter adapter;
    final RankModel model;

    RankingItemClickListener(RankingAdapter adapter, RankModel model) {
        this.adapter=adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // Any exception while building the intent or starting the activity is caught and logged.
        try {
            StatReporter.onEvent("Ranking_Podcast");
            Intent intent = new Intent(adapter.context, HotPlayDetailActivity.class);
            // The id is passed as a String under "id" and the top title under "title", so the
            // receiving activity has to read both as string extras.
            intent.putExtra("id", String.valueOf(model.getId()));
            intent.putExtra("title", model.getTopTitle());
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            Log.w("RankingItemClickListener", "Failed to open ranking detail", e);
        }
    }

}
