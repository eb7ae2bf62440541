package com.peldadex.bodyfatscale.ui.activity;

import android.widget.Button;

import com.peldadex.bodyfatscale.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.nextStarted;
import static com.peldadex.bodyfatscale.Screens.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunStaysOnSignInAndJoinThenLaterRunsGoToLogin() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();
        assertFalse(splash.isFinishing());
        assertNull(nextStarted(splash));

        ((Button) splash.findViewById(R.id.btn_join_splash)).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        first.destroy();

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(second.isFinishing());
        LoginActivity login = follow(second, LoginActivity.class);
        assertEquals("Facebook", word(login.findViewById(R.id.ll_facebook)));
        assertEquals("Twitter", word(login.findViewById(R.id.ll_twitter)));
        assertEquals("LINE", word(login.findViewById(R.id.ll_line)));
    }
}
