/*
 * Handles the reply to the request that asks the server for an upload id for one UploadTask. A
 * code-0 reply with usable data stores the id data on the task and calls back into
 * UgcUploadManager.startUpload, which then begins the block upload. An empty, unparsable or
 * data-less reply, or any other code, posts a message event and moves the manager to the next
 * queued task.
 */
package com.tortemex.discovery.ugc;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.tortemex.discovery.model.httpModel.UgcGetidData;
import com.tortemex.discovery.model.httpModel.UgcGetidResponse;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.ToastUtils;

 class QueryResponseListener implements Response.Listener {

    final UgcUploadManager manager;
    final UploadTask task;
    final Context context;

    QueryResponseListener(UgcUploadManager manager, UploadTask task, Context context) {
        this.manager = manager;
        this.task = task;
        this.context = context;
    }

    @Override
    public void onResponse(Object response) {
        // The cast requires the request to deliver a String; any other type throws
        // ClassCastException here.
        handleQueryResponse((String) response);
    }

    public void handleQueryResponse(String response) {
        // 从网络获取的数据为空
        if (TextUtils.isEmpty(response)) {
            manager.postMessageEvent(task.id, "无法获取云雀UGC ID", task.type);
            manager.resetAndRetry(this.context);
            return;
        }
        //数据不为空，Json数据解析
        UgcGetidResponse ugcGetidResponse = JsonUtils.fromJson(response, UgcGetidResponse.class);
        if (ugcGetidResponse == null) {
            manager.postMessageEvent(task.id, "无法获取云雀UGC ID", task.type);
            manager.resetAndRetry(this.context);
        } else {
            switch (ugcGetidResponse.getCode()) {
                case 0:
                    // getData is parsed again with a fresh Gson into the id data; a null result is
                    // handled like an empty reply.
                    task.getIdData = new Gson().fromJson(ugcGetidResponse.getData(), UgcGetidData.class);
                    if (task.getIdData == null) {
                        manager.postMessageEvent(task.id, "无法获取云雀UGC ID", task.type);
                        manager.resetAndRetry(this.context);
                    } else {
                        // task.getIdData is now set, so startUpload takes its block-upload branch
                        // instead of requesting the id again.
                        manager.startUpload(context, task);
                    }
                    break;
                default:
                    manager.postMessageEvent(task.id, ugcGetidResponse.getMessage(), task.type);
                    manager.resetAndRetry(this.context);
                    // Only a non-zero code also shows the server's message as a toast, after the
                    // reset.
                    ToastUtils.showToastText(this.context, ugcGetidResponse.getMessage());
                    break;
            }
        }
    }
}
