package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stand-in server reached by the app's host names (stubs/hosts): the API's signature rule.
 * It runs in Robolectric's sandbox like the app's tests, which start the one server of the JVM
 * there (a plain test would load a second StandInServer class that finds the port taken).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInServerTest {

    // appid=YOUR_CREDIT_KEY&platform=android&timestamp=1700000000&version=0.9& + credit_secret, MD5, upper case
    private static final String SIGNED = "platform=android&version=0.9&appid=YOUR_CREDIT_KEY&timestamp=1700000000"
            + "&sign=8AA0A901C21B74E846B8CDD680BB5ECD";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            in.transferTo(text);
            return text.toString(StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signedRequestIsAnsweredAndAlteredOnesRefused() throws IOException {
        String answer = post("http://radio.example/fm/api/app/version", SIGNED);
        assertTrue(answer, answer.startsWith("{\"code\":0,"));
        assertTrue(answer, answer.contains("\"isCurrent\":\"2\""));

        String altered = post("http://radio.example/fm/api/app/version", SIGNED.replace("version=0.9", "version=1.0"));
        assertEquals("{\"code\":401,\"msg\":\"signature mismatch\",\"data\":null}", altered);
        String otherApp = post("http://radio.example/fm/api/app/version", SIGNED.replace("YOUR_CREDIT_KEY", "OTHER"));
        assertTrue(otherApp, otherApp.startsWith("{\"code\":401,"));
        String unsigned = post("http://radio.example/fm/api/app/version", "platform=android&version=0.9");
        assertTrue(unsigned, unsigned.startsWith("{\"code\":401,"));
    }
}
