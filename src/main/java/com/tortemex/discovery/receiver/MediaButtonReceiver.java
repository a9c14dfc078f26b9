/*
 * Handles media-button broadcasts by turning key-down events into AudioPlayController commands.
 * Play, pause and play/pause send 103, next sends 105, previous 106 and stop 104 at once. The
 * headset hook key is instead counted in a static counter and resolved by a MediaButtonDelayedTask
 * 500 ms after the first press, so single and double presses map to different commands.
 */
package com.tortemex.discovery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.tortemex.discovery.toolbox.AudioPlayController;

/**
 * 耳机线控
 */
public class MediaButtonReceiver extends BroadcastReceiver {
    /**
     * Shared with MediaButtonDelayedTask. It is static, so it survives between receiver instances,
     * and only that task resets it to 0.
     */
    static int clickCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) return;
            int keycode = event.getKeyCode();
            if (event.getAction() == KeyEvent.ACTION_DOWN) {// 按下事件
                switch (keycode) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                        clickCount++;
                        Handler localHandler = new Handler();
                        Runnable localRunnable = new MediaButtonDelayedTask(this);
                        // Only the first press in a window schedules the task. For example,
                        // presses at 0 and 300 ms give clickCount 2 when the task runs at 500 ms,
                        // which sends 105. The Handler uses the looper of the thread that runs
                        // onReceive.
                        if (clickCount == 1) {
                            localHandler.postDelayed(localRunnable, 500L);
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        AudioPlayController.sendCommand103();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        AudioPlayController.sendCommand105();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        AudioPlayController.sendCommand106();
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        AudioPlayController.sendCommand104();
                        break;
                    default:// 其他按键
                        break;
                }
                // Every key-down media-button broadcast is aborted, even an unhandled key, so
                // lower-priority receivers of an ordered broadcast never see it; key-up events are
                // not aborted.
                abortBroadcast();
            }
        }
    }
}
