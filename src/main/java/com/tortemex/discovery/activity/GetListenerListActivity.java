/*
 * Shows a ranked list of listeners below two list headers: a banner scaled to the screen width and
 * a rank header that opens the rules when tapped. The first load and every load-more go through
 * registerReceivers, which requests the recommendation list with type argument 2 for the current
 * page. The loading flag gates repeated load-more requests, and all requests carry the tag field
 * so onDestroy can cancel them.
 */
package com.tortemex.discovery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

public class GetListenerListActivity extends TouchEventBaseActivity implements OnLoadMoreListener {
    LoadMoreListView listView;
    ListenerListAdapter adapter;
    TextView rankText;
    int offset = 0;
    /**
     * Request tag used only by this screen.
     */
    private final String tag = "GetListenerListActivity";
    /**
     * Sent with every list request.
     */
    int page = 1;
    final ArrayList<ListenFriends> listeners = new ArrayList<>();
    boolean loading;
    CircularProgressView progressView;
    Integer total;
    private RelativeLayout emptyLayout;
    private View headerView;


    /**
     * Requests the recommendation list for the current page; both onCreate and onLoadMore use it.
     */
    private void registerReceivers() {
        ListenerListLoadListener listener = new ListenerListLoadListener(this);
        ListenerListErrorListener errorListener = new ListenerListErrorListener(this);
        String uid = UserHelper.getUserId();
        ApiRequests.requestRecommendList(uid, 2, page, listener, errorListener, tag);
    }

    /**
     * The footer is shown and a request sent only when no load is running.
     */
    @Override
    public void onLoadMore() {
        if (!loading) {
            listView.showFooter();
            registerReceivers();
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_rist_of_topic);
        showTitleBar("听神榜");
        ShareSDK.initSDK(this);
        listView = (LoadMoreListView) findViewById(R.id.content_list);
        listView.setOnLoadMoreListener(this);
        listView.hideFooter();
        adapter = new ListenerListAdapter(this);
        // The progress view is shown before the first request goes out.
        progressView = (CircularProgressView) findViewById(R.id.item_progress);
        progressView.setVisibility(View.VISIBLE);

        emptyLayout = (RelativeLayout) findViewById(R.id.view_nologin);
        ImageView loginBTN = (ImageView) findViewById(R.id.header_down);

        headerView = LayoutInflater.from(this).inflate(R.layout.activity_top_nine, null);
        // The banner height keeps a 720 by 328 aspect to the screen width: a 1080-pixel-wide
        // screen gives 1080 * 328 / 720 = 492. Multiplying before dividing keeps integer
        // truncation to the last step.
        headerView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenWidth(this) * 328 / 720));
        listView.addHeaderView(headerView);

        View view = LayoutInflater.from(this).inflate(R.layout.view_get_listener_list_header, null);
        rankText = (TextView) view.findViewById(R.id.rankText);
        // Both headers are added before setAdapter, banner first, so the banner sits above the
        // rank header.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        view.setOnClickListener(new AudienceRuleClickListener(this));

        registerReceivers();
        ListScrollListener scrollListener = new ListScrollListener(this);
        attachQuickReturnListener(this.listView, scrollListener);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        FMApplication.getInstance().cancelRequests(tag);
    }
}
