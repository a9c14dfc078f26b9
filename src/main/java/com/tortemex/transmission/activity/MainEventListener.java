/*
 * Logs the message of block success, file success and query failure events under the tag Test.
 * Every other event type passes through the switch without any action.
 */
package com.tortemex.transmission.activity;

import android.util.Log;

import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.EventListener;

class MainEventListener implements EventListener {
    final MainActivity activity;

    MainEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Event event) {
        switch (event.getType()) {
            case BLOCK_SUCCESS:
                Log.d("Test", "" + event.getMessage());
                break;
            case FILE_SUCCESS:
                Log.d("Test", "" + event.getMessage());
                break;
            case QUERY_FAIL:
                Log.d("Test", "" + event.getMessage());
                break;
        }
    }
}
