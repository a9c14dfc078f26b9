package com.tortemex.discovery.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.tortemex.discovery.R;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.banner.Banner;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.model.BannerData;
import com.tortemex.discovery.model.Card;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.PlaybackListener;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.xiaomi.ad.NativeAd;
import com.xiaomi.ad.common.app.DownloadInstallManager;
import com.xiaomi.ad.common.pojo.NativeAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 精选: the home tab. A banner carousel (with the banner ad or a partner ad as its second page)
 * over the card feed. The requests chain through the handler: banners (1/2); the user's cards
 * (5/6), then the config and the card feed (3/4), then the ads (7/8), then the feed is laid out
 * in the user's card order.
 */
public class MainFragment extends Fragment {

    private static final String TAG = "MainFragment";
    private static final String AD_POSITIONS = "10014431,10014432";

    /**
     * The banner ad (position 10014431), the feed ad and the partner native ads of the home screen.
     */
    public static Advertisement bannerAd;
    public static Advertisement loadingAd;
    public static final List<NativeAdInfo> nativeAdInfos = new ArrayList<NativeAdInfo>();

    /**
     * True while the home screen is not in front; feed ad views are not reported then.
     */
    public static boolean paused;

    final MainHandler handler = new MainHandler(this);
    PlaybackListener callback;
    private ListView listView;
    private ProgressBar progressBar;
    private Banner banner;
    private HomeCardAdapter adapter;
    private ArrayList<Card> cards;
    private AdDownloadReceiver downloadReceiver;

