/*
 * Handles a tap on the audience-rule entry of GetListenerListActivity: it records a statistics
 * event, then opens a web view on the URL held in the get_soul_rule_url string resource.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;

class AudienceRuleClickListener implements View.OnClickListener
{
	final GetListenerListActivity activity;

	AudienceRuleClickListener(GetListenerListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		StatReporter.reportEvent("Audience_rule", "听神榜总榜");
		ActivityLauncher.openWebView(activity, "听神榜攻略", activity.getString(R.string.get_soul_rule_url), false, false);
	}
}
