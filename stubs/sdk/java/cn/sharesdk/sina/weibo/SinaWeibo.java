// Stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk, served only by the vendor): signs in
// through the web, so it needs no client app; see Platform.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }

    public SinaWeibo(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }

    public void listFriend(int count, int page, String account) {
        listFriends();
    }
}
