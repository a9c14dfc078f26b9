/*
 * Resolves the app's channel id and channel name, each computed once and then cached in
 * PrefsManager under its own key. Both scan the installed APK for the first zip entry whose name
 * starts with a fixed META-INF prefix. The id is taken from that entry's name, and the name comes
 * from parsing the entry as XML in readUmengChannel. When that yields nothing, each falls back to
 * manifest meta-data via readPublishId or readMetaChannel.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChannelUtils {

    /**
     * A non-empty cached id is returned as is. The meta-data fallback "0" is also non-empty, so it
     * counts as cached too.
     */
    public static String getChannelId(Context context) {
        String channelId = PrefsManager.getInstance().getString("key_channel_id");
        if (TextUtils.isEmpty(channelId)) {
            ZipFile zipfile = null;
            String apkPath = context.getApplicationInfo().sourceDir;
            String fileInZip = "";
            try {
                zipfile = new ZipFile(apkPath);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    // After the loop this holds either the first matching name or the empty
                    // string, including when opening the APK throws.
                    fileInZip = entry.getName();
                    if (fileInZip.startsWith("META-INF/channel_ifeng")) {
                        break;
                    } else {
                        fileInZip = "";
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The prefix itself contains an underscore, so a match always splits into two or more
            // parts. The empty string gives one part and takes the meta-data path.
            String[] strSplit = fileInZip.split("_");
            if (strSplit.length >= 2) {
                // Index 22 is the prefix's length, so the id is everything after the prefix: the
                // prefix followed by 123 gives 123.
                channelId = fileInZip.substring(22, fileInZip.length());
            } else {
                channelId = readPublishId(context);
            }

            PrefsManager.getInstance().putString("key_channel_id", channelId);
        }
        return channelId;
    }

    /**
     * Returns the text of the event right after a string start tag whose first attribute is
     * name="umeng_channel", or null when there is no such tag or parsing fails. The stream is
     * closed in finally on every path, including the early return.
     */
    private static String readUmengChannel(InputStream is) {
        String umengChannel = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("string".equals(parser.getName()) && "name".equals(parser.getAttributeName(0)) && "umeng_channel".equals(parser.getAttributeValue(0))) {
                            event = parser.next();
                            umengChannel = parser.getText();
                            return umengChannel;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return umengChannel;
    }

    /**
     * Cached like getChannelId, but an empty or null result does not count as cached, so the next
     * call searches again.
     */
    public static String getChannelName(Context context) {
        String channelName = PrefsManager.getInstance().getString("key_channel_name");
        if (TextUtils.isEmpty(channelName)) {
            ZipFile zipfile = null;
            InputStream is = null;
            String apkPath = context.getApplicationInfo().sourceDir;
            try {
                zipfile = new ZipFile(apkPath);
                Enumeration<?> entries = zipfile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = (ZipEntry) entries.nextElement();
                    String fileInZip = entry.getName();
                    if (fileInZip.startsWith("META-INF/channel_ifeng")) {
                        is = zipfile.getInputStream(entry);
                        // The entry is read while the zip is still open; the zip is closed in
                        // finally only after this stream has been consumed and closed.
                        channelName = readUmengChannel(is);
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(channelName))
                channelName = readMetaChannel(context);
            PrefsManager.getInstance().putString("key_channel_name", channelName);
        }
        return channelName;
    }

    /**
     * Returns empty when the package lookup fails, and null when the key is absent
     * (Bundle.getString's default).
     */
    private static String readMetaChannel(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return info.metaData.getString("INNER_UMENG_CHANNEL");
    }

    private static String readPublishId(Context context) {
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
        // Bundle.getInt yields 0 for an absent key, which matches the lookup-failure fallback.
        return String.valueOf(info.metaData.getInt("INNER_PUBLISHID"));
    }
}
