/*
 * Drives the listeners' ranking page of AudioListenListActivity, opened with id 1, against
 * StandInServer as user 1001; the Before hook saves that user's id and sid to preferences. The
 * first test makes the first load fail and checks that onLoadMore asks again. The second clicks
 * one row's follow view twice, reading its label and the row's relation type. The third feeds a
 * refused reply straight to both unfollow response listeners, with no screen.
 */
package com.tortemex.discovery.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.AppRun;
import com.tortemex.discovery.R;
import com.tortemex.discovery.activity.AudioListenListActivity;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.model.httpModel.ListenFriends;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The listeners' ranking (the second page of the listen ranking screen): its paging and the
 * follow button on its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenerRankingTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * A reply with code 400, used to show that a refused request leaves the relation type
     * unchanged.
     */
    private static final String REFUSED = "{\"code\":400,\"msg\":\"no such user\"}";

    private Application app;
    private StandInServer server;

    @Before
    public void start() {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUserId("1001");
        user.setSid("sid-1001");
        // Saved before any screen opens, so the ranking screens find a signed-in user.
        user.saveToPreference();
    }

    @After
    public void serverBack() {
        // Restores the server even if the failing-page test stops before resetting it.
        server.unreachable = false;
    }

    private AudioListFragment openRanking() {
        Intent open = new Intent(app, AudioListenListActivity.class).putExtra("id", "1");
        AudioListenListActivity screen = Robolectric.buildActivity(AudioListenListActivity.class, open).setup().get();
        // The ranking fragment is found by its type among all the fragments the screen holds.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioListFragment) {
                return (AudioListFragment) fragment;
            }
        }
        // Fails the test when the screen holds no AudioListFragment.
        throw new AssertionError("no ranking page");
    }

    @Test
    public void aPageThatFailedIsAskedForAgainByTheNextLoad() {
        server.unreachable = true;
        AudioListFragment ranking = openRanking();
        // Waits up to 15000 ms for the toast the app shows when the first page fails.
        assertTrue(AppRun.until(() -> "当前网络不稳定，稍后再试".equals(ShadowToast.getTextOfLatestToast()), 15000));
        server.unreachable = false;
        // Called after the failure, this load requests the page that failed, so the top listener
        // appears first.
        ranking.onLoadMore();
        assertTrue(AppRun.until(() -> ranking.items.size() > 0, 15000));
        assertEquals("Story Teller", ranking.items.get(0).getNickName());
    }

    @Test
    public void followingFromARowTurnsItsButtonToCancelAndBack() {
        AudioListFragment ranking = openRanking();
        assertTrue(AppRun.until(() -> ranking.items.size() > 0, 15000));
        int row = 0;
        // Searches for user 1003's row. The loop ends in an IndexOutOfBoundsException if that user
        // is not ranked.
        while (!"1003".equals(ranking.items.get(row).getUserId())) {
            row++;
        }
        // A row view built by the fragment's adapter; its click acts on the same item the fragment
        // holds in items.
        TextView follow = (TextView) ranking.adapter.getView(row, null, ranking.listView).findViewById(R.id.tv_lp_guanzhu2);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        // The relation type follows the label: 1 after following, 2 after cancelling.
        assertTrue(AppRun.until(() -> "取消".equals(follow.getText().toString()), 15000));
        assertEquals("1", ranking.items.get(row).getRelationType());
        follow.performClick();
        assertTrue(AppRun.until(() -> "关注".equals(follow.getText().toString()), 15000));
        assertEquals("2", ranking.items.get(row).getRelationType());
    }

    @Test
    public void aRefusedFollowLeavesTheRelationAsItWas() {
        ListenFriends ranked = new ListenFriends();
        ranked.setRelationType("2");
        // Built with nulls where views or screens would go, because only handleUnfollowResponse
        // runs, fed the refused body directly.
        new UnfollowResponseListener(new RankShareClickListener(null, 0, ranked), null).handleUnfollowResponse(REFUSED);
        assertEquals("2", ranked.getRelationType());

        ListenFriends listener = new ListenFriends();
        listener.setRelationType("2");
        new SingleUnfollowResponseListener(new FollowClickListener(null, 0, listener), null).handleUnfollowResponse(REFUSED);
        assertEquals("2", listener.getRelationType());
    }
}
