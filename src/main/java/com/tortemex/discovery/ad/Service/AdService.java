/*
 * Fetches ad lists over HTTP on the IntentService worker thread, picks the first displayable ad,
 * downloads its image into the cache directory and stores that ad as JSON in preferences; it also
 * posts a client report. Callers use the two static starters, which pack their arguments into an
 * Intent that onHandleIntent unpacks before running requestAd or reportClientInfo. Each request
 * goes through openAdConnection, sendRequest and fetchResponse, which wraps the HttpURLConnection
 * result in an Apache BasicHttpResponse whose body readEntityBytes reads through the shared
 * bufferPool. The KEY_IFENG_AD preference is the shared state: isAdChanged reads it,
 * downloadAdImage writes it, and an ad id of "0" clears it.
 */
package com.tortemex.discovery.ad.Service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tortemex.discovery.ad.Model.AdModel;
import com.tortemex.discovery.ad.Model.ClientInfo;
import com.tortemex.discovery.ad.cache.AdPreferences;
import com.tortemex.discovery.ad.cache.BytePool;
import com.tortemex.discovery.ad.cache.PooledOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.protocol.HTTP;

/**
 * 广告服务，请求广告，下载广告素材图片并缓存到App目录
 * <p/>
 * 请使用它的两个公开方法，发送请求。之前获取到的广告将会在request成功后被更新
 * <p/>
 */
public class AdService extends IntentService {

    /**
     * Intent actions and extra keys; the starters and onHandleIntent must use the same constants,
     * or extras arrive as null.
     */
    private static final String ACTION_GET_AD = "com.tortemex.fhdt.ad.Service.action.GetAd";
    private static final String ACTION_DAILY_REPORT = "com.tortemex.fhdt.ad.Service.action.DailyReport";
    private static final String KEY_SCREEN = "KEY_SCREEN";
    private static final String KEY_GV = "KEY_GV";
    private static final String KEY_UID = "KEY_UID";
    private static final String KEY_CLIENT_INFO = "KEY_CLIENT_INFO";
    private static final String KEY_PUSLISH_ID = "com.tortemex.fhdt.PUBLISHID";
    /**
     * Shared by every request the service handles; readEntityBytes borrows a read buffer from it
     * and returns the buffer in its finally block.
     */
    private final BytePool bufferPool = new BytePool(4096);

    public AdService() {
        super("GetAdService");
    }

    private String getProvince() {
        // Returns an empty string when no province has been stored, so the parameter is still
        // sent, just empty.
        SharedPreferences preferences = getSharedPreferences("location", Context.MODE_PRIVATE);
        return preferences.getString("province", "");
    }

