/*
 * Runs queued user uploads one at a time through a single shared instance. enqueue adds a task and
 * starts it when nothing is uploading. Each task first fetches an upload id over HTTP, then
 * block-uploads the file, then polls the transcode status on a one-thread scheduler. Results reach
 * the UI only as EventBus posts. Failure paths end in resetAndRetry, which clears the current
 * task, zeroes the retry counter and starts the next queued task.
 */
package com.tortemex.discovery.ugc;

import android.content.Context;
import android.text.TextUtils;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.event.DetailedTrackItem;
import com.tortemex.discovery.event.ProgressEvent;
import com.tortemex.discovery.event.TrackItem;
import com.tortemex.discovery.model.httpModel.UgcGetInfoData;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.transmission.TransferQueryHelper;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UgcUploadManager {
    private final static String TAG = "UploadManager";
    /**
     * One thread runs every delayed status query, so two queries never run at once.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * First in, first out: offer appends at the tail and poll takes from the head, returning null
     * when empty.
     */
    private final LinkedList<UploadTask> taskQueue = new LinkedList<UploadTask>();
    private final TransferQueryHelper uploader = new TransferQueryHelper();
    /**
     * Shared by all tasks; raised by the status reply listener on each reply with data, and zeroed
     * only in resetAndRetry.
     */
    int retryCount;
    /**
     * Set only once the block upload begins.
     */
    private com.tortemex.transmission.upload.UploadTask currentTask;
    /**
     * True from the moment a task is taken from the queue until it is cleared. enqueue starts the
     * queue only while this is false.
     */
    private boolean uploading;
    private static UgcUploadManager instance = null;

    private UgcUploadManager() {
    }

    /**
     * synchronized so two first calls cannot create two managers; the other methods have no such
     * guard.
     */
    public static synchronized UgcUploadManager getInstance() {
        if (instance == null) {
            instance = new UgcUploadManager();
        }
        return instance;
    }

    void postProgressEvent(int id, String type, double progress) {
        final ProgressEvent event = new ProgressEvent(id, type, progress, true);
        EventBus.getDefault().post(event);
    }


    void postMessageEvent(int id, String msg, String type) {
        final TrackItem event = new TrackItem(id, false, msg, type);
        EventBus.getDefault().post(event);
    }

    private void postUrlEvent(int id, boolean success, String type, int status, String url, String name) {
        final DetailedTrackItem event = new DetailedTrackItem(id, success, type, status, url, name);
        EventBus.getDefault().post(event);
    }

    /**
     * A null item throws before the queue changes. While another upload is running, the item waits
     * until resetAndRetry polls it.
     */
    public void enqueue(Context context, UploadTask item) {
        if (item == null) {
            throw new NullPointerException(" item is null ");
        }
        offerTask(item);
        if (!uploading) {
            startNextUpload(context);
        }
    }

    private void handleUgcUrl(UgcGetInfoData data, int id, String type, Context context, String name, RetryRunnable retry) {
        // Only type "3" is handled; for any other type nothing is posted and no further query is
        // scheduled.
        if ("3".equals(type)) {
            String url = data.getUrl();
            if (!TextUtils.isEmpty(url)) {
                postUrlEvent(id, true, type, data.getStatus(), url, name);
                // After the URL is posted, the manager moves to the next task only when id is -1.
                if (id == -1) {
                    resetAndRetry(context);
                }
            } else {
                // 还没有url，稍后再查询
                scheduler.schedule(retry, retry.delaySeconds, TimeUnit.SECONDS);
            }
        }
    }

    final void handleStatus(final UgcGetInfoData data, int id, String name, String type, RetryRunnable retry) {
        Context context = FMApplication.getInstance();
        // A status outside 0 to 4 matches no case, so nothing is posted or scheduled for it.
        switch (data.getStatus()) {
            case 0:
                // 文件状态: 正常
                handleUgcUrl(data, id, type, context, name, retry);
                break;
            case 1:
                // 文件状态: 处理中
                scheduler.schedule(retry, retry.delaySeconds, TimeUnit.SECONDS);
                break;
            case 2:
                // 文件状态: 未审核
                handleUgcUrl(data, id, type, context, name, retry);
                break;
            case 3:
                // 文件状态: 审核未通过
                resetAndRetry(context);
                postError(id, "审核未通过", type);
                break;
            case 4:
                // 文件状态: 已删除
                resetAndRetry(context);
                postError(id, "已删除", type);
                break;
        }
    }

    private UploadTask pollTask() {
        return taskQueue.poll();
    }

    final void postFailure(int id, String error, String type) {
        final ProgressEvent event = new ProgressEvent(id, false, error, type);
        EventBus.getDefault().post(event);
    }

    /**
     * Zeroing retryCount here gives the next task a fresh count toward the 50-reply limit.
     */
    void resetAndRetry(Context context) {
        retryCount = 0;
        clearCurrentTask();
        startNextUpload(context);
    }

    final void startUpload(Context context, UploadTask task) {
        // Without getIdData, the id is fetched first, and the response listener then calls back
        // into this method. With it, the file is block-uploaded in blocks of 2 MB.
        if (task.getIdData == null) {
            uploadWithVolley(context, task);
        } else {
            // The app id goes in as a string, and rid, callback and dir come from the id reply
            // stored on the task.
            currentTask = new com.tortemex.transmission.upload.UploadTask(task.filePath, 2 * 1024 * 1024L, String.valueOf(task.appId), task.getIdData.getRid(),
                    task.getIdData.getCallback(), task.getIdData.getDir());
            uploader.queryUpload(context, currentTask, new BlockUploadListener(this, context, task));
        }
    }


    void scheduleUpload(UploadTask task) {
        Context context = FMApplication.getInstance();
        // A type "3" task waits 2 seconds before its first status query and every other task waits
        // 5. The runnable keeps that delay when handleStatus schedules it again.
        int delay = 5;
        if ("3".equals(task.type)) {
            delay = 2;
        }
        RetryRunnable retryTask = new RetryRunnable(this, task, context, delay);
        scheduler.schedule(retryTask, delay, TimeUnit.SECONDS);
    }

    private void clearCurrentTask() {
        currentTask = null;
        uploading = false;
    }

    private void uploadWithVolley(Context context, UploadTask task) {
        QueryResponseListener queryListener = new QueryResponseListener(this, task, context);
        UploadErrorListener errorListener = new UploadErrorListener(this, task, context);
        ApiRequests.requestUgcUpload(task.bizId, queryListener, errorListener, TAG, task.fileName,
                task.fileExt, task.extra, task.type);

    }

    final void postError(int id, String error, String type) {
        final DetailedTrackItem event = new DetailedTrackItem(id, false, error, type);
        EventBus.getDefault().post(event);
    }

    private void startNextUpload(Context context) {
        final UploadTask task = pollTask();
        // An empty queue leaves the manager idle with uploading false, so the next enqueue starts
        // at once.
        if (task == null) {
            clearCurrentTask();
        } else {
            // Set before startUpload so an enqueue made after this point sees the manager as busy
            // and only queues its item.
            uploading = true;
            startUpload(context, task);
        }
    }

    void offerTask(UploadTask task) {
        taskQueue.offer(task);
    }
}
