/*
 * Click handler for one storage row. It always marks the settings activity as changed. If the
 * row's Boolean tag is false, it stores the row's path under current_path, calls
 * FileStorage.loadCurrentPath and refreshes the storage list.
 */
package com.tortemex.discovery.activity;

import android.view.View;

import com.tortemex.discovery.download.FileStorage;
import com.tortemex.discovery.toolbox.PrefsManager;

class StoragePathClickListener implements View.OnClickListener {
    final SettingStorageActivity activity;
    final StoragePathInfo pathInfo;

    StoragePathClickListener(SettingStorageActivity activity, StoragePathInfo pathInfo) {
        this.activity = activity;
        this.pathInfo = pathInfo;
    }

    @Override
    public void onClick(View view) {
        activity.changed = true;
        // The tag must be a non-null Boolean or the unboxing fails. A true tag leaves the stored
        // path and the list unchanged.
        if (!(Boolean) view.getTag()) {
            PrefsManager.getInstance().putString("current_path", pathInfo.path);
            FileStorage.loadCurrentPath();
            activity.refreshStorageList();
        }
    }
}
