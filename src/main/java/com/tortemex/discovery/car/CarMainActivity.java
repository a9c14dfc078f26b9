/*
 * Car-mode entry screen with buttons that open discovery, favourites, history, downloads,
 * subscriptions and ranking. Connection state is shared through static CarFlags fields: when the
 * car is already connected and the activity is launched with the checked action, onCreate only
 * binds a CarMainStateListener and finishes; otherwise it builds the screen and makes the b_2.a()
 * setup calls. The callback a(boolean) records the state; on connect it binds AudioPlayService,
 * first sending command 103 if car mode was marked active, and on disconnect it hands control to
 * MainActivity and closes this screen.
 */
package com.tortemex.discovery.car;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.b_2;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.MainActivity;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.service.AudioPlayService;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.AudioPlayController;

public class CarMainActivity extends CarBaseActivity{

	private RelativeLayout topLayout;
	private RelativeLayout bottomLayout;


	private void openMainActivity(){
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	
	private void bindAudioService(){
		// Each call creates a new connection; BIND_AUTO_CREATE starts the service if it is not
		// already running.
		ServiceConnection audioPlayServiceConnection = new CarMainServiceConnection(this);
		Intent i = new Intent(this, AudioPlayService.class);
		bindService(i, audioPlayServiceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void applyLightTheme() {
		bottomLayout.setBackgroundColor(Color.parseColor("#f7534d"));
		topLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#FFFFFF"));
		}
	}

	@Override
	public void a(boolean isConnected) {
		// Stored before either branch, so onCreate in a later launch sees the latest state.
		CarFlags.isCarConnected = isConnected;
		
		if(isConnected){
			// The flag is cleared before the command is sent, so one set flag yields a single
			// command 103 no matter how many connect callbacks follow.
			if(CarFlags.isCarModeActive){
				CarFlags.isCarModeActive =false;
				AudioPlayController.sendCommand103();
			}
		}else{
			// On disconnect a status listener is bound, all pending callbacks and messages on the
			// main handler are dropped (a null token matches every one), and the report flag is
			// reset before the main screen opens.
			AudioPlayController.bindAudioCallback(new CarMainStatusListener(this));
			FMApplication.mainHandler.removeCallbacksAndMessages(null);
			FMApplication.backgroundReportDone = false;
			openMainActivity();
			finish();
			return;
		}
		// Runs only while the car is connected; the disconnected branch returns after finish().
		bindAudioService();
	}
	
	@Override
	protected void applyDarkTheme() {
		bottomLayout.setBackgroundColor(Color.parseColor("#333333"));
		topLayout.setBackgroundColor(Color.parseColor("#151515"));
		if(networkErrorText!=null) {
			networkErrorText.setTextColor(Color.parseColor("#f6f6f6"));
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatReporter.onEvent("Bosch_startup");
		
		// On this branch finish() is called inside onCreate without a layout, so Android skips
		// onStart and the theme methods never touch the unset layouts.
		if(CarFlags.isCarConnected&& "com.bosch.myspin.action.MAIN".equals(getIntent().getAction())){
			AudioPlayController.bindAudioCallback(new CarMainStateListener(this));
			finish();
		}else{
			setContentView(R.layout.car_main);
			// topLayout comes from the main_navigation_footer id and bottomLayout from
			// title_bar_text; the theme methods colour them through these fields.
			topLayout = (RelativeLayout) findViewById(R.id.main_navigation_footer);
			networkErrorText = (TextView) findViewById(R.id.title_alert_text);
			
			bottomLayout = (RelativeLayout) findViewById(R.id.title_bar_text);
			
			ImageView leftDiscoveryImage = (ImageView) findViewById(R.id.btn_home_discovery_icn);
			ImageView leftFavoriteImage = (ImageView) findViewById(R.id.btn_home_favorite_icn);
			ImageView leftHistoryImage = (ImageView) findViewById(R.id.btn_home_history_icn);
			ImageView leftDownloadImage = (ImageView) findViewById(R.id.btn_home_download_icn);
			ImageView leftSubscribeImage = (ImageView) findViewById(R.id.btn_home_subscribe_icn);
			ImageButton homeBtn = (ImageButton) findViewById(R.id.nav_home);
			ImageView rightTopImage = (ImageView) findViewById(R.id.btn_home_sort_icn);
			
			networkErrorImage = (ImageView) findViewById(R.id.title_alert_image);
			
			bindHomeButton(homeBtn);

			updateNetworkIndicator();
			
			leftDiscoveryImage.setOnClickListener(new OpenDiscoveryListener(this));
			leftFavoriteImage.setOnClickListener(new FavoriteListListener(this));
			leftHistoryImage.setOnClickListener(new HistoryListListener(this));
			leftDownloadImage.setOnClickListener(new OpenDownloadListener(this));
			leftSubscribeImage.setOnClickListener(new SubscribeListListener(this));
			rightTopImage.setOnClickListener(new RankingClickListener(this));
			
			try {
				// Run only on the branch that shows the screen, with the application first and
				// then this activity.
				b_2.a().a(getApplication());
				b_2.a().a(this);
			} catch (MySpinException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			b_2.a().b(this);
		} catch (MySpinException e) {
			e.printStackTrace();
		}
	}
}
