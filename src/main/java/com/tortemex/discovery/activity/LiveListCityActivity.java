/*
 * Lists provinces from the server so the user can pick one for live audio. onCreate reads an
 * optional RecordV from the intent and requests the province list. The response listener hands the
 * JSON array to parseCities, which fills cities and attaches a new adapter. CityItemClickListener
 * handles row taps, and onDestroy cancels the request by its class-name tag.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveListCityActivity extends MiniPlayBaseActivity {
	private ListView listView;
	/**
	 * parseCities appends here without clearing, and onDestroy sets it to null.
	 */
	ArrayList<CityItem> cities = new ArrayList<CityItem>();
	RecordV record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readRecord(getIntent());
		setContentView(R.layout.activity_audio_list);
		showTitleBar(getResources().getString(R.string.title_city));
		listView = (ListView) findViewById(R.id.list_audio);
		listView.setOnItemClickListener(new CityItemClickListener(this));
		getAnchorView();
	}

	private void readRecord(Intent data) {
		// Without extras, record stays null.
		Bundle extras = data.getExtras();
		if (null != extras) {
			record = (RecordV) extras.getParcelable("key_recordv");
		}
	}

	final void parseCities(String response) {
		try {
			JSONArray jsonArray = new JSONArray(response);
			int length = jsonArray.length();
			// Each entry supplies id and provinceName; a malformed entry ends the loop but keeps
			// the entries parsed before it.
			for (int i = 0; i < length; i++) {
				CityItem cityItem = new CityItem();
				cityItem.cityId = ((JSONObject) jsonArray.get(i)).getString("id");
				cityItem.cityName = ((JSONObject) jsonArray.get(i)).getString("provinceName");
				cities.add(cityItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The adapter is attached even after a parse failure, so it shows whatever was parsed.
		CityListAdapter adapter = new CityListAdapter(this, this);
		listView.setAdapter(adapter);
	}

	private void getAnchorView() {
		ApiRequests.requestProvinceList(new CityListResponseListener(this), null, LiveListCityActivity.class.getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cities.clear();
		cities = null;
		FMApplication.getInstance().cancelRequests(LiveListCityActivity.class.getName());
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
