/*
 * Screen for finding listeners: a list header with QQ, Weibo and ranking entries and five avatar
 * slots, above a paged list of recommended users. onCreate sets the content, builds the title bar,
 * sets up ShareSDK and the QQ share client, attaches the header and adapter, and requests the
 * recommendation data for the header. Only a logged-in user also gets the progress view, the
 * listener list request and the first page of recommended users. onLoadMore fetches further pages
 * unless loading is set, and every request carries the tag field so onDestroy can cancel it.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.tortemex.discovery.view.RoundedImageView;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class GetListenerActivity extends TouchEventBaseActivity implements OnLoadMoreListener {
    LoadMoreListView listView;
    RoundedImageView avatarA;
    RoundedImageView avatarB;
    RoundedImageView avatarX;
    RoundedImageView avatarY;
    RoundedImageView avatarZ;
    FriendsAdapter adapter;
    int offset = 0;
    private final String tag = "GetListenerActivity";
    int page = 1;
    final ArrayList<ListenFriends> listeners = new ArrayList<>();
    /**
     * onLoadMore skips requesting while this is true.
     */
    boolean loading;
    CircularProgressView progressView;
    RelativeLayout shareLayout;
    int total;

    private Tencent tencent;
    private QQShare qqShare;

    /**
     * The share result is delivered to a ShareUiListener bound to this activity; qqShare is only
     * set in onCreate.
     */
    private void shareToQq(Bundle params) {
        qqShare.shareToQQ(this, params, new ShareUiListener(this));
    }

    /**
     * Requests the recommendation list with fixed arguments 1 and 1, independent of the page
     * field.
     */
    private void registerReceivers() {
        HeadImagesResponseListener listener = new HeadImagesResponseListener(this);
        HeadImagesErrorListener errorListener = new HeadImagesErrorListener(this);
        final String uid = UserHelper.getUserId();
        ApiRequests.requestRecommendList(uid, 1, 1, listener, errorListener, tag);
    }

    private void bindViews() {
        GetListenerResponseListener listener = new GetListenerResponseListener(this);
        GetListenerErrorListener errorListener = new GetListenerErrorListener(this);
        ApiRequests.requestListenerList(listener, errorListener, tag, UserHelper.getUserId());
    }

    /**
     * Requests recommended users for the current page, sent as a string.
     */
    private void getActivePlayList() {
        GetFriendsResponseListener listener = new GetFriendsResponseListener(this);
        GetFriendsErrorListener errorListener = new GetFriendsErrorListener(this);
        ApiRequests.requestRecommendUsers(listener, errorListener, tag, UserHelper.getUserId(), "" + page);
    }

    /**
     * Inflates and attaches the top bar, gives the right-hand button and the close button their
     * click listeners, and sets the title.
     */
    @Override
    void showTitleBarWithRefresh(String title) {
        View view = LayoutInflater.from(this).inflate(R.layout.bar_topfivebar, null);
        attachView(view);
        closeButton = (ImageView) view.findViewById(R.id.header_down);
        titleText = (TextView) view.findViewById(R.id.header_text);
        refreshButton = (ImageView) view.findViewById(R.id.top_search_button_down);
        refreshButton.setOnClickListener(new SearchClickListener(this));
        closeButton.setOnClickListener(new RefreshClickListener(this));
        titleText.setText(title);
    }

    /**
     * The footer is shown before the request so the user sees loading at the list's end.
     */
    @Override
    public void onLoadMore() {
        if (!loading) {
            listView.showFooter();
            getActivePlayList();

        }
    }

    /**
     * The header view is added before setAdapter.
     */
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_rist_of_topic);
        showTitleBarWithRefresh("找听友");
        ShareSDK.initSDK(getApplicationContext());
        listView = (LoadMoreListView) findViewById(R.id.content_list);
        listView.setOnLoadMoreListener(this);
        listView.setHeaderDividersEnabled(false);
        listView.hideFooter();
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_get_listener_header, null);
        RelativeLayout layout = (RelativeLayout)headerView.findViewById(R.id.friendQQShare);
        RelativeLayout layout2 = (RelativeLayout)headerView.findViewById(R.id.friendWeiboShare);
        shareLayout = (RelativeLayout)headerView.findViewById(R.id.getListenerShareLayout);
        avatarA = (RoundedImageView) headerView.findViewById(R.id.a_avatar);
        avatarB = (RoundedImageView) headerView.findViewById(R.id.b_avatar);
        avatarX = (RoundedImageView) headerView.findViewById(R.id.x_avatar);
        avatarY = (RoundedImageView) headerView.findViewById(R.id.y_avatar);
        avatarZ = (RoundedImageView) headerView.findViewById(R.id.z_avatar);

        // The QQ share client is built from this Tencent instance's token, so shareToQq works only
        // after onCreate has run.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qqShare = new QQShare(this, tencent.getQQToken());
        shareLayout.setOnClickListener(new GetListenerRankingClickListener(this));
        layout.setOnClickListener(new QqShareClickListener(this));
        layout2.setOnClickListener(new WeiboClickListener(this));
        listView.addHeaderView(headerView);

        adapter = new FriendsAdapter(this);

        listView.setAdapter(adapter);
        registerReceivers();
        // Logged-out users get only the header request and no list content.
        if (UserHelper.isLoggedIn()) {
            progressView = (CircularProgressView) findViewById(R.id.item_progress);
            progressView.setVisibility(View.VISIBLE);
            bindViews();
            getActivePlayList();
        }
        GetListenerScrollListener getListenerScrollListener = new GetListenerScrollListener(this);
        attachQuickReturnListener(listView, getListenerScrollListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelRequests(tag);
    }

    /**
     * Fills a QQ share bundle with request type 1 and a fixed title, summary, target page and app
     * name, then hands it to shareToQq.
     */
    public void getAnchorView() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "示例电台");
        params.putString("summary",  "我正在使用示例电台，听有声小说、音乐、相声、评书、新闻、脱口秀、笑话段子、英语、儿歌儿童故事......你想听的这里都有，赶快来用用看吧！手机客户端下载地址：http://fm.example/m/ 网页链接（分享自@示例电台）");
        params.putString("targetUrl", "http://fm.example/m/");
        params.putString("appName", "示例电台");
        shareToQq(params);
    }
}
