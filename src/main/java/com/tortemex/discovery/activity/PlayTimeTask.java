/*
 * Timer task that counts playback ticks. Each run adds one to the activity's playPosition while
 * the video view is playing, and it swallows any error.
 */
package com.tortemex.discovery.activity;

import java.util.TimerTask;

class PlayTimeTask extends TimerTask{
  final VideoPlayActivity activity;
  PlayTimeTask(VideoPlayActivity paramVideoPlayActivity){
	  activity = paramVideoPlayActivity;
  }
  public void run(){
	try{
	  if (activity.videoView != null && activity.videoView.isPlaying())
		  activity.playPosition += 1;
	}catch (Exception localException){
		
	}
  }
}
