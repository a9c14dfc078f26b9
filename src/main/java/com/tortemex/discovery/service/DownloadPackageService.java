/*
 * Downloads a package file named in the start intent to external storage, shows its progress in an
 * ongoing notification, then opens the system installer on it. onHandleIntent drives the whole
 * path: prepareDownloadFile makes an empty target file, openConnection3 and a manual redirect loop
 * reach the server, showProgressNotification and updateProgress share the remoteViews,
 * notification and notificationManager fields with cancelNotification, and onDownloadFinished
 * reports ad URLs before installing. Title and type come from each intent and are kept in fields
 * so the helper methods can read them. An IO failure deletes the partial file and removes the
 * notification.
 */
package com.tortemex.discovery.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.BaseActivity;
import com.tortemex.discovery.adapter.HomeCardAdapter;
import com.tortemex.discovery.fragment.MainFragment;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.toolbox.DeviceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;

public class DownloadPackageService extends IntentService {

    /**
     * Ticker text for the notification, set from each intent; when it is empty the builder falls
     * back to a fixed ticker.
     */
    private String packageTitle;

    private RemoteViews remoteViews;

    /**
     * Held so updateProgress and cancelNotification reach the same manager; it stays null until a
     * download gets a 200 response, so cancelNotification does nothing before then.
     */
    private NotificationManager notificationManager;

    private Notification notification;

    /**
     * Selects which stored ad gets its download URLs reported (1, 2 or 3); the default 0 from a
     * missing extra matches none.
     */
    private int packageType;
    

    public DownloadPackageService(String name) {
        super(name);
    }

    public DownloadPackageService() {
        super("DownloadPackageService");
    }
    
    /**
     * Builds an ongoing notification whose whole body is the given custom layout, so its progress
     * text and bar come only from remoteViews.
     */
    private Notification buildNotification(RemoteViews remoteViews) {
        NotificationCompat.Builder nb = new NotificationCompat.Builder(getApplicationContext());
        nb.setSmallIcon(DeviceUtils.getDefaultIconResId());
        if (!TextUtils.isEmpty(packageTitle)) {
            nb.setTicker(packageTitle);
        } else {
            nb.setTicker("新版本开始下载");
        }
        nb.setContent(remoteViews);
        nb.setOngoing(true);

        return nb.build();
    }
    
    /**
     * Redirects are turned off so onHandleIntent can follow 302 responses itself; connect and read
     * each time out after 15 seconds, and caching is off so each download goes to the server.
     */
    private HttpURLConnection openConnection3(String urlString) throws IOException {
        
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        
        return connection;
    }
    
