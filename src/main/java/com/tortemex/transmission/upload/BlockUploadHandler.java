/*
 * Handles the server reply to one block upload and keeps the upload chain going. A reply with
 * success true reports either file completion or block progress to the listener. It then deletes
 * the temporary block file and starts the next queued block with the same quota. In every other
 * outcome the quota is given back, which ends this chain, and a refused block, a JSON error or a
 * failed request also sends BLOCK_FAIL.
 */
package com.tortemex.transmission.upload;

import android.content.Context;
import android.util.Log;

import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.util.ProgressUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class BlockUploadHandler extends AsyncHttpResponseHandler {
    final BlockUploader uploader;
    final UploadTask task;
    final EventListener listener;
    /**
     * Index of the uploaded block, used only in log lines.
     */
    final int blockIndex;
    /**
     * Temporary block file made by BlockUploader.extractBlock. It is deleted here only after the
     * server accepts the block.
     */
    final File file;
    final Context context;

    BlockUploadHandler(BlockUploader uploader, UploadTask task, EventListener listener, int blockIndex, File file, Context context) {
        super();
        this.uploader = uploader;
        this.task = task;
        this.listener = listener;
        this.blockIndex = blockIndex;
        this.file = file;
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        boolean nextBlockStarted = false;
        try {
            String responseResult = new String(response, "UTF-8");
            JSONObject jResult = new JSONObject(responseResult);
            if (jResult.getBoolean("success")) {//上传成功
                String returnProgress = jResult.getString("status");
                // The reply's status string and the block count decide between FILE_SUCCESS with
                // progress 1.0 and BLOCK_SUCCESS with the progress read from the same string.
                if (ProgressUtils.isComplete(returnProgress, task.getBlockCount())) {//已经完成
                    Log.i("transmission_sdk", "upload file complete.bizId=" + task.getBizId());
                    final Event event = new Event("文件上传完成。", task, Event.EventType.FILE_SUCCESS, 1.0d);
                    listener.onEvent(event);
                } else {//未完成
                    Log.i("transmission_sdk", "upload block success.bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
                    double progress = ProgressUtils.getProgress(returnProgress);
                    final Event event = new Event("分块文件上传完成。", task, Event.EventType.BLOCK_SUCCESS, progress);
                    listener.onEvent(event);
                }
                uploader.deleteFile(file);
                // This quota passes on to uploadNextBlock, which gives it back when no block is left.
                nextBlockStarted = true;
                // Every task shares one queue, so the next block taken may belong to another task,
                // and the chain goes on even after a file completes.
                uploader.uploadNextBlock(context, listener);
            } else {//上传失败
                Log.i("transmission_sdk", "upload block failed.bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
                // A refused block is not put back in the store, because pollFirstBlock already
                // removed it, and its temporary file stays on disk.
                final Event event = new Event("分块文件上传失败。" + jResult.getString("msg"), task, Event.EventType.BLOCK_FAIL);
                listener.onEvent(event);
            }

        } catch (UnsupportedEncodingException e) {
            // Decode errors are only logged; a parse error is also reported to the listener.
            Log.e("transmission_sdk", "" + e);
            Log.i("transmission_sdk", "upload block failed.bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
        } catch (JSONException jsone) {
            Log.e("transmission_sdk", "" + jsone);
            listener.onEvent(new Event("分块文件上传失败。" + jsone.getMessage(), task, Event.EventType.BLOCK_FAIL));
            Log.i("transmission_sdk", "upload block failed.bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
        } finally {
            // Runs for every onSuccess outcome, parse errors included; the quota is returned
            // here unless uploadNextBlock now holds it.
            if (!nextBlockStarted) {
                int returnQuota = QuotaManager.getInstance().returnQuota();//不论成功失败,都需要转还配额
                Log.d("Return", "" + returnQuota);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.i("transmission_sdk", "upload block failed.bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
        // The request itself failed, so no reply is read, and the quota goes back before the
        // listener hears of the failure.
        QuotaManager.getInstance().returnQuota();//文件分块上传失败
        final Event event = new Event("分块文件上传请求失败。" + error.getMessage(), task, Event.EventType.BLOCK_FAIL);
        listener.onEvent(event);
    }
}
