/*
 * Starts the splash screen twice in one process. The first start stays open, asks for every
 * missing permission in one request, and its join button opens RegisterActivity. A second start,
 * after the first is destroyed, finishes at once and opens LoginActivity with the Facebook,
 * Twitter and LINE buttons.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstRunStaysOnSignInAndJoinThenLaterRunsGoToLogin() {
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = first.get();
        assertFalse(splash.isFinishing());
        // Only one permission request can be pending, so it asks for all that are missing.
        Intent request = shadowOf(splash).getNextStartedActivity();
        // Robolectric records requestPermissions as a started activity with this action and extra.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        assertTrue(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES").length > 1);
        // getNextStartedActivity took the request off the queue, so null here means the splash
        // opened no other screen by itself.
        assertNull(nextStarted(splash));

        ((Button) splash.findViewById(R.id.btn_join_splash)).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        // The first splash is destroyed before the second is built, so only the second can act on
        // the next start.
        first.destroy();

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing separates this start from the first except the run before it, yet this splash
        // finishes at once.
        assertTrue(second.isFinishing());
        LoginActivity login = follow(second, LoginActivity.class);
        assertEquals("Facebook", word(login.findViewById(R.id.ll_facebook)));
        assertEquals("Twitter", word(login.findViewById(R.id.ll_twitter)));
        assertEquals("LINE", word(login.findViewById(R.id.ll_line)));
    }
}
