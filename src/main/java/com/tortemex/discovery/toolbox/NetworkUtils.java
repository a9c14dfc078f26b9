/*
 * Reports whether the device is offline, on Wi-Fi or on some other network. It does this by
 * reading the active NetworkInfo from the ConnectivityManager, which it gets through the
 * application instance.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tortemex.discovery.application.FMApplication;

public class NetworkUtils {

    /** 
     * 检测网络状态
     */
    public static NetworkState getNetworkState() {
        NetworkState networkState = NetworkState.NO_CONNECTION;
        NetworkInfo info = getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // A connected Wi-Fi network maps to WIFI, and any other connected type, such as
            // Ethernet, maps to MOBILE. A null or disconnected network leaves the result at
            // NO_CONNECTION.
            networkState = info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
        }
        return networkState;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo info = null;
        ConnectivityManager cm = (ConnectivityManager) FMApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            // A missing ConnectivityManager is logged and then treated as no network, because info
            // stays null.
            Log.w("DownloadManager", "couldn't get connectivity manager");
        } else {
            info = cm.getActiveNetworkInfo();
        }
        return info;
    }

    /**
     * 当前网络类型的枚举
     *
     */
    public enum NetworkState {
        /**无网络连接*/
        NO_CONNECTION,
        /** wifi网络 */
        WIFI,
        /** 移动网络 */
        MOBILE
    }
}
