/*
 * Gson TypeToken capturing ArrayList<LiveAudio> for deserializing JSON arrays into that list type.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.LiveAudio;

import java.util.ArrayList;

final class LiveAudioListTypeToken extends TypeToken<ArrayList<LiveAudio>> {

}
