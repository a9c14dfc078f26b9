/*
 * Attaches comment authors, taken from a Volley string response, to the comments of the player
 * screen. onResponse casts the raw object to String and passes it to handleCommentUsersResponse.
 * That method parses the envelope with ApiRequests, decodes the data array through
 * CommentFMUserListType2, and matches users to comments by comparing guid with user_id. It writes
 * into the Comment objects of the list given at construction, then refreshes the activity's
 * commentsAdapter and comment count. A non-success code shows the server message as a toast; empty
 * text or an unparsable envelope does nothing.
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

class CommentUserResponseListener implements Response.Listener {
    final PlayerActivity activity;
    /**
     * Raw list whose elements are cast to Comment one by one, so every element must be a Comment.
     */
    final List comments;

    CommentUserResponseListener(PlayerActivity activity, List comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public void handleCommentUsersResponse(String text) {
        if(!TextUtils.isEmpty(text)) {
            FMHttpResponse response;
            if((response = ApiRequests.parseResponse(text)) != null) {
                if(ApiRequests.isSuccessCode(response.getCode())) {
                    com.google.gson.JsonElement data;
                    // Only a JSON array is decoded. Null, primitive, JsonNull or object data
                    // leaves the comments untouched and skips the UI refresh.
                    if((data = response.getData()) != null && !data.isJsonPrimitive() && !data.isJsonNull() && data.isJsonArray()) {
                        Type type = (new CommentFMUserListType2(this)).getType();
                        ArrayList users;
                        // A null or empty decoded list ends here without refreshing the adapter or
                        // the count.
                        if((users = JsonUtils.fromJsonList(data.toString(), type)) != null && users.size() != 0) {
                            // Attach the matching user to each comment
                            for (Iterator commentIterator = this.comments.iterator(); commentIterator.hasNext(); ) {
                                Comment comment = (Comment) commentIterator.next();
                                Iterator userIterator = users.iterator();

                                while (userIterator.hasNext()) {
                                    CommentFMUser user;
                                    // This is a linear search for each comment, and the first user
                                    // whose guid equals the comment's user_id wins. For example,
                                    // comments with user_id a, b, a and users [a, b] get users a,
                                    // b, a; a comment with no match keeps its previous fmUser.
                                    if ((user = (CommentFMUser) userIterator.next()).getGuid().equals(comment.getUser_id())) {
                                        comment.setFmUser(user);
                                        break;
                                    }
                                }
                            }

                            // The refresh runs once, after all matches are done, rather than once
                            // per comment.
                            this.activity.commentsAdapter.notifyDataSetChanged();
                            this.activity.updateCommentCount();
                        }
                    }
                } else {
                    // This is the only branch that gives the user feedback.
                    ToastUtils.showToastText(this.activity.getApplicationContext(), response.getMsg());
                }
            }

        }
    }

    @Override
    public void onResponse(Object response) {
        this.handleCommentUsersResponse((String)response);
    }
}
