/*
 * Shows two grids of categories read from one JSON document, inside a scroll view whose header
 * hides and returns as it scrolls. Loading waits until the view exists and the page is visible to
 * the user; then loadIfReady first parses any JSON cached in SharedPreferences and afterwards
 * requests fresh data tagged with the class name. parseCategories fills the node lists that the
 * adapters and click listeners read, and creates or refreshes both adapters. An EventBus String
 * event shows the header again when the main page changes.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etiennelawlor.quickreturn.library.listeners.ResettableQuickReturnScrollViewOnScrollChangedListener;
import com.etiennelawlor.quickreturn.library.views.NotifyingScrollView;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.CategorySecondActivity;
import com.tortemex.discovery.activity.HeaderViewProvider;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.quanqi.circularprogress.CircularProgressView;

import de.greenrobot.event.EventBus;

public class CategoryFragment extends Fragment {
    /**
     * Nodes for the left grid, at most 16 after parsing; channelNodes holds the channel entries
     * and overflowNodes the nodes moved out behind a 'more' entry.
     */
    ArrayList<Node> leftNodes;
    ArrayList<Node> overflowNodes;
    ArrayList<Node> channelNodes;
    private NotifyingScrollView scrollView;

    private NoScrollGridView leftGrid;

    private CategoryNodeAdapter leftAdapter;

    private NoScrollGridView rightGrid;
    private CategoryChildAdapter rightAdapter;

    private HeaderViewProvider indicatorListener;
    private boolean visibleHint;
    private boolean viewCreated;
    CircularProgressView progressView;
    /**
     * Loading is skipped while this is true; it starts false.
     */
    boolean loaded;
    /**
     * True once cached JSON has been parsed, so fetchCategories doesn't show the spinner over
     * cached content.
     */
    private boolean cached;

    private void refresh() {
        loadIfReady();
    }

    final void saveCategory(String json) {
        // Same file and key that loadCache reads; apply writes in the background, so the call
        // returns before the data is on disk.
        SharedPreferences prefs = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("category", json);
        editor.apply();

    }

    /**
     * Starts CategorySecondActivity with name, id and type as extras and the RecordV parcel under
     * "key_recordv".
     */
    final void openSecondActivity(String name, String id, String type, RecordV recordV) {


        Intent intent = new Intent(getActivity(), CategorySecondActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", id);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", recordV);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        getActivity().startActivity(intent);
    }

    private void loadIfReady() {
        // setUserVisibleHint can arrive before or after onViewCreated; each sets its flag and
        // calls here, so the load starts on whichever comes second.
        if (!viewCreated || !visibleHint) {
            return;
        }

        if (!loaded) {
            // The cached copy is parsed first so the grids fill at once; the network reply arrives
            // later through the listeners.
            loadCache();
            fetchCategories();
        }

    }

    /**
     * Parses the category JSON into the channel and category lists and refreshes both grids.
     */
    final void parseCategories(String response) {
        // The lists are cleared once both arrays are read. If parsing fails partway, they keep only
        // what was added before the failure, and the finally block still refreshes both grids.
        try {
            JSONObject json = new JSONObject(response);
            JSONArray array = json.getJSONArray("list");
            //这里硬编码了。为了区别出 频道 和 分类
            JSONArray objectChannel = array.getJSONObject(0).getJSONArray("channelContent");
            // Element 0 supplies the channels and element 2 the left-grid categories; element 1 is
            // not read. A missing element or key throws and ends in the catch.
            JSONArray objectLeft = array.getJSONObject(2).getJSONArray("channelContent");
            leftNodes.clear();
            overflowNodes.clear();
            channelNodes.clear();
            int size = objectChannel.length();
            for (int i = 0; i < size; i++) {
                Node categoryNode = new Node();
                categoryNode.name = objectChannel.getJSONObject(i).getString("nodeName");
                categoryNode.logoUrl = objectChannel.getJSONObject(i).getString("nodeLogo");
                categoryNode.id = objectChannel.getJSONObject(i).getString("id");
                categoryNode.type = objectChannel.getJSONObject(i).getString("categoryType");
                categoryNode.isChild = objectChannel.getJSONObject(i).getString("isChild");
                channelNodes.add(categoryNode);
            }

            int sizeLeft = objectLeft.length();
            for (int j = 0; j < sizeLeft; j++) {
                Node categoryNode = new Node();

                categoryNode.name = objectLeft.getJSONObject(j).getString("nodeName");
                categoryNode.logoUrl = objectLeft.getJSONObject(j).getString("nodeLogo");
                categoryNode.id = objectLeft.getJSONObject(j).getString("id");
                categoryNode.type = objectLeft.getJSONObject(j).getString("categoryType");
                categoryNode.isChild = objectLeft.getJSONObject(j).getString("isChild");
                leftNodes.add(categoryNode);


            }

            //固定位数
            if (leftNodes.size() > 16) {

                // Example with 20 nodes: the loop moves indices 19 down to 16 into overflowNodes,
                // leaving 16; the next step moves one more, leaving 15 real nodes plus the 'more'
                // node, 16 in all. overflowNodes then holds 5 nodes, last one first. With exactly
                // 16 nodes nothing moves and no 'more' node is added.
                while (leftNodes.size() > 16) {
                    overflowNodes.add(leftNodes.remove(leftNodes.size() - 1));
                }
                //加入最后一个
                overflowNodes.add(leftNodes.remove(leftNodes.size() - 1));
                Node cx = new Node();
                cx.name = getResources().getString(R.string.more);
                cx.logoUrl = "";
                // The id "-1" marks the 'more' entry; its type and isChild stay null.
                cx.id = "-1";
                leftNodes.add(cx);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //需要通知刷新
            if (leftAdapter == null) {
                leftAdapter = new CategoryNodeAdapter(this, getActivity());
                leftGrid.setAdapter(leftAdapter);
            } else {
                leftAdapter.notifyDataSetChanged();
            }
            if (rightAdapter == null) {
                rightAdapter = new CategoryChildAdapter(this, getActivity());
                rightGrid.setAdapter(rightAdapter);
            } else {
                rightAdapter.notifyDataSetChanged();
            }
        }
        // Reached after every parse, since each exception is caught above, so the scroll view
        // shows even when parsing failed.
        scrollView.setVisibility(View.VISIBLE);
    }


    private void fetchCategories() {

        if (!cached) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Tagged with the class name, the tag onDestroy cancels; the listeners get the fragment to
        // handle the reply.
        ApiRequests.requestLikeCount(new CategoryResponseListener(this), new CategoryErrorListener(this), CategoryFragment.class.getName());

    }

    private void loadCache() {
        SharedPreferences prefs = getActivity().getSharedPreferences("category", Context.MODE_PRIVATE);
        String category = prefs.getString("category", "");
        // An empty string is the default when nothing was saved, so no parse happens then.
        if (!TextUtils.isEmpty(category)) {
            cached = true;
            parseCategories(category);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Check if the host implements the HeaderViewProvider
        try {
            // A host without HeaderViewProvider makes attach fail; the message names
            // IndicatorListener.
            indicatorListener = (HeaderViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement IndicatorListener");
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftNodes = new ArrayList<>();
        overflowNodes = new ArrayList<>();
        channelNodes = new ArrayList<>();
        EventBus.getDefault().register(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.scrollview_category, container, false);
        progressView = (CircularProgressView) view.findViewById(R.id.loading);
        leftGrid = (NoScrollGridView) view.findViewById(R.id.grid_left);
        rightGrid = (NoScrollGridView) view.findViewById(R.id.grid_right);
        scrollView = (NotifyingScrollView) view.findViewById(R.id.scrollview);
        // Adapters outlive the view, so a recreated view reuses them and shows the scroll view
        // without waiting for a new parse.
        if (leftAdapter != null && rightAdapter != null) {
            leftGrid.setAdapter(leftAdapter);
            rightGrid.setAdapter(rightAdapter);
            scrollView.setVisibility(View.VISIBLE);
        }
        leftGrid.setOnItemClickListener(new LeftCategoryItemClickListener(this));
        rightGrid.setOnItemClickListener(new CategoryItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        leftNodes.clear();
        leftNodes = null;
        overflowNodes.clear();
        overflowNodes = null;
        channelNodes.clear();
        channelNodes = null;
        scrollView = null;
        leftGrid = null;
        leftAdapter = null;
        rightGrid = null;
        rightAdapter = null;
        indicatorListener = null;
        // Cancels any category request still pending under the class-name tag.
        FMApplication.getInstance().cancelRequests(CategoryFragment.class.getName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        indicatorListener = null;
    }

    public void onEventMainThread(String event) {
        // Shows the header again when the main pager changes page, so a newly shown page doesn't
        // start with its header hidden.
        if ("EVENT_MAIN_PAGE_CHANGED".equals(event)) {
            if (quickReturn != null) {
                quickReturn.showHeaderAndFooter();
            }
        }
    }

    private ResettableQuickReturnScrollViewOnScrollChangedListener quickReturn;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int closeHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        // Scroll range for the header: minus the header height plus 3 dp, for example a 150 px
        // header at density 2 gives -150 + 6 = -144 px.
        int changeRange = -closeHeight + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);

        // Requires the host to be a MiniPlayBaseActivity; the returned listener is kept so the
        // page-change event can show the header again.
        quickReturn = ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToScroll(scrollView, indicatorListener.getAnchorView(), changeRange);
        // Set after the quick return is attached, then loadIfReady runs in case the page is
        // already visible.
        viewCreated = true;
        loadIfReady();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (visibleHint) {
            refresh();
        }
    }

    /**
     * One grid entry; every field is a string copied from the JSON, isChild included.
     */
    public static class Node implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;

        public String logoUrl;
        public String id;
        public String type;
        public String isChild;

    }
}
