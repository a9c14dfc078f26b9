/*
 * Applies a Volley string response holding a page of comments to the player activity. In "more"
 * mode the decoded page is appended to activity.comments and the count fields are updated; any
 * other mode replaces the comments and merges localComments. After a decoded page it refreshes the
 * adapter and count, stops paging when everything is loaded, and calls fetchUserInfo for that
 * page's authors. When decoding fails it falls back to localComments, and a failed "more" load
 * rolls commentPage back. Exceptions are logged.
 */
package com.tortemex.discovery.activity;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.tortemex.discovery.model.Comments;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.JsonUtils;

class PlayerCommentsResponseListener implements Response.Listener {
    final PlayerActivity activity;
    final String loadMode;

    PlayerCommentsResponseListener(PlayerActivity activity, String loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    public void handleCommentsResponse(String text) {
        try {
            if(!TextUtils.isEmpty(text)) {
                Comments loaded;
                if((loaded = JsonUtils.fromJson(text, Comments.class)) != null) {
                    // Appending requires activity.comments from an earlier load to be non-null
                    // with a mutable list.
                    if("more".equals(this.loadMode)) {
                        this.activity.comments.setCount(loaded.getCount());
                        this.activity.comments.setJoin_count(loaded.getJoin_count());
                        this.activity.comments.getComments().addAll(loaded.getComments());
                    } else {
                        // Replaces the whole Comments object, so earlier pages are dropped. Local
                        // comments are merged only when there are some.
                        this.activity.comments = loaded;
                        if(this.activity.localComments != null && this.activity.localComments.size()>0 && this.activity.comments !=null)
                            this.activity.mergeLocalComments();
                    }

                    this.activity.mainListView.finishLoading();
                    this.activity.commentsAdapter.notifyDataSetChanged();
                    this.activity.updateCommentCount();
                    // Paging stops when nothing is loaded or the list holds at least the total
                    // count. For example, count 25 with 25 comments in the list stops paging,
                    // while count 25 with 20 keeps it going.
                    if(this.activity.comments == null || this.activity.comments.getCount() == 0 || this.activity.comments.getComments() == null || this.activity.comments.getComments().size() == 0 || this.activity.comments.getCount() <= this.activity.comments.getComments().size()) {
                        StatReporter.onEvent("NP_bottom");
                        this.activity.mainListView.setNoMoreToLoad();
                    }

                    // Only the new page's comments are passed, so in "more" mode users are fetched
                    // only for the appended items.
                    this.activity.fetchUserInfo(loaded.getComments());
                } else {
                    // Fall back to the locally kept comments
                    if(this.activity.localComments != null && this.activity.localComments.size() > 0) {
                        if(this.activity.comments == null) {
                            this.activity.comments = new Comments();
                        }

                        // Local comments are copied in only when the list is empty, so a repeated
                        // failure does not duplicate them. The count then becomes the list size;
                        // for example, 4 local comments give count 4.
                        if(this.activity.comments.getComments().size()==0)
                            this.activity.comments.getComments().addAll(this.activity.localComments);
                        this.activity.comments.setCount(this.activity.comments.getComments().size());
                        this.activity.mainListView.finishLoading();
                        this.activity.commentsAdapter.notifyDataSetChanged();
                        this.activity.updateCommentCount();
                    }

                    // A failed decode on a "more" load also turns further paging off, unlike the
                    // empty-text case below.
                    if("more".equals(this.loadMode)) {
                        this.activity.commentPage--;
                        this.activity.mainListView.finishLoading();
                        this.activity.mainListView.setNoMoreToLoad();
                    }
                }
            } else if("more".equals(this.loadMode)) {
                // Empty text on a "more" load rolls the page back but leaves paging enabled.
                this.activity.commentPage--;
                this.activity.mainListView.finishLoading();
            }
        } catch (Exception e) {
            // finishLoading here keeps the list from staying in its loading state after an
            // exception.
            Log.e("CommentsResponse", "Failed to handle comments response", e);
            this.activity.mainListView.finishLoading();
        }

        // Runs on every path, including after a caught exception.
        this.activity.updateFooterView();
    }

    @Override
    public void onResponse(Object response) {
        this.handleCommentsResponse((String)response);
    }
}
