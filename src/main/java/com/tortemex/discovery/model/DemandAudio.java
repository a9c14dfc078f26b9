/*
 * Holds one on-demand audio item and its program metadata, and turns those fields into what the
 * player, notifications, downloads, sharing and stats need. Most members are plain accessors. The
 * logic lies in two places: choosing a stream URL from audiolist by a stored quality preference
 * (and, for playback, the network state), and fallback chains that return the first non-empty
 * image field. getMiniPlayerImage may start getProgramDetail, which fetches the program over the
 * network and stores its small image in program100_100 for later calls, while gettingProgramDetail
 * keeps one such request per instance in flight. Instances are parcelled by writeToParcel and
 * rebuilt by the Parcel constructor, which must handle the same fields in the same order; equals
 * and hashCode compare ids only.
 */
package com.tortemex.discovery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tortemex.discovery.model.httpModel.AddAudioResult;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.model.httpModel.Twy;
import com.tortemex.discovery.sync.ListenHistoryDao;
import com.tortemex.discovery.toolbox.ApiRequests;
import com.tortemex.discovery.toolbox.DeviceUtils;
import com.tortemex.discovery.toolbox.JsonUtils;
import com.tortemex.discovery.toolbox.NetworkUtils;
import com.tortemex.discovery.toolbox.NetworkUtils.NetworkState;
import com.tortemex.discovery.toolbox.PrefsManager;
import com.tortemex.discovery.toolbox.ProgramListener;

import java.util.List;

/**
 * Extends Audio and overrides its accessors so shared player code reads these fields; several
 * overrides expose programName or programId under other names for different screens.
 */
public class DemandAudio extends Audio implements Parcelable {
    private static final long serialVersionUID = 8364464797487372026L;

    private String isUser;
    private long createTime;
    private int episode;
    private String img180_240;
    private String downloadNumShow;
    private String focusMap;
    private String reTitle;
    private int sourceSort;
    private String middlePictureUrl;
    private int isVideo;
    private String creator;
    private String collectNumShow;
    /**
     * Identity of the item: equals, hashCode, the share link's aid, the comment URL and the stat
     * objId all derive from it.
     */
    private int id;
    private String programLogo;
    private String img100_100;
    /**
     * Links the item to its program: getProgramDetail requests by it, setDownloadLogo only uses a
     * Program whose id matches it, and getVid3 and the share link report it.
     */
    private int programId;
    private String description;
    private String img297_194;
    private String programName;
    private String listenNumShow;
    private String tags;
    private long updateTime;
    private String videoUrl;
    private String leadNumShow;
    private String img194_194;
    private String operator;
    private String img640_640;
    private String compere;
    private String reProgramName;
    /**
     * Treated as whole seconds by getMillisDuration, which multiplies it by 1000 when
     * millisDuration is unset.
     */
    private int duration;
    private String img370_370;
    private String source;

    private int watchingNum;

    public int getWatchingNum() {
        return watchingNum;
    }

    public void setWatchingNum(int watchingNum) {
        this.watchingNum = watchingNum;
    }

    private String bigPictureUrl;
    private String smallPictureUrl;
    private String title;

    /**
     * Candidate streams, each sorted into a quality slot by its code in getPlayUrl and
     * getDownloadUrl; a null or empty list makes both return null.
     */
    private List<AudioStream> audiolist;

    /**
     * 播放进度ms
     */
    private int listenPosition;
    /**
     * 更新时间
     */
    private long listenHistoryCreateTime;

    private String localFilePath;

    /**
     * 收藏创建时间
     */
    private long favCreateTime;
    private int favStatus = 0;
    //老资源id
    private int oldResourceId;

    private String audiofilename;


    /**
     * Small program image filled by getProgramDetail's success callback, from the Program's
     * img100_100 or, when that is empty, its programLogo. getMiniPlayerImage prefers it right
     * after the item's own img100_100, and it is parcelled so a copy keeps an image already
     * fetched.
     */
    String program100_100;
    /**
     * True while a getProgramDetail request is outstanding, so repeated mini-player refreshes do
     * not start duplicate requests; the response and error callbacks both clear it.
     */
    boolean gettingProgramDetail;

    private int crTime;

    public void setCrTime(int crTime) {
        this.crTime = crTime;
    }

