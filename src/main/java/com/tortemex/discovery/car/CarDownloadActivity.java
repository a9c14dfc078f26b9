/*
 * Lists downloaded programs in car mode. onCreate takes the list once from
 * DownloadManager.getDownloadPrograms, binds it through a DownloadProgramAdapter, and wires the
 * navigation and scroll buttons. Tapping a row opens CarDownloadSingleActivity with that program's
 * id in the "program_id" extra, and onResume refreshes the adapter on each return to this screen.
 */
package com.tortemex.discovery.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DownloadProgram;
import com.tortemex.discovery.view.LoadMoreListView;

import java.util.ArrayList;

public class CarDownloadActivity extends CarBaseActivity implements AdapterView.OnItemClickListener {
	
	LoadMoreListView listView;

	private DownloadProgramAdapter downloadAdapter;
	/**
	 * Read once in onCreate; onItemClick indexes into this same list, so its order must match the
	 * rows shown.
	 */
	ArrayList<DownloadProgram> downloads;
	private View headerView;
	private View footerView;
	private TextView titleText;

	@Override
	protected void applyLightTheme() {
		headerView.setBackgroundColor(Color.parseColor("#f7534d"));
		footerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		titleText.setTextColor(Color.parseColor("#FFFFFF"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		// The adapter is built in onCreate, before onStart calls this, so the check only guards
		// other callers.
		if(downloadAdapter!=null){
			downloadAdapter.setHighlighted(false);
			downloadAdapter.notifyDataSetChanged();
		}
		
	}

	@Override
	protected void applyDarkTheme() {
		headerView.setBackgroundColor(Color.parseColor("#333333"));
		footerView.setBackgroundColor(Color.parseColor("#151515"));
		listView.setBackgroundColor(Color.parseColor("#151515"));
		titleText.setTextColor(Color.parseColor("#f6f6f6"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#f6f6f6"));
		}
		if(downloadAdapter!=null){
			downloadAdapter.setHighlighted(true);
			downloadAdapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_download);
		networkErrorText = (TextView) findViewById(R.id.title_alert_text);
		
		footerView = findViewById(R.id.main_navigation_footer);
		headerView = findViewById(R.id.download);
		
		titleText = (TextView) findViewById(R.id.title_bar_text);
		titleText.setText(R.string.download_history);
		
		
		ImageButton homeBtn = (ImageButton) findViewById(R.id.nav_home);
		ImageButton menuBtn = (ImageButton) findViewById(R.id.nav_menu);
		ImageButton backBtn = (ImageButton) findViewById(R.id.nav_back);
		
		networkErrorImage = (ImageView) findViewById(R.id.title_alert_image);

		
		updateNetworkIndicator();
		bindMenuButton(menuBtn);
		bindBackButton(backBtn);
		bindHomeButton(homeBtn);
		
		listView = (LoadMoreListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		listView.setNoMoreToLoad();

		downloads = DownloadManager.getDownloadPrograms();
		downloadAdapter = new DownloadProgramAdapter(this, this);
		listView.setAdapter(downloadAdapter);

		emptyView = findViewById(R.id.text_empty_download_layout);
		// When the list is null or empty the first branch does nothing, leaving the empty view as
		// the layout defines it.
		if (downloads == null || downloads.size() <= 0) {
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		leftButton = (ImageView) findViewById(R.id.nav_left);
		leftButton.setOnClickListener(new DownloadScrollForwardListener(this));
		rightButton = (ImageView) findViewById(R.id.nav_right);
		rightButton.setOnClickListener(new DownloadScrollBackListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		Intent intent = new Intent(this, CarDownloadSingleActivity.class);
		// The row position is used directly as an index into downloads, so position 2 opens
		// downloads.get(2).id.
		intent.putExtra("program_id", downloads.get(index).id);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows whenever the screen returns to the foreground, for example after the
		// single-program screen closes.
		downloadAdapter.notifyDataSetChanged();
	}

}
