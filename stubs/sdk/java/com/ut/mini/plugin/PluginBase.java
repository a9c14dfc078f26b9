// Stand-in for the Alibaba UT analytics SDK (com.ut.mini): a plugin that PluginManager hands the
// events it subscribes to.
package com.ut.mini.plugin;

public abstract class PluginBase {
    private PluginContext context;

    public abstract int[] getEventIds();

    public abstract void onEvent(int eventId, Object payload);

    /** Called once PluginManager has registered the plugin. */
    public void onRegister() {
    }

    public void setContext(PluginContext context) {
        this.context = context;
    }
}