    private void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(8);
        }
    }
    
    /**
     * Starts the notification at 0% with the bar's maximum set to the byte total from the
     * response, and keeps the views and notification in fields so updateProgress can change and
     * repost them under the same id 8.
     */
    private void showProgressNotification(int totalFileLength) {
        remoteViews = createRemoteViews();
        remoteViews.setTextViewText(R.id.update_progress_text, "0%"); 
        remoteViews.setProgressBar(R.id.update_progress_bar, totalFileLength, 0, false);
        notification = buildNotification(remoteViews);
        notificationManager = (NotificationManager)getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(8, notification);
    }
    
    /**
     * Edits the shared remote views in place and reposts the same notification under id 8, which
     * replaces the shown one rather than adding another.
     */
    private void updateProgress(int bytesRead, int totalFileLength) {
        remoteViews.setTextViewText(R.id.update_progress_text, formatPercent(bytesRead, totalFileLength));
        remoteViews.setProgressBar(R.id.update_progress_bar, totalFileLength, bytesRead, false);
        notificationManager.notify(8, notification);
    }
    
    private RemoteViews createRemoteViews() {
        RemoteViews views = new RemoteViews(getApplication().getPackageName(), R.layout.remote_notification_progress);
        return views;
    }
    
    /**
     * Formats the fraction with the default locale's percent format, so 1048576 of 4194304 bytes
     * gives 0.25, shown as 25%.
     */
    private String formatPercent(int bytesRead, int totalFileLength) {
        double percet = (double)bytesRead / (double)totalFileLength;
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMinimumFractionDigits(0);
        return nf.format(percet);
    }
    
    /**
     * Looks up the ad matching packageType and reports each non-empty async download URL through
     * HomeCardAdapter.reportPv; any exception, such as an ad with no materials, is swallowed so
     * the install still runs.
     */
    private void onDownloadFinished(final String path) {
        Advertisement ad = null;
        if (packageType == 1) {
            ad = MainFragment.bannerAd;
        } else if (packageType == 2) {
            ad = MainFragment.loadingAd;
        } else if (packageType == 3) {
            ad = BaseActivity.splashAd;
        }

        if (ad != null) {
            try {
                ArrayList<String> htmlUrlList = ad.getAdMaterials().get(0).getAdAction().getAsync_download();
                if (htmlUrlList != null && htmlUrlList.size() > 0) {
                    for (int i = 0; i < htmlUrlList.size(); i++) {
                        String pvUrl = htmlUrlList.get(i);
                        if (!TextUtils.isEmpty(pvUrl)) {
                            HomeCardAdapter.reportPv(pvUrl);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        // The progress notification is removed before the installer opens.
        cancelNotification();
        installApk(path);
    }
    
    /**
     * Returns an empty file at a fixed name in a fixed folder on external storage, deleting any
     * older copy first; returns null when storage is not mounted, the path is empty or the file
     * cannot be created, and onHandleIntent then gives up.
     */
    private File prepareDownloadFile() {
        File targetFile = null;

        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            String sdPath = Environment.getExternalStorageDirectory().getPath();
            
            if (!TextUtils.isEmpty(sdPath)) {
                String folderPath =  sdPath + "/IfengFM";
                
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                File file = new File(folderPath, "IfengFM.apk");
                if (file.exists()) {
                    file.delete();
                }
                
                try {
                    file.createNewFile();
                    targetFile = file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return targetFile;
    }
    
    private void deletePackageFile(String path) {
        cancelNotification();
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Hands the file to whichever activity views the package-archive MIME type; NEW_TASK is needed
     * because a service has no activity task, and a failure to start it is only logged.
     */
    private void installApk(String path) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(installIntent);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
    
    @Override
    protected void onHandleIntent(Intent intent) {
        String packageUrl = intent.getStringExtra("key_package_url");
        packageTitle = intent.getStringExtra("key_package_title");
        packageType = intent.getIntExtra("key_package_type", 0);
            
        // A missing or empty URL makes the whole call do nothing.
        if (!TextUtils.isEmpty(packageUrl)) {
            File targetFile = prepareDownloadFile();
            if (targetFile == null) {
                return;
            } else {
                String targetFilePath = targetFile.getPath();
                HttpURLConnection httpConnection = null;
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    httpConnection = openConnection3(packageUrl);
                    //先跳转说明
                    int code = httpConnection.getResponseCode();
                    int redirectNum = 0 ;
                    // Follows at most five 302 hops, each to the Location header of the previous
                    // response, closing the previous connection; a chain still at 302 after five
                    // hops falls through and nothing is downloaded.
                    while (code == 302 && redirectNum < 5 ){
                    	HttpURLConnection previousConnection = httpConnection;
                    	httpConnection = openConnection3(previousConnection.getHeaderField("Location"));
                    	previousConnection.disconnect();
                    	code = httpConnection.getResponseCode();
                    	redirectNum ++;
                    }
                    // Only a 200 response downloads anything; any other code leaves the empty
                    // target file and shows no notification.
                    if (code == HttpURLConnection.HTTP_OK) {
                        int totalFileLength = httpConnection.getContentLength();
                        showProgressNotification(totalFileLength);
                        
                        inputStream = httpConnection.getInputStream();
                        // Append mode writes onto the file prepareDownloadFile just emptied.
                        outputStream = new FileOutputStream(targetFilePath, true);
                        byte[] buf = new byte[4096];
                        int totalBytesRead = 0;
                        int bytesRead = 0;
                        int readNum = 0;
                        // The notification is refreshed about every 500 KiB rather than on each
                        // read: with full 4096-byte reads that is every 125 reads, since bytesRead
                        // counts from the last update while totalBytesRead counts from the start.
                        int totalThreashold = 500 * 1024;
                        while ((readNum = inputStream.read(buf)) != -1) {
                            outputStream.write(buf, 0, readNum);
                            totalBytesRead = totalBytesRead + readNum;
                            bytesRead = bytesRead + readNum;
                            if (bytesRead >= totalThreashold) {
                                updateProgress(totalBytesRead, totalFileLength);
                                bytesRead = 0;
                            }
                        }
                        onDownloadFinished(targetFilePath);
                    }
                } catch (FileNotFoundException e) {
                    // Each failure deletes the partial file and cancels any notification already
                    // shown.
                    deletePackageFile(targetFilePath);
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    deletePackageFile(targetFilePath);
                    e.printStackTrace();
                } catch (IOException e) {
                    deletePackageFile(targetFilePath);
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {}
                    }
                    
                    // Flushed and closed in finally so the stream is released whether or not the
                    // copy loop finished; close errors are ignored.
                    if (outputStream != null) {
                        try {
                            outputStream.flush();
                            outputStream.close();
                        } catch (IOException e) {}
                    }
                    
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }
        }
    }
}
