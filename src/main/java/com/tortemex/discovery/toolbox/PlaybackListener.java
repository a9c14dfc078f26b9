/*
 * Callback for playback events: when a list starts playing, when it changes track and when
 * playback fails with an error type and message.
 */
package com.tortemex.discovery.toolbox;

import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;

public interface PlaybackListener {
	/**
	 * The DemandAudio argument is passed along with the starting file.
	 */
	public void onPlayStart(final PlayList list, final RecordV file, final DemandAudio playAd);

	public void onPlayChange(final PlayList list, final boolean previous, final boolean regular, final RecordV file);

	public void onPlayError(final PlayList list, final boolean previous, final boolean regular, final RecordV file, final int type, final String message);

}
