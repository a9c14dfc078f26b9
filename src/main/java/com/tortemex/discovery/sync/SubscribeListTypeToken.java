/*
 * Captures the generic type ArrayList<Program> for SubscribeListResponseListener's Gson parsing;
 * the constructor only stores the owner.
 */
package com.tortemex.discovery.sync;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class SubscribeListTypeToken extends TypeToken<ArrayList<Program>> {
    final SubscribeListResponseListener owner;
    SubscribeListTypeToken(SubscribeListResponseListener owner){
        this.owner  = owner;
    }
}
