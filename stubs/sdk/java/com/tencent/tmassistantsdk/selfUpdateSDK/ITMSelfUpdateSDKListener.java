// Stand-in for Tencent's TMAssistant self-update SDK (not served by any public registry): the
// listener of the update check and of the downloads.
package com.tencent.tmassistantsdk.selfUpdateSDK;

public interface ITMSelfUpdateSDKListener {
    void OnCheckNeedUpdateInfo(TMSelfUpdateSDKUpdateInfo updateInfo);

    void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

    void OnDownloadAppStateChanged(int stateCode, int errorCode, String errorMsg);

    void OnDownloadYYBProgressChanged(String appId, long receiveDataLen, long totalDataLen);

    void OnDownloadYYBStateChanged(String appId, int stateCode, int errorCode, String errorMsg);
}
