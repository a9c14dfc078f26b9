/*
 * Carries the user in two forms. writeToParcel and the Parcel constructor move every field,
 * password included, in one fixed order. saveToPreference turns the object into a Gson tree, drops
 * the password key and stores the rest as one string, which clearPreference deletes. Every field
 * is a String, counts and flags included, so no value is parsed or checked here.
 */
package com.tortemex.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortemex.discovery.toolbox.PrefsManager;

/**
 * The signed-in user as the server and the sign-in platforms describe it. It is kept as JSON
 * under "key_user" in the preferences (read back by UserHelper) and travels in intents.
 */
public class User implements Parcelable {
    /**
     * userId, uid, guid and ifengGuid are separate fields: each getter returns only its own, and
     * none falls back to another.
     */
    private String userId;
    private String nickName;
    private String headImgUrl;
    private String userlogo;
    private String userIntro;
    private String userBackgroundUrl;
    private String userGender;
    /**
     * Counts are kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric values.
     */
    private String fansNum;
    private String followNum;
    private String isVip;
    private String isCron;
    private String guid;
    private String sid;
    private String uid;
    private String token;
    private String expiresIn;
    private String type;
    private String fmtype;
    private String relationType;
    private String res;
    private String resourceNum;
    private String ifengGuid;
    private String ifengname;
    private String ifengsid;
    private String username;
    /**
     * The password is written into parcels but removed from the stored preference JSON.
     */
    private String password;

    /**
     * A no-argument constructor lets reflection-based parsers such as Gson create an empty User
     * and fill its fields.
     */
    public User() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a field added to one method but not the other, or at a different place, shifts
     * every later value.
     */
    protected User(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        headImgUrl = in.readString();
        userlogo = in.readString();
        userIntro = in.readString();
        userBackgroundUrl = in.readString();
        userGender = in.readString();
        fansNum = in.readString();
        followNum = in.readString();
        isVip = in.readString();
        isCron = in.readString();
        guid = in.readString();
        sid = in.readString();
        uid = in.readString();
        token = in.readString();
        expiresIn = in.readString();
        type = in.readString();
        fmtype = in.readString();
        relationType = in.readString();
        res = in.readString();
        resourceNum = in.readString();
        ifengGuid = in.readString();
        ifengname = in.readString();
        ifengsid = in.readString();
        username = in.readString();
        password = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel a User, and newArray only sizes an
     * empty array.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the reads in the Parcel constructor.
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImgUrl);
        dest.writeString(userlogo);
        dest.writeString(userIntro);
        dest.writeString(userBackgroundUrl);
        dest.writeString(userGender);
        dest.writeString(fansNum);
        dest.writeString(followNum);
        dest.writeString(isVip);
        dest.writeString(isCron);
        dest.writeString(guid);
        dest.writeString(sid);
        dest.writeString(uid);
        dest.writeString(token);
        dest.writeString(expiresIn);
        dest.writeString(type);
        dest.writeString(fmtype);
        dest.writeString(relationType);
        dest.writeString(res);
        dest.writeString(resourceNum);
        dest.writeString(ifengGuid);
        dest.writeString(ifengname);
        dest.writeString(ifengsid);
        dest.writeString(username);
        // The password is written too, so a User passed in an intent still carries it.
        dest.writeString(password);
    }

    public void saveToPreference() {
        // Gson serializes instance fields by name and by default leaves out null fields and static
        // ones such as CREATOR, so only set values reach the JSON.
        JsonObject json = new Gson().toJsonTree(this).getAsJsonObject();
        // Removing a key that is absent, as when password is null, does nothing.
        json.remove("password");
        // Replaces whatever was stored under key_user before, so one saved user is kept at a time.
        PrefsManager.getInstance().putString("key_user", json.toString());
    }

    public static void clearPreference() {
        // Static because it removes the stored JSON whether or not a User object exists.
        PrefsManager.getInstance().remove("key_user");
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getUserlogo() {
        return userlogo;
    }

    public void setUserlogo(String userlogo) {
        this.userlogo = userlogo;
    }

    public String getUserIntro() {
        return userIntro;
    }

    public void setUserIntro(String userIntro) {
        this.userIntro = userIntro;
    }

    public String getUserBackgroundUrl() {
        return userBackgroundUrl;
    }

    public void setUserBackgroundUrl(String userBackgroundUrl) {
        this.userBackgroundUrl = userBackgroundUrl;
    }

    /**
     * userGender has a setter but no getter, so its value leaves this object only through the
     * parcel or the saved JSON.
     */
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getIsCron() {
        return isCron;
    }

    public void setIsCron(String isCron) {
        this.isCron = isCron;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFmtype() {
        return fmtype;
    }

    public void setFmtype(String fmtype) {
        this.fmtype = fmtype;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getResourceNum() {
        return resourceNum;
    }

    public void setResourceNum(String resourceNum) {
        this.resourceNum = resourceNum;
    }

    public String getIfengGuid() {
        return ifengGuid;
    }

    public void setIfengGuid(String ifengGuid) {
        this.ifengGuid = ifengGuid;
    }

    public String getIfengname() {
        return ifengname;
    }

    public void setIfengname(String ifengname) {
        this.ifengname = ifengname;
    }

    public String getIfengsid() {
        return ifengsid;
    }

    public void setIfengsid(String ifengsid) {
        this.ifengsid = ifengsid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Returns the in-memory value only. The saved JSON never contains the password, so a User read
     * back from that JSON has none.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
