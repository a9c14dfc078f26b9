/*
 * Reads the signed-in user's details, preferring a User parsed from JSON stored under one
 * preference key. When that user or the field is missing or empty, it falls back to separate
 * preference keys. Each call parses the stored JSON again, so changes saved through the setters
 * show up on the next read. Setters change and save the parsed user and do nothing when none is
 * stored.
 */
package com.tortemex.discovery.session;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.PrefsManager;

public class UserHelper {

    /**
     * Returns the same drawable for every user; the argument is not read.
     */
    public static int getDefaultAvatarRes(User user) {
        return R.drawable.default_icon_m;
    }

    public static User getCurrentUser() {
        String userString = PrefsManager.getInstance().getString("key_user");
        // Null or empty JSON means no stored user, and each caller then uses its fallback keys.
        if (TextUtils.isEmpty(userString)) {
            return null;
        }
        // Gson throws JsonSyntaxException on malformed JSON; nothing here catches it.
        return new Gson().fromJson(userString, User.class);
    }

    public static String getNickName() {
        User user = getCurrentUser();
        if (user != null) {
            String nickname = user.getNickName();
            if (!TextUtils.isEmpty(nickname)) {
                return nickname;
            }
        }
        PrefsManager prefManager = PrefsManager.getInstance();
        String nickname = prefManager.getString("extra_nickname");
        // Fallback order is extra_nickname, then uname, then user_name; the last value is returned
        // even if it is empty.
        if (TextUtils.isEmpty(nickname)) {
            nickname = prefManager.getString("uname");
            if (TextUtils.isEmpty(nickname)) {
                nickname = prefManager.getString("user_name");
            }
        }
        return nickname;
    }

    public static void setNickName(String nickname) {
        User user = getCurrentUser();
        // Without a stored user the new nickname is dropped, not written to any fallback key.
        if (user != null) {
            user.setNickName(nickname);
            user.saveToPreference();
        }
    }

    public static String getCrown() {
        User user = getCurrentUser();
        if (user != null) {
            String iscron = user.getIsCron();
            if (!TextUtils.isEmpty(iscron)) {
                return iscron;
            }
        }
        String iscrown = PrefsManager.getInstance().getString("user_iscrown");
        // Unlike the nickname, a missing crown value becomes an empty string, never null.
        if (iscrown == null) {
            iscrown = "";
        }
        return iscrown;
    }

    public static String getUserId() {
        User user = getCurrentUser();
        if (user != null) {
            String userId = user.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                return userId;
            }
        }
        String userId = PrefsManager.getInstance().getString("user_id");
        if (userId == null) {
            userId = "";
        }
        return userId;
    }

    public static String getHeadImgUrl() {
        User user = getCurrentUser();
        if (user != null) {
            String headImgUrl = user.getHeadImgUrl();
            if (!TextUtils.isEmpty(headImgUrl)) {
                return headImgUrl;
            } else {
                // When the user's head image URL is empty, the user logo is tried before the
                // preference key.
                headImgUrl = user.getUserlogo();
                if (!TextUtils.isEmpty(headImgUrl)) {
                    return headImgUrl;
                }
            }
        }
        String headImgUrl = PrefsManager.getInstance().getString("user_icon");
        // This value is not replaced by an empty string, so whatever PrefsManager returns for a
        // missing key comes back.
        return headImgUrl;
    }

    public static String getIfengSid() {
        User user = getCurrentUser();
        if (user != null) {
            String sid = user.getIfengsid();
            if (!TextUtils.isEmpty(sid)) {
                return sid;
            }
        }
        String sid = PrefsManager.getInstance().getString("sid");
        return sid;
    }

    public static String getIfengGuid() {
        User user = getCurrentUser();
        if (user != null) {
            String ifengGuid = user.getIfengGuid();
            if (!TextUtils.isEmpty(ifengGuid)) {
                return ifengGuid;
            }
        }
        String ifengGuid = PrefsManager.getInstance().getString("ifeng_guid");
        return ifengGuid;
    }

    /**
     * The guid of the stored user; null without one.
     */
    public static String getGuid() {
        User user = getCurrentUser();
        if (user != null) {
            return user.getGuid();
        }
        return null;
    }

    public static String getSid() {
        User user = getCurrentUser();
        if (user != null) {
            String sid = user.getSid();
            if (!TextUtils.isEmpty(sid)) {
                return sid;
            }
        }
        // Same lookup as getSessionId, except that null becomes an empty string here.
        String sid = PrefsManager.getInstance().getString("user_session");
        if (sid == null) {
            sid = "";
        }
        return sid;
    }

    public static String getSessionId() {
        User user = getCurrentUser();
        if (user != null) {
            String sid = user.getSid();
            if (!TextUtils.isEmpty(sid)) {
                return sid;
            }
        }
        String sid = PrefsManager.getInstance().getString("user_session");
        // Differs from getSid only in returning what PrefsManager gives for a missing key, instead
        // of an empty string.
        return sid;
    }

    public static boolean isLoggedIn() {
        // Logged in means a non-empty session id, taken from the user or from the user_session
        // key.
        return !TextUtils.isEmpty(getSid());
    }

    public static void setHeadImgUrl(String headImgUrl) {
        User user = getCurrentUser();
        if (user != null) {
            user.setHeadImgUrl(headImgUrl);
            user.saveToPreference();
        }
    }

    public static void setUserBackgroundUrl(String userBackgroundUrl) {
        User user = getCurrentUser();
        if (user != null) {
            user.setUserBackgroundUrl(userBackgroundUrl);
            user.saveToPreference();
        }
    }

    public static void setUserIntro(String userIntro) {
        User user = getCurrentUser();
        if (user != null) {
            user.setUserIntro(userIntro);
            user.saveToPreference();
        }
    }
}
