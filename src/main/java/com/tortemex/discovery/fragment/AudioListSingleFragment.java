/*
 * Shows one paged list of rows for the item whose id arrives in the arguments, inside a view pager
 * page. onCreate reads id and audio from the bundle, and onCreateView builds the list, reattaches
 * an existing adapter and requests data. onLoadMore requests again when the list reaches its end.
 * The rank listeners get this fragment and work on its shared fields. Requests are tagged
 * "ProgramListFragment", the same tag onDestroy cancels.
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
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;

import java.util.ArrayList;

import org.quanqi.circularprogress.CircularProgressView;

import de.greenrobot.event.EventBus;

public class AudioListSingleFragment extends BaseViewPagerFragment implements OnLoadMoreListener {
    private String id;
    DemandAudio audio;
    private CircularProgressView progressView;
    private TextView emptyView;
    LoadMoreListView listView;
    boolean loading;
    private boolean visibleHint;
    private boolean headerAdded;
    private int page = 1;
    final ArrayList<ListenFriends> items = new ArrayList<>();
    TextView footerText;
    Integer footerCount;
    //The Adapter
    FriendsAdapter adapter;

    /**
     * Sent as the paging value by loadPage; it is package-private, so classes in this package can
     * read and change it.
     */
    int pageSize = 1;

    public static AudioListSingleFragment newInstance(Bundle bundle) {
        AudioListSingleFragment fragment = new AudioListSingleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onVisible() {

    }


    private void loadPage() {
        RankResponseListener successListener = new RankResponseListener(this);
        RankErrorListener errorListener = new RankErrorListener(this);
        // Sends the user id, the id from the arguments, 2 and pageSize; the tag must stay equal to
        // the one cancelled in onDestroy.
        ApiRequests.requestPagedItems(UserHelper.getUserId(), id, 2, pageSize, successListener, errorListener, "ProgramListFragment");

    }

    private TouchHelper gestureHelper = new TouchHelper();

    @Override
    public boolean onTouch(MotionEvent ev) {
        return gestureHelper.handleTouch(ev, listView);
    }


    @Override
    public void onLoadMore() {
        // Skips end-of-list events while loading is true. No counter changes here, so a call sends
        // the same values as the last one unless pageSize has changed.
        if (!loading) {
            loadPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration failures are swallowed; creation continues whether or not EventBus accepts
        // this class as a subscriber.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ignored) {
        }
        // newInstance passes the caller's bundle straight through, so without arguments id and
        // audio stay null and the request goes out with a null id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            audio = getArguments().getParcelable("audio");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loadmorelistview, container, false);
        progressView = (CircularProgressView) view.findViewById(R.id.iv_load_animation);

        View footer = inflater.inflate(R.layout.list_footer, null);
        footerText = (TextView) footer.findViewById(R.id.next_text);
        listView = (LoadMoreListView) view.findViewById(R.id.listView);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        listView.setFooterBackground(getResources().getColor(R.color.order_bg));
        listView.setOnLoadMoreListener(this);
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.pull_refresh_sticky_header_view, null));
        // The footer layout is added as a second header above the rows; taps on it go to
        // RuleClickListener.
        listView.addHeaderView(footer);
        footer.setOnClickListener(new RuleClickListener(this));
        listView.setFooterDividersEnabled(false);
        // Registers at position 0 with the host; pageListener is only set when the activity is a
        // PageHost.
        pageListener.registerPage(this, 0);
        int changeRange = -getResources().getDimensionPixelSize(R.dimen.header_height)
                + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

        headerAdded = true;
        // A recreated view gets the adapter that already holds the loaded rows.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        // A load is requested on every view creation, also when the adapter already holds rows,
        // and items is not cleared first.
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

        // Cancels pending requests by the same tag loadPage uses; the list and spinner references
        // are then dropped along with the view.
        FMApplication.getInstance().cancelRequests("ProgramListFragment");
        listView = null;
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
            progressView = null;
        }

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
