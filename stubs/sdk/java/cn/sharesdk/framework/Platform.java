// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor). A platform answers each action
// through its listener on the main thread: where the platform needs its client app (WeChat), with
// that client's 'not installed' error; else showUser signs in a plain test account built from the
// request, and share, follow and friend lists complete (a test account has no friends).
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Platform {
    protected static final int ACTION_GETTING_FRIEND_LIST = 2;
    private static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;

    private final PlatformDb db;
    private PlatformActionListener listener;

    public static class ShareParams {
        public String text;
        public String imageUrl;
        private String title;
        private String titleUrl;
        private String url;
        private String siteUrl;
        private String musicUrl;
        private int shareType;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    protected Platform(Context context) {
        db = new PlatformDb(context, getName());
    }

    public abstract String getName();

    /** The error the platform reports when its client app is needed and absent; null if none is needed. */
    protected Throwable clientMissing() {
        return null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken().length() > 0;
    }

    public void removeAccount() {
        db.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        String userId = account != null ? account : "test_" + getName();
        HashMap<String, Object> user = new HashMap<String, Object>();
        user.put("id", userId);
        user.put("screen_name", "Test user " + userId);
        if (clientMissing() == null && account == null) {
            db.signIn(userId, "Test user " + userId, "token_" + userId, 7 * 24 * 3600L);
        }
        answer(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void followFriend(String account) {
        answer(ACTION_FOLLOWING_USER, new HashMap<String, Object>());
    }

    protected void listFriends() {
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put("users", new ArrayList<HashMap<String, Object>>());
        answer(ACTION_GETTING_FRIEND_LIST, result);
    }

    private void answer(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = clientMissing();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    target.onError(Platform.this, action, error);
                } else {
                    target.onComplete(Platform.this, action, result);
                }
            }
        });
    }
}
