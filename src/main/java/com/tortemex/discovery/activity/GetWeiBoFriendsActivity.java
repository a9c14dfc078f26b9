/*
 * Lists the user's Sina Weibo friends through ShareSDK, page by page. onCreate builds the title
 * bar, sets up ShareSDK, creates the SinaWeibo client, binds the list and fetches the first page
 * of 50; each onLoadMore fetches again with the current page. This activity is also the action
 * listener of the ShareSDK Weibo platform: completion posts message 1 to the handler, while cancel
 * and error are ignored.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.tortemex.discovery.R;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.quanqi.circularprogress.CircularProgressView;

public class GetWeiBoFriendsActivity extends TouchEventBaseActivity implements PlatformActionListener, OnLoadMoreListener {
    LoadMoreListView listView;
    Platform platform;
    private SinaWeibo sinaWeibo;
    WeiBoFriendsAdapter adapter;
    int page = 1;
    final ArrayList<HashMap<String, Object>> friends = new ArrayList<>();
    /**
     * Completion callbacks from ShareSDK reach this handler as a message instead of touching the
     * UI directly.
     */
    final InviteResultHandler handler = new InviteResultHandler(this);
    CircularProgressView progressView;

    /**
     * Inflates and attaches the title bar, hides its action text and wires the back button.
     */
    private void registerReceivers() {
        View view = getLayoutInflater().inflate(R.layout.mini_bar_recyclerview, null);
        attachView(view);
        TextView titleText = (TextView) view.findViewById(R.id.header_fav_text);
        TextView actionText = (TextView) view.findViewById(R.id.header_fav_edit);
        actionText.setVisibility(View.GONE);
        titleText.setText(R.string.sina_title);
        View backImage = view.findViewById(R.id.header_fav_down);
        backImage.setOnClickListener(new WeiBoFriendsBackClickListener(this));
    }

    /**
     * Resets the action listener on every call, then requests 50 friends for the current page.
     */
    private void bindViews() {
        sinaWeibo.setPlatformActionListener(new WeiBoShareActionListener(this));
        sinaWeibo.listFriend(50, page, null);
    }

    @Override
    public void onLoadMore() {
        bindViews();
    }

    @Override
    public void onCancel(Platform plat, int action) {
    }

    /**
     * Only posts message 1; the result map is not passed on.
     */
    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_rist_of_topic);
        // The title bar is built after setContentView here, unlike the other screens.
        registerReceivers();
        ShareSDK.initSDK(this);
        sinaWeibo = new SinaWeibo(this);
        listView = (LoadMoreListView) findViewById(R.id.content_list);
        listView.setOnLoadMoreListener(this);

        View topLayout = findViewById(R.id.topLayout);
        topLayout.setBackgroundColor(getResources().getColor(R.color.sina_background));

        progressView = (CircularProgressView) findViewById(R.id.item_progress);
        progressView.setVisibility(View.VISIBLE);
        adapter = new WeiBoFriendsAdapter(this);
        listView.setAdapter(adapter);
        // This platform object is separate from the sinaWeibo client and reports its actions to
        // this activity.
        platform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        platform.setPlatformActionListener(this);
        bindViews();
        WeiBoFriendsScrollListener friendsScrollListener = new WeiBoFriendsScrollListener(this);
        attachQuickReturnListener(listView, friendsScrollListener);
    }
}
