/*
 * Handles the server reply to a follow or unfollow request from OtherPersonalPageActivity. On a
 * success code the button's current label, not the request that was sent, decides which way the UI
 * flips. A label of "关注" becomes "已关注", and any other label becomes "关注", each with a matching
 * background and icon. Each flip updates isFollowing and the shown fan count, posts a
 * NameFlagHolder event for the target user and sends a com.player.update broadcast.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.event.NameFlagHolder;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;

class OtherPersonalPageFollowListener implements Response.Listener<String> {

    final OtherPersonalPageActivity activity;

    OtherPersonalPageFollowListener(OtherPersonalPageActivity activity) {
        this.activity = activity;
    }

    public void handleFollowResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse httpResponse = ApiRequests.parseResponse(response);
            if (httpResponse == null) {
                return;
            }

            if (ApiRequests.isSuccessCode(httpResponse.getCode())) {
                if (activity.followButton.getText().equals("关注")) {
                    activity.followButton.setBackgroundResource(R.drawable.personareadyfoucs);
                    activity.followButton.setText("已关注");
                    Drawable addIcon = activity.getResources().getDrawable(R.drawable.personalafocus);
                    assert addIcon != null;
                    // setCompoundDrawables draws nothing without bounds, unlike the
                    // WithIntrinsicBounds variant, so the bounds are first set to the drawable's
                    // minimum size.
                    addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
                    activity.followButton.setCompoundDrawables(addIcon, null, null, null);
                    activity.isFollowing = false;
                    de.greenrobot.event.EventBus.getDefault().post(new NameFlagHolder(activity.targetUserId, true));

                    // A count of -1 is skipped; otherwise, e.g., 12 becomes 13 and the label reads
                    // "粉丝 13".
                    if (activity.fansCount != -1) {
                        activity.fansCount++;
                        activity.fansText.setText("粉丝 " + activity.fansCount);
                    }
                } else {
                    activity.followButton.setBackgroundResource(R.drawable.personalfocus);
                    activity.followButton.setText("关注");
                    Drawable addIcon = activity.getResources().getDrawable(R.drawable.personalplus);
                    assert addIcon != null;
                    addIcon.setBounds(0, 0, addIcon.getMinimumWidth(), addIcon.getMinimumHeight());
                    activity.followButton.setCompoundDrawables(addIcon, null, null, null);
                    activity.isFollowing = true;
                    de.greenrobot.event.EventBus.getDefault().post(new NameFlagHolder(activity.targetUserId, false));

                    // Decrementing only above zero keeps the shown count from going negative;
                    // counts of 0 and -1 stay as they are.
                    if (activity.fansCount > 0) {
                        activity.fansCount--;
                        activity.fansText.setText("粉丝 " + activity.fansCount);
                    }
                }
                // The broadcast goes out after either flip, and only on a success code.
                Intent intent = new Intent();
                intent.setAction("com.player.update");
                activity.sendBroadcast(intent);
                // Padding is set again after the background change, since setBackgroundResource
                // can reset padding to the new drawable's. Vertical padding is 3dp in pixels, e.g.
                // 9px at density 3, with a fixed 10px on the left and 3px on the right.
                int padding = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(activity.getApplicationContext(), 3);
                activity.followButton.setPadding(10, padding, 3, padding);
            }
        }
    }

    @Override
    public void onResponse(String response) {
        handleFollowResponse(response);
    }
}
