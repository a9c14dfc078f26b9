// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor): a message the WeChat client
// hands to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
