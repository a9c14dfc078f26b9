/*
 * Saves a User and writes raw preference keys, then reads them back through UserHelper's static
 * getters. The first test starts by checking that nothing is stored yet. It then covers save, an
 * in-place change and logout. The second test writes only the older keys and checks the fallbacks.
 */
package com.tortemex.discovery.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortemex.discovery.AppProcess;
import com.tortemex.discovery.model.User;
import com.tortemex.discovery.toolbox.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in user as UserHelper keeps it in the preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {

    @Rule
    public final AppProcess process = new AppProcess();

    @Test
    public void savedUserIsReadBackAndClearedOnLogout() {
        assertFalse(UserHelper.isLoggedIn());
        assertNull(UserHelper.getCurrentUser());

        User user = new User();
        user.setUserId("42");
        user.setSid("session-1");
        user.setNickName("听友");
        user.setHeadImgUrl("http://radio.example/images/42.png");
        user.setGuid("g-42");
        // UserHelper reads only what saveToPreference stored; until it runs, isLoggedIn stays
        // false.
        user.saveToPreference();

        assertTrue(UserHelper.isLoggedIn());
        assertEquals("42", UserHelper.getUserId());
        assertEquals("session-1", UserHelper.getSid());
        assertEquals("听友", UserHelper.getNickName());
        assertEquals("g-42", UserHelper.getGuid());

        // the setters change the stored user, not a copy
        UserHelper.setUserIntro("夜里听书");
        assertEquals("夜里听书", UserHelper.getCurrentUser().getUserIntro());

        User.clearPreference();
        assertFalse(UserHelper.isLoggedIn());
        // After logout the id reads as an empty string, not null, unlike getCurrentUser before
        // sign-in.
        assertEquals("", UserHelper.getUserId());
    }

    @Test
    public void missingFieldsFallBackToTheOlderKeys() {
        // Only the older keys are written, so isLoggedIn and getNickName must find the session and
        // name there.
        PrefsManager.getInstance().putString("user_session", "old-session");
        PrefsManager.getInstance().putString("uname", "老用户");
        assertTrue(UserHelper.isLoggedIn());
        assertEquals("老用户", UserHelper.getNickName());

        User user = new User();
        user.setUserlogo("http://radio.example/images/logo-7.png");
        // The saved user sets no sid, so getSid below still falls back to the old session key.
        user.saveToPreference();
        // no headImgUrl: the logo is used
        assertEquals("http://radio.example/images/logo-7.png", UserHelper.getHeadImgUrl());
        assertEquals("old-session", UserHelper.getSid());
    }
}
