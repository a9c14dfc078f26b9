/*
 * Holds the two audios of one list row; either side may be null.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.DemandAudio;

class TwyPairHolder {

    public DemandAudio leftAudio;
    public DemandAudio rightAudio;

}
