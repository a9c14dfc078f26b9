package com.tortemex.discovery.ugc;

import com.tortemex.discovery.model.httpModel.UgcGetInfoData;
import com.tortemex.discovery.model.httpModel.UgcGetidData;

/**
 * One queued UGC upload: the local file, the business id it is filed under and the title fields
 * sent with the id request. getIdData is set once the id request answers (rid, callback, dir for
 * the block upload), infoData by each transcode-status poll.
 */
public class UploadTask {

    public final int id;
    public final String filePath;
    public final long appId;
    public final String bizId;
    public final String fileName;
    public final String fileExt;
    public final String extra;
    public final String type;

    public UgcGetidData getIdData;
    public UgcGetInfoData infoData;

    /**
     * The caller passes "" for reserved; nothing in the upload reads it.
     */
    public UploadTask(int id, String filePath, long appId, String bizId, String fileName, String fileExt,
                      String extra, String reserved, String type) {
        this.id = id;
        this.filePath = filePath;
        this.appId = appId;
        this.bizId = bizId;
        this.fileName = fileName;
        this.fileExt = fileExt;
        this.extra = extra;
        this.type = type;
    }
}
