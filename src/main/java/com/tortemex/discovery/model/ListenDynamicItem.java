/*
 * A Program subclass whose fixed type picks one of three kinds: a date entry, a
 * subscription-download entry or a download-management entry. It carries a single subscribed
 * audio, an operator audio list, downloading and downloaded lists with their own counts, an update
 * time and a title. The class only stores these values and does not link them to one another.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class ListenDynamicItem extends Program {

    public static final int TYPE_DATE = 0; // 类型时间
    public static final int TYPE_SUBSCRIBE = 1; // 类型订阅
    public static final int TYPE_DOWNLOAD = 2; // 类型下载

    private DemandAudio subscribeDownloadAudio; // 订阅下载条目
    private List<DemandAudio> operatorAudioList;
    private List<DownloadAudio> downloadingAudioList, downloadedAudioList;

    /**
     * Stored apart from the lists and not computed from their sizes; nothing in this class keeps
     * them in step with the lists.
     */
    private int downloadingCount, downloadedCount;

    private long dynamicUpdateTime;
    /**
     * Final with no setter, so an item's kind is fixed once the object is constructed.
     */
    private final int type;// 0 表示下载时间，1表示订阅下载，2表示下载管理
    private String title; // 标题


    /**
     * Any int is accepted; no check limits type to TYPE_DATE, TYPE_SUBSCRIBE or TYPE_DOWNLOAD.
     */
    public ListenDynamicItem(int type) {
        super();
        this.type = type;
    }

    public List<DownloadAudio> getDownloadedAudioList() {
        return downloadedAudioList;
    }

    public int getDownloadedCount() {
        return downloadedCount;
    }

    public List<DownloadAudio> getDownloadingAudioList() {
        return downloadingAudioList;
    }

    public int getDownloadingCount() {
        return downloadingCount;
    }

    public long getDynamicUpdateTime() {
        return dynamicUpdateTime;
    }

    public List<DemandAudio> getOperatorAudioList() {
        return operatorAudioList;
    }

    public DemandAudio getSubscribeDownloadAudio() {
        return subscribeDownloadAudio;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setDownloadedAudioList(List<DownloadAudio> downloadedAudioList) {
        this.downloadedAudioList = downloadedAudioList;
    }

    public void setDownloadedCount(int downloadedCount) {
        this.downloadedCount = downloadedCount;
    }

    public void setDownloadingAudioList(List<DownloadAudio> downloadingAudioList) {
        this.downloadingAudioList = downloadingAudioList;
    }

    public void setDownloadingCount(int downloadingCount) {
        this.downloadingCount = downloadingCount;
    }

    public void setDynamicUpdateTime(long dynamicUpdateTime) {
        this.dynamicUpdateTime = dynamicUpdateTime;
    }

    public void setOperatorAudioList(List<DemandAudio> operatorAudioList) {
        this.operatorAudioList = operatorAudioList;
    }

    public void setSubscribeDownloadAudio(DemandAudio subscribeDownloadAudio) {
        this.subscribeDownloadAudio = subscribeDownloadAudio;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
