package com.tortemex.discovery.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.toolbox.ToastUtils;

class AudioListErrorListener
    implements Response.ErrorListener
{

    final AudioListFragment fragment;

    AudioListErrorListener(AudioListFragment audiolistfragment)
    {
        fragment = audiolistfragment;
    }

    /**
     * Steps the page back so the failed page is asked for again, stops the list's refresh state
     * so it does not stay refreshing, then shows a fixed toast text.
     */
    public void onErrorResponse(VolleyError volleyerror)
    {
        fragment.page--;
        fragment.listView.finishLoading();
        ToastUtils.showToastText(fragment.getActivity(), "\u5F53\u524D\u7F51\u7EDC\u4E0D\u7A33\u5B9A\uff0C\u7A0D\u540E\u518D\u8BD5");
    }
}
