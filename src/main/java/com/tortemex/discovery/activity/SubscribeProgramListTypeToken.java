/*
 * Captures ArrayList<Program> as a Gson type token; SubscribeResponseListener uses its getType()
 * to parse the list array.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class SubscribeProgramListTypeToken extends TypeToken<ArrayList<Program>> {

    final SubscribeResponseListener owner;

    SubscribeProgramListTypeToken(SubscribeResponseListener subscribeResponseListener) {
        this.owner = subscribeResponseListener;
    }
}
