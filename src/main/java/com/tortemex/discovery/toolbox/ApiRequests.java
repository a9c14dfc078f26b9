/*
 * Builds and enqueues the app's HTTP requests through Volley, with one static factory per
 * endpoint. Each public factory either fills a list of name/value pairs or formats a URL from
 * string resources. It then hands off to a shared path. buildSignedRequest adds an app id, a
 * timestamp in seconds and an MD5 signature over the sorted pairs, form-encodes them and posts
 * them against the base URL. requestWithUrl and createRequest send a bare request to the web base
 * URL. requestByUrlSuffix sends an empty parameter string to the base URL. A few methods build
 * fixed addresses or ad query strings themselves. Every path turns caching off, adds the request
 * to the application's queue under the caller's tag and returns it. Listeners get the raw response
 * text, which parseResponse and isSuccessCode read as a common envelope where code 0 means
 * success.
 */
package com.tortemex.discovery.toolbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.Advertisement;
import com.tortemex.discovery.model.ListenDynamicItem;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.DownloadUpload;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;
import com.tortemex.discovery.model.httpModel.FavoriteObject;
import com.tortemex.discovery.model.httpModel.ListenDynamicHttpRequest;
import com.tortemex.discovery.model.httpModel.ListenDynamicHttpRequestParaOld;
import com.tortemex.discovery.model.httpModel.StatData;
import com.tortemex.discovery.model.httpModel.SubscribeObject;
import com.tortemex.discovery.sync.ListenDynamicSync;
import com.tortemex.ipush.client.PushManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the comparator is the only field, so calls share no other state. Each
 * factory reads its URL pieces, keys and device values from the application instance at the moment
 * it is called, not when the class loads.
 */
public class ApiRequests {
    /**
     * Orders the pairs in buildSignedRequest before the signature string is built. The signature
     * covers the pairs in this order, so changing the comparator changes every sign value sent.
     */
    private static final Comparator<BasicNameValuePair> PARAM_COMPARATOR;

    static {
        PARAM_COMPARATOR = new NameValuePairComparator();
    }

