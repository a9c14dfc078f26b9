/*
 * Checks how FormStringRequest picks its method from its parameter string, using a local JDK
 * HttpServer. Before each test a server starts on a free loopback port and a Volley queue starts
 * on the Robolectric application. For every request the server records a "METHOD CONTENT-TYPE
 * BODY" line in seen and answers with JSON that echoes the request path. deliver queues a request
 * and runs the main looper until the listener or error listener fills the one-slot result array.
 * The test then compares the returned text and the recorded lines in request order.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's string request {@link FormStringRequest}: a GET without parameters, a form POST with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormStringRequestTest {

    /**
     * Its port is only known after start, so url() asks the server for it each time.
     */
    private HttpServer server;
    private RequestQueue queue;
    /**
     * Written on the server's handler thread and read by the test thread; index n holds the n-th
     * request the server received.
     */
    private final List<String> seen = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, and backlog 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so one handler serves /list.html, /empty.html and
        // /submit.
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // Reads the whole request body, stopping when read returns -1 at end of stream; a GET
            // gives an empty body.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // Null when the request sent no Content-Type, which the concatenation below turns into
            // the text "null".
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // Locks seen because the handler runs on the server's thread, not the test thread.
            synchronized (seen) {
                seen.add(exchange.getRequestMethod() + " " + type + " " + body.toString("UTF-8"));
            }
            // The reply carries the request path, so each assertion shows which URL the request
            // reached.
            byte[] reply = ("{\"code\":0,\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // A fixed length makes the client read exactly reply.length bytes.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        // Volley's response delivery goes through the main looper, which deliver has to run by
        // hand.
        queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        // Stops the queue's dispatcher threads before the server, so no dispatcher is left talking
        // to a closed port.
        queue.stop();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 s of real time, and returns null if
     * nothing was delivered.
     */
    private String deliver(FormStringRequest request, String[] result) throws Exception {
        // Without the cache every request reaches the server and adds its line to seen.
        request.setShouldCache(false);
        queue.add(request);
        for (int i = 0; i < 500 && result[0] == null; i++) {
            // Under Robolectric the main looper runs only when idled, so without this the listener
            // would never be called.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result[0];
    }

    /**
     * A lambda cannot assign a local variable, so the result goes into a one-element array that
     * the caller keeps.
     */
    private static Response.Listener<String> into(String[] result) {
        return response -> result[0] = response;
    }

    private static Response.ErrorListener failInto(String[] result) {
        // The "error " prefix makes a failed request show up in the assertion message instead of
        // as null.
        return (VolleyError error) -> result[0] = "error " + error;
    }

    @Test
    public void getsWithoutParametersAndPostsTheFormWithThem() throws Exception {
        String[] got = new String[1];
        assertEquals("{\"code\":0,\"path\":\"/list.html\"}", deliver(new FormStringRequest(url("/list.html"), into(got), failInto(got)), got));
        // A GET sends no Content-Type and no body, so the recorded line is "GET null " with a
        // trailing space.
        assertEquals("GET null ", seen.get(0));

        String[] empty = new String[1];
        // An empty parameter string is expected to behave like no parameters: the second recorded
        // line is also a plain GET.
        deliver(new FormStringRequest(url("/empty.html"), "", into(empty), failInto(empty)), empty);
        assertEquals("GET null ", seen.get(1));

        // The parameters as ApiRequests builds them: name=value pairs, form-encoded in UTF-8.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", "42"));
        params.add(new BasicNameValuePair("content", "好 & more"));
        // Encodes to userId=42&content=... with the non-ASCII character as its three UTF-8 bytes
        // percent-escaped, the space as + and the ampersand as %26.
        String paramString = URLEncodedUtils.format(params, "UTF-8");
        String[] posted = new String[1];
        assertEquals("{\"code\":0,\"path\":\"/submit\"}", deliver(new FormStringRequest(url("/submit"), paramString, into(posted), failInto(posted)), posted));
        // The body reaches the server unchanged, and the content type names the form encoding with
        // its UTF-8 charset.
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 userId=42&content=%E5%A5%BD+%26+more", seen.get(2));
    }
}
