package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.session.UserHelper;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * J18: the passport login screen against the stand-in passport and API, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;

    /**
     * Polls for at most 20 s of real time and does not fail on timeout; the assertions that follow
     * report what went wrong.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs main-thread work that was posted at the
        // same moment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startServer() {
        server = StandInServer.start();
    }

    /** Opens the passport screen, waits for its captcha and fills the form with the captcha's answer. */
    private IfengLoginActivity fillForm(String account, String password) throws Exception {
        // The wait below compares this list's size with before, so only a captcha fetched by this
        // screen counts.
        final JsonArray captchas = server.store.list("captchas");
        final int before = captchas.size();
        ActivityController<IfengLoginActivity> controller = Robolectric.buildActivity(IfengLoginActivity.class).setup();
        final IfengLoginActivity activity = controller.get();
        // Both the server's new captcha and the drawn image are required, so the form is not
        // filled before the screen has loaded its captcha.
        waitUntil(() -> captchas.size() > before && activity.captchaImage.getDrawable() != null);
        // Takes the last entry as this screen's captcha and reads its expected answer from the
        // code field.
        String code = captchas.get(captchas.size() - 1).getAsJsonObject().get("code").getAsString();
        ((EditText) activity.findViewById(R.id.account_input)).setText(account);
        ((EditText) activity.findViewById(R.id.pass_word_input)).setText(password);
        ((EditText) activity.findViewById(R.id.auth_code_input)).setText(code);
        return activity;
    }

    @Test
    public void passportAccountLogsIn() throws Exception {
        final IfengLoginActivity activity = fillForm("radio_fan", "secret1001");
        activity.findViewById(R.id.login_bt).performClick();
        // isFinishing turns true once the screen closes itself after a successful login.
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // The result intent must carry login=true for the screen that opened the login.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("login", false));
        assertTrue(UserHelper.isLoggedIn());
        assertEquals("1001", UserHelper.getUserId());
        assertEquals("Radio Fan", UserHelper.getNickName());
        // The success toast must be the app's own global_login_result string.
        assertEquals(activity.getString(R.string.global_login_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passportLoginKeepsNoPasswordOnTheDevice() throws Exception {
        final IfengLoginActivity activity = fillForm("radio_fan", "secret1001");
        activity.findViewById(R.id.login_bt).performClick();
        waitUntil(UserHelper::isLoggedIn);

        assertTrue(UserHelper.isLoggedIn());
        // The stored key_user record must not contain the plain password text.
        assertFalse(PrefsManager.getInstance().getString("key_user").contains("secret1001"));
    }

    @Test
    public void wrongPasswordIsRefusedAndShown() throws Exception {
        final IfengLoginActivity activity = fillForm("radio_fan", "not-the-password");
        activity.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserHelper.isLoggedIn());
    }

    @Test
    public void wrongCaptchaIsRefused() throws Exception {
        final IfengLoginActivity activity = fillForm("radio_fan", "secret1001");
        ((EditText) activity.findViewById(R.id.auth_code_input)).setText("x");
        activity.findViewById(R.id.login_bt).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.isLoggedIn());
    }

    @Test
    public void newWeiboAccountIsRegisteredThenLoggedIn() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sina button's login is expected to register a new account on the server and then log
        // it in.
        activity.findViewById(R.id.sina).performClick();
        waitUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(UserHelper.isLoggedIn());
        assertEquals("Test user test_SinaWeibo", UserHelper.getNickName());
        // The logged-in user id must equal the id the server stored for that social account's key.
        assertEquals(UserHelper.getUserId(), server.store.find("snsAccounts", "key", "sina:test_SinaWeibo").get("userId").getAsString());
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        final IfengLoginActivity activity = fillForm("radio_fan", "secret1001");
        activity.findViewById(R.id.login_bt).performClick();
        waitUntil(UserHelper::isLoggedIn);

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs logout from an open screen after a login that has already been confirmed.
        ActivityLauncher.logout(screen);

        assertFalse(UserHelper.isLoggedIn());
        assertNull(UserHelper.getCurrentUser());
        boolean told = false;
        // Checks every broadcast sent; the OR-assignment makes a single matching
        // update_login_state broadcast with logout=true enough.
        for (Intent broadcast : shadowOf(screen.getApplication()).getBroadcastIntents()) {
            told |= "update_login_state".equals(broadcast.getAction()) && broadcast.getBooleanExtra("logout", false);
        }
        assertTrue(told);
    }
}
