/*
 * Gson TypeToken subclass that captures the generic type ArrayList<Program>, so JSON arrays can be
 * read into Program lists.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class MySubscriptionListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Program>> {

    final SubscribeActivity activity;

    MySubscriptionListTypeToken(SubscribeActivity activity) {
        this.activity = activity;
    }
}
