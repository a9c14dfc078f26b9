/*
 * Gson TypeToken that captures ArrayList<CommentFMUser>; CommentUserResponseListener uses its Type
 * to decode the user array. The stored listener is not read here.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.httpModel.CommentFMUser;

import java.util.ArrayList;

class CommentFMUserListType2 extends com.google.gson.reflect.TypeToken<ArrayList<CommentFMUser>> {
    final CommentUserResponseListener owner;

    CommentFMUserListType2(CommentUserResponseListener listener) {
        this.owner = listener;
    }
}
