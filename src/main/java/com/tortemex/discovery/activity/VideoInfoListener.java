/*
 * Covers playback stalls reported by the player's info events. Code 701 pauses playback and shows
 * the guide view, and code 702 resumes playback and hides the view again.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import io.vov.vitamio.MediaPlayer;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
	final VideoPlayActivity activity;
	VideoInfoListener(VideoPlayActivity paramVideoPlayActivity){
		activity = paramVideoPlayActivity;
	}
	
	@Override
	public boolean onInfo(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
	    switch (paramInt1){
	    case 701:
	      if (paramMediaPlayer.isPlaying()){
	    	  paramMediaPlayer.pause();
	    	  activity.paused = true;
	    	  
	      }
	      activity.guideView.setVisibility(View.VISIBLE);
	      break;
	    case 702:
	      // The paused flag is set only by the 701 branch above, so a 702 event restarts playback
	      // only when that branch paused it.
	      if (activity.paused){
	    	  paramMediaPlayer.start();
	    	  activity.paused = false;
	      }
	      activity.guideView.setVisibility(View.GONE);
	      break;
	    }
		// Returns true for every code, including ignored ones, which tells the player the event
		// was handled.
		return true;
	}

}
