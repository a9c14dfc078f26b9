/*
 * Subclassing Gson's TypeToken captures the generic type List<AutoDownloadTime>, so getType can
 * tell Gson the element type when parsing a list.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;

import com.tortemex.discovery.model.AutoDownloadTime;

import java.util.List;

/*package*/ class AutoDownloadTimeTypeToken extends com.google.gson.reflect.TypeToken<List<AutoDownloadTime>> {
    final AutoDownloadActivity activity;

    /*package*/ AutoDownloadTimeTypeToken(@NonNull AutoDownloadActivity activity) {
        this.activity = activity;
    }
}
