/*
 * Uploads queued blocks one after another. uploadNextBlock takes the first block from TaskStore,
 * copies that slice of the source file into the app's files directory, and posts it with the
 * task's fields to the upload endpoint. BlockUploadHandler then calls uploadNextBlock again after
 * each accepted block. One quota travels along this chain: it is returned here when the queue is
 * empty or a block cannot be prepared, and by BlockUploadHandler when a block is not accepted.
 */
package com.tortemex.transmission.upload;

import android.content.Context;
import android.util.Log;

import com.tortemex.transmission.event.Event;
import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.store.TaskStore;
import com.tortemex.transmission.util.Md5Utils;
import com.tortemex.transmission.util.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BlockUploader {

    /**
     * One client shared by every BlockUploader instance.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * @param context   App执行时的Context
     * @param filePath  文件路径
     * @param blockSize 文件区块长度
     * @param blockId   要获取的区块的Id.注意,该区块的Id从1开始,而byte数组的坐标是从0开始的.所以提取区块的时候需要减小ID,详细请看方法实现.
     * @throws java.io.IOException
     */
    private File extractBlock(Context context, String filePath, long blockSize, int blockId) throws IOException {
        File sourceFile = new File(filePath);
        // The copy is named blockId_sourceName, so extracting the same block a second time
        // truncates and rewrites the same file.
        File targetFile = new File(context.getFilesDir(), blockId + "_" + sourceFile.getName());

        if (!targetFile.exists()) {
            targetFile.createNewFile();
        }

        RandomAccessFile source = new RandomAccessFile(sourceFile, "r");
        try {
            FileOutputStream target = new FileOutputStream(targetFile);
            try {
                // Worked example with a 5 MB file and 2 MB blocks: block 3 seeks to 4 MB, counts
                // as the last block because 5 MB <= 6 MB, and copies the remaining 1 MB. Blocks 1
                // and 2 copy 2 MB each.
                boolean lastBlock = sourceFile.length() <= blockId * blockSize;
                source.seek((blockId - 1) * blockSize);
                byte[] aim;
                if (lastBlock) {
                    aim = new byte[(int) (sourceFile.length() - (blockId - 1) * blockSize)];
                } else {
                    // The block size is cast to int, so each block must fit in a byte array.
                    aim = new byte[(int) blockSize];
                }
                source.read(aim, 0, aim.length);
                target.write(aim, 0, aim.length);
            } finally {
                target.close();
            }
        } finally {
            source.close();
        }
        return targetFile;
    }

    final void deleteFile(File aimFile) {
        if (aimFile.exists()) {
            aimFile.delete();
        }
    }

    /**
     * 该方法会从队列中抽取UploadBlock信息,抽取到UploadBlock信息之后,再从UploadTask中获取待补充的信息.取得信息之后,抽取该Block
     * 之后,使用httpClient将该UploadBlock的数据抽取并上传
     */
    public void uploadNextBlock(final Context context, final EventListener listener) {
        // pollFirstBlock deletes the block from the store before anything is sent, so a failure
        // later in this chain does not requeue it.
        UploadBlock block = TaskStore.getInstance(context).pollFirstBlock();
        // An empty queue ends the upload chain without any event and gives the quota back.
        if (block == null) {
            QuotaManager.getInstance().returnQuota();
            return;
        }
        final UploadTask task = block.getTask();
        final int blockIndex = block.getIndex();
        // getFileSize holds the block size passed to the UploadTask constructor, not the length of
        // the file.
        long aimFileSize = task.getFileSize();

        final File aimFile;
        RequestParams params = new RequestParams();
        try {
            aimFile = extractBlock(context, task.getFilePath(), aimFileSize, blockIndex);
            String aimFileMd5 = Md5Utils.getFileMd5(aimFile);
            params.put("fileId", task.getFileId());
            params.put("appId", task.getAppId());
            params.put("blockIndex", Integer.toString(blockIndex));
            params.put("successCb", task.getSuccessCb());
            params.put("storePath", task.getStorePath());
            params.put("bizId", task.getBizId());
            params.put("blockContent", aimFile);
            // blockId carries the MD5 of the extracted block, while blockIndex carries its 1-based
            // position.
            params.put("blockId", aimFileMd5);
            params.put("blockCount", Integer.toString(task.getBlockCount()));
        } catch (IOException ioe) {
            Log.e("transmission_sdk", "文件分块失败." + ioe + ",bizId=" + task.getBizId() + ",blockIndex=" + blockIndex);
            final Event event = new Event("文件分块失败。" + ioe.getMessage(), task, Event.EventType.BLOCK_FAIL);
            listener.onEvent(event);
            QuotaManager.getInstance().returnQuota();//文件分块失败
            return;
        }
        String host;
        if (StringUtils.isEmpty(task.getServerUrl())) {
            host = "http://transmission.example/upload";
        } else {
            host = task.getServerUrl() + "/upload";
        }

        httpClient.post(host, params, new BlockUploadHandler(this, task, listener, blockIndex, aimFile, context));
    }
}
