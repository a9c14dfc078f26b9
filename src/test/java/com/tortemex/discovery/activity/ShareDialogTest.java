/*
 * Opens WebViewActivity through ActivityLauncher.openWebView with sharing enabled and taps its
 * share button. It then fetches the ShareFragment that was added under the tag programshare and
 * taps one target in that fragment's view. The web field keeps the activity from openShareDialog
 * so the second test can read the intent it started next.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.fragment.ShareFragment;
import com.tortemex.discovery.toolbox.ActivityLauncher;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** J20: the share dialog of a web page with a share button, its WeChat and Weibo targets. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The page link is expected back in the share intent's url extra and at the end of the share
     * text.
     */
    private static final String PAGE = "http://radio.example/m/event.html";

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private WebViewActivity web;

    /** Opens an activity page with sharing on and taps its share button. */
    private View openShareDialog() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records a start intent on the host's shadow; the next line builds the web
        // screen from it.
        ActivityLauncher.openWebView(home, "Summer event", PAGE, true, false);
        web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        web.findViewById(R.id.share_btn).performClick();
        // The dialog fragment is committed asynchronously, and idling the main looper makes it
        // findable by tag before getView is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShareFragment dialog = (ShareFragment) web.getSupportFragmentManager().findFragmentByTag("programshare");
        return dialog.getView();
    }

    @Test
    public void sharingToWeChatThatIsNotInstalledSaysSo() {
        openShareDialog().findViewById(R.id.sharedialog_wxf_layout).performClick();
        // The answer arrives later as a toast, so the test first waits for any toast and then
        // checks its text.
        MainLooperWait.until("the share answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboShareGoesThroughTheShareScreenWithThePageLink() {
        openShareDialog().findViewById(R.id.sharedialog_sinawb_layout).performClick();
        Intent intent = shadowOf(web).getNextStartedActivity();
        // For this target the share screen receives type 3, the page link and the composed text as
        // extras.
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(PAGE, intent.getStringExtra("url"));
        // The share text is a fixed sentence, followed by the page title and then the page link,
        // separated by spaces.
        assertEquals("我刚刚在声海看到一个活动，太赞了！大家快来围观  Summer event " + PAGE, intent.getStringExtra("share_content"));

        ShareContentActivity share = Robolectric.buildActivity(ShareContentActivity.class, intent).setup().get();
        // The share screen fills its edit box with the incoming share_content unchanged.
        assertEquals(intent.getStringExtra("share_content"),
                ((android.widget.EditText) share.findViewById(R.id.share_content_edittxt)).getText().toString());
        share.findViewById(R.id.share_submit_btn).performClick();
        // Submitting finishes the share screen only after the server answers, so the toast is read
        // once isFinishing holds.
        MainLooperWait.until("the share result", share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
