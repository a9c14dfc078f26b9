// Stand-in for ShareSDK (cn.sharesdk, served only by the vendor): the error the WeChat platforms
// report when the WeChat client is not installed. The app matches it by this exact class name.
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
