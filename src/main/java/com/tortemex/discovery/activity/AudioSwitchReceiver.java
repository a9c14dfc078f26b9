/*
 * On any broadcast it receives, this hands playback from the video screen to an audio player. A
 * live stream opens LiveAudioPlayActivity with audioId as the "key_tvid" extra. Any other stream
 * opens PlayerActivity in audio mode. In both cases the video activity is then finished.
 */
package com.tortemex.discovery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AudioSwitchReceiver extends BroadcastReceiver {
	final VideoPlayActivity activity;
	AudioSwitchReceiver(VideoPlayActivity paramVideoPlayActivity){
		activity = paramVideoPlayActivity;
	}
	
	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		if (activity.isLive) {
			Intent localIntent = new Intent(activity,LiveAudioPlayActivity.class);
			localIntent.putExtra("key_tvid", String.valueOf(activity.audioId));
			localIntent.putExtra("live", true);
			activity.startActivity(localIntent);
		} else	{
			Intent localIntent = new Intent(activity,PlayerActivity.class);
			localIntent.putExtra("audio", true);
			activity.startActivity(localIntent);
		}
		activity.finish();
		
	}

}
