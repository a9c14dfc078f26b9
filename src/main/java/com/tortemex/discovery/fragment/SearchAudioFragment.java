/*
 * Shows one tab of search results in SearchActivity: audio items matching a keyword, fetched page
 * by page. loadData sends a request tagged "SearchAudioFragment" and hands its state to listeners
 * that call handleResult or handleFailure; the state is "get" for a first load or "more" for the
 * next page. handleResult replaces or appends to audios, records in the activity's tabLoaded entry
 * 1 whether anything was found, and builds or refreshes the adapter. onLoadMore advances page, and
 * a failed "more" load rolls it back. Tapping a row plays the whole result list from that row.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.quanqi.circularprogress.CircularProgressView;

public class SearchAudioFragment extends Fragment implements AdapterView.OnItemClickListener, OnLoadMoreListener {
    private ResettableQuickReturnListViewOnScrollListener quickReturn;
    private LoadMoreListView listView;
    private CircularProgressView loadingView;
    public TextView emptyView;
    private SearchAudioAdapter adapter;
    /**
     * One-based page number sent with each request; reset returns it to 1.
     */
    private int page = 1;
    /**
     * onLoadMore compares this total with the loaded count to decide whether more pages exist; 0
     * means none.
     */
    int totalCount;
    SearchActivity activity;
    private String keyword;
    /**
     * Backing list for the adapter. onDestroy sets it to null, which is why later callbacks check
     * it for null.
     */
    ArrayList<DemandAudio> audios = new ArrayList<DemandAudio>();

    /**
     * Only a "get" load hid the list behind the spinner, so only that state swaps them back.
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
        Type type = new SearchAudioTypeToken(this).getType();
        ArrayList<DemandAudio> programs = JsonUtils.fromJsonList(array.toString(), type);
        if (programs != null && programs.size() > 0) {
            // A "get" result replaces the current list, while a "more" result is appended after
            // it.
            if (!state.equals("more")) audios.clear();
            audios.addAll(programs);
        } else handleFailure(state);
        if (audios.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            activity.tabLoaded.put(1, false);
        } else {
            activity.tabLoaded.put(1, true);
        }
        activity.registerReceivers();
        if (state.equals("more")) {
            listView.finishLoading();
        }
        if (adapter == null) {
            adapter = new SearchAudioAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    final void handleFailure(String state) {
        if (state.equals("more")) {
            // Undoes the page++ from onLoadMore so the same page is asked for again; for example,
            // page 3 failing goes back to 2, and the next scroll retries 3.
            page--;
            listView.finishLoading();
        }
        showContent(state);
    }

    /**
     * Clears results, paging and the empty message so a following "get" starts from page 1.
     */
    public void reset() {
        page = 1;
        totalCount = 0;
        audios.clear();
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void loadData(String key, String state) {
        SearchAudioFragment.this.keyword = key;
        if (loadingView != null && listView != null && state.equals("get")) {
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
        ApiRequests.requestChannelConfig(new SearchAudioResponseListener(this, state),
                new SearchAudioErrorListener(this, state), "SearchAudioFragment", key, String.valueOf(page), "2");
    }

    @Override
    public void onLoadMore() {
        // Example: with totalCount 25 and 20 loaded, the next page is requested; with 25 loaded,
        // or totalCount still 0, the footer is told nothing remains.
        if (totalCount == 0 || audios == null || totalCount <= audios.size()) {
            listView.setNoMoreToLoad();
        } else {
            page++;
            loadData(keyword, "more");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a SearchActivity; handleResult and
        // onItemClick depend on this reference.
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
        // The header occupies list position 0, which onItemClick skips and subtracts.
        listView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_view_layout, null));
        loadingView = (CircularProgressView) v.findViewById(R.id.loading_view);
        // The quick-return offset is the negative header height plus 3 dp converted to pixels.
        quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(listView, ((SearchActivity) getActivity()).getAnchorView(), -(int) getActivity().getResources().getDimension(R.dimen.base_header_height) + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3));
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
        emptyView = (TextView) v.findViewById(R.id.empty_icon);
        emptyView.setText(R.string.search_audio_empty);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tag matches the one loadData passes, so pending requests from this fragment are
        // cancelled.
        FMApplication.getInstance().cancelRequests("SearchAudioFragment");
        // Registration from onCreate ends here, so the fragment stops receiving events.
        EventBus.getDefault().unregister(this);
        adapter = null;
        listView = null;
        audios.clear();
        audios = null;
    }

    public void onEventMainThread(String event) {
        // When the search page changes, the header and footers are shown again.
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
        if (audios == null || audios.size() == 0) {
            return;
        }
        // With 5 audios, positions 1 to 5 map to indexes 0 to 4; any higher position is ignored.
        if (position < audios.size() + 1) {
            ArrayList<Audio> arrayList = new ArrayList<Audio>();
            arrayList.addAll(audios);
            // The play list holds every result and starts at the tapped item; for example,
            // position 3 starts at index 2.
            PlayList audioList = new PlayList(1, arrayList, position - 1);
            RecordV recordV = new RecordV();
            recordV.setPtype("ra");
            recordV.setType("other");
            recordV.setVid1("other");
            recordV.setVid2("search");
            recordV.setFromSearch(true);
            // vid3 takes the program id of the audio that PlayList reports as playing.
            recordV.setVid3(String.valueOf(audioList.getPlayAudio().getProgramId()));
            activity.playList(audioList, true, false, recordV);
        }
    }

}
