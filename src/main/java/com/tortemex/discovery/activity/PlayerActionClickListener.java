/*
 * Click handler that only closes the player's more popup through dismissMorePopup; the clicked
 * view is not examined.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class PlayerActionClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerActionClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissMorePopup();
    }
}
