/*
 * Handles each reply to the transcode status query made by a RetryRunnable, reaching the manager,
 * task and context through that runnable. A code-0 reply with data is parsed into the task's
 * infoData, counted toward the manager's limit and passed to UgcUploadManager.handleStatus, which
 * may schedule the same runnable again. A null or unparsable reply, missing data, reaching the
 * limit, or a non-zero code each post an error. Each of them then moves the manager to the next
 * queued task.
 */
package com.tortemex.discovery.ugc;

import com.android.volley.Response;
import com.tortemex.discovery.model.httpModel.UgcGetInfoData;
import com.tortemex.discovery.model.httpModel.UgcGetInfoResponse;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

class QueryTransformListener implements Response.Listener {
    final RetryRunnable retryTask;

    QueryTransformListener(RetryRunnable runnable) {
        retryTask = runnable;
    }

    @Override
    public void onResponse(Object response) {
        handleTransformResponse((String) response);
    }

    public void handleTransformResponse(String response) {
        // 从网络获取的数据为空
        if (response == null) {
            retryTask.manager.postError(retryTask.task.id, "查询转码状态失败", retryTask.task.type);
            retryTask.manager.resetAndRetry(retryTask.context);
            return;
        }
        //数据不为空，Json数据解析
        UgcGetInfoResponse ugc = JsonUtils.fromJson(response, UgcGetInfoResponse.class);
        if (ugc == null) {
            retryTask.manager.postError(retryTask.task.id, "查询转码状态失败", retryTask.task.type);
            retryTask.manager.resetAndRetry(retryTask.context);
        } else {
            switch (ugc.getCode()) {
                case 0:
                    if (ugc.getData() == null) {
                        retryTask.manager.postError(retryTask.task.id, "查询转码状态失败", retryTask.task.type);
                        retryTask.manager.resetAndRetry(retryTask.context);
                    } else {
                        // The data object is turned back into text with toString and parsed again,
                        // so its toString must yield JSON that UgcGetInfoData can read.
                        retryTask.task.infoData = JsonUtils.fromJson(ugc.getData().toString(), UgcGetInfoData.class);
                        // Counts every reply that carries data, whatever the status, before
                        // handleStatus runs. At 50 the task fails. With the
                        // 5-second delay, that is roughly 250 seconds plus request time.
                        retryTask.manager.retryCount++;
                        if (retryTask.manager.retryCount >= 50) {
                            retryTask.manager.postError(retryTask.task.id, "查询转码状态次数超限", retryTask.task.type);
                            retryTask.manager.resetAndRetry(retryTask.context);
                        } else {
                            // The task's filePath goes into the name parameter of handleStatus and
                            // is the name later sent with the URL event.
                            retryTask.manager.handleStatus(retryTask.task.infoData, retryTask.task.id, retryTask.task.filePath, retryTask.task.type, retryTask);
                        }
                    }
                    break;
                default:
                    retryTask.manager.postError(retryTask.task.id, ugc.getMessage(), retryTask.task.type);
                    retryTask.manager.resetAndRetry(retryTask.context);
                    // The server's message is shown as a toast only for a non-zero code, after the
                    // manager has moved on.
                    ToastUtils.showToastText(retryTask.context, ugc.getMessage());
                    break;
            }
        }
    }
}
