/*
 * Callback that receives the media player's int play status.
 */
package com.tortemex.discovery.toolbox;

public interface PlayStatusCallback {

	/**
	 * MediaPlayer 的播放状态
	 */
	public void onPlayStatus(int status);
}
