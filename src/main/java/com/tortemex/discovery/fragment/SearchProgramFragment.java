/*
 * Shows the program tab of SearchActivity's results: it pages through programs that match a
 * keyword and opens a detail screen for a tapped row. loadData sends a request tagged with TAG and
 * passes "get" or "more" to listeners that feed handleResult. handleResult itself rolls page back
 * when a "more" load brings nothing. Results are replaced or appended in programs, tabLoaded entry
 * 0 records whether any exist, and the adapter is created once and then refreshed. EventBus
 * registration lasts from onCreate to onDestroy, and onDetach drops the activity reference.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnListViewOnScrollListener;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.activity.SearchActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.quanqi.circularprogress.CircularProgressView;

public class SearchProgramFragment extends Fragment implements AdapterView.OnItemClickListener, OnLoadMoreListener {
    /**
     * Used both to tag requests in loadData and to cancel them in onDestroy, so both calls must
     * see the same value.
     */
    public static String TAG = "SearchProgramFragment";
    LoadMoreListView listView;
    private SearchProgramAdapter adapter;
    private CircularProgressView loadingView;
    private ResettableQuickReturnListViewOnScrollListener quickReturn;
    /**
     * One-based page number; reset sets it back to 1.
     */
    int page = 1;
    private TextView emptyView;
    /**
     * Expected result total; onLoadMore treats zero or a negative value as nothing more to load.
     */
    int totalCount;
    SearchActivity activity;
    private String keyword;
    /**
     * Nulled in onDestroy; onLoadMore and onItemClick check for that.
     */
    ArrayList<Program> programs = new ArrayList<Program>();

    /**
     * Restores the list hidden during a "get" load; a "more" load never hid it.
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
        Type type = new SearchProgramTypeToken(this).getType();
        ArrayList<Program> programinfos = JsonUtils.fromJsonList(array.toString(), type);
        if (programinfos != null && programinfos.size() > 0) {
            // A "get" response replaces the list and a "more" response extends it.
            if (!state.equals("more")) programs.clear();
            programs.addAll(programinfos);
        } else if (state.equals("more")) {
            // An empty "more" page undoes onLoadMore's increment so that page is requested again.
            page--;
            listView.finishLoading();
        }
        if (programs.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // Entry 0 of tabLoaded is this tab's flag, true once any program is listed.
            activity.tabLoaded.put(0, false);
        } else {
            activity.tabLoaded.put(0, true);
        }
        activity.registerReceivers();
        if ("more".equals(state)) {
            listView.finishLoading();
        }
        if (adapter == null) {
            adapter = new SearchProgramAdapter(this, getActivity());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Clears results and paging so a following "get" starts again at page 1 with the empty message
     * hidden.
     */
    public void reset() {
        page = 1;
        totalCount = 0;
        programs.clear();
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadData(String key, String state) {
        SearchProgramFragment.this.keyword = key;
        if (loadingView != null && listView != null && state.equals("get")) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        ApiRequests.requestChannelConfig(new SearchProgramResponseListener(this, state),
                new SearchProgramErrorListener(this, state), TAG, key, String.valueOf(page), "1");
    }

    @Override
    public void onLoadMore() {
        // Example: with totalCount 30 and 20 programs loaded, the next page is requested; 30
        // loaded, or a total of 0, ends loading.
        if (totalCount <= 0 || programs == null || totalCount <= programs.size()) {
            listView.setNoMoreToLoad();
        } else {
            page++;
            loadData(keyword, "more");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a SearchActivity; onDetach clears it again.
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
        // The header sits at list position 0, so onItemClick shifts positions down by one.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_view_layout, null));
        loadingView = (CircularProgressView) v.findViewById(R.id.loading_view);
        // The offset equals the negative header height plus 3 dp in pixels.
        quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, ((SearchActivity) getActivity()).getAnchorView(), -(int) getActivity().getResources()
                .getDimension(R.dimen.base_header_height) + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3));

        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        emptyView = (TextView) v.findViewById(R.id.empty_icon);
        emptyView.setText(R.string.search_program_empty);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FMApplication.getInstance().cancelRequests(TAG);
        adapter = null;
        listView = null;
        programs.clear();
        programs = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference so the fragment no longer holds the activity once detached.
        activity = null;
    }

    public void onEventMainThread(String event) {
        if ("com.tortemex.fhdt.EVENT_SEARCH_PAGE_CHANGED".equals(event)) {
            if (quickReturn != null)
                quickReturn.showHeaderAndFooters();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }
        if (programs == null || programs.size() == 0) {
            return;
        }
        // With 4 programs, positions 1 to 4 map to indexes 0 to 3; anything beyond is ignored.
        if (position < programs.size() + 1) {
            Program program = programs.get(position - 1);
            if (program != null) {
                // Program type "2" gives isYss 1, and any other or empty type gives 2; the value
                // is then passed as a string to the detail launcher.
                if (!TextUtils.isEmpty(program.getProgramType()) && "2".equals(program.getProgramType())) {
                    program.setIsYss(1);
                } else {
                    program.setIsYss(2);
                }
                // The record marks the visit as coming from search, with the program id as vid3.
                RecordV recordV = new RecordV();
                recordV.setPtype("ra");
                recordV.setType("other");
                recordV.setVid1("other");
                recordV.setVid2("search");
                recordV.setVid3(String.valueOf(program.getId()));
                ActivityLauncher.openProgramDetailByType(activity, String.valueOf(program.getId()), String.valueOf(program.getIsYss()), recordV);
            }
        }
    }
}
