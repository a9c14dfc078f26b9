/*
 * Live-radio version of the audio player screen. It keeps the shared main play fragment and adds a
 * programme-guide fragment for the channel id tvId2, taken from the intent or from saved state.
 * The guide is laid over the player as a back-stack entry, and epgShowing tracks it. While it is
 * shown, the back key and closeActivity2 pop the guide instead of leaving. Favourites go through
 * the live methods of FavoriteManager.
 */
package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.LiveEpgFragment;
import com.tortemex.discovery.fragment.PlayMainFragment;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.notification.PlayerNotification;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.FavoriteManager;

public class LiveAudioPlayActivity extends AudioPlayActivity {

	private String tvId2;

	private LiveEpgFragment epgFragment;

	private boolean epgShowing;

	@Override
	protected void initFragment(Bundle savedInstanceState) {
		Fragment f1 = getSupportFragmentManager().findFragmentByTag("tag_live_play_main_fragment");
		
		if(f1 == null) playMainFragment = new PlayMainFragment();
		else playMainFragment = (PlayMainFragment) f1;
		
		if (!playMainFragment.isAdded()) {
			
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, playMainFragment, "tag_live_play_main_fragment").commitAllowingStateLoss();
			
		}
		
		Fragment f2 = getSupportFragmentManager().findFragmentByTag("liveEpgFragment");
		
		if(f2 == null) epgFragment = LiveEpgFragment.newInstance(tvId2);
		else epgFragment = (LiveEpgFragment) f2;
		
	}

	@Override
	void cancelFavorite(Audio audio) {
		FavoriteManager.removeLiveFavorite(audio.getId());
	}

	@Override
	protected void bindFavoriteButton(Audio audio, ImageView rightImage) {
		if (rightImage != null) {
			if (FavoriteManager.isLiveFavorited(UserHelper.getUserId(), audio.getId())) {
				rightImage.setImageDrawable(rightImage.getResources().getDrawable(R.drawable.like_sel));
				rightImage.setOnClickListener(new LiveAudioPlayClickListener(this, audio));
			} else {
				rightImage.setImageDrawable(rightImage.getResources().getDrawable(R.drawable.like));
				rightImage.setOnClickListener(new LiveAudioCollectClickListener(this, audio));
			}
			StatReporter.onEvent("broadcast_like");
			PlayerNotification.getInstance(this).updateLiveFavoriteState(audio.getId());
		}
	}

	@Override
	void addFavorite(Audio audio) {
		// Audio objects that are not LiveAudio are ignored.
		if (audio instanceof LiveAudio) {
			LiveAudio live = (LiveAudio) audio;
			FavoriteManager.favoriteLiveAudio(live);
		}
	}

	@Override
	protected void readIntentExtras(Intent intent) {
		// With no extras, tvId2 and isPushNotify keep their current values.
		Bundle b = intent.getExtras();
		if (b != null) {
			tvId2 = b.getString("key_tvid");
			isPushNotify = b.getBoolean("push");
		}
	}

	@Override
	protected void closeActivity2() {
		if (epgShowing) {
			registerReceivers();
		} else {
			super.closeActivity2();
		}
	}

	@Override
	public void onPlayerReset() {
		// A player reset opens the programme guide.
		currentAudio();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the back key is intercepted, and only while the guide is shown; every other key
		// goes to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && epgShowing) {
			registerReceivers();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		tvId2 = outState.getString("key_tvid");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("key_tvid", tvId2);
	}

	// shows the programme guide on top of the player
	private void currentAudio() {
		StatReporter.onEvent("LivePlayer_EPG_Click");
		// The isAdded check keeps a second tap from adding the guide twice. The back-stack entry
		// is what registerReceivers later pops.
		if (!epgFragment.isAdded()) {
			FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
			fts.setCustomAnimations(R.anim.fragment_push_in_left, R.anim.fragment_push_out_right,
					R.anim.fragment_push_in_left, R.anim.fragment_push_out_right);
			fts.add(R.id.fragment_container, epgFragment, "liveEpgFragment");
			fts.addToBackStack(null);
			fts.commitAllowingStateLoss();
			epgShowing = true;
		}
	}

	// closes the programme guide
	public void registerReceivers() {
		try {
			// popBackStack can throw IllegalStateException once state is saved. The flag is
			// cleared either way, so back handling does not get stuck on the guide.
			getSupportFragmentManager().popBackStack();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		epgShowing = false;
	}

}
