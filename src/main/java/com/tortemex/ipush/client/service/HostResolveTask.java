package com.tortemex.ipush.client.service;

import android.util.Log;

/**
 * Hands the tags that PushManager.setTags saved (PushBinder.resolveHosts names them serverIps) to
 * the running connection: a new report carrying them, comma-wrapped like the first report's.
 */
class HostResolveTask extends Thread {

    private final PushBinder binder;
    private final String[] serverIps;

    HostResolveTask(PushBinder binder, String[] serverIps) {
        this.binder = binder;
        this.serverIps = serverIps;
    }

    @Override
    public void run() {
        DataClientThread client = binder.service.client;
        if (client == null) {
            Log.w("PushService", "client is null.(Send tags)");
            return;
        }
        StringBuffer tags = null;
        if (serverIps != null && serverIps.length > 0) {
            tags = new StringBuffer(",");
            for (String tag : serverIps) {
                tags.append(tag + ",");
            }
        }
        client.sendReport(tags == null ? null : tags.toString(), null);
    }
}
