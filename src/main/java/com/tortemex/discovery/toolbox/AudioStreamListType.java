/*
 * Gives Gson the full generic List-of-AudioStream type for deserializing stored stream lists.
 */
package com.tortemex.discovery.toolbox;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.AudioStream;

import java.util.List;

final class AudioStreamListType extends TypeToken<List<AudioStream>> {}
