/*
 * Handles the reply to an upload task's progress query. A success reply whose status string shows
 * the file as complete gives FILE_SUCCESS. Otherwise it reports QUERY_SUCCESS with the progress
 * and stores the pending blocks read from the status string. If a quota can then be borrowed, it
 * starts the block upload chain. A failed request gives QUERY_FAIL.
 */
package com.tortemex.transmission.upload;

import android.content.Context;
import android.util.Log;

import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.store.TaskStore;
import com.tortemex.transmission.util.ProgressUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class QueryResponseHandler extends AsyncHttpResponseHandler {
    final UploadTask task;
    final EventListener listener;
    final Context context;

    QueryResponseHandler(UploadTask task, EventListener listener, Context context) {
        super();
        this.task = task;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        try {
            String responseResult = new String(response, "UTF-8");
            Log.i("transmission_sdk", "Query result:" + responseResult);
            JSONObject jResult = new JSONObject(responseResult);
            // A reply with success false ends here like an unreadable or unparsable one: log lines
            // only, and no event for the listener.
            if (jResult.getBoolean("success")) {
                String returnProgress = jResult.getString("status");
                if (ProgressUtils.isComplete(returnProgress, task.blockCount)) {
                    Log.i("transmission_sdk", "文件上传完成。bizId=" + task.bizId);
                    final Event event = new Event("文件上传完成。", task, Event.EventType.FILE_SUCCESS, 1.0);
                    listener.onEvent(event);
                } else {
                    double progress = ProgressUtils.getProgress(returnProgress);
                    final Event event = new Event("文件进度查询成功。", task, Event.EventType.QUERY_SUCCESS, progress);
                    listener.onEvent(event);
                    Log.i("transmission_sdk", "Upload not complete.bizId=" + task.bizId);
                    List<UploadBlock> blocks = task.splitBlocks(returnProgress);
                    // Blocks are stored even when no quota is granted, and they stay in TaskStore
                    // until some upload chain polls them.
                    TaskStore.getInstance(context).saveBlocks(blocks);
                    int quota = QuotaManager.getInstance().borrowQuota();
                    // A negative value means no quota was granted and no upload starts here. A
                    // granted quota is handed to the uploader, which gives it back when its chain
                    // ends.
                    if (quota >= 0) {//有上传配额了，可以开始直接上传分块了
                        Log.i("transmission_sdk", "Borrow quota.bizId" + task.bizId);
                        BlockUploader uploader = new BlockUploader();
                        uploader.uploadNextBlock(context, listener);
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("transmission_sdk", "" + e);
            Log.e("transmission_sdk", "Query Progress Failed.bizId" + task.bizId);
        } catch (JSONException e) {

            Log.e("transmission_sdk", "" + e);
            Log.e("transmission_sdk", "Query Progress Failed.bizId" + task.bizId);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("transmission_sdk", "Query Progress Failed.bizId=" + task.bizId);
        // No progress is known after a failed request, so -1 is sent as the progress.
        final Event event = new Event("Query Progress Failed", task, Event.EventType.QUERY_FAIL, -1.0d);
        listener.onEvent(event);
    }
}
