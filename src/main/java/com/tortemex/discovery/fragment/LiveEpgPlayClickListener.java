/*
 * Click handler that asks the hosting LiveAudioPlayActivity to register its receivers. It casts
 * the fragment's activity, so the fragment must be hosted by that activity.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.activity.LiveAudioPlayActivity;

class LiveEpgPlayClickListener implements View.OnClickListener
{
    final LiveEpgFragment fragment;

    LiveEpgPlayClickListener(LiveEpgFragment liveEpgFragment)
    {
        fragment = liveEpgFragment;
    }

    @Override
    public void onClick(View arg0)
    {
        ((LiveAudioPlayActivity) fragment.getActivity()).registerReceivers();
    }
}
