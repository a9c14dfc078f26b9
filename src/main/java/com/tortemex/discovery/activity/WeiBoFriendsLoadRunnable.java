/*
 * Runs on the activity's handler after a friend-list fetch completes: it clears the loading
 * indicators and merges the returned users into the activity's friends list. Users whose name
 * matches one already shown are dropped, the rest get the "0" invite flag and are appended, and
 * the page counter advances. A reply with no users marks the list as having no more to load.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class WeiBoFriendsLoadRunnable implements Runnable {
    final WeiBoShareActionListener listener;
    final HashMap userMap;

    WeiBoFriendsLoadRunnable(WeiBoShareActionListener listener, HashMap userMap) {
        this.listener = listener;
        this.userMap = userMap;
    }

    @Override
    public void run() {
        listener.activity.listView.finishLoading();
        listener.activity.progressView.setVisibility(View.GONE);
        // The cast is unchecked; a missing users key gives null, which falls to the
        // no-more-to-load branch.
        ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) userMap.get("users");
        if (users != null && users.size() > 0) {
            // drop users that are already shown
            if (listener.activity.friends != null && listener.activity.friends.size() > 0) {
                Iterator<HashMap<String, Object>> iterator = users.iterator();
                // Removing through the iterator lets entries drop during the walk without a
                // ConcurrentModificationException; a user is removed at the first friend with the
                // same name.
                while (iterator.hasNext()) {
                    HashMap<String, Object> user = iterator.next();
                    String name = (String) user.get("name");
                    for (HashMap<String, Object> f : listener.activity.friends) {
                        if (((String) f.get("name")).equals(name)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }
            if (users.size() > 0) {
                for (int i = 0; i < users.size(); ++i) {
                    users.get(i).put("isinvitefriends", "0");
                }
                listener.activity.friends.addAll(users);
                listener.activity.adapter.notifyDataSetChanged();
            }
            // The page advances even when every returned user was a duplicate, so the next fetch
            // asks for the following page.
            ++listener.activity.page;
        } else {
            listener.activity.listView.setNoMoreToLoad();
        }
    }
}
