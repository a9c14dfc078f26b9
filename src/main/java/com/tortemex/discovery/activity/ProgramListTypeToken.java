/*
 * Subclass that captures ArrayList<Program> as a Type, so MyAudioListResponseListener can have
 * JsonUtils.fromJsonList parse the program array.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class ProgramListTypeToken extends TypeToken<ArrayList<Program>> {
    final MyAudioListResponseListener outer;

    ProgramListTypeToken(MyAudioListResponseListener outer) {
        this.outer = outer;
    }
}
