/*
 * Gson type token capturing ArrayList<User>, so getType keeps the element type; it holds the
 * response listener that created it.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.User;

import java.util.ArrayList;

class FollowUserListType extends TypeToken<ArrayList<User>> {

    final FollowResponseListener activity;
    FollowUserListType(FollowResponseListener activity) {
        this.activity = activity;
    }
}
