/*
 * Toggles the subscription to the current program when the subscribe button is clicked. It first
 * broadcasts "com.player.update", then asks SubscribeManager about the current user and programId.
 * A subscribed program is cancelled and the button shows the subscribe image; otherwise the
 * subscription is reported, the dialog shown, the program subscribed and the button set to
 * subscribed.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.view.View;

import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.sync.SubscribeManager;
import com.tortemex.discovery.stat.StatReporter;

class ProgramDetailFavoriteClickListener implements View.OnClickListener {
	final ProgramDetailActivity activity;

	ProgramDetailFavoriteClickListener(ProgramDetailActivity a) {
		
		activity = a;
	}
	
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("com.player.update");
        activity.sendBroadcast(intent);
        // programId must be a numeric string, since Integer.valueOf throws a NumberFormatException
        // on anything else.
        if (SubscribeManager.isSubscribed(UserHelper.getUserId(), Integer.valueOf(activity.programId))) {
            // 取消订阅
            SubscribeManager.cancelSubscribe(Integer.valueOf(activity.programId));
            activity.subscribeButton.setBackgroundResource(R.drawable.program_detail_subscribe);
        } else {
            // 加入订阅
            StatReporter.reportSubscribeAlbum("节目详情");
            activity.showSubscribeDialog();
            SubscribeManager.subscribe(activity.program);
            activity.subscribeButton.setBackgroundResource(R.drawable.program_detail_subscribed);
        }
    }

}
