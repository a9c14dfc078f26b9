/*
 * Handles the reply to a user lookup for a list of comments. The reply is parsed into an
 * FMHttpResponse and its data is read as a JSON array of CommentFMUser. Each comment then gets the
 * user whose guid matches its user id. The comments list is the one passed in at construction, and
 * the activity's adapter is refreshed once matching ends.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;

import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.model.httpModel.CommentFMUser;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;

class CommentListResponseListener implements com.android.volley.Response.Listener {

    final CommentActivity activity;
    final List comments;

    CommentListResponseListener(CommentActivity commentactivity, List list) {
        activity = commentactivity;
        comments = list;
    }

    public void handleResponse(String s) {

        if (TextUtils.isEmpty(s)) {
            return;
        }
        FMHttpResponse fmhttpresponse = ApiRequests.parseResponse(s);
        if (fmhttpresponse == null) {
            return;
        }
        // A non-success code shows the server's message as a toast. Empty, unparsable or data-less
        // replies return silently.
        if (!ApiRequests.isSuccessCode(fmhttpresponse.getCode())) {
            ToastUtils.showToastText(activity.getApplicationContext(), fmhttpresponse.getMsg());
            return;
        }
        com.google.gson.JsonElement element = fmhttpresponse.getData();
        if (element == null) {
            return;
        }
        // Only a JSON array gets past this check; objects, primitives and JSON null all stop here.
        if (element.isJsonPrimitive() || element.isJsonNull() || !element.isJsonArray()) {
            return;
        }
        s = element.toString();

        // The TypeToken subclass keeps the generic ArrayList<CommentFMUser> type so that Gson can
        // build typed elements.
        Type type = new CommentUserTypeToken(this).getType();
        List<CommentFMUser> list = JsonUtils.fromJsonList(s, type);
        if (list == null || list.size() == 0) {
            return;
        }
        // attach the matching user to each comment
        Comment comment;
        for (Iterator iterator = comments.iterator(); iterator.hasNext(); ) {
            comment = (Comment) iterator.next();
            for (Iterator iterator2 = list.iterator(); iterator2.hasNext(); ) {
                CommentFMUser user = (CommentFMUser) iterator2.next();
                // The first user with a matching guid wins. A comment with no match keeps whatever
                // user it already had, because setFmUser is not called for it.
                if (user.getGuid().equals(comment.getUser_id())) {
                    comment.setFmUser(user);
                    break;
                }
            }

        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }


}
