/*
 * Shows a paged list of users tied to the target user named by the intent extra
 * "key_target_userid", and keeps it in step with follow events from EventBus. onCreate registers
 * for events, builds the title bar, binds the list and requests the first page; onLoadMore asks
 * for more only while followers holds fewer than totalCount. An unfollow event moves a user from
 * followers into removedUsers, a re-follow event moves that user back to the top, and both adjust
 * totalCount. A new-follow event inserts a User built from ListenFriends data. Requests carry the
 * tag "FollowActivity" and are cancelled in onDestroy.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.event.ListenFriendsHolder;
import com.tortemex.discovery.event.NameFlagHolder;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowActivity extends MiniPlayBaseActivity implements AdapterView.OnItemClickListener, OnLoadMoreListener {

    private String userId;
    String name;
    /**
     * Sent as a string with each page request.
     */
    int page = 1;
    final List<User> followers = new ArrayList<>();
    FollowUserAdapter adapter;
    LoadMoreListView listView;
    /**
     * Compared with followers.size() in onLoadMore to decide whether more pages exist; the follow
     * events adjust it locally.
     */
    int totalCount;

    TextView emptyText;
    TextView headerAction;

    private RelativeLayout emptyLayout;



    /**
     * The response listener receives both ids alongside this activity, and the request carries the
     * current page.
     */
    private void loadFollows(String uid, String userId) {
        final FollowResponseListener listener = new FollowResponseListener(this, userId, uid);
        final FollowErrorListener errorListener = new FollowErrorListener(this);
        requestUserList(uid, userId, String.valueOf(page), listener, errorListener, "FollowActivity");
    }

    /**
     * Keeps unfollowed users so a later re-follow event can restore the same User object without a
     * request.
     */
    private final List<User> removedUsers = new ArrayList<>();
    /**
     * Looks views up in the content layout, so onCreate calls it after setContentView; the adapter
     * is created and attached here once.
     */
    private void getAnchorView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.favorite_empty);
        emptyText = (TextView) findViewById(R.id.favorite_empty_text);
        listView = (LoadMoreListView) findViewById(R.id.follow_list);
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        adapter = new FollowUserAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Builds a User from the event's ListenFriends with relation type "1" and inserts it at the
     * top only if the list's contains check finds no equal entry. A successful insert raises
     * totalCount by one and hides the empty layout.
     */
    void onFollowAdded(ListenFriendsHolder listenFriendsHolder) {
        if (adapter != null && followers != null) {
            User user = new User();
            ListenFriends friends = listenFriendsHolder.friends;
            user.setUserId(friends.getUserId());
            user.setRelationType("1");
            user.setFansNum(friends.getFansNum());
            user.setResourceNum(friends.getResourceNum());
            user.setHeadImgUrl(friends.getHeadImgUrl());
            user.setNickName(friends.getNickName());
            if (!followers.contains(user)) {
                followers.add(0, user);
                totalCount++;
                adapter.notifyDataSetChanged();
                setEmptyVisibility(View.GONE);
            }
        }
    }

    /**
     * An enabled flag moves the user whose id equals the event name from removedUsers back to the
     * top of followers; a disabled flag moves a matching user from followers into removedUsers.
     * Each branch handles only the first match because of the break.
     */
    void onFollowChanged(NameFlagHolder nameFlagHolder) {
        if (adapter != null) {
            if (nameFlagHolder.enabled) {
                if (removedUsers.size() > 0) {
                    Iterator<User> iterator = removedUsers.iterator();
                    while (iterator.hasNext()) {
                        User user = iterator.next();
                        if (nameFlagHolder.name.equals(user.getUserId())) {
                            totalCount++;
                            iterator.remove();
                            followers.add(0, user);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            } else {
                if (followers.size() > 0) {
                    Iterator<User> iterator = followers.iterator();
                    while (iterator.hasNext()) {
                        User user = iterator.next();
                        if (nameFlagHolder.name.equals(user.getUserId())) {
                            // Keeps the count from going below zero.
                            if (totalCount > 0) {
                                totalCount--;
                            }
                            iterator.remove();
                            removedUsers.add(user);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Every page request from loadFollows passes through here, with the page already turned into a
     * string.
     */
    void requestUserList(String uid, String userId, String page, Response.Listener<String> listener, Response.ErrorListener errorListener, String tag) {
        ApiRequests.requestKeywordSearch(uid, userId, page, listener, errorListener, tag);
    }

    /**
     * The title is cut to 22 characters by the length filter. When a target id is set and differs
     * from the signed-in user, the action is made invisible, which keeps its space in the bar;
     * otherwise it shows the invite action.
     */
    @Override
    void showTitleBar(String title) {
        View view = getLayoutInflater().inflate(R.layout.mini_bar_recyclerview, null);
        attachView(view);
        TextView titleText = (TextView) view.findViewById(R.id.header_fav_text);
        titleText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        titleText.setText(title);
        View backImage = view.findViewById(R.id.header_fav_down);
        backImage.setOnClickListener(new FollowBackClickListener(this));

        headerAction = (TextView) view.findViewById(R.id.header_fav_edit);
        if (!TextUtils.isEmpty(userId) && !userId.equals(UserHelper.getUserId())) {
            headerAction.setVisibility(View.INVISIBLE);
        } else {
            headerAction.setVisibility(View.VISIBLE);
            headerAction.setText(R.string.invite);
            headerAction.setOnClickListener(new FollowShareClickListener(this));
        }
    }

    /**
     * totalCount 0 just stops the spinner. With totalCount 45 and 20 followers another page is
     * requested; with 45 followers loading stops and the list is marked as having nothing more.
     */
    @Override
    public void onLoadMore() {
        if (totalCount == 0) {
            listView.finishLoading();
        } else if (followers.size() < totalCount) {
            String uid = UserHelper.getUserId();
            loadFollows(uid, userId);
        } else {
            listView.finishLoading();
            listView.setNoMoreToLoad();
        }
    }

    void setEmptyVisibility(int visibility) {
        emptyLayout.setVisibility(visibility);
    }

    /**
     * The intent extras are read before showTitleBar because it checks userId; the header is
     * attached before setContentView, and getAnchorView must follow setContentView.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("key_target_userid");
        String title = getIntent().getStringExtra("key_title");
        name = getIntent().getStringExtra("");
        showTitleBar(title);
        setContentView(R.layout.activity_top_controls);
        getAnchorView();
        loadFollows(UserHelper.getUserId(), userId);
        FollowScrollListener followScrollListener = new FollowScrollListener(this);
        attachQuickReturnListener(listView, followScrollListener);
    }

    /**
     * Unregisters from EventBus to pair with onCreate, cancels tagged requests and empties
     * removedUsers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FMApplication.getInstance().cancelRequests("FollowActivity");
        removedUsers.clear();
    }

    // event bus listener
    public void onEventMainThread(ListenFriendsHolder listenFriendsHolder) {
        onFollowAdded(listenFriendsHolder);
    }

    public void onEventMainThread(NameFlagHolder nameFlagHolder) {
        onFollowChanged(nameFlagHolder);
    }

    /**
     * Any exception from the lookup or cast is swallowed, so a tap on a row without a User does
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Object item = adapter.getItem(position);
            User user = (User) item;
            ActivityLauncher.openOtherPersonalPage(this, user.getUserId());
        } catch (Exception e) {
        }
    }
}
