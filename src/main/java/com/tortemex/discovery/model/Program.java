/*
 * Carries the data of one program as a mutable bean: plain getters and setters over 52 fields,
 * with no validation and no derived values. It can be passed between Android components as a
 * Parcelable. writeToParcel flattens every field in a fixed sequence, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. Identity rests on
 * id alone: equals compares ids, including against a CacheProgram, and hashCode is derived from
 * id. Two instances with the same id are therefore interchangeable in hash-based collections,
 * whatever their other fields hold.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Setters store exactly what they are given: strings may be null and counts may be zero or
 * negative, since no method here checks a range.
 */
public class Program implements Parcelable {

    private int collectionNum; //当前收藏数量
    /**
     * Kept separately from collectionNum; no setter copies one into the other, so each must be set
     * on its own to keep the pair in step.
     */
    private int collectionNumShow;
    private String comfrom;
    private String compere;                        //主播
    private int cons;
    private int conversationNum;
    /**
     * crTime is an int and travels through the parcel with writeInt/readInt, while createTime is a
     * long using writeLong/readLong; changing either field's type means changing both its write
     * and its read call.
     */
    private int crTime;
    private long createTime;
    private String creator;
    private int downloadNum;
    /**
     * Like the other *Show counts, this is set and parcelled independently of its plain
     * counterpart, downloadNum.
     */
    private int downloadNumShow;
    private String headImgUrl;                     //主播头像
    private int id;
    private String img100_100;
    private String img180_240;
    private String img194_194;
    private String img297_194;
    private String img370_370;                      //370_370
    private String img640_640;                      //640_640
    private String isCron;
    private int isDefault;
    /**
     * Starts at 2 only for objects built with the no-arg constructor; the Parcel constructor
     * replaces it with whatever value was written.
     */
    private int isYss = 2;
    private int listenNum;
    private int listenNumShow;
    /**
     * Written to and read from the parcel like every other field, so it survives a round trip
     * unchanged.
     */
    private int localResourceCount; //本地资源的数量
    private String operator;
    private int playOrder;
    private String programDetails;                  //节目介绍
    private String programLogo;
    private String programName;
    private String programStatus;
    private String programType;
    private String reProgramDetails;
    private String resourceCreateTime;
    private String resourceId;
    private int resourceNum;                    // 节目下资源数量
    private String resourceTitle;
    private String shortName;
    private String sortRank;
    private String sourceDetails;
    private long subCreateTime;                   //订阅时间
    private int subStatus;                         //订阅状态
    private int subscribeUpdateCount; //表示每个订阅节目的更新数量
    private int subscribesNum;
    private int subscribesNumShow;
    private String tags;
    private String thumbnail;
    private int timestamp;
    private String ugcUser;
    private long updateTime;
    private String userId;
    private int videoViewNum;

    /**
     * Leaves every field at its Java default (0, 0L or null), except isYss, which its initializer
     * sets to 2.
     */
    public Program() {
    }

    public int getCollectionNum() {
        return this.collectionNum;
    }

    public int getCollectionNumShow() {
        return this.collectionNumShow;
    }

    public String getComfrom() {
        return this.comfrom;
    }

    public String getCompere() {
        return this.compere;
    }

    public int getCons() {
        return this.cons;
    }

    public int getConversationNum() {
        return this.conversationNum;
    }

