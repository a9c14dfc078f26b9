/*
 * Click handler that reloads comments by calling loadComments with a null mode. The comment
 * listeners treat any mode other than "more" as a fresh load.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ReloadClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadComments((String)null);
    }
}
