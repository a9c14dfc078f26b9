/*
 * Captures the generic type List<AutoDownloadTime> as a Gson TypeToken so callers can get its
 * reflected Type. The dialog and activity references it stores are not read here.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.AutoDownloadTime;

import java.util.List;

class AutoDownloadTimeTypeToken2 extends com.google.gson.reflect.TypeToken<List<AutoDownloadTime>> {
    final AutoDownloadTimeDialog parent;

    AutoDownloadTimeTypeToken2(AutoDownloadTimeDialog dialog, AutoDownloadActivity activity) {
        this.parent = dialog;
        this.activity = activity;
    }

    final AutoDownloadActivity activity;
}