    public int getCrTime() {
        return this.crTime;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getCreator() {
        return this.creator;
    }

    public int getDownloadNum() {
        return this.downloadNum;
    }

    public int getDownloadNumShow() {
        return this.downloadNumShow;
    }

    public String getHeadImgUrl() {
        return this.headImgUrl;
    }

    /**
     * id is the only value that equals and hashCode look at, so it alone decides whether two
     * programs count as the same.
     */
    public int getId() {
        return this.id;
    }

    public String getImg100_100() {
        return this.img100_100;
    }

    public String getImg180_240() {
        return this.img180_240;
    }

    public String getImg194_194() {
        return this.img194_194;
    }

    public String getImg297_194() {
        return this.img297_194;
    }

    public String getImg370_370() {
        return this.img370_370;
    }

    public String getImg640_640() {
        return this.img640_640;
    }

    public String getIsCron() {
        return this.isCron;
    }

    public int getIsDefault() {
        return this.isDefault;
    }

    public int getIsYss() {
        return this.isYss;
    }

    public int getListenNum() {
        return this.listenNum;
    }

    public int getListenNumShow() {
        return this.listenNumShow;
    }

    public int getLocalResourceCount() {
        return this.localResourceCount;
    }

    public String getOperator() {
        return this.operator;
    }

    public int getPlayOrder() {
        return this.playOrder;
    }

    public String getProgramDetails() {
        return this.programDetails;
    }

    public String getProgramLogo() {
        return this.programLogo;
    }

    public String getProgramName() {
        return this.programName;
    }

    public String getProgramStatus() {
        return this.programStatus;
    }

    public String getProgramType() {
        return this.programType;
    }

    public String getReProgramDetails() {
        return this.reProgramDetails;
    }

    public String getResourceCreateTime() {
        return this.resourceCreateTime;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public int getResourceNum() {
        return this.resourceNum;
    }

    public String getResourceTitle() {
        return this.resourceTitle;
    }

    public String getShortName() {
        return this.shortName;
    }

    public String getSortRank() {
        return this.sortRank;
    }

    public String getSourceDetails() {
        return this.sourceDetails;
    }

    public long getSubCreateTime() {
        return this.subCreateTime;
    }

    public int getSubStatus() {
        return this.subStatus;
    }

    public int getSubscribeUpdateCount() {
        return this.subscribeUpdateCount;
    }

    public int getSubscribesNum() {
        return this.subscribesNum;
    }

    public int getSubscribesNumShow() {
        return this.subscribesNumShow;
    }

    public String getTags() {
        return this.tags;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getTimestamp() {
        return this.timestamp;
    }

    public String getUgcUser() {
        return this.ugcUser;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getVideoViewNum() {
        return this.videoViewNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCollectionNumShow(int collectionNumShow) {
        this.collectionNumShow = collectionNumShow;
    }

    public void setComfrom(String comfrom) {
        this.comfrom = comfrom;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    public void setCons(int cons) {
        this.cons = cons;
    }

    public void setConversationNum(int conversationNum) {
        this.conversationNum = conversationNum;
    }

    public void setCrTime(int crTime) {
        this.crTime = crTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setDownloadNum(int downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setDownloadNumShow(int downloadNumShow) {
        this.downloadNumShow = downloadNumShow;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    /**
     * Because equals and hashCode derive only from id, changing it while the object sits in a
     * HashSet or serves as a HashMap key makes later lookups for that object miss it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImg100_100(String img100_100) {
        this.img100_100 = img100_100;
    }

    public void setImg180_240(String img180_240) {
        this.img180_240 = img180_240;
    }

    public void setImg194_194(String img194_194) {
        this.img194_194 = img194_194;
    }

    public void setImg297_194(String img297_194) {
        this.img297_194 = img297_194;
    }

    public void setImg370_370(String img370_370) {
        this.img370_370 = img370_370;
    }

    public void setImg640_640(String img640_640) {
        this.img640_640 = img640_640;
    }

    public void setIsCron(String isCron) {
        this.isCron = isCron;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setIsYss(int isYss) {
        this.isYss = isYss;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public void setListenNumShow(int listenNumShow) {
        this.listenNumShow = listenNumShow;
    }

    public void setLocalResourceCount(int localResourceCount) {
        this.localResourceCount = localResourceCount;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public void setProgramDetails(String programDetails) {
        this.programDetails = programDetails;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setProgramStatus(String programStatus) {
        this.programStatus = programStatus;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public void setReProgramDetails(String reProgramDetails) {
        this.reProgramDetails = reProgramDetails;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceNum(int resourceNum) {
        this.resourceNum = resourceNum;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSortRank(String sortRank) {
        this.sortRank = sortRank;
    }

    public void setSourceDetails(String sourceDetails) {
        this.sourceDetails = sourceDetails;
    }

    public void setSubCreateTime(long subCreateTime) {
        this.subCreateTime = subCreateTime;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public void setSubscribeUpdateCount(int subscribeUpdateCount) {
        this.subscribeUpdateCount = subscribeUpdateCount;
    }

    public void setSubscribesNum(int subscribesNum) {
        this.subscribesNum = subscribesNum;
    }

    public void setSubscribesNumShow(int subscribesNumShow) {
        this.subscribesNumShow = subscribesNumShow;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setUgcUser(String ugcUser) {
        this.ugcUser = ugcUser;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoViewNum(int videoViewNum) {
        this.videoViewNum = videoViewNum;
    }

    //################# Override Method ####################
    /**
     * A CacheProgram with the same id also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, before any type checks run.
        if (this == o)
            return true;
        // null never matches, as the equals contract requires.
        if (o == null)
            return false;
        // This test comes before the Program type check, so a CacheProgram argument is matched
        // here by getId() alone; whether CacheProgram.equals gives the same answer in reverse
        // depends on its own code.
        if (o instanceof CacheProgram)
            return ((CacheProgram) o).getId() == this.id;
        // Any other type, including a boxed Integer holding the same number, is unequal.
        if (!(o instanceof Program))
            return false;
        Program program = (Program) o;
        // Only ids are compared: two Programs with id 7 but different names or counts are equal.
        return this.id == program.id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two leading longs must be read with readLong in the same two slots; reading them as
        // int would misalign every value that follows.
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeString(img180_240);
        dest.writeInt(videoViewNum);
        dest.writeInt(downloadNumShow);
        dest.writeInt(subscribesNumShow);
        dest.writeString(creator);
        dest.writeString(sortRank);
        // id sits in the ninth slot; because equality depends on it, a misaligned reader would
        // silently produce objects that compare wrongly.
        dest.writeInt(id);
        dest.writeString(img100_100);
        dest.writeString(programLogo);
        dest.writeInt(subscribesNum);
        dest.writeInt(collectionNumShow);
        dest.writeInt(listenNum);
        dest.writeString(img297_194);
        dest.writeString(programName);
        dest.writeInt(listenNumShow);
        dest.writeString(tags);
        dest.writeInt(downloadNum);
        dest.writeInt(resourceNum);
        dest.writeString(img194_194);
        dest.writeString(operator);
        dest.writeString(img640_640);
        dest.writeString(programDetails);
        dest.writeString(reProgramDetails);
        dest.writeInt(cons);
        dest.writeInt(playOrder);
        dest.writeInt(localResourceCount);
        dest.writeInt(subscribeUpdateCount);
        dest.writeString(headImgUrl);
        dest.writeString(ugcUser);
        dest.writeString(userId);
        dest.writeString(comfrom);
        dest.writeString(resourceTitle);
        dest.writeString(resourceId);
        dest.writeInt(crTime);
        dest.writeString(compere);
        dest.writeString(thumbnail);
        dest.writeString(img370_370);
        dest.writeInt(conversationNum);
        dest.writeInt(collectionNum);
        dest.writeString(shortName);
        dest.writeString(sourceDetails);
        dest.writeString(resourceCreateTime);
        // Writes the current isYss value, so the default of 2 crosses the parcel only if the field
        // was never set.
        dest.writeInt(isYss);
        dest.writeLong(subCreateTime);
        dest.writeInt(subStatus);
        dest.writeString(programType);
        dest.writeInt(timestamp);
        dest.writeInt(isDefault);
        dest.writeString(programStatus);
        // isCron fills the final slot; the reader's last readString must stay paired with it.
        dest.writeString(isCron);
    }

    /**
     * Android locates this static field by the name CREATOR to rebuild instances. createFromParcel
     * delegates to the protected constructor, and newArray returns an array whose elements are all
     * null.
     */
    public static final Parcelable.Creator<Program> CREATOR = new Parcelable.Creator<Program>() {
        public Program createFromParcel(Parcel in) {
            return new Program(in);
        }

        public Program[] newArray(int size) {
            return new Program[size];
        }
    };

    /**
     * Mirrors writeToParcel call for call: each readLong, readInt and readString consumes the next
     * slot, so this sequence and the write sequence must change together.
     */
    protected Program(Parcel in) {
        createTime = in.readLong();
        updateTime = in.readLong();
        img180_240 = in.readString();
        videoViewNum = in.readInt();
        downloadNumShow = in.readInt();
        subscribesNumShow = in.readInt();
        creator = in.readString();
        sortRank = in.readString();
        id = in.readInt();
        img100_100 = in.readString();
        programLogo = in.readString();
        subscribesNum = in.readInt();
        collectionNumShow = in.readInt();
        listenNum = in.readInt();
        img297_194 = in.readString();
        programName = in.readString();
        listenNumShow = in.readInt();
        tags = in.readString();
        downloadNum = in.readInt();
        resourceNum = in.readInt();
        img194_194 = in.readString();
        operator = in.readString();
        img640_640 = in.readString();
        programDetails = in.readString();
        reProgramDetails = in.readString();
        cons = in.readInt();
        playOrder = in.readInt();
        localResourceCount = in.readInt();
        subscribeUpdateCount = in.readInt();
        headImgUrl = in.readString();
        ugcUser = in.readString();
        userId = in.readString();
        comfrom = in.readString();
        resourceTitle = in.readString();
        resourceId = in.readString();
        crTime = in.readInt();
        compere = in.readString();
        thumbnail = in.readString();
        img370_370 = in.readString();
        conversationNum = in.readInt();
        collectionNum = in.readInt();
        shortName = in.readString();
        sourceDetails = in.readString();
        resourceCreateTime = in.readString();
        // Overwrites the field initializer's 2 with the parcelled value.
        isYss = in.readInt();
        subCreateTime = in.readLong();
        subStatus = in.readInt();
        programType = in.readString();
        timestamp = in.readInt();
        isDefault = in.readInt();
        programStatus = in.readString();
        isCron = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only primitives and strings are flattened; no file descriptors are
        // written.
        return 0;
    }

    @Override
    public int hashCode() {
        // Depends on id alone, so objects that equals treats as the same always share a hash; for
        // example, id 5 gives 36. Ids near Integer.MAX_VALUE wrap to negative values, which
        // hashing tolerates.
        return this.id + 31;
    }
}
