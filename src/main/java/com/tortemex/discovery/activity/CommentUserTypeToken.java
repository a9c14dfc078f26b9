/*
 * Gson TypeToken subclass that captures the ArrayList<CommentFMUser> type for parsing user lists.
 * The owner field is stored but never read here.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.httpModel.CommentFMUser;

import java.util.ArrayList;

class CommentUserTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<CommentFMUser>> {
    final CommentListResponseListener owner;

    CommentUserTypeToken(CommentListResponseListener listener) {
        owner = listener;
    }
}
