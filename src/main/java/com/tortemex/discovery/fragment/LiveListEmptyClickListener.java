/*
 * Click listener bound to a LiveListFragment whose onClick does nothing, so clicks on its view
 * have no effect.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

class LiveListEmptyClickListener implements View.OnClickListener
{
    final LiveListFragment fragment;

    LiveListEmptyClickListener(LiveListFragment liveListFragment)
    {
        fragment = liveListFragment;
    }

    @Override
    public void onClick(View arg0)
    {
    }
}
