/*
 * Drives EditUserDataActivity against the server that StandInServer.start() returns. Each test
 * saves user 1006 to preferences and opens the profile screen, then checks the server's stored
 * user, UserHelper's values and the screen. Results from child screens are delivered by hand,
 * through receiveResult or a direct onActivityResult call, and AccountLoginTest.waitUntil polls
 * for the asynchronous update and upload.
 */
package com.tortemex.discovery.activity;

import static com.tortemex.discovery.activity.AccountLoginTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.session.UserHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * J18 profile edit and J27 picture upload, through EditUserDataActivity, the stand-in API, UGC
 * service and upload server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private StandInServer server;
    private EditUserDataActivity activity;

    /**
     * The user is saved to preferences before the activity is built, which makes it the one
     * UserHelper.getCurrentUser returns later. The same object also goes in the intent.
     */
    @Before
    public void openProfile() {
        server = StandInServer.start();
        User user = new User();
        user.setUserId("1006");
        user.setSid("sid-1006");
        user.setNickName("Quiet Reader");
        user.setUserIntro("Quiet Reader listens every day.");
        user.saveToPreference();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditUserDataActivity.class).putExtra("key_user", user);
        activity = Robolectric.buildActivity(EditUserDataActivity.class, intent).setup().get();
    }

    /**
     * The server's copy of user 1006, looked up by userId in the store's users collection.
     */
    private JsonObject serverUser() {
        return server.store.find("users", "userId", "1006");
    }

    @Test
    public void editedNicknameReachesTheServer() throws Exception {
        activity.findViewById(R.id.rl_change_nickname).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextEditActivity.class.getName(), edit.intent.getComponent().getClassName());

        TextEditActivity editor = Robolectric.buildActivity(TextEditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.edittext)).setText(" Night  Reader ");
        editor.findViewById(R.id.text_action).performClick();
        assertTrue(editor.isFinishing());
        // The editor runs under its own controller, so its result is handed to the profile screen
        // by hand, together with the original request intent.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        waitUntil(() -> "NightReader".equals(serverUser().get("nickName").getAsString())
                && "NightReader".equals(UserHelper.getNickName()));

        assertEquals("NightReader", serverUser().get("nickName").getAsString());
        assertEquals("NightReader", activity.nickNameView.getText().toString());
        assertEquals("NightReader", UserHelper.getNickName());
    }

    @Test
    public void croppedAvatarGoesUpInBlocksAndItsAddressBecomesTheUsersPicture() throws Exception {
        // Just over 2 MiB of bytes from a fixed seed give the same content on every run, and that
        // content is compared byte for byte after download.
        byte[] picture = new byte[2 * 1024 * 1024 + 4096];
        new Random(6).nextBytes(picture);
        File cropped = new File(activity.getCacheDir(), "cropped.jpg");
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(picture);
        out.close();

        // The cropped file's Uri goes in under MediaStore.EXTRA_OUTPUT as the result for request
        // 6709. The upload dialog must show at once, before any answer arrives.
        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        assertTrue(activity.uploadDialog.isShowing());
        waitUntil(() -> serverUser().has("headImgUrl") && !activity.uploadDialog.isShowing());

        String url = serverUser().get("headImgUrl").getAsString();
        // The address must start under the files path of the upload host and end in _2, and
        // fetching it must return every uploaded byte.
        assertTrue(url, url.startsWith("http://transmission.example/files/") && url.endsWith("_2"));
        assertEquals(url, UserHelper.getHeadImgUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void pictureTheUgcServiceRefusesIsNotUploadedAndTheReasonShown() throws Exception {
        // With the saved sid cleared, the test expects the UGC service to refuse. The refusal must
        // show as a toast and must not add an ugcFiles entry.
        User signedOut = UserHelper.getCurrentUser();
        signedOut.setSid("");
        signedOut.saveToPreference();
        // Counted before the attempt, so the last assertion can show that no upload id was
        // created.
        int uploadIds = server.store.list("ugcFiles").size();
        File cropped = new File(activity.getCacheDir(), "refused.jpg");
        FileOutputStream out = new FileOutputStream(cropped);
        out.write(new byte[1024]);
        out.close();

        activity.onActivityResult(6709, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        // Only the dialog closing is awaited, so the toast must already be set by then.
        waitUntil(() -> !activity.uploadDialog.isShowing());

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(uploadIds, server.store.list("ugcFiles").size());
    }
}
