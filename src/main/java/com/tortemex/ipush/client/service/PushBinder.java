/*
 * Binder that PushService hands to EventService's connections, letting them act on the service
 * object directly. heartbeat either restarts a fresh or paused service or sends a heartbeat, using
 * a stored flag to detect one that went unanswered. sendFeedback and resolveHosts hand their work
 * to FeedbackTask and HostResolveTask.
 */
package com.tortemex.ipush.client.service;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import com.tortemex.ipush.client.util.PushPreferences;

public class PushBinder extends Binder{

    final PushService service;
    private Context context = null;
    
    public PushBinder(PushService serivce,Context context) {
        super();
        this.service = serivce;
        this.context = context;
    }
    
    public void heartbeat(){
        try {
            if (service.state.equals(PushService.State.init) || service.state.equals(PushService.State.paused)) {
                Log.d("PushService", "PushService restarting ... ");
                service.handleOrder("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
            } else if (service.state.equals(PushService.State.running)) {
                Log.d("PushService", "Send a heartBeat To Server");
                // The flag is set to 1 after each heartbeat and cleared by DataClientThread when
                // any non-message packet arrives. If it is still 1 here, the last heartbeat got no
                // answer, so the connection is rebuilt. For example, a heartbeat is sent, no reply
                // comes, and the next alarm finds 1 and restarts.
                if (PushPreferences.getHeartBeatFlag(context) == 1) {
                    service.client.closeClient();
                    service.state = PushService.State.paused;
                    service.client = null;
                    service.handleOrder("com.tortemex.ipush.client.SERVICE_ORDER_TYPE_START");
                    PushPreferences.setHeartBeatFlag(context, 0);
                } else {
                    if (service.client != null) {
                        service.client.heartbeat();
                        PushPreferences.setHeartBeatFlag(context, 1);
                    }
                }
            }
        } catch (Throwable t) {
            Log.w("PushService", "ErrMsg : " + t.getMessage());
            if (service.client != null) {
                service.client.closeClient();
                service.state = PushService.State.paused;
                service.client = null;
            }
        }
    }
    
    public void sendFeedback(final String appId,final long msgId,final String feedback,final int reportType){
        new FeedbackTask(this,appId,msgId,feedback,reportType).start();
    }
    
    public void resolveHosts(final String... serverIps){
        new HostResolveTask(this,serverIps).start();
    }
}
