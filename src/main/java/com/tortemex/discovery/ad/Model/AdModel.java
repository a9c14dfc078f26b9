/*
 * Gson-mapped model of one launch ad: text, image, display duration, a click link, and an action
 * block with a show window and impression URLs. currentIsShowTime checks the window against the
 * clock in seconds. getShowTimeMillis turns the duration into a display time. show sends each
 * impression URL as a background GET through uploadAd, which reads and discards the response.
 */
package com.tortemex.discovery.ad.Model;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class AdModel {
    private String title;
    private String desc;
    private String detailImage;
    private String localPath;
    /**
     * Display time in whole seconds, held as text and parsed by getShowTimeMillis.
     */
    private String duration;

    /**
     * Click target; canClick requires it to have a non-empty url.
     */
    private LinkEntity link;
    /**
     * Holds the show window and impression URLs. When it is null, currentIsShowTime returns false
     * and show does nothing.
     */
    private AdActionEntity adAction;

    public boolean canClick() {

        if (link == null || TextUtils.isEmpty(link.getUrl())) {
            return false;
        }

        return true;
    }

    public boolean currentIsShowTime() {

        try {
            // The clock is taken in epoch seconds, so adStartTime and adEndTime must be
            // second-valued numeric strings.
            long current = System.currentTimeMillis() / 1000;

            if (adAction == null || TextUtils.isEmpty(adAction.getAdStartTime()) ||
                    TextUtils.isEmpty(adAction.getAdEndTime())) {
                return false;
            }

            // Both bounds are inclusive. Example: with start 1000 and end 2000, a time of 2000
            // shows and 2001 does not. A non-numeric bound throws NumberFormatException, which is
            // caught below and treated as not showing.
            if (current >= Long.valueOf(adAction.getAdStartTime()) &&
                    current <= Long.valueOf(adAction.getAdEndTime())) {
                return true;
            }

            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public AdActionEntity getAdAction() {
        return adAction;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailImage() {
        return detailImage;
    }

    public String getDuration() {
        return duration;
    }

    public LinkEntity getLink() {
        return link;
    }

    public String getLocalPath() {
        return localPath;
    }

    /**
     * Converts the duration in seconds to milliseconds. Empty or non-numeric input gives the 3000
     * ms default.
     */
    public int getShowTimeMillis() {

        if (!TextUtils.isEmpty(duration)) {
            try {
                Integer time = Integer.valueOf(duration);
                // A duration above 10 seconds falls back to 3. Example: "5" gives 5000 and "12"
                // gives 3000. Zero and negative values are not clamped and pass through as 0 or a
                // negative result.
                if (time > 10) {
                    time = 3;
                }

                return time * 1000;

            } catch (NumberFormatException e) {
                return 3000;
            }
        }

        return 3000;
    }

    public String getTitle() {
        return title;
    }

    public void setAdAction(AdActionEntity adAction) {
        this.adAction = adAction;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetailImage(String detailImage) {
        this.detailImage = detailImage;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setLink(LinkEntity link) {
        this.link = link;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sends impressions only when the action has an ad id. Each non-empty pvurl entry gets its own
     * request thread, and null or empty entries are skipped.
     */
    public void show() {

        if (adAction == null || TextUtils.isEmpty(adAction.getAdId()))
            return;

        ArrayList<String> urlList = adAction.getPvurl();
        if (urlList != null && urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                String url = urlList.get(i);
                if (TextUtils.isEmpty(url)){
                    continue;
                }
                uploadAd(url);
            }
        }
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and returns all bytes read. The input stream
     * itself is left open for the caller to close.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        // Flush and close have no effect on a ByteArrayOutputStream, and toByteArray still works
        // after them.
        outSteam.flush();
        outSteam.close();
        return outSteam.toByteArray();
    }

    /**
     * Starts one new thread per call and returns at once. Any failure is printed and otherwise
     * ignored, so the caller never learns the outcome.
     */
    public static void uploadAd(final String path)
    {
        new Thread()
        {
            @Override
            public void run()
            {
                super.run();
                HttpURLConnection conn = null;
                InputStream is = null;
                try
                {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    // The timeout covers only the connect phase; no read timeout is set.
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    is = conn.getInputStream();
                    // An error status already made getInputStream throw and went to the catch
                    // block. Here a 200 body is drained and discarded, and other non-error codes
                    // are skipped.
                    int code = conn.getResponseCode();
                    if (code == 200)
                    {
                        readStream(is);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    // Releases the stream and connection in finally, whether or not the request
                    // succeeded.
                    if (is != null)
                    {
                        try
                        {
                            is.close();
                        } catch (IOException ignored)
                        {
                        }
                    }
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * Action block of an ad: its id, the show-window bounds as epoch-second strings, and the
     * impression URLs that show sends.
     */
    public static class AdActionEntity {

        private String adId;
        private String adStartTime;
        private String adEndTime;
        private ArrayList<String> pvurl;

        public void setAdId(String adid) {
            this.adId = adid;
        }

        public void setAdStartTime(String adstartime) {
            this.adStartTime = adstartime;
        }

        public void setAdEndTime(String adendtime) {
            this.adEndTime = adendtime;
        }

        public void setPvurl(ArrayList<String> pvurl) {
            this.pvurl = pvurl;
        }

        public String getAdId() {
            return adId;
        }

        public String getAdStartTime() {
            return adStartTime;
        }

        public String getAdEndTime() {
            return adEndTime;
        }

        public ArrayList<String> getPvurl() {
            return pvurl;
        }
    }

    /**
     * Click link of an ad. canClick treats the ad as clickable only when url is non-empty.
     */
    public static class LinkEntity {

        private String type;
        private String url;
        private ArrayList<String> async_click;

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAsync_click(ArrayList<String> async_click) {
            this.async_click = async_click;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<String> getAsync_click() {
            return async_click;
        }
    }
}