    /**
     * Reports a click on an ad of the given kind (1 banner, 2 feed, 3 splash or player). An ad
     * that downloads an app fetches its package, whose service pings the ad's download URLs.
     */
    public static void handleAdAction(Context context, Advertisement ad, int type) {
        StatReporter.onEvent(type == 1 ? "H_Banner_Adclick" : type == 2 ? "H_Feed_Adclick" : "NP_Adclick");
        try {
            Advertisement.AdMaterialsEntity.AdActionEntity action = ad.getAdMaterials().get(0).getAdAction();
            if (action.getAsync_download() != null && action.getAsync_download().size() > 0) {
                ActivityLauncher.startDownloadPackageTyped(context, action.getUrl(), "", type);
            }
        } catch (Exception e) {
            // an ad without a material or action has nothing to download
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callback = (PlaybackListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        listView = (ListView) view.findViewById(R.id.fragment_main_listview);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_main_progressBar);
        banner = (Banner) inflater.inflate(R.layout.banner, listView, false);
        listView.addHeaderView(banner);
        listView.setAdapter(null);
        loadCachedData(0);

        downloadReceiver = new AdDownloadReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadInstallManager.ACTION_DOWNLOAD_COMPLETED);
        filter.addAction(DownloadInstallManager.ACTION_INSTALL_COMPLETED);
        getActivity().registerReceiver(downloadReceiver, filter);

        ApiRequests.requestBannerList(new BannerResponseListener(this), new BannerErrorListener(this), TAG);
        String userId = TextUtils.isEmpty(UserHelper.getUserId()) ? "" : UserHelper.getUserId();
        String gender = TextUtils.isEmpty(PrefsManager.getInstance().getString("interstgender")) ? ""
                : PrefsManager.getInstance().getString("interstgender");
        String identity = String.valueOf(PrefsManager.getInstance().getInt("interstidentity"));
        String chosen = TextUtils.isEmpty(PrefsManager.getInstance().getString("select_card")) ? ""
                : PrefsManager.getInstance().getString("select_card");
        ApiRequests.requestUserCard(new LocalCardResponseListener(this), new LocalCardErrorListener(this), TAG,
                userId, DeviceUtils.getDeviceId(), gender, identity, chosen);
        if (UserHelper.isLoggedIn() && !PrefsManager.getInstance().getBooleanOrFalse("isuploadsuccess")
                && !TextUtils.isEmpty(chosen)) {
            ApiRequests.requestUserCard(new UploadSuccessListener(this), new EmptyErrorListener(this), TAG,
                    userId, DeviceUtils.getDeviceId(), gender, identity, chosen);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        banner.startAutoScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        banner.stopAutoScroll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacksAndMessages(null);
        FMApplication.getInstance().cancelRequests(TAG);
        getActivity().unregisterReceiver(downloadReceiver);
        banner.release();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    /**
     * Back from the card screen (ActivityLauncher.openEdit, request 17): when the user changed
     * their cards, the feed is laid out again in their order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && data != null && data.getBooleanExtra("edit_changed", false) && cards != null) {
            ArrayList<Card> local = JsonUtils.fromJsonList(PrefsManager.getInstance().getString("local_card"),
                    new CardListType(this).getType());
            if (local != null) {
                showCards(arrange(local));
            }
        }
    }

    /**
     * Message 5: the partner-ad switch and the card feed.
     */
    void fetchConfig() {
        ApiRequests.requestByParam(new XiaoMiStatusResponseListener(this), new MainErrorListener(this), TAG,
                "isOpenXiaoMi");
        ApiRequests.requestRecommendations(new CardListResponseListener(this), new CardListErrorListener(this), TAG);
    }

    /**
     * The feed as the server orders it: its own cards by server sort, then the others.
     */
    void sortCards(ArrayList cards) {
        Collections.sort(cards, new CardTypeSortComparator(this));
        this.cards = cards;
    }

    /**
     * Message 3: the banner and feed ads, and the partner native ads when switched on.
     */
    void requestAds() {
        ApiRequests.requestAdSplash(new AdListResponseListener(this), new AdListErrorListener(this), TAG, AD_POSITIONS);
        if (PrefsManager.getInstance().getBooleanOrFalse("isopenXiaoMi") && isAdded()) {
            new NativeAd(getActivity(), "10014431").requestAd(1, new NativeAdLoadListener(this));
        }
    }

    /**
     * An ad that asks for more: its position is fetched on its own.
     */
    void requestUrl(String adPositionId) {
        ApiRequests.requestAdBanner(adPositionId, new AdResponseListener(this), new AdErrorListener(this), TAG);
    }

    void openAction(String url) {
        ActivityLauncher.openWebView(getActivity(), "", url, false, false);
    }

    /**
     * Messages 7/8: the feed in the user's card order. The first time, the user's list
     * (local_card) is the feed with the user's own cards (main_local_card) shown (type 2) beside
     * the fixed ones (type 1), the others hidden (type 3). Later it takes the feed's new cards
     * (marked new) and drops those no longer served.
     */
    void syncLocalCards() {
        if (cards == null || !isAdded()) {
            return;
        }
        ArrayList<Card> local = JsonUtils.fromJsonList(PrefsManager.getInstance().getString("local_card"),
                new CardListType(this).getType());
        boolean hasNew = false;
        if (local == null) {
            local = new ArrayList<Card>(cards);
            ArrayList<Card> personal = JsonUtils.fromJsonList(PrefsManager.getInstance().getString("main_local_card"),
                    new CardListTypeTokenOne(this).getType());
            for (Card card : local) {
                Card chosen = find(personal, card.getId());
                if (chosen != null && !"1".equals(card.getLocalType())) {
                    card.setLocalType("2");
                    card.setLocalSort(chosen.getLocalSort());
                } else if (chosen == null && !"1".equals(card.getLocalType())) {
                    card.setLocalType("3");
                }
            }
        } else {
            ArrayList<Card> kept = new ArrayList<Card>();
            for (Card card : local) {
                if (find(cards, card.getId()) != null) {
                    kept.add(card);
                }
            }
            local = kept;
            for (Card card : cards) {
                if (find(local, card.getId()) == null) {
                    card.setNewCard(true);
                    card.setLocalSort(local.size() + 1);
                    local.add(card);
                    hasNew = true;
                }
            }
        }
        PrefsManager.getInstance().putString("local_card", new Gson().toJson(local));
        if (hasNew) {
            PrefsManager.getInstance().putBoolean("card_new", true);
        }
        showCards(arrange(local));
    }

    /**
     * The feed's cards with the user's type and order.
     */
    private ArrayList<Card> arrange(ArrayList<Card> local) {
        ArrayList<Card> shown = new ArrayList<Card>();
        for (Card card : cards) {
            Card mine = find(local, card.getId());
            if (mine != null && !"3".equals(mine.getLocalType())) {
                card.setLocalType(mine.getLocalType());
                card.setLocalSort(mine.getLocalSort());
                shown.add(card);
            }
        }
        Collections.sort(shown, new CardLocalSortComparator(this));
        return shown;
    }

    private static Card find(List<Card> list, String id) {
        if (list != null) {
            for (Card card : list) {
                if (card.getId() != null && card.getId().equals(id)) {
                    return card;
                }
            }
        }
        return null;
    }

    private void showCards(ArrayList<Card> shown) {
        if (adapter != null) {
            adapter.release();
        }
        adapter = new HomeCardAdapter(shown, this, callback, progressBar);
        listView.setAdapter(adapter);
        updateLoadingState();
    }

    void updateLoadingState() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The cached banners (message 1 after a fresh list, 2 after a failure); after a failure the
     * user's saved cards are shown too, when no feed has been shown yet.
     */
    void loadCachedData(int state) {
        if (!isAdded()) {
            return;
        }
        ArrayList<BannerData> banners = JsonUtils.fromJsonList(PrefsManager.getInstance().getString("main_banner"),
                new TypeToken<ArrayList<BannerData>>() {
                }.getType());
        showBanners(banners);
        if (state != 0 && adapter == null) {
            ArrayList<Card> saved = JsonUtils.fromJsonList(PrefsManager.getInstance().getString("local_card"),
                    new CardListTypeTokenTwo(this).getType());
            if (saved != null) {
                ArrayList<Card> shown = new ArrayList<Card>();
                for (Card card : saved) {
                    if (!"3".equals(card.getLocalType())) {
                        shown.add(card);
                    }
                }
                Collections.sort(shown, new CardLocalSortComparator(this));
                showCards(shown);
            }
        }
    }

    /**
     * The carousel pages; an ad page goes second. The ends hold copies of the last and the first
     * page, so the carousel loops.
     */
    private void showBanners(ArrayList<BannerData> banners) {
        if (banners == null || banners.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        boolean hasAd = !nativeAdInfos.isEmpty() || bannerAd != null;
        int count = banners.size() + (hasAd ? 1 : 0);
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = -1; i <= count; i++) {
            int index = (i + count) % count;
            if (hasAd && index == 1) {
                pages.add(adPage());
            } else {
                int position = hasAd && index > 1 ? index - 1 : index;
                pages.add(bannerPage(banners.get(position), position));
            }
        }
        banner.setList(pages, listView);
    }

    private View bannerPage(BannerData data, int position) {
        ImageView image = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.bannerimage, null);
        image.setTag(data);
        image.setContentDescription(data.getBannerTitle());
        image.setOnClickListener(new BannerClickListener(this, position));
        if (!TextUtils.isEmpty(data.getImg640_292())) {
            Picasso.with(getActivity()).load(data.getImg640_292()).placeholder(R.drawable.ic_small_defaultpic).into(image);
        }
        return image;
    }

    private View adPage() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mainaditem, null);
        ImageView image = (ImageView) view.findViewById(R.id.MainAdImage);
        if (!nativeAdInfos.isEmpty()) {
            view.setOnClickListener(new AdClickListener(this, nativeAdInfos.get(0)));
        } else {
            try {
                String url = bannerAd.getAdMaterials().get(0).getImageURL();
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(getActivity()).load(url).into(image);
                }
            } catch (Exception e) {
                // an ad without materials shows the placeholder
            }
            view.setOnClickListener(new AdMaterialClickListener(this));
        }
        return view;
    }

    /**
     * The player's state changed: the cards redraw their play icons.
     */
    public void setBannerPage(int playStatus) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
