/*
 * Shows a ranking screen: a header with two horizontal audio rows and two horizontal program
 * lists, above a list of ranking boards. onViewCreated sends one tagged request. parseResponse
 * turns a successful reply into the cached hotPlayData, builds the header and sets the ranking
 * adapter. The host activity must be both a MiniPlayBaseActivity and a HeaderViewProvider, because
 * it supplies each audio item's player state and the quick-return anchor. Player broadcasts
 * arriving through the companion receiver rebuild the two audio rows from the cached data so their
 * play icons follow the player, and onDestroy unregisters that receiver and cancels the tagged
 * request.
 */
package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.HeaderViewProvider;
import com.tortemex.discovery.activity.HotPlayProgramListActivity;
import com.tortemex.discovery.activity.MiniPlayBaseActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.Program;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.HotPlayResponseData;
import com.tortemex.discovery.model.httpModel.RankModel;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

public class HotPlayRankingFragment extends Fragment {

    private LoadMoreListView listView;
    private HotPlayRankingFragment$PlayStatusReceiver statusReceiver;
    /**
     * Set before the request goes out, so a recreated view never requests again. A recreated view
     * then shows the cached data, or nothing while the reply is still pending.
     */
    private boolean loaded;
    /**
     * Parsed reply. It is non-null only after parseResponse has also called addHeader, so the two
     * row layouts are always set when the rebuild methods use them.
     */
    private HotPlayResponseData hotPlayData;
    /**
     * Header rows kept after bindHeader so that broadcast-driven rebuilds can reach them.
     */
    private LinearLayout hotResourceLayout, praiseLayout;
    MiniPlayBaseActivity playerActivity;
    CircularProgressView loadingView;
    private HeaderViewProvider hostListener;

    private void loadData() {
        loaded = true;
        // onDestroy cancels by this same tag, so the two strings must stay equal.
        ApiRequests.requestHotPlayRanking(new RankingResponseListener(this), new RankingErrorListener(this),
                "HotPlayRankingFragment");
        loadingView.setVisibility(View.VISIBLE);
    }

    private void bindProgramList(RecyclerView subView, List<Program> subList, HotPlayProgramListActivity.HotType type) {
        // A null or empty list leaves the RecyclerView without an adapter, so that section stays
        // blank.
        if (subList != null && subList.size() > 0) {
            subView.setAdapter(new HotPlayRankingAdapter(this, getActivity(), type, subList));
        }
    }

    private void bindAudioItem(View view, DemandAudio item, int idx) {
        RelativeLayout placeImageLayout = (RelativeLayout) view
                .findViewById(R.id.demand_audio_image_item_place_image);
        RoundedImageView avatar = (RoundedImageView) view
                .findViewById(R.id.srl_item_demand_audio_iamge_avatar);
        TextView sign = (TextView) view.findViewById(R.id.srl_item_demand_audio_iamge_sign);
        ImageView favorite = (ImageView) view.findViewById(R.id.logo);
        TextView info = (TextView) view.findViewById(R.id.demand_audio_name);
        TextView name = (TextView) view.findViewById(R.id.demand_audio_duration);

        // Only positions 0 to 2 get a rank badge, showing 1, 2 and 3, each in its own colour.
        // Position 3 and beyond hide the badge.
        if (idx > 2) {
            sign.setVisibility(View.GONE);
        } else {
            sign.setVisibility(View.VISIBLE);
            switch (idx) {
                case 0:
                    sign.setText("1");
                    sign.setTextColor(Color.parseColor("#FF7200"));
                    break;
                case 1:
                    sign.setText("2");
                    sign.setTextColor(Color.parseColor("#FF9000"));
                    break;
                case 2:
                    sign.setText("3");
                    sign.setTextColor(Color.parseColor("#FFb400"));
                    break;
            }
        }

        String audioName = TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle().trim();
        info.setText(audioName);

        String titleText = TextUtils.isEmpty(item.getProgramName()) ? "" : item.getProgramName();
        name.setText(titleText);

        // Uses the first non-empty URL in this order: the 100, 194 and 370 sizes, then the small
        // picture, then the middle picture. If all of them are empty, the placeholder drawable
        // itself is loaded.
        String url = item.getImg100_100();
        if (TextUtils.isEmpty(url)) {
            url = item.getImg194_194();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getImg370_370();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getSmallPictureUrl();
        }
        if (TextUtils.isEmpty(url)) {
            url = item.getMiddlePictureUrl();
        }
        if (TextUtils.isEmpty(url)) {
            Picasso.with(getActivity().getApplicationContext())
                    .load(R.drawable.search_program_left).into(avatar);
        } else {
            Picasso.with(getActivity().getApplicationContext()).load(url)
                    .placeholder(R.drawable.search_program_left)
                    .error(R.drawable.search_program_left).into(avatar);
        }

        // Asks the host player for this item's state every time the row is bound, which is why
        // broadcasts rebuild the rows. Status 2 gives the playing icon and any other value gives
        // the paused one.
        if (playerActivity.getStatusOf(item.getId(), 1) == 2) {
            favorite.setImageResource(R.drawable.listen_dynamic_playing);
        } else {
            favorite.setImageResource(R.drawable.listen_dynamic_pause);
        }
        // Tapping the image area and tapping the rest of the item go to different listeners, both
        // holding this item.
        placeImageLayout.setOnClickListener(new RankingClickPlayListener(this, item));
        view.setOnClickListener(new RankingClickListener(this, item));
    }

