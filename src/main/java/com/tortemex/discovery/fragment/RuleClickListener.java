/*
 * Tapping the rule link reports the "Audience_rule" statistics event, then opens an in-app web
 * view titled "听神榜攻略" whose address comes from the audio_listen_rank_url string resource.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class RuleClickListener implements View.OnClickListener {
    final AudioListSingleFragment fragment;

    RuleClickListener(AudioListSingleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Audience_rule", "单期听神榜");
        ActivityLauncher.openWebView(fragment.getActivity(), "听神榜攻略", fragment.getString(R.string.audio_listen_rank_url), false, false);
    }
}
