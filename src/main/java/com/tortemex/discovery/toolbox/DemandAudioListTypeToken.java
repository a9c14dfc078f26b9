/*
 * Gson TypeToken capturing ArrayList<DemandAudio>, so that generic type survives erasure.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.DemandAudio;

import java.util.ArrayList;

final class DemandAudioListTypeToken extends TypeToken<ArrayList<DemandAudio>> {

}
