/*
 * Starts playback of a single live audio when its view is clicked. It reports LiveVideo_VV, clears
 * LiveActivity.shouldRefreshOnResume and calls AudioPlayController.sendCommand102. It then hands
 * the audio to ImageUrlProvider and saves it to live history. Next it binds a one-item PlayList
 * and opens the video player with the audio's Android TV URL, now-playing EPG, id and the
 * fragment's RecordV.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.LiveActivity;
import com.tortemex.discovery.gesture.ImageUrlProvider;
import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;

class LiveAudioClickListener implements View.OnClickListener
{
    final LiveAudio audio;
    final LiveListFragment fragment;

    LiveAudioClickListener(LiveListFragment liveListFragment, LiveAudio liveAudio)
    {
        fragment = liveListFragment;
        audio = liveAudio;
    }

    @Override
    public void onClick(View v)
    {
        StatReporter.onEvent("LiveVideo_VV");
        LiveActivity.shouldRefreshOnResume = false;
        AudioPlayController.sendCommand102();
        ImageUrlProvider.getInstance().setAudio(audio);
        ListenHistoryDao.saveLiveHistory(audio);
        ArrayList<Audio> audios = new ArrayList();
        audios.add(audio);
        // The list holds only this audio, so index 0 is the only valid start position.
        AudioPlayController.bindAndPlay(new PlayList(2, audios, 0));
        ActivityLauncher.openVideoPlay(fragment.getActivity(), audio.getAndroidtvurl(), audio.getNowEpg(), fragment.recordV, audio.getId(), true);
    }
}
