/*
 * Gson type token for ArrayList<DemandAudio>; the subclass keeps the element type, which erasure
 * would drop, for deserializing a JSON array.
 */
package com.tortemex.discovery.car;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

class DemandAudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {

  final CarSingleListActivity activity;

  DemandAudioListTypeToken(CarSingleListActivity activity) {
    this.activity = activity;
  }
}
