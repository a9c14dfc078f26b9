// Stand-in for Tencent's TMAssistant self-update SDK: the result of an update check. Here every
// check finds no newer version, so an update info carries no update.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public class TMSelfUpdateSDKUpdateInfo {
    TMSelfUpdateSDKUpdateInfo() {
    }
}
