package com.tortemex.discovery.gesture;

import android.content.Context;

/**
 * Started once by the application with its context.
 */
public class GestureManager {

    private static final GestureManager instance = new GestureManager();

    private Context context;

    public static GestureManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}