     /**
      * Leaves every field at its default, so getPlayUrl and getDownloadUrl return null until
      * setAudiolist supplies streams.
      */
     public DemandAudio() {

      }
    public int getCrTime() {
        return crTime;
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read must match its write
     * in type and position, or every later field is read from the wrong offset; a new field has to
     * be added at the same place in both methods.
     */
    protected DemandAudio(Parcel in) {
        isUser = in.readString();
        createTime = in.readLong();
        episode = in.readInt();
        img180_240 = in.readString();
        downloadNumShow = in.readString();
        focusMap = in.readString();
        reTitle = in.readString();
        sourceSort = in.readInt();
        middlePictureUrl = in.readString();
        isVideo = in.readInt();
        creator = in.readString();
        collectNumShow = in.readString();
        id = in.readInt();
        programLogo = in.readString();
        img100_100 = in.readString();
        programId = in.readInt();
        description = in.readString();
        img297_194 = in.readString();
        programName = in.readString();
        listenNumShow = in.readString();
        tags = in.readString();
        updateTime = in.readLong();
        videoUrl = in.readString();
        leadNumShow = in.readString();
        img194_194 = in.readString();
        operator = in.readString();
        img640_640 = in.readString();
        compere = in.readString();
        reProgramName = in.readString();
        duration = in.readInt();
        img370_370 = in.readString();
        source = in.readString();
        watchingNum = in.readInt();
        bigPictureUrl = in.readString();
        smallPictureUrl = in.readString();
        title = in.readString();
        // Pairs with writeTypedList, so a null list written on the other side comes back as null
        // rather than empty.
        audiolist = in.createTypedArrayList(AudioStream.CREATOR);
        listenPosition = in.readInt();
        listenHistoryCreateTime = in.readLong();
        localFilePath = in.readString();
        favCreateTime = in.readLong();
        favStatus = in.readInt();
        oldResourceId = in.readInt();
        audiofilename = in.readString();
        program100_100 = in.readString();
        // Booleans travel as one byte each: 1 for true, 0 for false. The gettingProgramDetail byte
        // is read but not kept, since the pending request belongs to the original instance; the
        // copy starts with the flag clear and can start its own request.
        in.readByte();
        gettingProgramDetail = false;
        crTime = in.readInt();
        // These fields are declared further down the class, but they are read here in the order
        // writeToParcel writes them, not in declaration order.
        millisDuration = in.readInt();
        isfavriate = in.readString();
        downloadLogo = in.readString();
        publishTime = in.readString();
        downloadCompleteInMemory = in.readByte() != 0;
        downloadInMemory = in.readByte() != 0;
    }


    /**
     * Android looks up this public static field to unparcel instances; newArray lets it build
     * typed arrays of them.
     */
    public static final Creator<DemandAudio> CREATOR = new Creator<DemandAudio>() {
        @Override
        public DemandAudio createFromParcel(Parcel in) {
            return new DemandAudio(in);
        }

        @Override
        public DemandAudio[] newArray(int size) {
            return new DemandAudio[size];
        }
    };

    /**
     * Stores into this class's own field, which getDuration and getMillisDuration read.
     */
    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 0 means no millisecond length was set, and getMillisDuration then derives one from duration.
     */
    private int millisDuration=0;
    /**
     * Starts empty, so getDownloadLogo falls back to programLogo until a setter fills it.
     */
    private String downloadLogo="";


    public int getOldResourceId() {
        return oldResourceId;
    }


    public void setOldResourceId(int oldResourceId) {
        this.oldResourceId = oldResourceId;
    }


    public long getFavCreateTime() {
        return favCreateTime;
    }

    public void setFavCreateTime(long favCreateTime) {
        this.favCreateTime = favCreateTime;
    }

    public int getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(int favStatus) {
        this.favStatus = favStatus;
    }

    private String isfavriate;

    /**
     * @return the isUser
     */
    public String getIsUser() {
        return isUser;
    }

    public void setIsUser(String isUser) {
        this.isUser = isUser;
    }

    /**
     * @return the createTime
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the episode
     */
    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    /**
     * @return the img180_240
     */
    public String getImg180_240() {
        return img180_240;
    }

    public void setImg180_240(String img180_240) {
        this.img180_240 = img180_240;
    }

    /**
     * @return the downloadNumShow
     */
    public String getDownloadNumShow() {
        return downloadNumShow;
    }

    public void setDownloadNumShow(String downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    /**
     * @return the focusMap
     */
    public String getFocusMap() {
        return focusMap;
    }

    public void setFocusMap(String focusMap) {
        this.focusMap = focusMap;
    }

    /**
     * @return the reTitle
     */
    public String getReTitle() {
        return reTitle;
    }

    public void setReTitle(String reTitle) {
        this.reTitle = reTitle;
    }

    /**
     * @return the sourceSort
     */
    public int getSourceSort() {
        return sourceSort;
    }

    public void setSourceSort(int sourceSort) {
        this.sourceSort = sourceSort;
    }

    /**
     * @return the middlePictureUrl
     */
    public String getMiddlePictureUrl() {
        return middlePictureUrl;
    }

    public void setMiddlePictureUrl(String middlePictureUrl) {
        this.middlePictureUrl = middlePictureUrl;
    }

    @Override
    public boolean hasVideo() {
        // Only the exact value 1 counts as video; 0, the default, and any other number mean audio
        // only.
        return isVideo == 1;
    }

    /**
     * @return the isVideo
     */
    public int getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * @return the creator
     */
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * @return the collectNumShow
     */
    @Override
    public String getCollectNumShow() {
        return collectNumShow;
    }

    public void setCollectNumShow(String collectNumShow) {
        this.collectNumShow = collectNumShow;
    }

    /**
     * @return the id
     */
    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored string as is; no conversion to a boolean happens here.
     */
    public String isfavriate() {
        return isfavriate;
    }

    public void setIsfavriate(String isfavriate) {
        this.isfavriate = isfavriate;
    }

    /**
     * @return the programLogo
     */
    public String getProgramLogo() {
        return programLogo;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    /**
     * @return the img100_100
     */
    public String getImg100_100() {
        return img100_100;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    /**
     * @return the programId
     */
    @Override
    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the img297_194
     */
    public String getImg297_194() {
        return img297_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    /**
     * @return the programName
     */
    @Override
    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    /**
     * @return the listenNumShow
     */
    @Override
    public String getListenNumShow() {
        return listenNumShow;
    }

    public void setListenNumShow(String listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    /**
     * @return the tags
     */
    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * @return the updateTime
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * @return the videoUrl
     */
    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * @return the leadNumShow
     */
    public String getLeadNumShow() {
        return leadNumShow;
    }

    public void setLeadNumShow(String leadNumShow) {
        this.leadNumShow = leadNumShow;
    }

    /**
     * @return the img194_194
     */
    public String getImg194_194() {
        return img194_194;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    /**
     * @return the operator
     */
    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * @return the img640_640
     */
    public String getImg640_640() {
        return img640_640;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    /**
     * @return the compere
     */
    @Override
    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    /**
     * @return the reProgramName
     */
    public String getReProgramName() {
        return reProgramName;
    }

    public void setReProgramName(String reProgramName) {
        this.reProgramName = reProgramName;
    }

    /**
     * @return the duration
     */
    @Override
    public int getDuration() {
        return duration;
    }

    /**
     * @return the img370_370
     */
    public String getImg370_370() {
        return img370_370;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the bigPictureUrl
     */
    public String getBigPictureUrl() {
        return bigPictureUrl;
    }

    public void setBigPictureUrl(String bigPictureUrl) {
        this.bigPictureUrl = bigPictureUrl;
    }

    /**
     * @return the smallPictureUrl
     */
    public String getSmallPictureUrl() {
        return smallPictureUrl;
    }

    public void setSmallPictureUrl(String smallPictureUrl) {
        this.smallPictureUrl = smallPictureUrl;
    }

    /**
     * @return the title
     */
    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the img640_292
     */
    public String getImg640_292() {
        return img640_292;
    }

    public void setImg640_292(String img640_292) {
        this.img640_292 = img640_292;
    }

    /**
     * @return the isTwy
     */
    public String getIsTwy() {
        return isTwy;
    }

    public void setIsTwy(String isTwy) {
        this.isTwy = isTwy;
    }

    /**
     * @return the twyTitle
     */
    public String getTwyTitle() {
        return twyTitle;
    }

    public void setTwyTitle(String twyTitle) {
        this.twyTitle = twyTitle;
    }

    /**
     * @return the userInfo
     */
    public Twy.DataEntity.UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Twy.DataEntity.UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * @return the twyInfo
     */
    public Twy.DataEntity.TwyInfoEntity getTwyInfo() {
        return twyInfo;
    }

    public void setTwyInfo(Twy.DataEntity.TwyInfoEntity twyInfo) {
        this.twyInfo = twyInfo;
    }

    @Override
    public void setListenPosition(int position) {
        this.listenPosition = position;
    }

    @Override
    public void setMillisDuration(int millisDuration) {
        this.millisDuration = millisDuration;
    }


    public List<AudioStream> getAudiolist() {
        return audiolist;
    }

    public void setAudiolist(List<AudioStream> audiolist) {
        this.audiolist = audiolist;
    }

    @Override
    public int getListenPosition() {
        return listenPosition;
    }

    public long getListenHistoryCreateTime() {
        return listenHistoryCreateTime;
    }

    public void setListenHistoryCreateTime(long listenHistoryCreateTime) {
        this.listenHistoryCreateTime = listenHistoryCreateTime;
    }

    @Override
    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    /**
     * Sorts the streams into three slots by their code, then picks one by the stored play
     * preference. Entries with an empty code, or a code other than 1, 2 or 3, are ignored; when
     * two entries share a code, the later one wins. A preference value other than 0, 1 or 2
     * matches no case and falls through to return null.
     */
    @Override
    public String getPlayUrl() {
        if (audiolist != null && audiolist.size() > 0) {
            PrefsManager mgr = PrefsManager.getInstance();

            String lowQulityUrl = null;
            String midQulityUrl = null;
            String hightQulityUrl = null;

            for (AudioStream liveStream : audiolist) {
                String stream = liveStream.getAudioStream();
                if (!TextUtils.isEmpty(stream)) {
                    // Codes are compared as exact strings, so a value such as 01 or one with
                    // spaces fills no slot.
                    if ("1".equals(stream)) {
                        lowQulityUrl = (liveStream.getFilePath());
                    } else if ("2".equals(stream)) {
                        midQulityUrl = (liveStream.getFilePath());
                    } else if ("3".equals(stream)) {
                        hightQulityUrl = (liveStream.getFilePath());
                    }
                }
            }

            // Preference 1 tries mid, then high, then low; preference 2 tries high, then mid, then
            // low.
            int select = mgr.getInt("key_play_stream_select");
            switch (select) {
                case 0:
                    // automatic: high quality on wifi, otherwise mid quality
                    NetworkState state = NetworkUtils.getNetworkState();
                    // Example: streams with codes 1 and 3 only. On wifi the high URL is returned
                    // at once. Off wifi, mid is empty, so the line after the mid check returns the
                    // high URL; the low URL is used only when high is empty too.
                    if (state == NetworkState.WIFI) {
                        if (!TextUtils.isEmpty(hightQulityUrl)) {
                            return hightQulityUrl;
                        }
                        // Each chain ends in lowQulityUrl without checking it, so the result is
                        // null when no stream had a usable code.
                        return TextUtils.isEmpty(midQulityUrl) ? lowQulityUrl : midQulityUrl;
                    }
                    if (!TextUtils.isEmpty(midQulityUrl)) {
                        return midQulityUrl;
                    }
                    return TextUtils.isEmpty(hightQulityUrl) ? lowQulityUrl : hightQulityUrl;
                case 1:
                    if (!TextUtils.isEmpty(midQulityUrl)) {
                        return midQulityUrl;
                    }
                    return TextUtils.isEmpty(hightQulityUrl) ? lowQulityUrl : hightQulityUrl;
                case 2:
                    if (!TextUtils.isEmpty(hightQulityUrl)) {
                        return hightQulityUrl;
                    }
                    return TextUtils.isEmpty(midQulityUrl) ? lowQulityUrl : midQulityUrl;
            }
        }
        return null;
    }

    /**
     * Same slotting as getPlayUrl, but driven by key_download_stream_select and independent of the
     * network: 0 tries mid, high, low; 1 tries high, mid, low; any other value gives null.
     */
    public String getDownloadUrl() {
        if (audiolist != null && audiolist.size() > 0) {
            PrefsManager mgr = PrefsManager.getInstance();

            String lowQulityUrl = null;
            String midQulityUrl = null;
            String hightQulityUrl = null;

            for (AudioStream liveStream : audiolist) {
                String stream = liveStream.getAudioStream();
                if (!TextUtils.isEmpty(stream)) {
                    if ("1".equals(stream)) {
                        lowQulityUrl = (liveStream.getFilePath());
                    } else if ("2".equals(stream)) {
                        midQulityUrl = (liveStream.getFilePath());
                    } else if ("3".equals(stream)) {
                        hightQulityUrl = (liveStream.getFilePath());
                    }
                }
            }

            int select = mgr.getInt("key_download_stream_select");
            switch (select) {
                case 0:
                    if (!TextUtils.isEmpty(midQulityUrl)) {
                        return midQulityUrl;
                    }
                    return TextUtils.isEmpty(hightQulityUrl) ? lowQulityUrl : hightQulityUrl;
                case 1:
                    if (!TextUtils.isEmpty(hightQulityUrl)) {
                        return hightQulityUrl;
                    }
                    return TextUtils.isEmpty(midQulityUrl) ? lowQulityUrl : midQulityUrl;
            }
        }
        return null;
    }

    private String img640_292;
    private String isTwy;
    private String twyTitle;
    private Twy.DataEntity.UserInfoEntity userInfo;
    private Twy.DataEntity.TwyInfoEntity twyInfo;

    @Override
    public String getcommentUrl() {
        return ApiRequests.formatText(String.valueOf(id));
    }

    @Override
    public String getFirstTitle() {
        return title;
    }

    /**
     * The program name serves as the secondary line here, in the mini player and in
     * getRemoteClientCompere; compere itself is exposed only through getCompere.
     */
    @Override
    public String getSecondTitle() {
        return programName;
    }

    @Override
    public String getMiniPlayerSubTitle() {
        return programName;
    }

    /**
     * Returns the first non-empty image in a fixed order, but the listener branch sits third. Once
     * img100_100 and program100_100 are both empty and a listener is passed, it starts
     * getProgramDetail and returns null without trying programLogo or the picture URLs. The image
     * then arrives through listener.onProgram and program100_100 on a later call. With a null
     * listener it goes on to programLogo and the small, middle and big pictures, returning null if
     * all are empty.
     */
    @Override
    public String getMiniPlayerImage(ProgramListener listener) {
        String image = null;

        if (!TextUtils.isEmpty(img100_100)) {
            image = img100_100;
        } else if (!TextUtils.isEmpty(program100_100)) {
            image = program100_100;
        } else if (listener != null) {
            // 再去获取节目详情
            getProgramDetail(listener);
        } else if (!TextUtils.isEmpty(programLogo)) {
            image = programLogo;
        } else if (!TextUtils.isEmpty(smallPictureUrl)) {
            image = smallPictureUrl;
        } else if (!TextUtils.isEmpty(middlePictureUrl)) {
            image = middlePictureUrl;
        } else if (!TextUtils.isEmpty(bigPictureUrl)) {
            image = bigPictureUrl;
        }

        return image;
    }

    /**
     * Fetches this item's program by programId. On a success code with data, the data is turned
     * back into JSON and parsed as a Program. A failure code or missing data skips the listener,
     * but still clears the in-flight flag.
     */
    public void getProgramDetail(final ProgramListener listener) {
        if (gettingProgramDetail) {
            return;
        }
        // Set before the request is queued, so any call made while waiting returns at the guard
        // above.
        gettingProgramDetail = true;
        ApiRequests.requestSubscribeCount(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FMHttpResponse result = ApiRequests.parseResponse(response);
                if (result != null && ApiRequests.isSuccessCode(result.getCode()) && result.getData() != null) {
                    String json = result.getData().toString();
                    Program program = JsonUtils.fromJson(json, Program.class);
                    // Prefers the program's img100_100 and falls back to its logo, which may also
                    // be empty.
                    program100_100 = TextUtils.isEmpty(program.getImg100_100()) ? program.getProgramLogo() : program.getImg100_100();

                    // Called only after program100_100 is set, so a listener that asks for the
                    // mini-player image again gets the new value.
                    listener.onProgram(program);
                }

                // Cleared whether or not the response held a usable program, so a later call can
                // retry.
                gettingProgramDetail = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                gettingProgramDetail = false;
            }

        }, null, String.valueOf(programId));

    }

    /**
     * Tries img640_640, img370_370, then the big, middle and small picture URLs; when all are
     * empty it returns an empty string rather than null.
     */
    @Override
    public String getBigScreenPicture() {
        return !TextUtils.isEmpty(img640_640) ? img640_640 : (!TextUtils.isEmpty(img370_370) ? img370_370 :
                (!TextUtils.isEmpty(bigPictureUrl) ? bigPictureUrl :
                        (!TextUtils.isEmpty(middlePictureUrl) ? middlePictureUrl : (!TextUtils.isEmpty(smallPictureUrl) ?
                                smallPictureUrl : ""))));
    }

    /**
     * Has only one fallback, and returns null when img370_370 is empty and middlePictureUrl is
     * null.
     */
    @Override
    public String getPlayerBg() {
        return !TextUtils.isEmpty(img370_370) ? img370_370 : middlePictureUrl;
    }

    /**
     * Tries img370_370, middlePictureUrl and img100_100 in turn; the last step returns
     * smallPictureUrl unchecked, so the result may be null or empty.
     */
    @Override
    public String getNotificationBigImage() {
        return !TextUtils.isEmpty(img370_370) ? img370_370 :
                (!TextUtils.isEmpty(middlePictureUrl) ? middlePictureUrl :
                        (!TextUtils.isEmpty(img100_100) ? img100_100 : smallPictureUrl));
    }

    /**
     * Takes img100_100 when it is non-empty; otherwise returns smallPictureUrl as is, even if that
     * is null.
     */
    @Override
    public String getNotificationSmallImage() {
        return !TextUtils.isEmpty(img100_100) ? img100_100 : smallPictureUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    private String publishTime;

    /**
     * Any exception from the history store is swallowed, so the caller gets no sign of a failed
     * save.
     */
    @Override
    public void addToListenHistory() {
        try {
            ListenHistoryDao.saveDemandHistory(this);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Uri.Builder percent-encodes each query value, so a version name with spaces or symbols still
     * gives a valid link. The item id and program id go in as aid and pid, alongside the platform
     * and app version.
     */
    @Override
    public String builderShareUrl() {
        Uri.Builder builder = Uri.parse("http://audio-share.example/play.php").buildUpon();
        builder.appendQueryParameter("aid", "" + getId());
        builder.appendQueryParameter("pf", "android");
        builder.appendQueryParameter("v", DeviceUtils.getAppVersionName());
        builder.appendQueryParameter("pid", String.valueOf(getProgramId()));
        return builder.toString();
    }

    /**
     * Always true: every item of this type offers reporting.
     */
    @Override
    public boolean hasReport() {
        return true;
    }

    @Override
    public String getRemoteClientCompere() {
        return programName;
    }

    /**
     * Returns the program id as a string.
     */
    @Override
    public String getVid3() {
        return String.valueOf(programId);
    }

    /**
     * Compares ids only, so two DemandAudio instances with the same id are equal even when every
     * other field differs. An AddAudioResult passed in matches when its resource id equals this
     * id, and a CacheDemandAudio matches on its getId value; any other type is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof AddAudioResult) {
            return id == ((AddAudioResult) o).getResourceid();
        }
        if (o instanceof CacheDemandAudio) {
            return id == ((CacheDemandAudio) o).getId();
        }
        if (!(o instanceof DemandAudio)) {
            return false;
        }
        return id == ((DemandAudio) o).id;
    }

    /**
     * Built from id alone, so DemandAudio instances that equals treats as the same also hash the
     * same. The +31 only shifts values: ids 5 and 6 hash to 36 and 37.
     */
    @Override
    public int hashCode() {
        return id + 31;
    }



    private boolean downloadCompleteInMemory;

    /**
     * Picks the first non-empty image for the download entry. With a Program whose id equals
     * programId, the order is the program's img370_370, then this item's img370_370 and
     * img100_100, the program's logo and middlePictureUrl. Otherwise, including when program is
     * null, the order is img370_370, img100_100, middlePictureUrl. Example: a matching program
     * whose img370_370 and logo are empty, and an item with only img100_100 set, ends with
     * img100_100.
     */
    public void setDownloadLogo(Program program) {
        if (program !=null && program.getId() == this.programId){
            this.downloadLogo = TextUtils.isEmpty(program.getImg370_370())?img370_370:program.getImg370_370();
            if (TextUtils.isEmpty(downloadLogo)){
                this.downloadLogo=img370_370;
            }
            if (TextUtils.isEmpty(downloadLogo)){
                 this.downloadLogo = img100_100;
            }
            if (TextUtils.isEmpty(downloadLogo)){
                this.downloadLogo = program.getProgramLogo();
            }
            if (TextUtils.isEmpty(downloadLogo)){
                this.downloadLogo = middlePictureUrl;
            }
        }else{
            // The result can still be empty or null here; getDownloadLogo covers that case with
            // programLogo.
            this.downloadLogo = img370_370;
            if (TextUtils.isEmpty(downloadLogo)){
                this.downloadLogo = img100_100;
            }
            if (TextUtils.isEmpty(downloadLogo)){
                this.downloadLogo = middlePictureUrl;
            }
        }

    }

    /**
     * Stores the string as given, with no fallback chain; getDownloadLogo still substitutes
     * programLogo for an empty value.
     */
    public void setDownloadLogoStr(String downloadLogo) {
        this.downloadLogo = downloadLogo;
    }

    public String getDownloadLogo() {
        // An empty downloadLogo, including the initial empty string, yields programLogo, which may
        // itself be null.
        return TextUtils.isEmpty(downloadLogo) ? programLogo : downloadLogo;
    }

    public String getAudiofilename() {
        return audiofilename;
    }

    public void setAudiofilename(String audiofilename) {
        this.audiofilename = audiofilename;
    }

    public boolean isDownloadCompleteInMemory() {
        return downloadCompleteInMemory;
    }

    public void setDownloadCompleteInMemory(boolean downloadCompleteInMemory) {
        this.downloadCompleteInMemory = downloadCompleteInMemory;
    }

    /**
     * Builds a record for one event on this item: objId is the item id, the category and count are
     * fixed at 1, and only statType varies with the caller.
     */
    @Override
    public StatData toStatData(int statType){
        StatData data = new StatData();
        data.setObjId(id);
        data.setStateCat(1);
        data.setStatNum(1);
        data.setStatType(statType);
        return data;
    }

    @Override
    public int getMillisDuration() {
        // Example: duration 245 with millisDuration 0 gives 245000; after
        // setMillisDuration(245500), 245500 is returned unchanged. The product stays within int
        // range only for durations up to 2147483.
        return millisDuration==0?duration * 1000:millisDuration;
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one for one.
     * audiolist goes through writeTypedList, which relies on AudioStream being Parcelable, as its
     * CREATOR shows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isUser);
        dest.writeLong(createTime);
        dest.writeInt(episode);
        dest.writeString(img180_240);
        dest.writeString(downloadNumShow);
        dest.writeString(focusMap);
        dest.writeString(reTitle);
        dest.writeInt(sourceSort);
        dest.writeString(middlePictureUrl);
        dest.writeInt(isVideo);
        dest.writeString(creator);
        dest.writeString(collectNumShow);
        dest.writeInt(id);
        dest.writeString(programLogo);
        dest.writeString(img100_100);
        dest.writeInt(programId);
        dest.writeString(description);
        dest.writeString(img297_194);
        dest.writeString(programName);
        dest.writeString(listenNumShow);
        dest.writeString(tags);
        dest.writeLong(updateTime);
        dest.writeString(videoUrl);
        dest.writeString(leadNumShow);
        dest.writeString(img194_194);
        dest.writeString(operator);
        dest.writeString(img640_640);
        dest.writeString(compere);
        dest.writeString(reProgramName);
        dest.writeInt(duration);
        dest.writeString(img370_370);
        dest.writeString(source);
        dest.writeInt(watchingNum);
        dest.writeString(bigPictureUrl);
        dest.writeString(smallPictureUrl);
        dest.writeString(title);
        dest.writeTypedList(audiolist);
        dest.writeInt(listenPosition);
        dest.writeLong(listenHistoryCreateTime);
        dest.writeString(localFilePath);
        dest.writeLong(favCreateTime);
        dest.writeInt(favStatus);
        dest.writeInt(oldResourceId);
        dest.writeString(audiofilename);
        dest.writeString(program100_100);
        // Still written so the byte layout matches what the constructor skips over, even though
        // the reader discards the value.
        dest.writeByte((byte) (gettingProgramDetail ? 1 : 0));
        dest.writeInt(crTime);
        dest.writeInt(millisDuration);
        dest.writeString(isfavriate);
        dest.writeString(downloadLogo);
        dest.writeString(publishTime);
        dest.writeByte((byte) (downloadCompleteInMemory ? 1 : 0));
        // Last in the layout; any new field must be written after it and read after the matching
        // byte in the constructor.
        dest.writeByte((byte) (downloadInMemory ? 1 : 0));

    }

    public boolean isDownloadInMemory() {
        return downloadInMemory;
    }

    private boolean downloadInMemory;

    public void setDownloadInMemory(boolean downloadInMemory) {
        this.downloadInMemory = downloadInMemory;
    }
}