    private void bindHeader(View headerView, HotPlayResponseData header) {
        hotResourceLayout = (LinearLayout) headerView.findViewById(R.id.rank_hot_resource);
        hotResourceLayout.setOnClickListener(new RankingHotMoreClickListener(this));
        bindAudioRow(hotResourceLayout, header.getHotResourceList());

        praiseLayout = (LinearLayout) headerView.findViewById(R.id.rank_praise);
        praiseLayout.setOnClickListener(new RankingFavoriteMoreClickListener(this));

        headerView.findViewById(R.id.rank_sub).setOnClickListener(new RankingSubMoreClickListener(this));
        headerView.findViewById(R.id.rank_new).setOnClickListener(new RankingNewMoreClickListener(this));
        bindAudioRow(praiseLayout, header.getPraiseList());

        RecyclerView subView = (RecyclerView) headerView.findViewById(R.id.rank_sub_list);
        // Each horizontal list gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        subView.setLayoutManager(layoutManager);
        bindProgramList(subView, header.getSubList(), HotPlayProgramListActivity.HotType.SUB);

        RecyclerView newView = (RecyclerView) headerView.findViewById(R.id.rank_new_list);
        LinearLayoutManager newManager = new LinearLayoutManager(getActivity());
        newManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newView.setLayoutManager(newManager);
        bindProgramList(newView, header.getNewList(), HotPlayProgramListActivity.HotType.NEW);
    }

    /**
     * Rebuilds one audio row and keeps child 0. Every child after child 0 is removed before the
     * items are added again.
     */
    private void bindAudioRow(LinearLayout layout,
                              List<DemandAudio> list) {
        // A null or empty list returns before anything is removed, so the previous items stay on
        // screen.
        if (list != null && list.size() > 0) {
            try {
                // Any exception from the removal is ignored, and the items are still added
                // afterwards.
                layout.removeViews(1, layout.getChildCount() - 1);
            } catch (Exception ex) {
                // ignore
            }
            for (DemandAudio item : list) {
                if (item != null) {
                    View view = getActivity().getLayoutInflater().inflate(
                            R.layout.discovery_demand_audio_listview_item_horizontal,
                            layout, false);
                    // indexOf returns the position of the first equal element, and null entries
                    // are skipped but still counted. For [null, a, b], a is bound with idx 1 and
                    // shows rank 2.
                    bindAudioItem(view, item, list.indexOf(item));
                    layout.addView(view);
                }
            }
        }
    }

    /**
     * Only prints the stack trace; the list and the loading indicator are left unchanged.
     */
    void handleError(VolleyError error) {
        error.printStackTrace();
    }

    /**
     * Each call inflates a new header and adds it to the current listView.
     */
    private void addHeader(HotPlayResponseData header) {
        View headerView = getActivity().getLayoutInflater().inflate(
                R.layout.fragment_hotplay_ranking, listView, false);
        bindHeader(headerView, header);
        listView.addHeaderView(headerView);
    }

