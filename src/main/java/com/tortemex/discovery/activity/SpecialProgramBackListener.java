/*
 * Click handler whose only action is calling activity.registerReceivers on the special program
 * screen.
 */
package com.tortemex.discovery.activity;

import android.view.View;

class SpecialProgramBackListener implements View.OnClickListener {
    final SpecialProgramActivity activity;

    SpecialProgramBackListener(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.registerReceivers();
    }
}
