/*
 * Signs a user in by saving a User to preferences, then drives the personal page, the follow list,
 * the main screen and the message list against the server. Each test calls StandInServer.start()
 * first. Screens whose data arrives asynchronously are awaited with AccountLoginTest.waitUntil,
 * and each screen is taken through pause, stop and destroy once checked. Two tests need no screen:
 * one feeds a refused follow answer straight to the response listener, and one checks day counting
 * in TimeUtils.formatDateAgo under a changed default time zone.
 */
package com.tortemex.discovery.activity;

import static com.tortemex.discovery.activity.AccountLoginTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.R;
import com.tortemex.discovery.messagecount.MessageCountStore;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.ListenFriends;
import com.tortemex.discovery.service.GetMyMessageService;
import com.tortemex.discovery.toolbox.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * J19: following another user, the follow list, and the count of new messages.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @Rule
    public final AppProcess process = new AppProcess();

    private Application app;

    /**
     * Only the id, the sid and the picture URL are set; the sid is derived from the id.
     */
    private static void signIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        user.setSid("sid-" + userId);
        // no picture to be had: the Mine drawer shows its default
        user.setHeadImgUrl("http://radio.example/images/" + userId + ".jpg");
        // The screens read the signed-in user from preferences, so saving here is what signs the
        // user in.
        user.saveToPreference();
    }

    @Before
    public void start() {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void followedUserShowsInTheFollowList() throws Exception {
        signIn("1003");
        Intent page = new Intent(app, OtherPersonalPageActivity.class).putExtra("key_target_userid", "1007");
        ActivityController<OtherPersonalPageActivity> pageController = Robolectric.buildActivity(OtherPersonalPageActivity.class, page).setup();
        final OtherPersonalPageActivity other = pageController.get();
        // The title fills only once the server's profile for user 1007 arrives.
        waitUntil(() -> "Road Tripper".equals(other.titleText.getText().toString()));
        // Before the tap, the button shows the not-yet-following label.
        assertEquals("关注", other.followButton.getText().toString());

        // The label changes only after the server has answered the follow request.
        other.followButton.performClick();
        waitUntil(() -> "已关注".equals(other.followButton.getText().toString()));
        assertEquals("已关注", other.followButton.getText().toString());
        pageController.pause().stop().destroy();

        // The list belongs to the signed-in user 1003, the one who just followed.
        Intent list = new Intent(app, FollowActivity.class).putExtra("key_target_userid", "1003").putExtra("key_title", "我的关注");
        ActivityController<FollowActivity> listController = Robolectric.buildActivity(FollowActivity.class, list).setup();
        final FollowActivity follows = listController.get();
        waitUntil(() -> follows.followers.size() > 0);
        List<String> names = new ArrayList<String>();
        for (User user : follows.followers) {
            names.add(user.getNickName());
        }
        assertTrue(names.toString(), names.contains("Road Tripper"));
        // totalCount comes from the server's answer, which reports 3 follows for user 1003.
        assertEquals(3, follows.totalCount);
        listController.pause().stop().destroy();
    }

    @Test
    public void newMessagesShowTheirBadgeUntilSeen() throws Exception {
        signIn("1001");
        // The seen count is reset to 0 so that the server's messages count as new.
        MessageCountStore.saveMessageCount("1001", 0);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = mainController.get();
        // The badge stays hidden while no new messages are known.
        assertEquals(View.INVISIBLE, badge(main).getVisibility());
        // The message service is run by hand, and its answer is what raises the badge.
        Robolectric.buildService(GetMyMessageService.class, new Intent(app, GetMyMessageService.class)).create().startCommand(0, 1);
        waitUntil(() -> badge(main).getVisibility() == View.VISIBLE);
        assertEquals("2", badge(main).getText().toString());

        ActivityController<MessageActivity> messagesController = Robolectric.buildActivity(MessageActivity.class).setup();
        final MessageActivity messages = messagesController.get();
        // Both conditions must hold: three messages are listed, and the badge is hidden once they
        // are seen.
        waitUntil(() -> messages.messages.size() == 3 && badge(main).getVisibility() == View.INVISIBLE);
        assertEquals("Story Teller", messages.messages.get(0).getUserName());
        assertEquals(View.INVISIBLE, badge(main).getVisibility());
        // The stored seen count is now the 2 that the badge showed.
        assertEquals(2, MessageCountStore.getMessageCount("1001"));
        messagesController.pause().stop().destroy();
        mainController.pause().stop().destroy();
    }

    @Test
    public void aRefusedFollowLeavesTheRelationAsItWas() {
        ListenFriends friend = new ListenFriends();
        friend.setRelationType("2");
        // The listener is called directly with a code-400 answer and no screen, which isolates how
        // it handles a failure.
        new FriendFollowResponseListener(new FollowClickListener(null, 0, friend), null)
                .handleFollowResponse("{\"code\":400,\"msg\":\"no such user\"}");
        // After the failure, relation type 2 is left as it was.
        assertEquals("2", friend.getRelationType());
    }

    @Test
    public void messageDatesCountLocalDays() {
        // Saved so that the finally block can restore the JVM-wide default zone for later tests.
        TimeZone zone = TimeZone.getDefault();
        // twelve hours ahead of UTC: at any hour one of the two times falls on another UTC day
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+12"));
        try {
            Calendar day = Calendar.getInstance();
            // 00:01 local time two days back is 12:01 UTC on the day before that.
            day.add(Calendar.DAY_OF_MONTH, -2);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 1);
            // formatDateAgo takes seconds, hence the division by 1000.
            assertEquals("2天前", TimeUtils.formatDateAgo(day.getTimeInMillis() / 1000));
            // 23:59 local time on the same day is 11:59 UTC on that same date, so both ends of the
            // local day must read as two days ago.
            day.set(Calendar.HOUR_OF_DAY, 23);
            day.set(Calendar.MINUTE, 59);
            assertEquals("2天前", TimeUtils.formatDateAgo(day.getTimeInMillis() / 1000));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private static TextView badge(MainActivity main) {
        // The message count badge on the main screen, read for both its visibility and its text.
        return (TextView) main.findViewById(R.id.my_square_message_count);
    }
}
