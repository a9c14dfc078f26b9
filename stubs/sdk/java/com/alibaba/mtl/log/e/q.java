// Stand-in for the Alibaba MTL log SDK (com.alibaba.mtl.log): its logger, writing to the Android
// log; debug output is off.
package com.alibaba.mtl.log.e;

import android.util.Log;

public class q {
    public static void a(String tag, String message) {
        Log.w(tag, message);
    }

    public static boolean b() {
        return false;
    }
}
