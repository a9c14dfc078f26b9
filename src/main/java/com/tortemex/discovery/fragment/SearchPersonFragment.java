/*
 * Shows the people tab of SearchActivity's results, paging through users that match a keyword,
 * with no row click handling. loadData issues a request tagged "SearchPersonFragment" with state
 * "get" or "more", and the listeners route the reply to handleResult or handleFailure.
 * handleResult replaces or appends users, stores in tabLoaded entry 2 whether any were found, and
 * creates or refreshes the adapter. A failed "more" load rolls page back so that onLoadMore can
 * ask for it again. EventBus registration spans onCreate to onDestroy, where tagged requests are
 * also cancelled and users is nulled.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.activity.SearchActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.quanqi.circularprogress.CircularProgressView;

public class SearchPersonFragment extends Fragment implements OnLoadMoreListener {
    private LoadMoreListView listView;
    private ResettableQuickReturnListViewOnScrollListener quickReturn;
    int totalCount;
    /**
     * One-based page sent with each request; onLoadMore raises it and a failed "more" lowers it.
     */
    private int page = 1;
    private String keyword;
    public TextView emptyView;
    private CircularProgressView loadingView;
    /**
     * Adapter data; it is nulled in onDestroy, so onLoadMore checks for null.
     */
    ArrayList<User> users = new ArrayList<User>();
    SearchActivity activity;
    private SearchPersonAdapter adapter;

    /**
     * Only "get" hid the list behind the spinner, so only that state swaps them back.
     */
    final void showContent(String state) {
        if (state.equals("get")) {
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            if (listView != null)
                listView.setVisibility(View.VISIBLE);
        }

    }

    void handleResult(JSONArray array, String state) {
        Type type = new SearchPersonTypeToken(this).getType();
        ArrayList<User> userinfos = JsonUtils.fromJsonList(array.toString(), type);
        if (userinfos != null && userinfos.size() > 0) {
            // A first-page result replaces users; a next-page result is appended.
            if (!state.equals("more")) users.clear();
            users.addAll(userinfos);
        } else handleFailure(state);
        if (users.size() == 0) {
            // Entry 2 of the activity's tabLoaded belongs to this tab; entries 0 and 1 are set by
            // the program and audio fragments.
            activity.tabLoaded.put(2, false);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            activity.tabLoaded.put(2, true);
        }
        activity.registerReceivers();
        if (state.equals("more")) {
            listView.finishLoading();
        }
        if (adapter == null) {
            adapter = new SearchPersonAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    final void handleFailure(String state) {
        if (state.equals("more")) {
            // Reverting the increment makes the next load-more retry the page that failed; for
            // example, 4 goes back to 3.
            page--;
            listView.finishLoading();
        }
        showContent(state);
    }

    public void reset() {
        page = 1;
        totalCount = 0;
        users.clear();
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadData(String key, String state) {
        SearchPersonFragment.this.keyword = key;
        if (loadingView != null && listView != null && state.equals("get")) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        ApiRequests.requestChannelConfig(new SearchPersonResponseListener(this, state),
                new SearchPersonErrorListener(this, state), "SearchPersonFragment", key, String.valueOf(page), "3");
    }

    @Override
    public void onLoadMore() {
        // Example: with totalCount 12 and 10 loaded, another page is fetched; 12 loaded or
        // totalCount 0 marks the end.
        if (totalCount == 0 || users == null || totalCount <= users.size()) {
            listView.setNoMoreToLoad();
        } else {
            page++;
            loadData(keyword, "more");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException outside a SearchActivity.
        this.activity = (SearchActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.base_list_view, container, false);
        listView = (LoadMoreListView) v.findViewById(R.id.base_list);
        // Adds a header row at position 0 above the results.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_view_layout, null));
        loadingView = (CircularProgressView) v.findViewById(R.id.loading_view);
        quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, ((SearchActivity) getActivity()).getAnchorView(), -(int) getActivity().getResources().getDimension(R.dimen.base_header_height) + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3));
        listView.setOnLoadMoreListener(this);
        // Reports the S_user event each time the view is created, not once per search.
        StatReporter.onEvent("S_user");
        emptyView = (TextView) v.findViewById(R.id.empty_icon);
        emptyView.setText(R.string.search_person_empty);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same tag as loadData so outstanding requests are dropped.
        FMApplication.getInstance().cancelRequests("SearchPersonFragment");
        EventBus.getDefault().unregister(this);
        adapter = null;
        listView = null;
        users.clear();
        users = null;
    }


    public void onEventMainThread(String event) {
        // When the search page changes, the header and footers are brought back into view.
        if ("com.tortemex.fhdt.EVENT_SEARCH_PAGE_CHANGED".equals(event)) {
            if (quickReturn != null)
                quickReturn.showHeaderAndFooters();
        }
    }

}
