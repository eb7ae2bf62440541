package com.peldadex.bodyfatscale;

import android.app.Activity;
import android.content.Intent;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a test reads off the screens.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * The next activity the given one started, skipping the runtime permission requests every
     * screen makes at start.
     */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }
}
