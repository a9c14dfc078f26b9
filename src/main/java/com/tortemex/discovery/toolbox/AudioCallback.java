package com.tortemex.discovery.toolbox;

import com.tortemex.discovery.model.Audio;

/**
 * 获取当前正在播放音频的回调
 */
public interface AudioCallback {

	/**
	 * Audio对象准备完毕
	 */
	public void onAudioReady(Audio audio);
}
