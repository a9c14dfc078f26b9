/*
 * Shows the main layout, then builds an upload task for a fixed video path with 2 MB blocks and
 * starts its progress query. The results go to a MainEventListener.
 */
package com.tortemex.transmission.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tortemex.transmission.R;
import com.tortemex.transmission.TransferQueryHelper;
import com.tortemex.transmission.upload.UploadTask;

public class MainActivity extends Activity {
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        TransferQueryHelper queryHelper = new TransferQueryHelper();
        // The UploadTask constructor throws IllegalArgumentException when the file is missing or
        // empty, and that would end onCreate here.
        UploadTask task = new UploadTask("/mnt/sdcard/DCIM/Camera/aaaa.mp4", 2 * 1024 * 1024l, //分块大小
                "videoapp",
                "hello_world_5",
                "http://www.callback.example",
                "/20140619/15");
        queryHelper.queryUpload(this, task, new MainEventListener(this));

    }
}
