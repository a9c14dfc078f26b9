/*
 * Shows a grid of channels for car mode. onCreate binds views and listeners, then uses the channel
 * JSON saved under the "category" shared preference, or, if none is stored, asks
 * ApiRequests.requestLikeCount to fetch it through a DiscoveryResponseListener. parseChannels
 * refills the channels list and creates or refreshes the DiscoveryAdapter. Requests are tagged
 * with this class's name, which lets onDestroy cancel any still pending through FMApplication.
 */
package com.tortemex.discovery.car;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ApiRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarDiscovery extends CarBaseActivity {
	GridView channelGrid;
	private TextView titleText;
	private View headerView;
	private View footerView;
	private RelativeLayout emptyLayout;
	int actionBarHeight;

	private DiscoveryAdapter channelAdapter;

	ArrayList<CarProgram> channels;
	
	/**
	 * Used only as a filter: a channel is kept only when its numeric id is a key of this map.
	 */
	static final SparseIntArray channelIdMap = new ResourceIconMap();



	/**
	 * The list is cleared first, then read from list[2].channelContent. Any failure (malformed
	 * JSON, fewer than three entries in "list", a non-numeric id) ends the loop silently, and
	 * channels added before it stay. The finally block always runs, so even an empty result still
	 * gets an adapter.
	 */
	void parseChannels(String response) {
		channels.clear();
		try {
			JSONObject object = new JSONObject(response);

			JSONArray array = object.getJSONArray("list")
					.getJSONObject(2)
					.getJSONArray("channelContent");

			for (int i = 0; i < array.length(); i++) {
				CarProgram program = new CarProgram();
				program.title = array.getJSONObject(i).getString("nodeName");
				program.id = array.getJSONObject(i).getString("id");

				// Integer.valueOf throws on an id such as "abc"; that exception is caught below
				// and stops the whole loop, not just this entry.
				if(channelIdMap.indexOfKey(Integer.valueOf(program.id))>=0){
					program.type = array.getJSONObject(i).getString("categoryType");
					program.isChild = array.getJSONObject(i).getString("isChild");
					channels.add(program);
				}

			}

		} catch (Exception exception) {
		} finally {
			if (channels.size() > 0) {
				emptyLayout.setVisibility(View.VISIBLE);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}

			// The adapter is created once and bound to the grid; later calls only notify it, so
			// the same channels list instance must stay in use.
			if (channelAdapter == null) {
				channelAdapter = new DiscoveryAdapter(this, this);
				channelGrid.setAdapter(channelAdapter);
			} else {
				channelAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * The tag passed here matches the one cancelled in onDestroy.
	 */
	private void loadChannels() {
		DiscoveryResponseListener listener = new DiscoveryResponseListener(this);
		ApiRequests
				.requestLikeCount(listener, null, CarDiscovery.class.getName());
	}

	
	@Override
	protected void applyLightTheme() {
		headerView.setBackgroundColor(Color.parseColor("#f7534d"));
		footerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		channelGrid.setBackgroundColor(Color.parseColor("#f5f5f5"));
		titleText.setTextColor(Color.parseColor("#FFFFFF"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		// When the channels come from the network, the adapter does not exist until the response
		// is parsed, so a theme applied in onStart before that skips it.
		if(channelAdapter!=null){
			channelAdapter.setHighlighted(false);
			channelAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void applyDarkTheme() {
		headerView.setBackgroundColor(Color.parseColor("#333333"));
		footerView.setBackgroundColor(Color.parseColor("#151515"));
		channelGrid.setBackgroundColor(Color.parseColor("#151515"));
		titleText.setTextColor(Color.parseColor("#f6f6f6"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#f6f6f6"));
		}
		if(channelAdapter!=null){
			channelAdapter.setHighlighted(true);
			channelAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 32 dp converted to pixels for this screen's density.
		actionBarHeight = com.etiennelawlor.quickreturn.library.utils.QuickReturnUtils.dp2px(this, 32);
		setContentView(R.layout.car_discovery);
		networkErrorText = (TextView) findViewById(R.id.title_alert_text);		
		emptyLayout = (RelativeLayout) findViewById(R.id.text_empty_download_layout);
		
		leftButton = (ImageView) findViewById(R.id.nav_left);
		// The left arrow gets the forward-scroll listener and the right arrow the back-scroll one,
		// as the classes are named.
		leftButton.setOnClickListener(new DiscoveryScrollForwardListener(this));
		rightButton = (ImageView) findViewById(R.id.nav_right);
		rightButton.setOnClickListener(new DiscoveryScrollBackListener(this));
		
		footerView = findViewById(R.id.main_navigation_footer);
		headerView = findViewById(R.id.download);
		// Must be created before parseChannels runs below, because that method clears and fills
		// this list.
		channels = new ArrayList<CarProgram>();
		titleText = (TextView) findViewById(R.id.title_bar_text);
		titleText.setText(R.string.discovery_audio);

		ImageButton homeBtn = (ImageButton) findViewById(R.id.nav_home);
		ImageButton menuBtn = (ImageButton) findViewById(R.id.nav_menu);
		ImageButton backBtn = (ImageButton) findViewById(R.id.nav_back);
		
		networkErrorImage = (ImageView) findViewById(R.id.title_alert_image);

		updateNetworkIndicator();
		
		bindMenuButton(menuBtn);
		bindBackButton(backBtn);
		bindHomeButton(homeBtn);
		
		channelGrid = (GridView) findViewById(R.id.grid_view);
		channelGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		channelGrid.setOnItemClickListener(new DiscoveryItemClickListener(this));



		// The stored value defaults to an empty string, which TextUtils.isEmpty treats as nothing
		// saved and so triggers a network load.
		SharedPreferences category = getSharedPreferences("category", MODE_PRIVATE);
		String json = category.getString("category", "");
		if(TextUtils.isEmpty(json)){
			loadChannels();
		} else{
			parseChannels(json);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FMApplication.getInstance()
		.cancelRequests(CarDiscovery.class.getName());
	}
}
