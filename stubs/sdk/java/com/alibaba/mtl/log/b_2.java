// Stand-in for the Alibaba MTL log SDK (com.alibaba.mtl.log, not served by any public registry):
// its core singleton (class b, which the decompiler named b_2). Its context comes from the SDK's
// initialisation, which this app never runs, so there is none.
package com.alibaba.mtl.log;

import android.content.Context;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public Context d() {
        return null;
    }
}
