/*
 * Volley success listener that enriches an already loaded comment list with user profiles. The
 * response is parsed, and on a success code a JSON array of CommentFMUser is deserialized; each
 * comment then gets the first user whose guid equals its user_id. After matching,
 * activity.getPlayerDuration is called. A non-success code instead shows the server's message as a
 * toast.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.android.volley.Response;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CommentUserMatcher implements Response.Listener {
    final ImageTextAndAudioActivity activity;
    final List comments;

    CommentUserMatcher(ImageTextAndAudioActivity activity, List list) {
        this.activity = activity;
        this.comments = list;
    }

    public void parseResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            FMHttpResponse res = ApiRequests.parseResponse(response);
            if (res == null) {
                // An unparsable response ends here with no toast.
                return;
            }
            if (ApiRequests.isSuccessCode(res.getCode())) {
                com.google.gson.JsonElement data = res.getData();
                // Only a JSON array is accepted; an object, a primitive, JSON null or missing data
                // ends processing without the toast.
                if (data != null && !data.isJsonPrimitive() && !data.isJsonNull() && data.isJsonArray()) {
                    Type listTy = new CommentFMUserListType(this).getType();
                    ArrayList commentFMUsers = JsonUtils.fromJsonList(data.toString(), listTy);
                    // An empty or unparsable user list skips both the matching and the
                    // getPlayerDuration call.
                    if (!(commentFMUsers == null || commentFMUsers.size() == 0)) {
                        // attach the matching user profile to each comment
                        for (Comment c : (List<Comment>) comments) {
                            // Worst case is comments × users comparisons, e.g. 8 comments and 20
                            // users give up to 160 guid checks; a comment with no match keeps
                            // whatever fmUser it already had.
                            Iterator it = commentFMUsers.iterator();
                            while (it.hasNext()) {
                                CommentFMUser user = (CommentFMUser) it.next();
                                if (user.getGuid().equals(c.getUser_id())) {
                                    c.setFmUser(user);
                                    break;
                                }
                            }
                        }
                        activity.getPlayerDuration();
                    }
                }
                return;
            }
            // Reached only for a parsed response whose code is not a success code.
            ToastUtils.showToastText(activity.getApplicationContext(), res.getMsg());
        }
    }

    @Override
    public void onResponse(Object obj) {
        parseResponse((String) obj);
    }
}