    /**
     * Returns "" for null or empty input; otherwise each digest byte is widened to an int, shifted
     * into 0..255 and zero-padded to two hex digits, so byte -1 becomes "ff" and byte 10 becomes
     * "0a", giving 32 characters; if hashing throws, the hex built so far is returned.
     */
    private String md5Hex(String value) {
        String result = "";
        if (!TextUtils.isEmpty(value)) {
            StringBuilder hexValue = new StringBuilder();
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(value.getBytes("UTF-8"));
                byte[] byteData = md5.digest();
                for (int t : byteData) {
                    if (t < 0) t += 256;
                    if (t < 16) hexValue.append("0");
                    hexValue.append(Integer.toHexString(t));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = hexValue.toString();
        }
        return result;
    }

    private HttpURLConnection openAdConnection(URL url) throws IOException {
        // Applies 15-second connect and read timeouts and disables caching, so every ad or report
        // call asks the server again.
        HttpURLConnection connection = createConnection(url);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * The status code is read before the body so that a connection failure surfaces here as an
     * IOException, which each caller catches and logs.
     */
    private BasicHttpResponse fetchResponse(HttpURLConnection connection) throws IOException {
        ProtocolVersion requestVersion = new ProtocolVersion("HTTP", 1, 1);

        int responseCode;
        try {
            responseCode = connection.getResponseCode();
        } catch (Exception | Error e) {
            e.printStackTrace();
            // A thrown exception or Error is mapped to -1, the same value HttpURLConnection
            // returns for a response that is not valid HTTP, so both cases reach the throw below.
            responseCode = -1;
        }
        if (responseCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        StatusLine responseStatus = new BasicStatusLine(requestVersion,
                connection.getResponseCode(), connection.getResponseMessage());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The entity wraps the live connection stream, so the body must be read before the caller
        // disconnects in its finally block.
        response.setEntity(toHttpEntity(connection));
        copyHeaders(connection, response);
        return response;
    }

    /**
     * 每天发送报告
     */
    public static void startDailyReport(Context context, ClientInfo clientInfo) {
        try {
            Intent intent = new Intent(context, AdService.class);
            intent.setAction(ACTION_DAILY_REPORT);
            intent.putExtra(KEY_CLIENT_INFO, clientInfo);
            context.startService(intent);
        } catch (Exception unused) {
        }
    }

    /**
     * 发送请求获取广告，如果请求到广告则更新广告缓存
     */
    public static void startAdRequest(Context context, String szScreen, String szGv, String szUid, String szPublishId) {
        try {
            Intent intent = new Intent(context, AdService.class);
            intent.setAction(ACTION_GET_AD);
            intent.putExtra(KEY_SCREEN, szScreen);
            intent.putExtra(KEY_GV, szGv);
            intent.putExtra(KEY_UID, szUid);
            intent.putExtra(KEY_PUSLISH_ID, szPublishId);
            context.startService(intent);
        } catch (Exception unused) {

        }
    }

    /**
     * 发送客户端基础信息
     */
    private void reportClientInfo(final ClientInfo clientInfo) {

        // The whole ClientInfo goes as one JSON string inside a single form field named
        // clientInfo.
        String json = new Gson().toJson(clientInfo);
        List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(1);
        urlParameters.add(new BasicNameValuePair("clientInfo", json));
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://report.example/LogReceiver/savelog");
            connection = openAdConnection(url);
            // The form encoding already percent-escapes the JSON, so the string is ASCII before
            // getBytes is applied.
            sendRequest(connection, "POST", URLEncodedUtils.format(urlParameters, HTTP.UTF_8)
                    .getBytes());
            BasicHttpResponse response = fetchResponse(connection);
            // Only a 200 response sends the broadcast and records the current time under
            // KEY_DAILY_REPORT_TIME; any other status records nothing.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                sendUmengReport("Ad_report");
                AdPreferences.putLong(getApplicationContext(), "KEY_DAILY_REPORT_TIME", System.currentTimeMillis());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 请求广告列表，如果请求成功，分析并处理广告
     */
    private void requestAd(String szScreen, String szGv, String szUid, String szPublishId) {
        // The ad request carries os, screen, gv and uid as query parameters; szPublishId is not
        // sent here and is only passed on for a possible mcode fallback.
        HttpURLConnection connection = null;
        List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(4);
        urlParameters.add(new BasicNameValuePair("os", "android"));
        urlParameters.add(new BasicNameValuePair("screen", szScreen));
        urlParameters.add(new BasicNameValuePair("gv", szGv));
        urlParameters.add(new BasicNameValuePair("uid", szUid));
        try {
            URL url = new URL("http://exp.example/coverFMAdversApi?" + URLEncodedUtils.format(urlParameters, HTTP.UTF_8));
            connection = openAdConnection(url);
            sendRequest(connection, "GET", null);
            BasicHttpResponse response = fetchResponse(connection);
            // A non-200 status or a missing entity leaves the cached ad untouched.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK &&
                    response.getEntity() != null) {

                byte[] contentBytes = readEntityBytes(response.getEntity());
                if (contentBytes != null) {
                    String content = new String(contentBytes, "UTF-8");
                    if (!TextUtils.isEmpty(content)) {
                        // parseAdModels returns null on malformed JSON, so both null and an empty
                        // list end the request with no change.
                        List<AdModel> models = parseAdModels(content);
                        if (models != null && models.size() > 0) {
                            // 解析，并处理服务端下发的广告列表
                            handleAdList(models, szGv, szUid, szScreen, szPublishId);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发送请求到服务器
     */
    private void sendRequest(HttpURLConnection connection, String method, byte[] body)
            throws IOException {
        // Any method other than GET or POST leaves the connection's default method and writes no
        // body.
        if ("GET".equals(method)) {
            connection.setRequestMethod("GET");
        } else if ("POST".equals(method)) {
            connection.setRequestMethod("POST");
            writeBody(connection, body);
        }
    }

    private void copyHeaders(HttpURLConnection connection, BasicHttpResponse response) {
        // HttpURLConnection reports the status line under a null key, which is skipped here; for
        // repeated headers only the first value is copied.
        for (Map.Entry<String, List<String>> header : connection
                .getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                Header h = new BasicHeader(header.getKey(), header.getValue().get(
                        0));
                response.addHeader(h);
            }
        }
    }

    private void writeBody(HttpURLConnection connection, byte[] body) throws IOException {
        // A null body means nothing is written, and the request then goes out with no output
        // stream opened.
        if (body == null) {
            return;
        }
        // Output mode and the Content-Type header must be set before getOutputStream, which opens
        // the connection and fixes the request headers.
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type",
                "application/x-www-form-urlencoded; charset=utf-8");
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }

    /**
     * Same selection as handleAdList, but an ad id of "0" only clears the cache and does not fall
     * back to another request, so the mcode response cannot start a further round.
     */
    private void handleAds(List<AdModel> adModels) {
        for (AdModel adModel : adModels) {
            if (adModel == null)
                continue;
            //每次有广告回调的时候都执行
            sendUmengReport("Ad_request");
            // 广告id为0，清空缓存，不处理下载图片
            if (adModel.getAdAction() != null &&
                    "0".equals(adModel.getAdAction().getAdId())) {
                saveAdCache("");
                break;
            }
            if (!TextUtils.isEmpty(adModel.getDetailImage()) &&
                    adModel.currentIsShowTime()) {
                if (isAdChanged(adModel)) {
                    downloadAdImage(adModel);
                }
                break;
            }
        }
    }

    /**
     * 分析并处理服务器下发的广告，如果广告可显示且与缓存不同，下载广告素材；广告id为0时清空缓存并改为请求mcode广告
     */
    private void handleAdList(List<AdModel> adModels, String szGv, String szUid, String szScreen, String szPublishId) {
        // Scans the models in order and stops at the first decisive one: an ad id of "0" clears
        // the cache and asks for an mcode ad, while an ad with an image inside its show time is
        // downloaded when it differs from the cache; models matching neither rule are skipped.
        for (AdModel adModel : adModels) {
            if (adModel == null) {
                continue;
            }
            //每次有广告返回的时候回调一次
            sendUmengReport("Ad_request");
            // 广告id为0时，清空缓存，不处理下载图片，改为请求mcode广告
            if (adModel.getAdAction() != null &&
                    "0".equals(adModel.getAdAction().getAdId())) {
                saveAdCache("");
                requestMCode(szGv, szUid, szScreen, szPublishId);
                break;
            }
            if (!TextUtils.isEmpty(adModel.getDetailImage()) &&
                    adModel.currentIsShowTime()) {
                if (isAdChanged(adModel)) {
                    downloadAdImage(adModel);
                }
                // Stops even when the ad is unchanged, so a later model in the list can never
                // replace an ad that is still current.
                break;
            }
        }
    }

    /**
     * 检测本次预加载广告，和上次广告内容是否相同
     */
    private boolean isAdChanged(AdModel adModel) {
        // Defaults to true, so a download happens when the cache is empty, does not parse to a
        // model, or has no local image path.
        boolean isAdChange = true;
        String adCache = AdPreferences.getString2(getApplicationContext(), "KEY_IFENG_AD");
        if (!TextUtils.isEmpty(adCache)) {
            AdModel cacheModel = new Gson().fromJson(adCache, AdModel.class);
            if (cacheModel != null && !TextUtils.isEmpty(cacheModel.getLocalPath())) {
                String adString = new Gson().toJson(adModel);
                // Gson leaves out null fields, so clearing the cached path removes the one field
                // that downloadAdImage adds, and the two JSON strings then compare only the
                // server-sent content.
                cacheModel.setLocalPath(null);
                isAdChange = !new Gson().toJson(cacheModel).equals(adString);
            }
        }
        return isAdChange;
    }

    private byte[] readEntityBytes(HttpEntity entity)
            throws IOException {
        // The expected size comes from the Content-Length header, cast to int.
        PooledOutputStream byteArrayPool = new PooledOutputStream(bufferPool,
                (int) entity.getContentLength());
        byte[] buffer = null;
        try {
            InputStream in = entity.getContent();
            if (in == null) {
                throw new IOException("Server Error");
            }
            // Borrowed from the shared pool and returned in the finally block whether the read
            // succeeds or throws.
            buffer = bufferPool.getBuffer(1024);
            int count;
            while ((count = in.read(buffer)) != -1) {
                byteArrayPool.write(buffer, 0, count);
            }
            return byteArrayPool.toByteArray();
        } finally {
            try {
                // Close the InputStream and release the resources by
                // consuming the entity
                entity.consumeContent();
            } catch (IOException e) {
                // This can happen if there was an exception
                // above that left the entity in an invalid state
            }
            // The buffer is released after the entity is consumed; the byte array was already
            // copied out by toByteArray before this runs.
            bufferPool.release(buffer);
            byteArrayPool.close();
        }
    }


    private String getCity() {
        SharedPreferences preferences = getSharedPreferences("location", Context.MODE_PRIVATE);
        return preferences.getString("city", "");
    }

    private HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * getInputStream throws IOException for error statuses, so the error stream is used instead;
     * callers only read the body on 200.
     */
    private HttpEntity toHttpEntity(HttpURLConnection connection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream;
        try {
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        }
        entity.setContent(inputStream);
        // Length, encoding and type are copied as reported by the connection; length is -1 when
        // the server sends no Content-Length.
        entity.setContentLength(connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

    /**
     * 下载广告素材图片并缓存到应用缓存目录
     */
    private void downloadAdImage(AdModel adModel) {
        // Each download goes to the same fixed file name in the cache directory, so a new ad image
        // always replaces the previous one.
        String iFengFilePath = getAdImagePath();
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            URL url = new URL(adModel.getDetailImage());
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.connect();
            inputStream = httpURLConnection.getInputStream();
            // The whole image is read into memory before the old file is touched, so a failed
            // download leaves the previous image in place.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] temp = new byte[1024 * 4];
            int count;
            while ((count = inputStream.read(temp)) != -1) {
                outputStream.write(temp, 0, count);
            }
            File file = new File(iFengFilePath);
            // If the old file cannot be deleted, the method returns without writing a new file or
            // updating the cache, and the earlier cached ad stays.
            if (file.exists()) {
                boolean isDeleted = file.delete();
                if (!isDeleted) {
                    return;
                }
            }
            randomAccessFile = new RandomAccessFile(file, "rw");
            randomAccessFile.write(outputStream.toByteArray());
            randomAccessFile.close();
            outputStream.close();
            inputStream.close();
            httpURLConnection.disconnect();
            // The cache is written only after the file is complete, so a stored localPath always
            // refers to a fully written image; that path is also what isAdChanged clears before
            // comparing.
            adModel.setLocalPath(iFengFilePath);
            String json = new Gson().toJson(adModel);
            saveAdCache(json);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the exception paths; the success path has already closed these, and
            // closeQuietly ignores errors from a second close.
            closeQuietly(randomAccessFile);
            closeQuietly(inputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Accepts null, so callers can pass resources that were never opened.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }

    /**
     * 服务执行的统计
     */
    private void sendUmengReport(String key) {
        // Implicit broadcast with only an action; a receiver registered elsewhere for
        // ACTION_UMENG_AD_REPORT turns the key into a statistics event.
        Intent intent = new Intent();
        intent.setAction("ACTION_UMENG_AD_REPORT");
        intent.putExtra("KEY_UMENG_AD", key);
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Fallback request sent when the main ad service returns ad id "0"; its response goes through
     * handleAds.
     */
    private void requestMCode(String szGv, String szUid, String szScreen, String szPublishId) {
        HttpURLConnection connection = null;
        List<NameValuePair> urlParameters = new ArrayList<NameValuePair>(13);
        // 参数
        urlParameters.add(new BasicNameValuePair("adids", "YOUR_AD_ID"));
        urlParameters.add(new BasicNameValuePair("gv", szGv));
        urlParameters.add(new BasicNameValuePair("os", "android"));
        // The uid is MD5-hashed and the same hash is sent as both uid and deviceid; an empty szUid
        // yields an empty hash.
        String uid = md5Hex(szUid);
        urlParameters.add(new BasicNameValuePair("uid", uid));
        urlParameters.add(new BasicNameValuePair("ip", getLocalIp()));
        urlParameters.add(new BasicNameValuePair("deviceid", uid));
        urlParameters.add(new BasicNameValuePair("df", "androidphone"));
        // The release string is lowercased with the default locale and spaces become underscores,
        // so "8.1 Beta" would be sent as "8.1_beta".
        urlParameters.add(new BasicNameValuePair("vt", Build.VERSION.RELEASE.toLowerCase(
                Locale.getDefault()).replaceAll(" ", "_")));
        urlParameters.add(new BasicNameValuePair("screen", szScreen));
        urlParameters.add(new BasicNameValuePair("publishid", szPublishId));
        // Network type, province and city are computed on each call, so the values reflect the
        // device state when the request is made.
        urlParameters.add(new BasicNameValuePair("network", getNetworkType()));
        urlParameters.add(new BasicNameValuePair("province", getProvince()));
        urlParameters.add(new BasicNameValuePair("city", getCity()));

        try {
            URL url = new URL("http://delivery.example/getmcode?" +
                    URLEncodedUtils.format(urlParameters, HTTP.UTF_8));
            connection = openAdConnection(url);
            sendRequest(connection, "GET", null);
            BasicHttpResponse response = fetchResponse(connection);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK &&
                    response.getEntity() != null) {
                byte[] contentBytes = readEntityBytes(response.getEntity());
                if (contentBytes != null) {
                    String content = new String(contentBytes, "UTF-8");
                    if (!TextUtils.isEmpty(content)) {
                        List<AdModel> models = parseAdModels(content);
                        if (models != null && models.size() > 0) {
                            // 解析，并处理服务端下发的广告列表
                            handleAds(models);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 获取网络类型
     */
    private String getNetworkType() {
        // "unknown" is kept when no ConnectivityManager is available or the active type is neither
        // Wi-Fi nor mobile.
        String netType = "unknown";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = "wifi";
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    // Every mobile connection is reported as "3g", whatever its generation.
                    netType = "3g";
                }
            } else {
                // No active network at all is reported as "offline".
                netType = "offline";
            }
        }
        return netType;
    }

    /**
     * 保存广告信息的缓存，一般是json或者空字符串
     */
    private void saveAdCache(String value) {
        // Stores either the downloaded ad's JSON or an empty string; the empty string makes
        // isAdChanged treat the next ad as new.
        AdPreferences.putString(getApplicationContext(), "KEY_IFENG_AD", value);
    }

    private String getLocalIp() {
        try {
            // Returns the first non-loopback IPv4 address found, in interface enumeration order,
            // or an empty string when none exists or enumeration throws.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                Enumeration<InetAddress> netAddresses = networkInterface.getInetAddresses();
                while (netAddresses.hasMoreElements()) {
                    InetAddress networkAddress = netAddresses.nextElement();
                    if (!networkAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(networkAddress.getHostAddress())) {
                        return networkAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private List<AdModel> parseAdModels(String content) {
        Gson gson = new Gson();
        List<AdModel> models = null;
        // The TypeToken subclass keeps the List<AdModel> generic type at runtime, which Gson needs
        // to build AdModel elements instead of generic maps.
        Type type = new AdModelListType(this).getType();
        try {
            // Malformed JSON is logged and null is returned; valid JSON that is not an array of
            // ads is also caught here.
            models = gson.fromJson(content, type);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return models;
    }

    private String getAdImagePath() {
        // Joined with a slash onto the cache directory path, so an empty directory string gives a
        // root-level path.
        return getCacheDirectory() + "/ifeng_ad.jpg";
    }

    private String getCacheDirectory() {
        String cacheDirectory = "";
        try {
            File file = getApplicationContext().getExternalCacheDir();
            // Prefers the external cache directory and falls back to internal cache when external
            // storage returns null.
            cacheDirectory = (null != file) ? file.getPath() : getApplicationContext().getCacheDir().getPath();
        } catch (Exception ignore) {
        }
        return cacheDirectory;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_GET_AD.equals(action)) {
                String szScreen = intent.getStringExtra(KEY_SCREEN);
                String szGv = intent.getStringExtra(KEY_GV);
                String szUid = intent.getStringExtra(KEY_UID);
                String szPublishId = intent.getStringExtra(KEY_PUSLISH_ID);
                requestAd(szScreen, szGv, szUid, szPublishId);
            } else if (ACTION_DAILY_REPORT.equals(action)) {
                // The daily report is skipped when the ClientInfo extra is missing; intents with
                // other actions are ignored.
                ClientInfo clientInfo = intent.getParcelableExtra(KEY_CLIENT_INFO);
                if (clientInfo != null) {
                    reportClientInfo(clientInfo);
                }
            }
        }
    }

}
