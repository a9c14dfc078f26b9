/*
 * Shows a long toast for an invite result posted to this handler: message what 1 shows the success
 * text, and every other value shows the failure text.
 */
package com.tortemex.discovery.activity;

import android.os.Message;
import android.widget.Toast;

import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class InviteResultHandler extends WeakReferenceHandler<GetWeiBoFriendsActivity> {

    final GetWeiBoFriendsActivity activity;

    public InviteResultHandler(GetWeiBoFriendsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            Toast.makeText(activity, "邀请成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "邀请失败", Toast.LENGTH_LONG).show();
        }
    }
}
