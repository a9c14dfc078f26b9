/*
 * Runs MainFragment's reactions to the numeric messages sent by its network listeners, reading the
 * fragment through getReferent. Message 3 from a sorted card list leads to requestAds, 7 and 8
 * from the ad listeners lead to syncLocalCards, and 5 after local cards are cached leads to
 * fetchConfig. Banner results 1 and 2 reload cached data. Failure codes 2, 4, 6 and -1001 end the
 * loading state and show a toast.
 */
package com.tortemex.discovery.fragment;

import android.os.Message;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.toolbox.ToastUtils;
import com.tortemex.discovery.toolbox.WeakReferenceHandler;

class MainHandler extends WeakReferenceHandler<MainFragment>
{

    public MainHandler(MainFragment mainfragment)
    {
        super(mainfragment);
    }

    public void handleMessage(Message message)
    {
        MainFragment mainfragment = getReferent();
        // When getReferent returns null, the message is dropped.
        if (mainfragment != null)
        {
            switch (message.what)
            {
            default:
                return;

            case 1: // '\001'
                mainfragment.updateLoadingState();
                // A successful banner fetch reloads with 0; the failure case below uses 2.
                mainfragment.loadCachedData(0);
                return;

            case 2: // '\002'
                mainfragment.updateLoadingState();
                mainfragment.loadCachedData(2);
                ToastUtils.showDefaultToast(FMApplication.getInstance());
                return;

            case 5: // '\005'
                mainfragment.fetchConfig();
                return;

            case 3: // '\003'
                mainfragment.requestAds();
                return;

            case 7: // '\007'
                mainfragment.syncLocalCards();
                return;

            // Message 8 reacts like 7, so local cards sync whether or not a loading ad arrived.
            case 8: // '\b'
                mainfragment.syncLocalCards();
                return;

            case 6: // '\006'
                mainfragment.updateLoadingState();
                ToastUtils.showDefaultToast(FMApplication.getInstance());
                return;

            case 4: // '\004'
                mainfragment.updateLoadingState();
                ToastUtils.showDefaultToast(FMApplication.getInstance());
                return;

            case -1001: 
                mainfragment.updateLoadingState();
                ToastUtils.showNoNetworkToast(FMApplication.getInstance());
                return;
            }
        }
    }
}
