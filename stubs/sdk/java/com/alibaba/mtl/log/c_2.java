// Stand-in for the Alibaba MTL log SDK (com.alibaba.mtl.log): its configuration (class c, which
// the decompiler named c_2). There is no log server here, so reporting is always off.
package com.alibaba.mtl.log;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    /** True when reporting is off. */
    public boolean b() {
        return true;
    }
}