    /**
     * Stops without building anything on an empty body, a failed or non-success response, or data
     * that is null, primitive or not a JSON object. A null result from JsonUtils also stops it,
     * but only after hotPlayData has been overwritten with null.
     */
    void parseResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        FMHttpResponse responseObj = ApiRequests.parseResponse(response);
        if (responseObj == null || !ApiRequests.isSuccessCode(responseObj.getCode())) {
            return;
        }
        JsonElement element = responseObj.getData();
        if (element == null || element.isJsonNull() || element.isJsonPrimitive()) {
            return;
        }
        if (!element.isJsonObject()) {
            return;
        }
        JsonObject data = element.getAsJsonObject();
        if (data == null) {
            return;
        }
        hotPlayData = JsonUtils.fromJson(data.toString(),
                HotPlayResponseData.class);
        if (hotPlayData == null) {
            return;
        }
        addHeader(hotPlayData);
        showRankList(hotPlayData.getBkBdList());
    }

    private void showRankList(List<RankModel> bkBdList) {
        RankingAdapter adapter = new RankingAdapter(getActivity(), bkBdList);
        listView.setAdapter(adapter);
    }

    /**
     * The status value is not used. Both rows are rebuilt from the cached data, and each item asks
     * the player for its state again. Before a successful reply there is nothing to rebuild.
     */
    void refreshPlayStatus(int status) {
        if (hotPlayData == null) {
            return;
        }
        List<DemandAudio> resourceList = hotPlayData.getHotResourceList();
        bindAudioRow(hotResourceLayout, resourceList);

        List<DemandAudio> praiseList = hotPlayData.getPraiseList();
        bindAudioRow(praiseLayout, praiseList);
    }

    /**
     * Performs the same rebuild as refreshPlayStatus; the Audio argument is never read.
     */
    void onAudioInfo(Audio audio) {
        if (hotPlayData == null) {
            return;
        }
        List<DemandAudio> resourceList = hotPlayData.getHotResourceList();
        bindAudioRow(hotResourceLayout, resourceList);

        List<DemandAudio> praiseList = hotPlayData.getPraiseList();
        bindAudioRow(praiseLayout, praiseList);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Both casts must succeed, otherwise attaching fails with a ClassCastException naming
            // the activity.
            playerActivity = (MiniPlayBaseActivity) activity;
            hostListener = (HeaderViewProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement IndicatorListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the activity here and unregistered in onDestroy, so it
        // outlives view recreation. It only rebuilds rows once hotPlayData exists.
        statusReceiver = new HotPlayRankingFragment$PlayStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("discovery_action_player_status_changed");
        filter.addAction("com.download.checkMemorysize");
        filter.addAction("discovery_action_player_audio_info");
        getActivity().registerReceiver(statusReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_play_history, null);
        loadingView = (CircularProgressView) view.findViewById(R.id.loadProgress);
        listView = (LoadMoreListView) view.findViewById(R.id.srl_list);
        // The ranking list is not paged, so load-more is switched off immediately.
        listView.setNoMoreToLoad();
        // offset the list by the floating player height
        int floatingHeight = getResources().getDimensionPixelSize(
                R.dimen.discovery_player_float_height);
        // Lifts the list by the floating player height minus 3dp. For example, with a height of
        // 150px and 3dp converting to 6px, translateY is -144.
        int translateY = -floatingHeight
                + com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(getActivity(), 3);
        ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(
                listView, hostListener.getAnchorView(), translateY);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(statusReceiver);
        FMApplication.getInstance()
                .cancelRequests("HotPlayRankingFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics session timing is tied to the host activity, not to this fragment.
        MobclickAgent.onPause(playerActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(playerActivity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // offset the list by the floating player height
        ((MiniPlayBaseActivity) getActivity()).attachQuickReturnToList(
                listView,
                null,
                -(int) getResources().getDimension(
                        R.dimen.discovery_player_float_height));
        // If the reply is still pending on a recreated view, nothing is shown here. If data is
        // cached, the header and ranking adapter are rebuilt into the new listView.
        if (!loaded) {
            loadData();
        } else if (hotPlayData != null) {
            addHeader(hotPlayData);
            showRankList(hotPlayData.getBkBdList());
        }
    }
}
