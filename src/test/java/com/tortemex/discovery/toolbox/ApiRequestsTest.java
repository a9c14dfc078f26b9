/*
 * Checks how ApiRequests builds Volley requests and reads the JSON envelope the server answers
 * with. The tests run under the AppProcess rule and take URLs and credentials from FMApplication's
 * string resources. Each builder is called with null listeners and the tag "test", so the requests
 * sit in the shared queue until the @After hook cancels that tag. A form body is decoded back into
 * an ordered list of name/value pairs by form and searched with value, so assertions compare raw
 * parameter values, not their URL encoding.
 */
package com.tortemex.discovery.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.toolbox.FormStringRequest;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Signature;

/** How ApiRequests builds its requests, and how it reads the server's envelope. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @After
    public void cancel() {
        // the requests built here went into the queue with null listeners
        FMApplication.getInstance().cancelRequests("test");
    }

    /**
     * Decodes the body bytes as UTF-8 and parses them as URL-encoded form data. Order and
     * duplicates are kept as two-element arrays, and percent-escapes such as those of the
     * non-ASCII keyword come back as the original characters.
     */
    private static List<String[]> form(FormStringRequest request) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (NameValuePair pair : URLEncodedUtils.parse(new String(request.getBody(), StandardCharsets.UTF_8), StandardCharsets.UTF_8)) {
            pairs.add(new String[]{pair.getName(), pair.getValue()});
        }
        return pairs;
    }

    /**
     * Returns the value of the first pair with this name, or null if none matches, so a missing
     * parameter fails the assertEquals against an expected string.
     */
    private static String value(List<String[]> pairs, String name) {
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    @Test
    public void signedRequestPostsItsParametersWithAppIdTimestampAndSign() {
        FMApplication app = FMApplication.getInstance();
        // a keyword outside ASCII: the body is URL-encoded, the sign is taken over the raw values
        FormStringRequest request = ApiRequests.requestChannelConfig(null, null, "test", "音乐 节目", "2", "1");

        // A signed call is a POST to baseUrl followed by the path resource for that call.
        assertEquals(Request.Method.POST, request.getMethod());
        assertEquals(app.getString(R.string.baseUrl) + app.getString(R.string.url_channel_config), request.getUrl());
        List<String[]> form = form(request);
        assertEquals("音乐 节目", value(form, "keyword"));
        assertEquals("1", value(form, "searchtype"));
        assertEquals("2", value(form, "pagenum"));
        assertEquals(app.getString(R.string.credit_key), value(form, "appid"));
        // The timestamp is in seconds: it is compared with currentTimeMillis / 1000, and a value
        // 59 seconds off still passes while 60 fails.
        assertTrue(Math.abs(Long.parseLong(value(form, "timestamp")) - System.currentTimeMillis() / 1000) < 60);
        // The test expects Signature.check to report nothing (null) for the sign computed over
        // these pairs with the credit key and secret.
        assertNull(Signature.check(form, app.getString(R.string.credit_key), app.getString(R.string.credit_secret)));
    }

    @Test
    public void webAndFixedAddressRequestsCarryTheirArgumentsInTheUrl() {
        FMApplication app = FMApplication.getInstance();
        FormStringRequest web = ApiRequests.requestHotTopics(null, null, "test", "7");
        assertEquals(Request.Method.GET, web.getMethod());
        // requestHotTopics is a GET with its argument formatted into url_hot under baseUrlWeb, not
        // a form.
        assertEquals(app.getString(R.string.baseUrlWeb) + app.getString(R.string.url_hot, "7"), web.getUrl());

        FormStringRequest page = ApiRequests.requestUserPage(null, null, "test", "100", "200");
        // requestUserPage uses neither base URL resource: its two arguments become consecutive
        // path segments of a fixed URL.
        assertEquals("http://radio.example/fm/read/fmd/android/100/200/getUserData_610.html", page.getUrl());
    }

    @Test
    public void envelopeParsing() {
        // Code 0 counts as success, and data is kept as a JSON tree, here an object whose list has
        // two entries.
        FMHttpResponse ok = ApiRequests.parseResponse("{\"code\":0,\"msg\":\"success\",\"data\":{\"list\":[1,2]}}");
        assertTrue(ApiRequests.isSuccessCode(ok.getCode()));
        assertEquals(2, ok.getData().getAsJsonObject().getAsJsonArray("list").size());

        // A non-zero code such as 401 is not success, and msg is returned exactly as sent.
        FMHttpResponse refused = ApiRequests.parseResponse("{\"code\":401,\"msg\":\"signature mismatch\",\"data\":null}");
        assertFalse(ApiRequests.isSuccessCode(refused.getCode()));
        assertEquals("signature mismatch", refused.getMsg());

        // Empty text and a non-JSON body both parse to null rather than throwing, so a caller must
        // check for null before reading the code.
        assertNull(ApiRequests.parseResponse(""));
        assertNull(ApiRequests.parseResponse("<html>502 Bad Gateway</html>"));
    }
}
