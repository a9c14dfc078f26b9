// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor): the account a platform has
// signed in, kept in the app's SharedPreferences, one file per platform.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
    private final SharedPreferences preferences;

    PlatformDb(Context context, String platformName) {
        preferences = context.getApplicationContext().getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    /**
     * Every account gets gender "m" and an empty icon here, whereas ShareSDK's PlatformDb keeps
     * the profile the platform returns.
     */
    void signIn(String userId, String userName, String token, long expiresIn) {
        preferences.edit().putString("userId", userId).putString("userName", userName)
                .putString("userIcon", "").putString("userGender", "m")
                .putString("token", token).putLong("expiresIn", expiresIn).apply();
    }

    void removeAccount() {
        preferences.edit().clear().apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public long getExpiresIn() {
        return preferences.getLong("expiresIn", 0);
    }

    public String getUserId() {
        return preferences.getString("userId", "");
    }

    public String getUserName() {
        return preferences.getString("userName", "");
    }

    public String getUserIcon() {
        return preferences.getString("userIcon", "");
    }

    public String getUserGender() {
        return preferences.getString("userGender", "");
    }
}
