/*
 * Pairs the two parts of one live response, a LiveEpg and a LiveAudio, each null until set and
 * handed back by reference.
 */
package com.tortemex.discovery.model.httpModel;

import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.LiveEpg;

/**
 * 说明: 直播返回的数据
 */
public class LiveResponse {

    private LiveEpg tvepg;
    private LiveAudio tvinfo;

    public LiveEpg getTvepg() {
        return tvepg;
    }

    public LiveAudio getTvinfo() {
        return tvinfo;
    }

    public void setTvepg(LiveEpg tvepg) {
        this.tvepg = tvepg;
    }

    public void setTvinfo(LiveAudio tvinfo) {
        this.tvinfo = tvinfo;
    }

}
