// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor): the activity the WeChat client
// opens to hand the app a message. With no WeChat client here, no message arrives.
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
