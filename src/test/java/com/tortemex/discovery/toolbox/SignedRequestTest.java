/*
 * Sends a request from ApiRequests.requestAppVersion to StandInServer through the app's Volley
 * queue and expects a success code back. It then posts a copy of the same form body with only
 * platform changed from android to ios, and expects code 401. Both listeners write into one shared
 * slot: the response text on success, an empty string on error. await polls that slot and parses
 * it.
 */
package com.tortemex.discovery.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.application.FMApplication;
import com.tortemex.discovery.model.httpModel.FMHttpResponse;

import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * A request signed by ApiRequests reaches the stand-in server through the app's host names and is
 * answered; the same request with a value changed after signing is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Volley delivers responses on the main looper, so the loop idles the Robolectric main looper
     * every 10 ms for up to 1000 rounds, about ten seconds, until a listener has filled answer[0].
     */
    private static FMHttpResponse await(String[] answer) throws InterruptedException {
        for (int i = 0; i < 1000 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", answer[0]);
        return ApiRequests.parseResponse(answer[0]);
    }

    @Test
    public void signedRequestIsAnsweredAndAlteredOneRefused() throws Exception {
        // A one-element array lets the lambdas store the answer, since captured locals must be
        // effectively final.
        final String[] answer = new String[1];
        Response.Listener<String> listener = response -> answer[0] = response;
        Response.ErrorListener failed = error -> answer[0] = "";
        com.android.volley.toolbox.FormStringRequest request = ApiRequests.requestAppVersion(listener, failed, "test");
        FMHttpResponse version = await(answer);
        assertTrue(answer[0], ApiRequests.isSuccessCode(version.getCode()));

        // getBody returns the encoded form, which must already carry sign=. Only platform is
        // edited after that, so the sign no longer matches the other pairs.
        String body = new String(request.getBody(), StandardCharsets.UTF_8);
        assertTrue(body, body.contains("sign="));
        answer[0] = null;
        // The altered copy reuses the URL, both listeners and the answer slot cleared just above,
        // and is queued with the same tag.
        FMApplication.getInstance().addToRequestQueue(new com.android.volley.toolbox.FormStringRequest(request.getUrl(),
                body.replace("platform=android", "platform=ios"), listener, failed), "test");
        FMHttpResponse refused = await(answer);
        assertEquals(401, refused.getCode());
    }
}
