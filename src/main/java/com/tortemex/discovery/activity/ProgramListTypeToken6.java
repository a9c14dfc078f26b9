package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

/**
 * Carries the ArrayList<Program> type argument; the activity is only stored.
 */
class ProgramListTypeToken6 extends com.google.gson.reflect.TypeToken<ArrayList<Program>> {

    final SubscribeActivity activity;

    ProgramListTypeToken6(SubscribeActivity activity) {
        this.activity = activity;
    }
}
