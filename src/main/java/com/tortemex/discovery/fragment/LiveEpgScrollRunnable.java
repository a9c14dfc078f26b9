/*
 * Runnable posted after the EPG list is filled. It asks the fragment for the position from
 * scrollToPlaying and selects that row in the list view.
 */
package com.tortemex.discovery.fragment;

class LiveEpgScrollRunnable implements Runnable
{
    final LiveEpgResponseListener listener;

    LiveEpgScrollRunnable(LiveEpgResponseListener liveEpgResponseListener)
    {
        listener = liveEpgResponseListener;
    }

    @Override
    public void run()
    {
        int position = listener.fragment.scrollToPlaying();
        listener.fragment.listView.setSelection(position);
    }
}
