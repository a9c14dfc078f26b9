/*
 * Exercises the comment screen against the comments list held by StandInServer: a signed-in user
 * is written to preferences before each test, the screen is opened through the launcher call the
 * player makes, and server counts are compared with the rows the screen shows. The tests cover a
 * posted comment coming back from the server, a comment saved only on the phone listed ahead of
 * the server's, and the refusals for empty text and for a signed-out user.
 */
package com.tortemex.discovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.model.Comment;
import com.tortemex.discovery.sync.CommentDao;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import standin.server.Store;

/** J11: the comments of an audio, posted and listed through the stand-in comment service. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @BeforeClass
    public static void startServer() {
        // Started once for the class, before any screen sends a request.
        StandInServer.start();
    }

    @Before
    public void signIn() {
        // The key_user JSON holds user id 1001 and a session id; the signed-out test later
        // overwrites it with an empty string.
        PrefsManager.getInstance().putString("key_user",
                "{\"userId\":\"1001\",\"guid\":\"5001\",\"nickName\":\"Radio Fan\",\"sid\":\"session-1001\"}");
    }

    /**
     * Each audio id gets its own document URL, so each test's comments are counted apart from the
     * others'.
     */
    private static String docUrl(int audioId) {
        return "http://radio.example/fm/audio/" + audioId + ".html";
    }

    private static int serverCount(String docUrl) {
        // Counts the server's comments whose doc_url equals the given one exactly.
        return Store.filter(StandInServer.start().store.list("comments"),
                comment -> Store.text(comment, "doc_url").equals(docUrl)).size();
    }

    /** Opens the comments the way the player's comment button does. */
    private static CommentActivity open(int audioId, String title) {
        // A plain Activity is the screen openComment starts from; the intent it sends is then read
        // back from its shadow.
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.openComment(player, docUrl(audioId), title, "101", audioId, "2", null, null,
                "http://audio-share.example/play.php?aid=" + audioId, "Morning News", null, true);
        Intent intent = shadowOf(player).getNextStartedActivity();
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        // The adapter must hold at least the server's count, since comments saved on the phone can
        // add more rows.
        int expected = serverCount(docUrl(audioId));
        MainLooperWait.until("the comment list", () -> activity.commentsResult != null);
        assertTrue(activity.adapter.getCount() >= expected);
        return activity;
    }

    private static String text(CommentActivity activity, int position) {
        return ((Comment) activity.adapter.getItem(position)).getComment_contents();
    }

    @Test
    public void postedCommentShowsOnceFromTheServer() {
        CommentActivity activity = open(10101, "Morning News 1");
        int before = activity.adapter.getCount();

        activity.commentInput.setText("Nice episode");
        activity.findViewById(R.id.comment_submit).performClick();
        // Waits for exactly one more row; listing both the phone's copy and the server's would
        // make it two.
        MainLooperWait.until("the posted comment", () -> activity.adapter.getCount() == before + 1);

        assertEquals("Nice episode", text(activity, 0));
        // The title uses the load_comment format with the new total, before + 1.
        assertEquals(activity.getString(R.string.load_comment, before + 1), activity.titleText.getText().toString());
        // A successful post clears the input.
        assertEquals("", activity.commentInput.getText().toString());
        assertEquals(activity.getString(R.string.comment_success), ShadowToast.getTextOfLatestToast());
        // the server's copy replaced the one kept on the phone
        assertNull(CommentDao.loadComments(docUrl(10101)));
        // and the comment was recorded as the user's action on the audio (type 6)
        MainLooperWait.until("the listen record", () -> !Store.filter(StandInServer.start().store.list("listenRecords"),
                record -> Store.text(record, "rid").equals("10101") && Store.text(record, "type").equals("6")).isEmpty());
    }

    @Test
    public void ownCommentNotYetOnTheServerShowsFirst() {
        // A comment saved only through CommentDao for audio 10102, so the server has no copy of
        // it.
        Comment pending = new Comment();
        pending.setUname("Radio Fan");
        pending.setDoc_url(docUrl(10102));
        // The millisecond clock divided by 1000 gives the create time in seconds.
        pending.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000L));
        pending.setComment_contents("Still on its way");
        CommentDao.saveComment(pending);
        int onServer = serverCount(docUrl(10102));

        CommentActivity activity = open(10102, "Morning News 2");

        // The saved comment adds one row to the server's and is listed at position 0.
        assertEquals(onServer + 1, activity.adapter.getCount());
        assertEquals("Still on its way", text(activity, 0));
        assertEquals(activity.getString(R.string.load_comment, onServer + 1), activity.titleText.getText().toString());
    }

    @Test
    public void emptyCommentIsRefusedAndSignedOutUserIsSentToLogin() {
        CommentActivity activity = open(10103, "Morning News 3");
        int onServer = serverCount(docUrl(10103));

        // Empty text must be refused with the comment_input_null toast.
        activity.commentInput.setText("");
        activity.findViewById(R.id.comment_submit).performClick();
        assertEquals(activity.getString(R.string.comment_input_null), ShadowToast.getTextOfLatestToast());

        // Clearing key_user signs the user out; the next submit must start LoginActivity and keep
        // the typed text for later.
        PrefsManager.getInstance().putString("key_user", "");
        activity.commentInput.setText("Hello");
        activity.findViewById(R.id.comment_submit).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Hello", activity.commentInput.getText().toString());

        MainLooperWait.until("quiet", () -> true);
        // Neither submit may reach the server: its count for audio 10103 must equal the one taken
        // before them.
        assertEquals(onServer, serverCount(docUrl(10103)));
    }
}
