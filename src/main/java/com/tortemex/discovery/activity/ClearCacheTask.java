/*
 * Background task started from SettingActivity. It shows a toast first, then passes the app's
 * Picasso instance to an.a on a worker thread. When that finishes, it writes an.b's text into the
 * cache size view and shows a completion toast.
 */
package com.tortemex.discovery.activity;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.an;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... arg0) {
        an.a(Picasso.with(activity));
        // The result is always true, and onPostExecute does not read it.
        return true;
    }

    @Override
    protected void onPreExecute() {
        activity.showToast("正在清除");
    }

    @Override
    protected void onPostExecute(Boolean result) {
        activity.cacheSizeView.setText(an.b(Picasso.with(activity.getApplicationContext())));
        activity.showToast("清除成功");
    }
}
