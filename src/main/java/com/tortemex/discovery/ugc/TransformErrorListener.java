/*
 * Reports a failed transcode status request as an error event, then resets the manager so the next
 * queued task starts.
 */
package com.tortemex.discovery.ugc;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TransformErrorListener implements Response.ErrorListener {
    final RetryRunnable retryTask;

    TransformErrorListener(RetryRunnable runnable) {
        retryTask = runnable;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        retryTask.manager.postError(retryTask.task.id, "网络连接失败", retryTask.task.type);
        retryTask.manager.resetAndRetry(retryTask.context);
        error.printStackTrace();
    }
}
