/*
 * Supplies the behaviour shared by the car-mode screens: a connectivity broadcast receiver that
 * shows or hides the network error views, a dark or light theme chosen from the boolean "value" of
 * vehicle data key 3, and helpers that wire buttons and start playback. Subclasses assign the view
 * fields and override applyDarkTheme/applyLightTheme; onStart calls one of those overrides every
 * time the screen becomes visible, so the views they touch must exist by then. The b_2.a() calls
 * come in matched pairs: a(this) in onCreate with b(this) in onDestroy, and a(this, 3l) in onStart
 * with b(this, 3l) in onStop.
 */
package com.tortemex.discovery.car;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.b_2;
import com.bosch.myspin.serversdk.c_2;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.toolbox.AudioPlayController;

public class CarBaseActivity extends Activity implements c_2, com.bosch.myspin.serversdk.h{

	/**
	 * Assigned by subclasses in their onCreate and left null on a screen that never looks them up,
	 * so every use checks for null.
	 */
	TextView networkErrorText;
	ImageView networkErrorImage;
	
	ProgressBar loadingBar;
	View emptyView;

	ImageView leftButton;
	ImageView rightButton;
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; it keeps a reference to this activity
	 * for that whole span.
	 */
	private NetworkStatusReceiver networkReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkReceiver = new NetworkStatusReceiver(this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		
		try {
			b_2.a().a(this);
		} catch (MySpinException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		
		try {
			b_2.a().b(this);
		} catch (MySpinException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the error image and text when there is no active network or it reports unavailable,
	 * and hides them otherwise; the null checks let the receiver call this on a screen that has no
	 * such views.
	 */
	void updateNetworkIndicator() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isAvailable()) {
			if (networkErrorImage != null)
				networkErrorImage.setVisibility(View.VISIBLE);
			if (networkErrorText != null)
				networkErrorText.setVisibility(View.VISIBLE);
		} else {
			if (networkErrorImage != null)
				networkErrorImage.setVisibility(View.GONE);
			if (networkErrorText != null)
				networkErrorText.setVisibility(View.GONE);
		}
	}
	
	// The back key is swallowed while in car mode
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key without calling super consumes the event, so back never
		// closes a car screen; any other key goes to the default handling.
		boolean intercept=false;
		if(keyCode== KeyEvent.KEYCODE_BACK){
			intercept=true;
		}
        return intercept || super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Each bind helper attaches a listener built with this activity; the home helper uses
	 * BackClickListener and the back helper uses OpenMainClickListener, so the behaviour follows
	 * those classes rather than the method names.
	 */
	void bindMenuButton(View button) {
		button.setOnClickListener(new MenuButtonClickListener(this));
	}

	void bindHomeButton(View button) {
		button.setOnClickListener(new BackClickListener(this));
	}

	void bindBackButton(View button) {
		button.setOnClickListener(new OpenMainClickListener(this));
	}

	void startCarPlay(){
		Intent intent = new Intent(this, CarPlayActivity.class);
		startActivity(intent);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Re-evaluated on each start, so a screen that comes back to the foreground picks up the
		// current vehicle data value.
		if(isVehicleDataEnabled()){
			applyDarkTheme();
		}else{
			applyLightTheme();
		}
		try {
			b_2.a().a(this, 3l);
			
		} catch (MySpinException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			b_2.a().b(this, 3l);
			
		} catch (MySpinException e) {
			e.printStackTrace();
		}
	}

	
	void playPlaylist(PlayList playlist, RecordV record){
		AudioPlayController.bindAndPlayRecord(playlist, record);
	}

	// Reads the boolean "value" of vehicle data key 3, if available
	boolean isVehicleDataEnabled(){
		// The single & evaluates both checks before the value is read, and any exception, such as
		// a missing entry, leaves the result false. The stored object goes through String.valueOf
		// and then Boolean.valueOf, so only text equal to "true" in any letter case gives true:
		// Boolean.TRUE gives true, while "1" or a null value (which becomes "null") gives false.
		boolean vehicleData = false;
		try {
			if(b_2.a().a(3l)&b_2.a().b()){
				vehicleData = Boolean.valueOf(String.valueOf(b_2.a().b(3l).a("value")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vehicleData;
	}

	/**
	 * Empty defaults; subclasses override both to recolour their own views.
	 */
	void applyDarkTheme(){

	}

	void applyLightTheme(){

	}
	
	@Override
	public void a(long key, com.bosch.myspin.serversdk.vehicledata.a set) {
		// Changes for any other key are ignored, so only key 3 switches the theme.
		if(3 == key){
			if(isVehicleDataEnabled()){
				applyDarkTheme();
			}else{
				applyLightTheme();
			}
		}
	}
	
	@Override
	public void a(boolean isConnected) {
		// A false argument closes this screen; true does nothing here.
		if(!isConnected){
			finish();
		}
	}

	public static class NetworkStatusReceiver extends BroadcastReceiver{

		/**
		 * Held so onReceive can refresh that activity's indicator on every connectivity broadcast.
		 */
		final CarBaseActivity activity;
		
		public NetworkStatusReceiver(CarBaseActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.updateNetworkIndicator();
		}
		
	}
}
