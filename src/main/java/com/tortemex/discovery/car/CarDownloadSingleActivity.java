/*
 * Shows the downloaded audios of one program, given by the "program_id" long extra. Audios are
 * reloaded from DownloadManager on every onResume; the DownloadAudioAdapter is created on the
 * first resume and refreshed afterwards, with its highlight taken from isVehicleDataEnabled.
 * Tapping a row builds a PlayList from all the audios with the tapped index, hands it with a
 * RecordV to playPlaylist, and then opens CarPlayActivity.
 */
package com.tortemex.discovery.car;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.DownloadAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.view.LoadMoreListView;

import java.util.ArrayList;

public class CarDownloadSingleActivity extends CarBaseActivity implements AdapterView.OnItemClickListener {

	LoadMoreListView listView;
	private DownloadAudioAdapter audioAdapter;
	ArrayList<DownloadAudio> audios;
	private TextView titleText;
	private View headerView;
	private View footerView;

	/**
	 * Read from the launching intent; 0 when the extra is absent.
	 */
	private long programId;

	@Override
	protected void applyLightTheme() {
		headerView.setBackgroundColor(Color.parseColor("#f7534d"));
		footerView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		listView.setBackgroundColor(Color.parseColor("#f5f5f5"));
		titleText.setTextColor(Color.parseColor("#FFFFFF"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		// onStart applies the theme before the first onResume builds the adapter, so it is still
		// null on that first call.
		if(audioAdapter!=null){
			audioAdapter.setHighlighted(false);
			audioAdapter.notifyDataSetChanged();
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
		if(audioAdapter!=null){
			audioAdapter.setHighlighted(true);
			audioAdapter.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the download-list layout and title of the program list screen.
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
		
		programId = getIntent().getLongExtra("program_id", 0);

		listView = (LoadMoreListView) findViewById(R.id.list);
		listView.setNoMoreToLoad();
		listView.setOnItemClickListener(this);

		emptyView = findViewById(R.id.text_empty_download_layout);
		
		leftButton = (ImageView) findViewById(R.id.nav_left);
		leftButton.setOnClickListener(new SingleDownloadScrollForwardListener(this));
		rightButton = (ImageView) findViewById(R.id.nav_right);
		rightButton.setOnClickListener(new SingleDownloadScrollBackListener(this));
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume, so audios changed while the screen was hidden show up on
		// return.
		audios = DownloadManager.getProgramAudios(programId);

		if (audioAdapter == null) {
			audioAdapter = new DownloadAudioAdapter(this, this);
			// The highlight is set here because the theme pass in onStart ran before this adapter
			// existed.
			audioAdapter.setHighlighted(isVehicleDataEnabled());
			listView.setAdapter(audioAdapter);
		} else {
			audioAdapter.setHighlighted(isVehicleDataEnabled());
			audioAdapter.notifyDataSetChanged();
		}
		// The empty view is made visible only when at least one audio exists; otherwise its
		// visibility is left unchanged.
		if (audios != null && audios.size() > 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long id) {
		ArrayList<Audio> audiosList = new ArrayList<Audio>();
		// Each DownloadAudio's demandAudio gets its local file path before being added, and
		// audiosList keeps the order of audios, so the tapped index refers to the same item in
		// both.
		for (DownloadAudio audio : audios) {
			audio.demandAudio.setLocalFilePath(audio.filename);
			audiosList.add(audio.demandAudio);
		}

		PlayList playlist = new PlayList(1,
				audiosList, index);
		// Every field is a constant except vid3, which comes from the first audio's program id; a
		// row was tapped, so audios has at least one entry.
		RecordV recordV = new RecordV();
		recordV.setPtype("ra");
		recordV.setType("other");
		recordV.setVid1("other");
		recordV.setVid2("bosch");
		recordV.setVid3(String.valueOf(audios.get(0).demandAudio.getProgramId()));
		playPlaylist(playlist, recordV);
		// Playback is started before the player screen opens.
		startCarPlay();
	}

}
