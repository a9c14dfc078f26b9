/*
 * Gson type token for a List of AutoDownloadTime, so deserialization keeps the element type that
 * erasure would otherwise drop.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.AutoDownloadTime;

import java.util.List;

class AutoDownloadTimeListToken extends TypeToken<List<AutoDownloadTime>> {
    final AutoDownloadTimeSetListener owner;

    AutoDownloadTimeListToken(AutoDownloadTimeSetListener owner) {
        super();
        this.owner = owner;
    }
}
