/*
 * Popup dismiss listener that does nothing; the activity reference it holds is not used.
 */
package com.tortemex.discovery.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final PlayerActivity activity;

    PopupDismissListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
