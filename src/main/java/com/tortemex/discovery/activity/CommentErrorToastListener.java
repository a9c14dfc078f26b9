/*
 * Volley error handler for a comment submission. Whatever the error, it hides the owner's comment
 * input and shows the comment_submit_failed toast, using the FMApplication instance as context;
 * the error itself is not read.
 */
package com.tortemex.discovery.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;

class CommentErrorToastListener implements Response.ErrorListener {
        final PlayerActivity owner;

        CommentErrorToastListener(PlayerActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            owner.hideCommentInput();
            ToastUtils.showToastResource(FMApplication.getInstance(), R.string.comment_submit_failed);
        }
    }
