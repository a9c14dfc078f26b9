/*
 * Gson TypeToken subclass capturing ArrayList<CommentFMUser>, because generic arguments are erased
 * at runtime and TypeToken reads them from this subclass's superclass signature.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.httpModel.CommentFMUser;

import java.util.ArrayList;

class CommentFMUserListType extends TypeToken<ArrayList<CommentFMUser>> {
    final CommentUserMatcher owner;

    CommentFMUserListType(CommentUserMatcher owner) {
        this.owner = owner;
    }
}