    /**
     * Signed version check. gettype goes out as an empty value and platForm is fixed to android;
     * both are still covered by the signature.
     */
    public static com.android.volley.toolbox.FormStringRequest requestVersionCheck(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, Context context) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("gettype", ""));
        String platform = "android";
        // The regex removes every dot, so a version name of 6.1.0 is sent as 610.
        // requestAppVersion below sends the name unchanged.
        String version = DeviceUtils.getAppVersionName().replaceAll("\\.", "");
        params.add(new BasicNameValuePair("platForm", platform));
        params.add(new BasicNameValuePair("version", version));
        return buildSignedRequest(R.string.url_version_check, params, successListener, failListener, tag);
    }

    /**
     * Unsigned: the resource path is appended to the web base URL and queued through
     * createRequest, with no parameters, app id or signature.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCategories(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_categories));
    }

    /**
     * Signed with a single endpoint value, cid. appid and timestamp are added to this list later
     * by buildSignedRequest.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCategoryDetail(Response.Listener<String> successListener, Response.ErrorListener failListener, String cid, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cid", cid));
        return buildSignedRequest(R.string.url_category_detail, params, successListener, failListener, tag);
    }

    /**
     * The JSON text is passed through as the cids value. The signature covers its raw text, and
     * form encoding is applied only afterwards, to the body.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCidsBatch(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String cidsJson) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(1);
        params.add(new BasicNameValuePair("cids", cidsJson));
        return buildSignedRequest(R.string.url_cids_batch, params, successListener, failListener, tag);
    }

    /**
     * cid, page and size fill the url_paged_query format in that order, and the result is appended
     * to the web base URL. No parameters are signed.
     */
    public static com.android.volley.toolbox.FormStringRequest requestPagedQuery(String cid, final int page, int size, final Response.Listener<String> successListener, final Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_paged_query, cid, page, size));
    }

    /**
     * The three strings are signed exactly as given, so an empty pagenum or listorder still
     * appears in the signature as name= followed directly by &.
     */
    public static com.android.volley.toolbox.FormStringRequest requestProgramList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String pid, String pagenum, String listorder) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pid", pid));
        params.add(new BasicNameValuePair("pagenum", pagenum));
        params.add(new BasicNameValuePair("listorder", listorder));
        return buildSignedRequest(R.string.url_program_list, params, successListener, failListener, tag);
    }

    /**
     * Goes through requestByUrlSuffix, which uses baseUrl rather than baseUrlWeb. The keyword and
     * page are placed into the resource format as given, with no encoding at this point.
     */
    public static com.android.volley.toolbox.FormStringRequest requestSearchPage(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String keyword, String page) {
        return requestByUrlSuffix(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_search, keyword, page));
    }

    /**
     * cid and direction are ints formatted into url_rank_list. A cid of 12 and a direction of 1
     * fill the two placeholders with 12 and 1.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRankList(int cid, int direction, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_rank_list, cid, direction));
    }

    /**
     * Signed channel lookup keyed by tvid alone. The sibling requestTvStat sends the same single
     * pair to a different resource.
     */
    public static com.android.volley.toolbox.FormStringRequest requestTvChannel(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String tvid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("tvid", tvid));
        return buildSignedRequest(R.string.url_tv_channel, params, successListener, failListener, tag);
    }

    /**
     * Same parameter list as requestTvChannel, sent to url_tv_stat instead.
     */
    public static com.android.volley.toolbox.FormStringRequest requestTvStat(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String tvid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("tvid", tvid));
        return buildSignedRequest(R.string.url_tv_stat, params, successListener, failListener, tag);
    }

    /**
     * All five values are signed under the names shown, and each is sent even when it is empty.
     * The endpoint resource is url_get_personal_setting.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserCard(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userId, String device, String gender, String identity, String card) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("device", device));
        params.add(new BasicNameValuePair("gender", gender));
        params.add(new BasicNameValuePair("identity", identity));
        params.add(new BasicNameValuePair("card", card));
        return buildSignedRequest(R.string.url_get_personal_setting, params, successListener, failListener, tag);
    }

    /**
     * Sends the device id from DeviceUtils under the name devicename. No user id is included.
     */
    public static com.android.volley.toolbox.FormStringRequest requestDeviceName(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String deviceName = DeviceUtils.getDeviceId();
        params.add(new BasicNameValuePair("devicename", deviceName));
        return buildSignedRequest(R.string.url_device_name, params, successListener, failListener, tag);

    }

    /**
     * The bind address is formatted from tvid and the signed-in user id taken from UserHelper
     * rather than from an argument. A missing user id is formatted as whatever UserHelper returns.
     */
    public static com.android.volley.toolbox.FormStringRequest requestDeviceBind(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String tvid) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_device_bind, tvid, UserHelper.getUserId()));

    }

    /**
     * Returns a formatted address string, not a request. String.valueOf turns a null text into the
     * word null before it is formatted into url_download.
     */
    public static String formatText(String text) {
        return FMApplication.getInstance().getString(R.string.url_download, String.valueOf(text));
    }

    /**
     * Same pattern as formatText, using the url_unit resource.
     */
    public static String formatUnit(String unit) {
        return FMApplication.getInstance().getString(R.string.url_unit, String.valueOf(unit));
    }

    /**
     * Signed with no endpoint parameters, so the signature covers only appid and timestamp.
     */
    public static com.android.volley.toolbox.FormStringRequest requestPlaylist(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        return buildSignedRequest(R.string.url_playlist, params, successListener, failListener, tag);
    }

    /**
     * Login starts from six values common to both account kinds: device id, fixed platform, user
     * name, account type, guid and push client id.
     */
    public static com.android.volley.toolbox.FormStringRequest requestLogin(Response.Listener<String> successListener, Response.ErrorListener failListener, User user, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String deviceName = DeviceUtils.getDeviceId();
        params.add(new BasicNameValuePair("deviceName", deviceName));
        String platForm = "android";
        params.add(new BasicNameValuePair("platForm", platForm));

        String username = user.getIfengname();
        params.add(new BasicNameValuePair("username", username));
        String type = user.getFmtype();
        params.add(new BasicNameValuePair("type", type));
        String guid = user.getIfengGuid();
        params.add(new BasicNameValuePair("guid", guid));
        // The push client id comes from PushManager for the application context. It is signed like
        // any other value, even if it is empty.
        String deviceToken = PushManager.getClientId(FMApplication.getInstance());
        params.add(new BasicNameValuePair("deviceToken", deviceToken));

        // Chooses credentials by account type. One branch sends the password and uses the guid as
        // sourceUserId. The other sends an access token, the numeric uid and the stored user info.
        // Both branches add the same four names, leaving the unused ones empty, so the set of
        // signed names does not depend on the branch. A null type throws here before anything is
        // queued.
        if (user.getFmtype().equals("ifeng")) {

            params.add(new BasicNameValuePair("accessToken", ""));
            String password = user.getPassword();
            params.add(new BasicNameValuePair("password", password));
            params.add(new BasicNameValuePair("sourceUserId", user.getIfengGuid()));
            params.add(new BasicNameValuePair("userinfo", ""));

        } else {

            String accessToken = user.getToken();
            params.add(new BasicNameValuePair("accessToken", accessToken));
            // getUid is converted with String.valueOf, so a uid of 42 is sent as 42.
            params.add(new BasicNameValuePair("sourceUserId", String.valueOf(user.getUid())));
            String userinfo = user.getRes();
            params.add(new BasicNameValuePair("userinfo", userinfo));
            params.add(new BasicNameValuePair("password", ""));
        }
        return buildSignedRequest(R.string.url_login, params, successListener, failListener, tag);
    }

    /**
     * dir fills the single placeholder of url_subscribe_count; the request is unsigned.
     */
    public static com.android.volley.toolbox.FormStringRequest requestSubscribeCount(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_subscribe_count, dir));

    }

    /**
     * Unsigned fetch of the url_follwers resource under the web base URL.
     */
    public static com.android.volley.toolbox.FormStringRequest requestFollowers(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_follwers));
    }

    /**
     * The wire names differ from the argument names: dir goes out as type and permissions as num.
     * Callers must pass values by position.
     */
    public static com.android.volley.toolbox.FormStringRequest requestResourceRelations(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid, String dir, String pid, String permissions) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        params.add(new BasicNameValuePair("type", dir));
        params.add(new BasicNameValuePair("pid", pid));
        params.add(new BasicNameValuePair("num", permissions));
        return buildSignedRequest(R.string.url_resource_relations, params, successListener, failListener, tag);
    }

    /**
     * dir is sent as sid and pid as pagenum.
     */
    public static com.android.volley.toolbox.FormStringRequest requestFavoriteList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir, String pid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sid", dir));
        params.add(new BasicNameValuePair("pagenum", pid));
        return buildSignedRequest(R.string.url_favorite_list, params, successListener, failListener, tag);
    }

    /**
     * Signed page request with pagenum as its only endpoint value.
     */
    public static com.android.volley.toolbox.FormStringRequest requestSpecialList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String page) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pagenum", page));
        return buildSignedRequest(R.string.url_special_list, params, successListener, failListener, tag);
    }

    /**
     * specialId is sent as sid and page as pagenum.
     */
    public static com.android.volley.toolbox.FormStringRequest getSpecialPrograms(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String specialId, String page) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sid", specialId));
        params.add(new BasicNameValuePair("pagenum", page));
        return buildSignedRequest(R.string.url_special_programs, params, successListener, failListener, tag);
    }

    /**
     * Signed with a fresh empty list, so only appid and timestamp are signed.
     */
    public static com.android.volley.toolbox.FormStringRequest requestHotPlayRanking(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return buildSignedRequest(R.string.url_hot_play_ranking, new ArrayList<BasicNameValuePair>(), successListener, failListener, tag);
    }

    /**
     * Unsigned and outside the resource-based addresses. userid and uid are concatenated into a
     * fixed path as raw segments, with no encoding, and the parameter string is empty.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRecommendUsers(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid, String uid) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("    http://radio.example/fm/read/fmd/android/" + userid + "/" + uid + "/getRecommendUserList_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Same pattern as requestRecommendUsers, with userid and uid as path segments of a different
     * fixed address.
     */
    public static com.android.volley.toolbox.FormStringRequest requestInterestCard(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid, String uid) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/public/" + userid + "/" + uid + "/getInterestCard_630.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Four raw path segments in the order userid, uid, dir, deviceType, followed by a fixed file
     * name.
     */
    public static com.android.volley.toolbox.FormStringRequest requestMyPublish(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid, String uid, String dir, String deviceType) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/android/" + userid + "/" + uid + "/" + dir + "/" + deviceType + "/getMyPublish_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Single raw path segment userid in a fixed address, with an empty parameter string and
     * caching off.
     */
    public static com.android.volley.toolbox.FormStringRequest requestMyLikes(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/android/" + userid + "/getMyLike_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Positional remapping: dir goes out as pid, pid as pageNum and needstime as type.
     */
    public static com.android.volley.toolbox.FormStringRequest requestFollowList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir, String pid, String needstime) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pid", dir));
        params.add(new BasicNameValuePair("pageNum", pid));
        params.add(new BasicNameValuePair("type", needstime));
        return buildSignedRequest(R.string.url_before_follow_list, params, successListener, failListener, tag);
    }

    /**
     * Fixed address with userid as its only path segment.
     */
    public static com.android.volley.toolbox.FormStringRequest requestListenerList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/android/" + userid + "/getListenersList_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Fixed address with userid as its only path segment, like requestListenerList.
     */
    public static com.android.volley.toolbox.FormStringRequest requestMySubscription(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String userid) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/android/" + userid + "/getMySubscription_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Signed with the caller's userid under the name userId, against url_subscridbe_channel.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserSubscriptions(String userid, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userid));
        return buildSignedRequest(R.string.url_subscridbe_channel, params, successListener, failListener, tag);
    }

    /**
     * Fetches the url_read_history resource under the web base URL, unsigned.
     */
    public static com.android.volley.toolbox.FormStringRequest requestMyCollect(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {

        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_read_history));
    }

    /**
     * type is fixed to 2; dir is sent as sid and pid as pageNum.
     */
    public static com.android.volley.toolbox.FormStringRequest requestReadHistory(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir, String pid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("sid", dir));
        String type = "2";
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("pageNum", pid));
        return buildSignedRequest(R.string.url_user_read_history, params, successListener, failListener, tag);
    }

    /**
     * uid goes out as cid, and the int userid as pagenum; a userid of 3 becomes 3.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCategoryPage(Response.Listener<String> successListener, Response.ErrorListener failListener, String uid, int userid, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cid", uid));
        params.add(new BasicNameValuePair("pagenum", String.valueOf(userid)));
        return buildSignedRequest(R.string.url_category_channel, params, successListener, failListener, tag);
    }

    /**
     * Signed stat lookup keyed by rid alone.
     */
    public static com.android.volley.toolbox.FormStringRequest requestResourceStat(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        return buildSignedRequest(R.string.url_resource_stat, params, successListener, failListener, tag);
    }

    /**
     * Unsigned form request with only rid. It has no appid, timestamp or sign and targets
     * baseUrlWeb plus url_info rather than baseUrl.
     */
    public static com.android.volley.toolbox.FormStringRequest requestResourceInfo(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.baseUrlWeb) + FMApplication.getInstance().getString(R.string.url_info), paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Signed with no endpoint values, so only appid and timestamp are covered.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRecommendations(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        return buildSignedRequest(R.string.url_category_recommand, params, successListener, failListener, tag);
    }

    /**
     * Signed action request keyed by rid, against url_action.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRidAction(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        return buildSignedRequest(R.string.url_action, params, successListener, failListener, tag);
    }

    /**
     * Positional remapping: catalogueId goes out as dir, dir as pid and direction as num.
     */
    public static com.android.volley.toolbox.FormStringRequest requestSubscribeSearch(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid, String catalogueId, String dir, String direction) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("rid", rid));
        params.add(new BasicNameValuePair("dir", catalogueId));
        params.add(new BasicNameValuePair("pid", dir));
        params.add(new BasicNameValuePair("num", direction));
        return buildSignedRequest(R.string.url_subscridbe_serach, params, successListener, failListener, tag);
    }

    /**
     * tvid is sent under the name userid.
     */
    public static com.android.volley.toolbox.FormStringRequest requestSubscriptionList(String tvid, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", tvid));
        return buildSignedRequest(R.string.url_subscridbe_search, params, successListener, failListener, tag);
    }

    /**
     * The resource is formatted with the signed-in user id from UserHelper and pid, then sent
     * through requestByUrlSuffix.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserLikeCount(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String tvid, String pid) {
        return requestByUrlSuffix(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_user_like_count, UserHelper.getUserId(), pid));
    }

    /**
     * title is sent as sid, description as rid and dir as num. The initial capacity of 3 grows
     * when signing adds appid, timestamp and sign.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserLikeInfo(String title, String description, String dir, final Response.Listener<String> successListener, final Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
        params.add(new BasicNameValuePair("sid", title));
        params.add(new BasicNameValuePair("rid", description));
        params.add(new BasicNameValuePair("num", dir));
        return buildSignedRequest(R.string.url_like_playrecord, params, successListener, failListener, tag);
    }

    /**
     * The unsigned overload: tvid, pid, userid and dir fill url_subcribe_items in that order.
     */
    public static com.android.volley.toolbox.FormStringRequest requestPagedItems(String tvid, String pid, int userid, int dir, final Response.Listener<String> successListener, final Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_subcribe_items, tvid, pid, userid, dir));
    }

    /**
     * The signed overload: pid goes out as pagenum, source as type and fmtype as pid.
     */
    public static com.android.volley.toolbox.FormStringRequest requestPagedItems(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String pid, String source, String fmtype) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pagenum", pid));
        params.add(new BasicNameValuePair("type", source));
        params.add(new BasicNameValuePair("pid", fmtype));
        return buildSignedRequest(R.string.url_subcribe_page, params, successListener, failListener, tag);
    }

    /**
     * Same remapping as the signed requestPagedItems overload, sent to url_subcribe_album_list.
     */
    public static com.android.volley.toolbox.FormStringRequest requestAlbumList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String pid, String rid, String rtype) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pagenum", pid));
        params.add(new BasicNameValuePair("type", rid));
        params.add(new BasicNameValuePair("pid", rtype));
        return buildSignedRequest(R.string.url_subcribe_album_list, params, successListener, failListener, tag);
    }

    /**
     * requestUrl fills the single placeholder of url_tag_info and is appended to the web base URL.
     */
    public static com.android.volley.toolbox.FormStringRequest requestTagInfo(String requestUrl, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_tag_info, requestUrl));
    }

    /**
     * The screen size joins width and height with x, so 1080 by 1920 gives 1080x1920. The device
     * id serves as both uid and deviceid, and gif support and vdescription are both 0. tvid
     * becomes the adid of the url_ad_common query.
     */
    public static com.android.volley.toolbox.FormStringRequest requestAdBanner(String tvid, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        FMApplication fmInstance = FMApplication.getInstance();
        String size = String.valueOf(DeviceUtils.getScreenWidth(fmInstance)) + "x" + String.valueOf(DeviceUtils.getScreenHeight(fmInstance));
        return createRequest(buildAdClickUrl(tvid, DeviceUtils.getAppVersionName(), "android", DeviceUtils.getDeviceId(), DeviceUtils.getDeviceId(),
                "DemoRadio", "androidphone", size, ChannelUtils.getChannelId(fmInstance), 0, 0, getNetworkType(fmInstance)), false, successListener, failListener, tag);
    }

    /**
     * Same values as requestAdBanner, but built by buildAdRequestUrl, which targets url_ad and
     * names the id list adids.
     */
    public static com.android.volley.toolbox.FormStringRequest requestAdSplash(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String tvid) {
        FMApplication fmInstance = FMApplication.getInstance();
        String screenSize = String.valueOf(DeviceUtils.getScreenWidth(fmInstance)) + "x" + String.valueOf(DeviceUtils.getScreenHeight(fmInstance));
        return createRequest(buildAdRequestUrl(tvid, DeviceUtils.getAppVersionName(), "android", DeviceUtils.getDeviceId(), DeviceUtils.getDeviceId(), "DemoRadio", "androidphone", screenSize,
                ChannelUtils.getChannelId(fmInstance), 0, 0, getNetworkType(fmInstance)), false, successListener, failListener, tag);
    }

    /**
     * The version name is sent with its dots, so 6.1.0 stays 6.1.0, unlike the stripped form in
     * requestVersionCheck.
     */
    public static com.android.volley.toolbox.FormStringRequest requestAppVersion(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("platform", "android"));
        params.add(new BasicNameValuePair("version", DeviceUtils.getAppVersionName()));
        return buildSignedRequest(R.string.url_app_version, params, successListener, failListener, tag);
    }

    /**
     * Positional remapping: rtype goes out as cid, cid as pagenum and pagenum as listtype.
     */
    public static com.android.volley.toolbox.FormStringRequest requestChannelList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rtype, String cid, String pagenum) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cid", rtype));
        params.add(new BasicNameValuePair("pagenum", cid));
        params.add(new BasicNameValuePair("listtype", pagenum));
        return buildSignedRequest(R.string.url_channel_list, params, successListener, failListener, tag);

    }

    /**
     * Positional remapping: pagenum goes out as keyword, listtype as searchtype and cid as
     * pagenum.
     */
    public static com.android.volley.toolbox.FormStringRequest requestChannelConfig(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String pagenum, String cid, String listtype) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("keyword", pagenum));
        params.add(new BasicNameValuePair("searchtype", listtype));
        params.add(new BasicNameValuePair("pagenum", cid));
        return buildSignedRequest(R.string.url_channel_config, params, successListener, failListener, tag);
    }

    /**
     * The url_about resource is used as the complete address, with no base prefix, no signing and
     * an empty parameter string.
     */
    public static com.android.volley.toolbox.FormStringRequest requestAbout(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.url_about), "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Shared unsigned path: prefixes baseUrlWeb and delegates to createRequest with caching off.
     */
    private static com.android.volley.toolbox.FormStringRequest requestWithUrl(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir) {
        return createRequest(FMApplication.getInstance().getString(R.string.baseUrlWeb) + dir, false, successListener, failListener, tag);
    }

    /**
     * Shared unsigned path against baseUrl, passing an empty parameter string and turning caching
     * off.
     */
    private static com.android.volley.toolbox.FormStringRequest requestByUrlSuffix(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String dir) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.baseUrl) + dir, "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Shared signed path. The result depends on the list being an ArrayList, because of the cast
     * further down; every caller builds one with new ArrayList. The caller's list is modified in
     * place and is sent as the body.
     */
    private static com.android.volley.toolbox.FormStringRequest buildSignedRequest(int resId, List<BasicNameValuePair> params, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        String baseParamString = "";
        // appid and timestamp join the list before sorting, so both are covered by the signature.
        params.add(new BasicNameValuePair("appid", FMApplication.getInstance().getString(R.string.credit_key)));
        // Milliseconds are divided down to whole seconds, so 1700000000123 becomes 1700000000.
        params.add(new BasicNameValuePair("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        // Sorting fixes the order of the pairs in the signature string. The same sorted order is
        // then used for the encoded body.
        Collections.sort(params, PARAM_COMPARATOR);
        // Values are joined raw, not encoded, each followed by &. Pairs a=1 and b=2 in sorted
        // order give a=1&b=2&, and the trailing & stays in front of the secret.
        for (int i = 0, size = params.size(); i < size; i++) {
            BasicNameValuePair param = params.get(i);
            baseParamString += param.getName() + "=" + param.getValue() + "&";
        }

        // The signature is the upper-case MD5 of the sorted "name=value&" pairs followed by the app secret
        String secret = baseParamString + FMApplication.getInstance().getString(R.string.credit_secret);
        // The digest is upper-cased to 32 hex characters. If md5 fails it returns an empty string,
        // and sign is then sent empty.
        String sign = md5(secret).toUpperCase(Locale.US);
        // sign is added after the string was hashed, so it is not part of what it signs. It ends
        // up last in the list, after the sorted pairs.
        params.add(new BasicNameValuePair("sign", sign));
        ((ArrayList<BasicNameValuePair>) params).trimToSize();

        // Only here are values encoded, as UTF-8 form data; a space becomes + and & inside a value
        // becomes %26.
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        // The address joins baseUrl with the endpoint resource looked up by resId.
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.baseUrl) + FMApplication.getInstance().getString(resId), paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Uses the constructor without a parameter string. Every caller in this class passes false for
     * shouldCache.
     */
    private static com.android.volley.toolbox.FormStringRequest createRequest(String url, boolean shouldCache, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(url, successListener, failListener);
        request.setShouldCache(shouldCache);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Returns null for null or empty text. Otherwise it returns whatever JsonUtils produces for
     * the envelope type.
     */
    public static FMHttpResponse parseResponse(String response) {
        FMHttpResponse out = null;
        if (!TextUtils.isEmpty(response)) {
            out = JsonUtils.fromJson(response, FMHttpResponse.class);
        }
        return out;
    }

    /**
     * Only 0 counts as success; any other code, including negative ones, does not.
     */
    public static boolean isSuccessCode(int code) {
        return (code == 0);
    }

    /**
     * The single DownloadUpload is serialized by Gson into a one-element array, so the data value
     * has the form [{...}]. userId comes from UserHelper.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUploadData(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, DownloadUpload apiModel) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        Gson mGson = new Gson();
        params.add(new BasicNameValuePair("userId", UserHelper.getUserId()));
        String devicename = DeviceUtils.getDeviceId();
        params.add(new BasicNameValuePair("deviceName", devicename));
        JsonArray jsonDownArray = new JsonArray();
        jsonDownArray.add(mGson.toJsonTree(apiModel));
        params.add(new BasicNameValuePair("data", jsonDownArray.toString()));
        return buildSignedRequest(R.string.url_upload, params, successListener, failListener, tag);
    }

    /**
     * The argument named url is sent as userid. sid comes from UserHelper, and the device id is
     * sent as devicename.
     */
    public static com.android.volley.toolbox.FormStringRequest submitFavorites(String url, List<FavoriteObject> result, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String deviceName = DeviceUtils.getDeviceId();
        params.add(new BasicNameValuePair("devicename", deviceName));
        params.add(new BasicNameValuePair("userid", url));
        params.add(new BasicNameValuePair("sid", UserHelper.getSid()));
        JSONArray jsonResult = new JSONArray();
        // Each favorite becomes an object with three string values. A JSONException is printed and
        // drops that entry, because the put into the array sits inside the try. An empty list
        // sends [].
        for (FavoriteObject object : result) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("objType", String.valueOf(object.getObjType()));
                jsonObject.put("objId", String.valueOf(object.getObjId()));
                jsonObject.put("statusCol", String.valueOf(object.getStatusCol()));
                jsonResult.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.add(new BasicNameValuePair("data", jsonResult.toString()));
        return buildSignedRequest(R.string.url_submit_favorites, params, successListener, failListener, tag);
    }

    /**
     * Same shape as submitFavorites. tvid is sent as userid, and each entry carries statusSub
     * instead of statusCol.
     */
    public static com.android.volley.toolbox.FormStringRequest submitSubscribe(String tvid, List<SubscribeObject> object, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String deviceName = DeviceUtils.getDeviceId();
        params.add(new BasicNameValuePair("devicename", deviceName));
        params.add(new BasicNameValuePair("userid", tvid));
        params.add(new BasicNameValuePair("sid", UserHelper.getSid()));
        JSONArray jsonResult = new JSONArray();
        // As in submitFavorites, an entry that fails to build is printed and left out, so the
        // array can be shorter than the input list.
        for (SubscribeObject objects : object) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("objType", String.valueOf(objects.getObjType()));
                jsonObject.put("objId", String.valueOf(objects.getObjId()));
                jsonObject.put("statusSub", String.valueOf(objects.getStatusSub()));
                jsonResult.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.add(new BasicNameValuePair("data", jsonResult.toString()));
        return buildSignedRequest(R.string.url_subscribe, params, successListener, failListener, tag);
    }

    /**
     * Unsigned. The url_user_devices resource is used as the complete address, with userid, push
     * client id and a fixed platform form-encoded.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserDeviceToken(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userid", UserHelper.getUserId()));
        FMApplication fmInstance = FMApplication.getInstance();
        String deviceToken = PushManager.getClientId(fmInstance);
        params.add(new BasicNameValuePair("deviceToken", deviceToken));
        String platform = "android";
        params.add(new BasicNameValuePair("platform", platform));

        String paramString = URLEncodedUtils.format(params, "UTF-8");
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.url_user_devices), paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Gson serializes the list with an explicit list type token, so the elements are written as
     * StatData. An empty list sends [].
     */
    public static com.android.volley.toolbox.FormStringRequest requestStatBatch(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, List<StatData> object) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        Gson mGson = new Gson();
        Type statDataListTypeToken = new StatDataListTypeToken().getType();
        String statDataAsJson = mGson.toJson(object, statDataListTypeToken);
        params.add(new BasicNameValuePair("statData", statDataAsJson));
        return buildSignedRequest(R.string.url_statistics, params, successListener, failListener, tag);
    }

    /**
     * A single StatData is wrapped in a one-element array, so url_statistics receives the same
     * array shape as from requestStatBatch.
     */
    public static com.android.volley.toolbox.FormStringRequest requestStatReport(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, StatData object) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        Gson moulandsGson = new Gson();
        JsonArray jsonDownArray = new JsonArray();
        jsonDownArray.add(moulandsGson.toJsonTree(object));
        params.add(new BasicNameValuePair("statData", jsonDownArray.toString()));
        return buildSignedRequest(R.string.url_statistics, params, successListener, failListener, tag);
    }

    /**
     * Multipart upload with sid and a fixed client value as text fields, plus the file bytes under
     * the given file name. The address is url_upload_file with no base prefix.
     */
    public static com.android.volley.toolbox.MultipartUploadRequest uploadFile(Response.Listener<String> successListener, Response.ErrorListener failListener, String filename, byte[] fileData, String tag, String sid) {
        Map<String, String> m = new HashMap<String, String>();
        try {
            // sid is URL-decoded first, so %3D becomes = and + becomes a space. If decoding fails,
            // the exception is printed and the original sid is kept.
            sid = URLDecoder.decode(sid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        m.put("sid", sid);
        m.put("client", "mobile");
        com.android.volley.toolbox.MultipartUploadRequest request = new com.android.volley.toolbox.MultipartUploadRequest(
                1,
                FMApplication.getInstance().getString(R.string.url_upload_file),
                successListener,
                failListener,
                m,
                filename,
                fileData);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * pid, condition and cid fill url_comment_list in that order, sent through requestByUrlSuffix
     * against baseUrl.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCommentList(

            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag,
            String pid,
            String condition,
            String cid
    ) {
        return requestByUrlSuffix(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_comment_list, pid, condition, cid));
    }

    /**
     * Builds a query-string request, not a form body. pagenum goes out as sid, pid as title,
     * condition as desc and rid as rtype.
     */
    public static com.android.volley.toolbox.StringRequest submitComment(
            String pagenum,
            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag,
            String pid,
            String condition,
            String cid,
            String rid) {
        // Reads the stored location from the private location preferences file.
        SharedPreferences pref = FMApplication.getInstance().getSharedPreferences("location", Context.MODE_PRIVATE);
        // Joins province and city with no separator. Either one falls back to empty, so nothing
        // stored gives an empty addr.
        String addr = pref.getString("province", "") + pref.getString("city", "");
        // The capacity of 14 matches the fourteen pairs added below. utype, pl, pid, ctype and rt
        // are fixed values, and tags, x and y are empty.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(14);
        params.add(new BasicNameValuePair("sid", pagenum));
        params.add(new BasicNameValuePair("utype", "0"));
        params.add(new BasicNameValuePair("pl", "1"));
        params.add(new BasicNameValuePair("rtype", rid));
        params.add(new BasicNameValuePair("title", pid));
        params.add(new BasicNameValuePair("desc", condition));
        params.add(new BasicNameValuePair("tags", ""));
        params.add(new BasicNameValuePair("addr", addr));
        params.add(new BasicNameValuePair("x", ""));
        params.add(new BasicNameValuePair("y", ""));
        params.add(new BasicNameValuePair("pid", "2"));
        params.add(new BasicNameValuePair("ip", DeviceUtils.getLocalIpAddress()));
        params.add(new BasicNameValuePair("ctype", "0"));
        params.add(new BasicNameValuePair("rt", "json"));
        String paramString = URLEncodedUtils.format(params, "UTF-8");

        // Method 0 is Volley's GET. The encoded parameters are appended after a question mark to
        // the url_comment_submit address.
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(0, FMApplication.getInstance().getString(R.string.url_comment_submit) + "?" + paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * GET with a query string of three values: pagenum as sid, pid as rid and condition as rtype.
     */
    public static com.android.volley.toolbox.StringRequest requestStatShare(
            String pagenum,
            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag,
            String pid,
            String condition) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>(3);
        params.add(new BasicNameValuePair("sid", pagenum));
        params.add(new BasicNameValuePair("rid", pid));
        params.add(new BasicNameValuePair("rtype", condition));
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(0, FMApplication.getInstance().getString(R.string.url_share_stat) + "?" + paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Fire-and-forget listen record. Nothing is returned, key serves as the queue tag, and fresh
     * listener objects receive the outcome.
     */
    public static void sendListenRecord(final String rid, final String pid, final String rtype, final String key) {
        final StringResponseListener successListener = new StringResponseListener();
        final ErrorResponseListener failListener = new ErrorResponseListener();
        // Sends only when a user id is known; with an empty or null id, no request is made.
        if (!TextUtils.isEmpty(UserHelper.getUserId())) {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("userId", UserHelper.getUserId()));
            params.add(new BasicNameValuePair("rid", rid));
            params.add(new BasicNameValuePair("pid", pid));
            params.add(new BasicNameValuePair("type", rtype));
            // The returned request is discarded; buildSignedRequest has already queued it.
            ApiRequests.buildSignedRequest(R.string.url_listen_record, params, successListener, failListener, key);
        }
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long. Any exception,
     * including a null input, is printed and gives an empty string.
     */
    public static String md5(String input) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        byte[] dataBytes;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(input.getBytes("UTF-8"));
            dataBytes = md.digest();
            for (byte hbyte : dataBytes) {
                // Java bytes are signed, so a byte of -1 becomes 255 after adding 256 and prints
                // as ff.
                int ihex = hbyte;
                if (hbyte < 0) {
                    ihex += 256;
                }

                // Pads values below 16 with a leading zero, so 10 prints as 0a and every byte
                // takes exactly two characters.
                if (ihex < 16) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(ihex));
            }
            // Assigned only after the whole loop, so a failure never returns a partial hex string.
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Comment-service key: characters 2..7 of the salted MD5 of the encoded document name and URL
    private static String md5(String uid, String deviceId) {
        String result = null;
        try {
            // Each part is URL-encoded with UTF-8 before hashing, so the hash covers the encoded
            // text. substring(2, 8) of a digest beginning 0123456789 gives 234567. If the digest
            // came back empty, substring throws, the silent catch swallows it, and null is
            // returned.
            result = md5("SKEY_SALT_PLACEHOLDER" + URLEncoder.encode(uid, "UTF-8") +
                    URLEncoder.encode(deviceId, "UTF-8")).substring(2, 8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Appends the twelve values in a fixed order to url_ad. Uri.Builder encodes each value, so a
     * space in any of them is escaped in the result.
     */
    private static String buildAdRequestUrl(String adids, String gv, String os, String uid, String deviceId, String proid, String df, String screen, String publishid, int gifsupport, int vdescription, String type
    ) {
        String baseAddUrl = FMApplication.getInstance().getString(R.string.url_ad);
        Uri.Builder builder = Uri.parse(baseAddUrl).buildUpon();
        builder.appendQueryParameter("adids", adids);
        builder.appendQueryParameter("gv", gv);
        builder.appendQueryParameter("os", os);
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("deviceid", deviceId);
        builder.appendQueryParameter("proid", proid);
        builder.appendQueryParameter("df", df);
        builder.appendQueryParameter("screen", screen);
        builder.appendQueryParameter("publishid", publishid);
        builder.appendQueryParameter("gifsupport", String.valueOf(gifsupport));
        builder.appendQueryParameter("vdescription", String.valueOf(vdescription));
        builder.appendQueryParameter("network", type);
        return builder.toString();
    }

    /**
     * Same twelve values as buildAdRequestUrl, but against url_ad_common and with the singular
     * name adid.
     */
    private static String buildAdClickUrl(String adid, String gv, String os, String uid, String deviceId, String proid, String df, String screen, String publishid, int gifsupport, int vdescription, String type) {
        String baseAddUrl = FMApplication.getInstance().getString(R.string.url_ad_common);
        Uri.Builder builder = Uri.parse(baseAddUrl).buildUpon();
        builder.appendQueryParameter("adid", adid);
        builder.appendQueryParameter("gv", gv);
        builder.appendQueryParameter("os", os);
        builder.appendQueryParameter("uid", uid);
        builder.appendQueryParameter("deviceid", deviceId);
        builder.appendQueryParameter("proid", proid);
        builder.appendQueryParameter("df", df);
        builder.appendQueryParameter("screen", screen);
        builder.appendQueryParameter("publishid", publishid);
        builder.appendQueryParameter("gifsupport", String.valueOf(gifsupport));
        builder.appendQueryParameter("vdescription", String.valueOf(vdescription));
        builder.appendQueryParameter("network", type);
        return builder.toString();
    }

    /**
     * Maps the active connection to one word sent as the ad network value.
     */
    private static String getNetworkType(Context context) {

        ConnectivityManager connMgr =
                (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            // No active network gives offline. A missing ConnectivityManager falls through to
            // unknown instead.
            if (activeNetworkInfo == null) return "offline";
            else {
                int networkType = activeNetworkInfo.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    return "wifi";
                } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    return "3g";
                } else {
                    return "unknown";
                }
            }
        }
        return "unknown";
    }

    /**
     * Unsigned comment post. The url_comment_submit_new resource is the complete address, and the
     * key comes from the two-argument md5 rather than from the app secret.
     */
    public static com.android.volley.toolbox.FormStringRequest submitArticleComment(
            String url,
            String nt,
            String content,
            String mainid,
            String parentid,
            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag
    ) {
        String baseUrlSufffix = FMApplication.getInstance().getString(R.string.url_comment_submit_new);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("docUrl", url));
        params.add(new BasicNameValuePair("docName", nt));
        params.add(new BasicNameValuePair("content", content));
        // The wire names are crossed: mainid is sent as quoteId and parentid as mainid. Each is
        // added only when non-empty, so a top-level comment sends neither.
        if (!TextUtils.isEmpty(mainid)) {
            params.add(new BasicNameValuePair("quoteId", mainid));
        }

        if (!TextUtils.isEmpty(parentid)) {
            params.add(new BasicNameValuePair("mainid", parentid));
        }

        // nt is passed first and url second, so the key hashes the document name followed by its
        // address.
        params.add(new BasicNameValuePair("skey", md5(nt, url)));
        String channelId = FMApplication.getInstance().getString(R.string.channel_id);
        params.add(new BasicNameValuePair("channelId", channelId));
        String rt = "sj";
        params.add(new BasicNameValuePair("rt", rt));
        String format = "1";
        params.add(new BasicNameValuePair("client", format));

        params.add(new BasicNameValuePair("userName", UserHelper.getNickName()));

        // If a put fails, the exception is printed and ext2 is still sent with whatever keys were
        // set before the failure.
        JSONObject ext2 = new JSONObject();
        try {
            ext2.put("from", "fm");
            ext2.put("guid", UserHelper.getGuid());
            ext2.put("nickname", UserHelper.getNickName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.add(new BasicNameValuePair("ext2", ext2.toString()));

        // The session id from UserHelper goes out as sid, after all other values.
        params.add(new BasicNameValuePair("sid", UserHelper.getSessionId()));
        ((ArrayList<BasicNameValuePair>) params).trimToSize();

        String paramString = URLEncodedUtils.format(params, "UTF-8");
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(baseUrlSufffix, paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Unsigned comment list for one document, posted as a form to url_comment_list_new, which is
     * used as the complete address.
     */
    public static com.android.volley.toolbox.FormStringRequest requestArticleComments(
            String url, int page,
            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag,
            String nt,
            String pageSize
    ) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // job is fixed to 1 and p is the int page as text, so page 2 sends 2. Results are
        // requested newest first by create_time.
        params.add(new BasicNameValuePair("job", String.valueOf(1)));
        params.add(new BasicNameValuePair("p", String.valueOf(page)));
        params.add(new BasicNameValuePair("pagesize", pageSize));
        params.add(new BasicNameValuePair("format", "json"));
        params.add(new BasicNameValuePair("docUrl", url));
        String channelId = FMApplication.getInstance().getString(R.string.channel_id);
        params.add(new BasicNameValuePair("channelId", channelId));
        params.add(new BasicNameValuePair("order", "DESC"));
        String orderBy = "create_time";
        params.add(new BasicNameValuePair("orderby", orderBy));
        // Derived exactly as in submitArticleComment, so reading and posting use the same key for
        // one document.
        String skey = md5(nt, url);
        params.add(new BasicNameValuePair("skey", skey));
        ((ArrayList<BasicNameValuePair>) params).trimToSize();

        String paramString = URLEncodedUtils.format(params, "UTF-8");
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest(FMApplication.getInstance().getString(R.string.url_comment_list_new), paramString, successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * pagenum and tvid fill url_topic_related in that order.
     */
    public static com.android.volley.toolbox.FormStringRequest requestCommentsByTopic(String pagenum, String tvid, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_topic_related, pagenum, tvid)
        );
    }

    /**
     * The address embeds the signed-in user id and the push client id.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserBadge(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_user_badge, UserHelper.getUserId(), PushManager.getClientId(FMApplication.getInstance()))
        );
    }

    /**
     * keyword, page and firstPage fill url_keyword_search and are sent through requestByUrlSuffix
     * against baseUrl.
     */
    public static com.android.volley.toolbox.FormStringRequest requestKeywordSearch(String keyword, String page, String firstPage, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestByUrlSuffix(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_keyword_search, keyword, page, firstPage)
        );
    }

    /**
     * honor is sent as targetUserId and userType as type.
     */
    public static com.android.volley.toolbox.FormStringRequest requestFollowStatus(Response.Listener<String> successListener,
                                              Response.ErrorListener failListener, String tag, String userId, String honor, String userType) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("targetUserId", honor));
        params.add(new BasicNameValuePair("type", userType));
        return buildSignedRequest(
                R.string.url_follow_status, params, successListener, failListener, tag);
    }

    /**
     * The keyword is sent under the name jd, signed against url_search_product.
     */
    public static com.android.volley.toolbox.FormStringRequest requestJdProduct(String keyword, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("jd", keyword));
        return buildSignedRequest(
                R.string.url_search_product, params, successListener, failListener, tag);
    }

    /**
     * keyword, page and the third argument fill url_tag_detail in that order.
     */
    public static com.android.volley.toolbox.FormStringRequest requestTopicDetail(String keyword, String page, String ifeng, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_tag_detail, keyword, page, ifeng)
        );
    }

    /**
     * The parameter list comes from buildListenDynamicParams, which returns a new ArrayList, so
     * the cast in buildSignedRequest holds.
     */
    public static com.android.volley.toolbox.FormStringRequest submitListenDynamic(
            List<ListenDynamicItem> reqObj,
            Response.Listener<String> successListener,
            Response.ErrorListener failListener,
            String tag
    ) {
        return buildSignedRequest(R.string.url_listen_dynamic,
                buildListenDynamicParams(reqObj), successListener, failListener, tag);
    }

    /**
     * Each item's id is sent as text in an id field. Gson writes the whole list through a list
     * type token into the data value.
     */
    public static com.android.volley.toolbox.FormStringRequest submitListenDynamicOld(
            List<ListenDynamicItem> result,
            final Response.Listener<String> successListener,
            final Response.ErrorListener failListener,
            final String tag
    ) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        List<ListenDynamicHttpRequestParaOld> objects = new ArrayList<ListenDynamicHttpRequestParaOld>();
        ListenDynamicHttpRequestParaOld object;
        for (ListenDynamicItem item : result) {
            object = new ListenDynamicHttpRequestParaOld();
            object.setId(String.valueOf(item.getId()));
            objects.add(object);
        }

        Gson mGson = new Gson();
        Type statDataListTypeToken = new ListenDynamicOldListTypeToken().getType();
        String statDataAsJson = mGson.toJson(objects, statDataListTypeToken);
        params.add(new BasicNameValuePair("data", statDataAsJson));
        return buildSignedRequest(R.string.url_listen_dynamic_old, params, successListener, failListener, tag);
    }

    /**
     * Each item becomes an object with pid and rid as text. Any exception silently drops that item
     * from the array.
     */
    public static com.android.volley.toolbox.FormStringRequest submitListenDynamicPids(List<ListenDynamicItem> result, final Response.Listener<String> successListener,
                                                  final Response.ErrorListener failListener,
                                                  final String tag
    ) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        JSONArray data = new JSONArray();
        for (ListenDynamicItem item : result) {
            try {
                JSONObject res = new JSONObject();
                res.put("pid", String.valueOf(item.getId()));
                res.put("rid", String.valueOf(item.getResourceId()));
                data.put(res);
            } catch (Exception e) {
            }
        }
        params.add(new BasicNameValuePair("data", data.toString()));
        return buildSignedRequest(R.string.url_listen_dynamic_pids, params, successListener, failListener, tag);
    }

    /**
     * page fills url_hot, and the request is unsigned against the web base URL.
     */
    public static com.android.volley.toolbox.FormStringRequest requestHotTopics(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String page) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_hot, page)
        );
    }

    /**
     * param fills url_by_param, and the request is unsigned against the web base URL.
     */
    public static com.android.volley.toolbox.FormStringRequest requestByParam(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String param) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_by_param, param)
        );
    }

    /**
     * Unsigned fetch of url_banner_list with no parameters.
     */
    public static com.android.volley.toolbox.FormStringRequest requestBannerList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_banner_list));
    }

    /**
     * The ad of one position (url_ad_common), handed on as the first Advertisement of the answer.
     */
    public static com.android.volley.toolbox.FormStringRequest getPlayerAdvertisement(final Response.Listener<Advertisement> successListener, Response.ErrorListener failListener, String tag, String adId) {
        // Wraps the caller's typed listener in a string listener; the failure listener is passed
        // through unchanged.
        return requestAdBanner(adId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<Advertisement> ads = JsonUtils.fromJsonList(response, new TypeToken<ArrayList<Advertisement>>() {
                }.getType());
                // A null or empty list calls neither listener, so the caller hears nothing for an
                // answer with no ads.
                if (ads != null && ads.size() > 0) {
                    successListener.onResponse(ads.get(0));
                }
            }
        }, failListener, tag);
    }

    /**
     * The ad of one position (url_ad_common) as a JSON object.
     */
    public static JsonObjectRequest getAdvertisement(String adId, Response.Listener<JSONObject> successListener, Response.ErrorListener failListener, String tag) {
        FMApplication fmInstance = FMApplication.getInstance();
        String size = String.valueOf(DeviceUtils.getScreenWidth(fmInstance)) + "x" + String.valueOf(DeviceUtils.getScreenHeight(fmInstance));
        // With a null body, Volley's JsonObjectRequest uses GET. The ad query is built by the same
        // click-URL builder as requestAdBanner.
        JsonObjectRequest request = new JsonObjectRequest(buildAdClickUrl(adId, DeviceUtils.getAppVersionName(), "android", DeviceUtils.getDeviceId(), DeviceUtils.getDeviceId(),
                "DemoRadio", "androidphone", size, ChannelUtils.getChannelId(fmInstance), 0, 0, getNetworkType(fmInstance)), null, successListener, failListener);
        request.setShouldCache(false);
        fmInstance.addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Records that the user played a programme (url_listen_record); the answer's records go to the listener.
     */
    public static com.android.volley.toolbox.FormStringRequest postPlayRecord(final Response.Listener<ArrayList<RecordV>> successListener, Response.ErrorListener failListener, String tag, String pid) {
        // The single pid argument is sent as both rid and pid, with type fixed to 1.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", UserHelper.getUserId()));
        params.add(new BasicNameValuePair("rid", pid));
        params.add(new BasicNameValuePair("pid", pid));
        params.add(new BasicNameValuePair("type", "1"));
        return buildSignedRequest(R.string.url_listen_record, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FMHttpResponse answer = parseResponse(response);
                // The typed listener fires only for a parsed envelope with code 0 and non-null
                // data. A malformed or failing answer calls no listener, and failListener sees
                // only transport errors.
                if (successListener != null && answer != null && isSuccessCode(answer.getCode()) && answer.getData() != null) {
                    // data is turned back into JSON text and parsed as a list of RecordV.
                    successListener.onResponse(JsonUtils.<RecordV>fromJsonList(answer.getData().toString(), new TypeToken<ArrayList<RecordV>>() {
                    }.getType()));
                }
            }
        }, failListener, tag);
    }

    /**
     * The picture to post with a Weibo share (url_weibo_share): its URL is the answer's data.
     */
    public static com.android.volley.toolbox.FormStringRequest requestWeiboShare(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_weibo_share));
    }

    /**
     * cid is sent as lbid and pid as pagenum.
     */
    public static com.android.volley.toolbox.FormStringRequest requestLabelPosts(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String cid, String pid) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lbid", cid));
        params.add(new BasicNameValuePair("pagenum", pid));
        return buildSignedRequest(
                R.string.url_hot_tags, params, successListener, failListener, tag);
    }

    /**
     * Unsigned fetch of url_recent_plays under the web base URL.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRecentPlays(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_recent_plays)
        );
    }

    /**
     * Fixed address with honor and userType as raw path segments and an empty parameter string.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUserPage(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String honor, String userType) {
        com.android.volley.toolbox.FormStringRequest request = new com.android.volley.toolbox.FormStringRequest("http://radio.example/fm/read/fmd/android/" + honor + "/" + userType + "/getUserData_610.html", "", successListener, failListener);
        request.setShouldCache(false);
        FMApplication.getInstance().addToRequestQueue(request, tag);
        return request;
    }

    /**
     * Unsigned fetch of url_like_stat with no parameters.
     */
    public static com.android.volley.toolbox.FormStringRequest requestLikeCount(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(
                successListener,
                failListener,
                tag,
                FMApplication.getInstance().getString(R.string.url_like_stat)
        );
    }

    /**
     * headImageUrl is sent as headImgUrl, userName as nickName and userProfile as userIntro.
     */
    public static com.android.volley.toolbox.FormStringRequest submitUserProfile(String userId, String userBackgroundUrl, String headImageUrl, String userName, String userProfile, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("userBackgroundUrl", userBackgroundUrl));
        params.add(new BasicNameValuePair("headImgUrl", headImageUrl));
        params.add(new BasicNameValuePair("nickName", userName));
        params.add(new BasicNameValuePair("userIntro", userProfile));
        return buildSignedRequest(
                R.string.url_submit_user_profile, params, successListener, failListener, tag);
    }

    /**
     * page is sent as pagenum, along with liveid and cityid.
     */
    public static com.android.volley.toolbox.FormStringRequest requestLiveList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String page, String liveId, String cityId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pagenum", page));
        params.add(new BasicNameValuePair("liveid", liveId));
        params.add(new BasicNameValuePair("cityid", cityId));
        return buildSignedRequest(R.string.url_live_list, params, successListener, failListener, tag);
    }

    public static com.android.volley.toolbox.FormStringRequest requestProvinceList(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_province_list));
    }

    /**
     * audioId fills the single placeholder of url_audio_twy.
     */
    public static com.android.volley.toolbox.FormStringRequest getTwy(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String audioId) {
        return requestWithUrl(successListener, failListener, tag, FMApplication.getInstance().getString(R.string.url_audio_twy, audioId));
    }

    /**
     * programId is sent as pid.
     */
    public static com.android.volley.toolbox.FormStringRequest getProgramRecommend(Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String programId) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pid", programId));
        return buildSignedRequest(R.string.url_program_recommend, params, successListener, failListener, tag);
    }

    /**
     * The report text is sent unchanged as data; it is signed raw and encoded afterwards.
     */
    public static com.android.volley.toolbox.FormStringRequest reportAudio(String reports, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("data", reports));
        return buildSignedRequest(R.string.url_audio_report, params, successListener, failListener, tag);
    }

    /**
     * The listener ranking: type 1 the top five, 2 the whole ranking by page; data {myLevel (the
     * user's rank, 0 when not ranked), count, list:[ListenFriends]}.
     */
    public static com.android.volley.toolbox.FormStringRequest requestRecommendList(String userId, int type, int page, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        // type and page are ints written with String.valueOf, so type 2 and page 3 send 2 and 3.
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("pagenum", String.valueOf(page)));
        return buildSignedRequest(R.string.url_recommend_list, params, successListener, failListener, tag);
    }

    /**
     * Asks the UGC service for an upload id; data {rid, callback, dir} for the block upload.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUgcUpload(String bizId, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String fileName, String fileExt, String extra, String type) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // All five values are signed, including extra and type when they are empty.
        params.add(new BasicNameValuePair("bizId", bizId));
        params.add(new BasicNameValuePair("fileName", fileName));
        params.add(new BasicNameValuePair("fileExt", fileExt));
        params.add(new BasicNameValuePair("extra", extra));
        params.add(new BasicNameValuePair("type", type));
        return buildSignedRequest(R.string.url_ugc_upload, params, successListener, failListener, tag);
    }

    /**
     * The state of an uploaded file; data {rid, status, url, title, desc, transcoding}.
     */
    public static com.android.volley.toolbox.FormStringRequest requestUgcTransform(String bizId, Response.Listener<String> successListener, Response.ErrorListener failListener, String tag, String rid, String type) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // bizId, rid and type are signed against url_ugc_transform.
        params.add(new BasicNameValuePair("bizId", bizId));
        params.add(new BasicNameValuePair("rid", rid));
        params.add(new BasicNameValuePair("type", type));
        return buildSignedRequest(R.string.url_ugc_transform, params, successListener, failListener, tag);
    }

    /**
     * Builds the two pairs for submitListenDynamic. Each item's id is written as text in a pid
     * field, and the list is serialized with an explicit type token.
     */
    private static List<BasicNameValuePair> buildListenDynamicParams(List<ListenDynamicItem> result) {
        List<ListenDynamicHttpRequest> objects = new ArrayList<ListenDynamicHttpRequest>();
        ListenDynamicHttpRequest object;
        for (ListenDynamicItem item : result) {
            object = new ListenDynamicHttpRequest();
            object.setPid(String.valueOf(item.getId()));
            objects.add(object);
        }

        Gson mGson = new Gson();
        Type statDataListTypeToken = new ListenDynamicListTypeToken().getType();
        String statDataAsJson = mGson.toJson(objects, statDataListTypeToken);
        List<BasicNameValuePair> values = new ArrayList<BasicNameValuePair>();
        // uptime comes from ListenDynamicSync's stored update time and is signed together with
        // data.
        values.add(new BasicNameValuePair("uptime", ListenDynamicSync.getUpdateTimeString()));
        values.add(new BasicNameValuePair("data", statDataAsJson));
        return values;
    }
}
