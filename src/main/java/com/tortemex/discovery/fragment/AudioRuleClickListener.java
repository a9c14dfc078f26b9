/*
 * Each click sends a statistics event and then opens a web view on the host fragment's activity.
 * The web view is titled with a fixed guide title and loads the rule page URL taken from string
 * resources.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class AudioRuleClickListener implements View.OnClickListener {

    AudioRuleClickListener(AudioListFragment fragment){
        this.fragment = fragment;
    }

    final AudioListFragment fragment;

    @Override
    public void onClick(View v) {
        StatReporter.reportEvent("Audience_rule", "听神榜总榜");
        ActivityLauncher.openWebView(fragment.getActivity(), "听神榜攻略", fragment.getString(R.string.rule_url), false, false);
    }
}
