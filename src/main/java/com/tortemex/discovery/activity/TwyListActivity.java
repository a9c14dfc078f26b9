package com.tortemex.discovery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.TwyList;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.view.LoadMoreListView;
import com.tortemex.discovery.view.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a paged list of DemandAudio items for the card id passed to launch. onCreate binds the
 * LoadMoreListView and requests page 1. loadCardData consumes one page of JSON: it sets the title
 * and total count, appends the audios and regroups them into two-per-row holders for the adapter.
 * onLoadMore asks for the next page until the loaded count reaches the reported total.
 */
public class TwyListActivity extends MiniPlayBaseActivity implements OnLoadMoreListener {
	/**
	 * Next page to request; starts at 1 and advances once per parsed page.
	 */
	private int pageIndex = 1;

	private String cardId;
	private TwyListAdapter adapter;

	/**
	 * Reported total; stays 0 until a page parses, and a 0 makes onLoadMore stop paging.
	 */
	private long totalCount;

	final ArrayList<TwyPairHolder> rows = new ArrayList<TwyPairHolder>();

	private final ArrayList<DemandAudio> audios = new ArrayList<DemandAudio>();
	LoadMoreListView listView;
	
	/**
	 * open activity
	 * 
	 * @param act
	 */
	public static void launch(Activity act, String cardId) {
		Intent intent = new Intent(act, TwyListActivity.class);
		intent.putExtra("com.tortemex.fhdt.CID", cardId);
		act.startActivity(intent);
	}

	/**
	 * load data from json
	 * 
	 * @param json
	 */
	final void loadCardData(String json) {
		TwyList twyList = JsonUtils.fromJson(json, TwyList.class);
		if (twyList == null) {
			return;
		}

		if (titleText != null) {
			titleText.setText(twyList.getCardTitle());
		}

		try {
			// A non-numeric count keeps the previous total.
			totalCount = Long.valueOf(twyList.getCardListCount());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		List<DemandAudio> tempAudios = twyList.getCardList();
		if (tempAudios != null && tempAudios.size() > 0) {
			audios.addAll(tempAudios);
		}

		// Reached only for a non-null page, so after a failed parse the next request asks for the
		// same page again.
		pageIndex++;
		registerReceivers();
	}

	/**
	 * request the next page
	 */
	private void getAnchorView() {
		final TwyResponseListener responseListener = new TwyResponseListener(this);

		final TwyErrorListener errorListener = new TwyErrorListener(this);
		try {
			// A non-numeric cardId throws before any request is sent, so nothing loads.
			ApiRequests.requestRankList(Integer.valueOf(cardId).intValue(), pageIndex, responseListener, errorListener, "TwyListActivity");

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	/**
	 * group the audios into rows of two
	 */
	private void registerReceivers() {
		// Rows are rebuilt from all audios each time; with 5 audios the rows are (0,1), (2,3) and
		// (4, none), with rightAudio left null.
		rows.clear();
		if (audios != null && audios.size() > 0) {
			for (int i = 0; i < audios.size(); i = i + 2) {
				TwyPairHolder holder = new TwyPairHolder();
				holder.leftAudio = audios.get(i);

				if ((i + 1) < audios.size()) {
					holder.rightAudio = audios.get(i + 1);
				}
				rows.add(holder);
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadMore() {
		// Example: a total of 45 with 20 loaded requests another page; once 45 are loaded, or when
		// the total is 0, the list is told nothing more remains.
		if (totalCount > 0 && totalCount > audios.size()) {
			getAnchorView();
		} else {
			listView.setNoMoreToLoad();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardId = getIntent().getStringExtra("com.tortemex.fhdt.CID");

		setContentView(R.layout.activity_program);
		
		showTitleBar(getResources().getString(R.string.default_search_no_content));

		listView = (LoadMoreListView) findViewById(R.id.list_view);
		listView.setOnLoadMoreListener(this);
		adapter = new TwyListAdapter(this, this);
		listView.setAdapter(adapter);
		attachFooterQuickReturn(listView);

		getAnchorView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		FMApplication.getInstance().cancelRequests("TwyListActivity");
		audios.clear();
		// Clearing both lists and notifying empties the adapter before teardown.
		rows.clear();

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
