/*
 * Reuses the FollowActivity screen with its header action hidden, follow-added and follow-changed
 * events ignored and the empty view always kept gone, loading its user list through
 * ApiRequests.requestTopicDetail.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.event.ListenFriendsHolder;
import com.tortemex.discovery.event.NameFlagHolder;
import com.tortemex.discovery.toolbox.ApiRequests;

public class FansActivity extends FollowActivity {

    @Override
    protected void showTitleBar(String title) {
        super.showTitleBar(title);
        headerAction.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onFollowAdded(ListenFriendsHolder event) {
    }

    @Override
    protected void onFollowChanged(NameFlagHolder event) {
    }
    @Override
    protected void setEmptyVisibility(int visibility) {
        // Whatever visibility the base class asks for, GONE is passed on.
        super.setEmptyVisibility(View.GONE);
    }

    @Override
    protected void requestUserList(String userId, String pageNum, String idx, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, String tag) {
        ApiRequests.requestTopicDetail(userId,
                pageNum, idx, listener, errorListener, tag);
    }
}
