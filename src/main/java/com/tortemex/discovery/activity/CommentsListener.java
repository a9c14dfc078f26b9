/*
 * Turns the JSON comments reply into the activity's comments list and merges in locally saved
 * comments when there are any. If parsing fails but local comments exist, those alone become the
 * list, with the count set to their number. getPlayerPosition runs at the end in every case,
 * including an empty reply.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.toolbox.JsonUtils;

class CommentsListener implements Response.Listener<String> {
    final ImageTextAndAudioActivity activity;

    CommentsListener(ImageTextAndAudioActivity imageTextAndAudioActivity) {
        activity = imageTextAndAudioActivity;
    }

    public void handleCommentsResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            Comments result = JsonUtils.fromJson(response, Comments.class);
            if (result != null) {
                activity.comments = result;
                // Merging only happens when there are local comments to add; otherwise the parsed
                // server list is used as is.
                if (activity.localComments != null && activity.localComments.size() > 0 && activity.comments != null) {
                    activity.mergeComments();
                }
                activity.getPlayerDuration();
                activity.uploadCommentUsers(result.getComments());
            } else if (activity.localComments != null && activity.localComments.size() > 0) {
                if (activity.comments == null) {
                    activity.comments = new Comments();
                }
                // For example, three local comments give a count of 3.
                activity.comments.setCount(activity.localComments.size());
                activity.comments.setComments(activity.localComments);
                activity.getPlayerDuration();
            }
        }

        activity.getPlayerPosition();
    }

    @Override
    public void onResponse(String response) {
        handleCommentsResponse(response);
    }
}
