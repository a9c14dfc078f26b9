// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): what PluginManager hands a plugin when
// it registers (the app context and the debug flag).
package com.ut.mini.plugin;

import android.content.Context;

public class PluginContext {
    private Context context;
    private boolean debug;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
