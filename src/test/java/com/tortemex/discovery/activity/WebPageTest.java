/*
 * Opens WebViewActivity through Screens with a title and a url extra. Through the WebView's shadow
 * it then reads which url was loaded and which object was registered as the JavaScript interface.
 * It calls that object directly, as page script would.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.WebAppInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J24: a web page gets the app's JavaScript bridge under the name WebAppInterface; what the page
 * stores through it, it reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void javaScriptBridgeKeepsWhatThePageStores() {
        WebViewActivity page = Screens.open(WebViewActivity.class, Screens.intent(WebViewActivity.class)
                .putExtra("title", "Rules").putExtra("url", "http://radio.example/fm/web/rule/audioRank.html"));
        assertEquals("http://radio.example/fm/web/rule/audioRank.html", shadowOf(page.webView).getLastLoadedUrl());
        // The cast fails the test if the object registered under this name is not a
        // WebAppInterface.
        WebAppInterface bridge = (WebAppInterface) shadowOf(page.webView).getJavascriptInterface("WebAppInterface");

        // getData is asked with the id field from inside the JSON passed to setData, here vote-7,
        // and must return the whole JSON string unchanged.
        bridge.setData("{\"id\":\"vote-7\",\"choice\":2}");
        assertEquals("{\"id\":\"vote-7\",\"choice\":2}", bridge.getData("vote-7"));
    }
}
