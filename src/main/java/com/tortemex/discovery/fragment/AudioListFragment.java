/*
 * Shows a paged list of recommendation rows inside a view pager page. onCreateView builds the list
 * with two header views, resets the paging state and requests page 1. Scrolling to the end calls
 * onLoadMore, which asks for the next page through loadPage. The response and error listeners get
 * this fragment and work on its items, adapter, page and loading fields. All requests carry one
 * tag, so onDestroy can cancel whatever is still pending.
 */
package com.tortemex.discovery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.gesture.TouchHelper;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

import de.greenrobot.event.EventBus;

public class AudioListFragment extends BaseViewPagerFragment implements OnLoadMoreListener {
    private CircularProgressView progressView;

    LoadMoreListView listView;
    boolean loading;
    private boolean visibleHint;
    private boolean headerAdded;
    private TouchHelper gestureHelper = new TouchHelper();
    private int pageSize = 1;
    /**
     * Rows shared with the listeners; being final, the same list object is cleared and refilled
     * rather than replaced.
     */
    final ArrayList<ListenFriends> items = new ArrayList<>();
    /**
     * One-based number of the page loadPage asks for; onLoadMore moves it forward before each
     * request.
     */
    int page = 1;
    TextView footerText;

    Integer footerCount;
    //The Adapter
    AudioListAdapter adapter;


    public static AudioListFragment newInstance() {
        AudioListFragment fragment = new AudioListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void onVisible() {
    }

    private void loadPage() {

        AudioListResponseListener successListener = new AudioListResponseListener(this);
        AudioListErrorListener errorListener = new AudioListErrorListener(this);

        // The tag "AudioListFragment" must match the one passed to cancelRequests in onDestroy, or
        // pending requests outlive the fragment.
        ApiRequests.requestRecommendList(UserHelper.getUserId(), 2, page, successListener, errorListener, "AudioListFragment");

    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // Hands the gesture to TouchHelper together with the current list; after onDestroy
        // listView is null, so the helper then receives null.
        return gestureHelper.handleTouch(ev, listView);
    }


    @Override
    public void onLoadMore() {
        // Ignores the callback while loading is true, so repeated end-of-list events don't fetch
        // twice. The page number goes up before the request, for example from 1 to 2, so loadPage
        // sends the next page.
        if (!loading) {
            page++;
            loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from registration are swallowed, so creation goes on even if EventBus refuses
        // this subscriber.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.loadmorelistview, container, false);
        progressView = (CircularProgressView) view.findViewById(R.id.iv_load_animation);


        View footer = inflater.inflate(R.layout.list_footer, null);
        footerText = (TextView) footer.findViewById(R.id.next_text);
        listView = (LoadMoreListView) view.findViewById(R.id.listView);
        listView.setFooterBackground(getResources().getColor(R.color.order_bg));
        listView.setOnLoadMoreListener(this);
        // The sticky header goes first and the footer layout is added as a second header, so both
        // sit above the rows; taps on the footer go to AudioRuleClickListener.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.pull_refresh_sticky_header_view, null));
        listView.addHeaderView(footer);
        listView.setFooterDividersEnabled(false);
        // pageListener is set in onAttach only when the activity is a PageHost; here the fragment
        // registers at position 1.
        pageListener.registerPage(this, 1);
        footer.setOnClickListener(new AudioRuleClickListener(this));
        int changeRange = -getResources().getDimensionPixelSize(R.dimen.header_height)
                + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

        headerAdded = true;
        // Every new view starts again from page 1 with an empty list, and the first page sets the
        // adapter on the new list.
        items.clear();
        page = 1;
        loading = false;
        adapter = null;
        loadPage();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ignored) {
        }

        FMApplication.getInstance().cancelRequests("AudioListFragment");
        listView = null;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }

    }


    /**
     * EventBus delivers String events here on the main thread; having this method gives register a
     * subscriber method to find.
     */
    public void onEventMainThread(String event) {

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (visibleHint) {
            onVisible();
        }
    }

}
