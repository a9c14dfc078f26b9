/*
 * Runs on its own thread over a list of program updates. For each program it may start downloading
 * the program's audios and record its resource id, and it always compares the server's resource
 * count with the stored count. Any increase sets the subscribe new-update flag once after the
 * loop. When auto-download is on and the subscribeisclickswitch preference is false, it adds the
 * number of audios queued in this run to a stored running total.
 */
package com.tortemex.discovery.sync;

import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.download.DownloadManager;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.httpModel.DynamicResponseModel;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.ArrayList;

final class AutoDownloadThread extends Thread {
    /**
     * Each element must be a DynamicResponseModel, because run casts every object to that type.
     */
    final ArrayList models;
    final boolean autoDownload;
    /**
     * Passed unchanged to each DownloadManager.startDownload call.
     */
    final int quality;
    AutoDownloadThread(ArrayList models, boolean autoDownload, int quality){
        this.models = models;
        this.autoDownload = autoDownload;
        this.quality = quality;
    }

    @Override
    public void run() {
        // number of programs whose resource count on the server grew
        int subscibeUpdateCount = 0;
        int totalDownloadCount = 0;
        for (Object object : models) {
            DynamicResponseModel model = (DynamicResponseModel) object;
            int programId = model.getProgramId();
            ArrayList<DemandAudio> audios = model.getResourceList();
            int audioCount = model.getResourceCount();
            if(autoDownload){
                // The total counts the resource count of each auto-downloaded program, and only
                // when auto-download is on.
                totalDownloadCount += audioCount;
                StatReporter.onEvent("Autodl_bgdl");
                PrefsManager.getInstance().putString("AutoDownloadProgramName",model.getProgramName());
                // prefer the 100x100 image, fall back to the program logo
                if(model.getImg100_100() != null){
                    DownloadManager.startDownload(FMApplication.getInstance(),audios,model.getImg100_100(),quality);
                }else{
                    DownloadManager.startDownload(FMApplication.getInstance(),audios,model.getProgramLogo(),quality);
                }
                // The stored resource id is updated for the current user only after the download
                // has been started.
                SubscribeManager.updateResourceId(UserHelper.getUserId(), programId,model.getResourceId());
            }
            // The stored count must be read before it is overwritten below; for example, stored 5
            // and server 7 counts as an update and stores 7, and a later run with 7 counts
            // nothing.
            if (audioCount > SubscribeManager.getSubscribeUpdateCount(programId)) {
                subscibeUpdateCount++;
            }
            SubscribeManager.updateSubscribeUpdateCount(programId,audioCount);
        }
        if (subscibeUpdateCount > 0) {
            SubscribeManager.setSubscribeNewUpdate(true);
        }
        // accumulate the auto-downloaded count until the user opens the subscriptions
        if(autoDownload && !(PrefsManager.getInstance().getBooleanOrFalse("subscribeisclickswitch"))){
            // Read, add, write: for example, a stored 3 plus 4 audios queued in this run leaves 7.
            int autoDownloadnum = PrefsManager.getInstance().getInt("autodownloadnum");
            PrefsManager.getInstance().putInt("autodownloadnum",autoDownloadnum + totalDownloadCount);
        }
    }
}
