// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor): an app-extend payload of a
// WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
