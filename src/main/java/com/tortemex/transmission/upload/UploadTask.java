/*
 * Describes one file to upload and starts the progress query that drives the upload. The
 * constructor checks the file, counts its blocks and builds a file id from the file's MD5 and that
 * count. query posts these to the query endpoint, and QueryResponseHandler turns the reply into
 * queued blocks through splitBlocks. The fields marked with Expose are what TaskStore keeps when
 * it stores a block's task as JSON.
 */
package com.tortemex.transmission.upload;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.tortemex.transmission.event.EventListener;
import com.tortemex.transmission.util.Md5Utils;
import com.tortemex.transmission.util.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实际进行上传工作的对象
 */
public class UploadTask {


    /**
     * 文件路径
     */
    @Expose
    private String filePath = null;

    /**
     * 开发者ID
     */
    @Expose
    private String appId = null;

    /**
     * 开发者的业务ID
     */
    @Expose
    String bizId = null;

    /**
     * 回调URL
     */
    @Expose
    private String successCb = null;

    /**
     * 存储路径
     */
    @Expose
    private String storePath = null;

    /**
     * 分块大小
     */
    @Expose
    private long fileSize = 0;

    @Expose
    private String fileId = null;

    /**
     * appId and bizId joined by an underscore; UploadBlock.equals compares blocks by this value.
     */
    @Expose
    private String taskKey = null;

    @Expose
    int blockCount = 0;

    public String getServerUrl() {
        return serverUrl;
    }

    @Expose
    private String serverUrl = null;

    /**
     * Http 客户端
     */
    private AsyncHttpClient httpClient;

    /**
     * 构造函数
     */
    public UploadTask(String file, long blockSize, String appId, String bizId, String successCb, String storePath) {
        this(file, blockSize, appId, bizId, successCb, storePath, null);
    }

    /**
     * 构造函数
     */
    public UploadTask(String file, long blockSize, String appId, String bizId, String successCb, String storePath, String serverUrl) {
        if (StringUtils.isEmpty(file)) {
            throw new IllegalArgumentException("file不允许为空");
        }
        File aimFile = new File(file);
        if (!aimFile.exists()) {
            throw new IllegalArgumentException("file对应的文件不存在");
        }
        this.filePath = file;
        this.appId = appId;
        this.bizId = bizId;
        this.successCb = successCb;
        this.storePath = storePath;
        // The block size is stored in fileSize, which BlockUploader reads as the block length.
        this.fileSize = blockSize;
        // The client is not marked with Expose, so a task read back from TaskStore has no client
        // of its own.
        this.httpClient = new AsyncHttpClient();
        this.serverUrl = serverUrl;

        this.taskKey = appId + "_" + bizId;
        // Counting blocks reads the file length, so a zero-length file throws here before the MD5
        // is taken.
        this.blockCount = (int) computeBlockCount(file, blockSize);
        this.fileId = Md5Utils.getFileMd5(aimFile) + "_" + blockCount;
    }

    /**
     * 计算Block的个数
     *
     * @param filePath  :文件路径
     * @param blockSize :Block的大小
     */
    private long computeBlockCount(String filePath, long blockSize) {
        File aimFile = new File(filePath);
        long fileLength = aimFile.length();
        if (fileLength <= 0) {
            throw new IllegalArgumentException("文件长度为0");
        }
        // Rounds up: a 5 MB file with 2 MB blocks gives 2 full blocks plus 1 for the 1 MB
        // remainder, so 3. A blockSize of 0 makes the remainder throw ArithmeticException.
        if (fileLength % blockSize > 0) {
            return fileLength / blockSize + 1;
        } else {
            return fileLength / blockSize;
        }
    }

    /**
     * 注意：编号是从1开始的，不是从0开始
     */
    final List<UploadBlock> splitBlocks(String progress) {
        List<UploadBlock> returnBlocks = new ArrayList<UploadBlock>();
        char[] chars = progress.toCharArray();
        // Character 0 of the status is never read. Each later character equal to '0' marks block i
        // as pending, so "1010" gives blocks 1 and 3.
        for (int i = 1; i < chars.length; i++) {
            if (chars[i] == '0') {
                // The key is the current millisecond count followed by the index. While that count
                // stays the same, a larger index gives a larger numeric key: with prefix 1000,
                // block 3 gives 10003 and block 12 gives 100012.
                returnBlocks.add(new UploadBlock(System.currentTimeMillis() + "" + i, this, i));
            }
        }
        return returnBlocks;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void query(EventListener listener, Context context) {
        RequestParams param = new RequestParams();
        param.put("fileId", fileId);
        param.put("appId", appId);
        param.put("blockCount", Integer.toString(blockCount));
        param.put("bizId", this.bizId);
        param.put("successCb", this.successCb);
        String url;
        // A serverUrl for which StringUtils.isEmpty is true selects the default query URL;
        // otherwise /query is appended to it.
        if (StringUtils.isEmpty(serverUrl)) {
            url = "http://transmission.example/query";
        } else {
            url = serverUrl + "/query";
        }
        this.httpClient.post(url, param, new QueryResponseHandler(this, listener, context));
    }

    public String getFilePath() {
        return filePath;
    }

    public String getAppId() {
        return appId;
    }

    public String getBizId() {
        return bizId;
    }

    public String getSuccessCb() {
        return successCb;
    }

    public String getStorePath() {
        return storePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileId() {
        return fileId;
    }

    public int getBlockCount() {
        return blockCount;
    }

    @Override
    public String toString() {
        return "UploadTask{" +
                "file='" + filePath + '\'' +
                ", blockCount=" + blockCount +
                ", appId='" + appId + '\'' +
                ", bizId='" + bizId + '\'' +
                ", successCb='" + successCb + '\'' +
                ", storePath='" + storePath + '\'' +
                '}';
    }


}
