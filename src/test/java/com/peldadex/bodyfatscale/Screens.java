package com.peldadex.bodyfatscale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

import com.lzy.okgo.OkGo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the screens as a user would and reads what they show.
 */
public final class Screens {
    private static AppServer server;

    private Screens() {
    }

    /**
     * The stand-in server, started once; the app's server setting points at it. Call before the
     * app makes its first request.
     */
    public static synchronized AppServer server() {
        // The null check inside a synchronized method means the server starts only once, even when
        // several threads ask for it.
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("app.server.url", server.baseUrl());
            System.setProperty("app.update.url", server.updateUrl());
            System.setProperty("fitbit.api.url", server.fitbitUrl());
        }
        return server;
    }

    /**
     * Weak keys let a closed activity and its controller be collected even if closeAll is never
     * called.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

    /**
     * Puts a measurement on the server through its upload endpoint, as the app would.
     */
    public static void upload(long userId, String testDate, float weight, float fat, float muscle, int heartRate) {
        // Only the user, date, weight, fat, muscle and heart rate vary; the other values are the
        // same in every upload.
        String json = "{\"userId\":" + userId + ",\"testDate\":\"" + testDate + "\",\"weight\":" + weight
                + ",\"adipose_rate\":" + fat + ",\"muscleQuantity\":" + muscle + ",\"heartRate\":" + heartRate
                + ",\"bmi\":22.5,\"bmr\":1500,\"visceralFat\":6,\"boneMass\":2.9,\"protein\":17.5,\"moisture\":55.1"
                + ",\"boneMineralContent\":30.2,\"bodySocre\":85,\"physicalAge\":33}";
        Request request = new Request.Builder().url(server().baseUrl() + "composition/upload")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        // Any reply other than 200 fails the test, and an I/O error is rethrown as an
        // AssertionError so it fails the same way.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T start(Class<T> type) {
        return open(Robolectric.buildActivity(type));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        T activity = controller.setup().get();
        // Recorded so resume and closeAll can reach the controller; an activity built any other
        // way is unknown to them.
        controllers.put(activity, controller);
        return activity;
    }

    /** The user comes back to the activity from another screen. */
    public static void resume(Activity activity) {
        // The activity must come from start or follow; otherwise no controller is found and the
        // call fails.
        controllers.get(activity).pause().resume();
        idle();
    }

    /** Closes every activity the test opened, as leaving the app would. */
    public static void closeAll() {
        for (ActivityController<?> controller : controllers.values()) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        controllers.clear();
    }

    /**
     * The next activity the given one started, skipping the runtime permission requests every
     * screen makes at start.
     */
    public static Intent nextStarted(Activity activity) {
        Intent intent;
        do {
            // Each call takes one intent off the shadow's queue, so permission requests are
            // consumed and a later call sees the following start; the result is null when none is
            // left.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /**
     * Opens the activity the given one started, which must be of the expected type.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent, so it receives the extras the first
        // screen put in.
        return open(Robolectric.buildActivity(expected, intent));
    }

    /**
     * Hands the result of a finished activity back to the one that started it for a result.
     */
    public static void returnResult(Activity parent, Activity child) {
        Intent request = child.getIntent();
        // The child's own intent identifies the request, so the result is delivered only if the
        // parent started the child for a result.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static void waitForFinish(final Activity activity) {
        waitFor(activity.getClass().getSimpleName() + " to finish", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /**
     * Only sets the text and does not idle, so any work the change posts to the looper runs at the
     * next idle or click.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling runs the work the click posted to the main looper before the test looks at the
        // screen.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, waiting for the network and the app's own
     * delays, for 10 s at most.
     */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and not an Exception, so it
                    // passes the catch below unchanged.
                    fail("timed out waiting for " + what + "; last toast: " + lastToast());
                }
                // The real 20 ms pause gives network threads time to run.
                Thread.sleep(20);
                // Time passes on the app's clock too while the test waits.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until no request is under way and the app has handled every reply.
     */
    public static void settle() {
        waitFor("the network to settle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts only running calls, so a call still queued in the dispatcher does not
                // keep this waiting.
                return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        // A last idle delivers the callbacks that finished calls posted to the main looper.
        idle();
    }

    /**
     * Waits for the toast with the given text.
     */
    public static void waitForToast(final String text) {
        waitFor("toast \"" + text + "\"", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compared this way round so that a missing toast, where lastToast is null, is
                // simply not a match.
                return text.equals(lastToast());
            }
        });
    }

    public static String lastToast() {
        // Null when no toast has been shown; otherwise the toast's view is read as a TextView.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The word a control shows to the user: the text of its first shown TextView child. */
    public static String word(View control) {
        ViewGroup group = (ViewGroup) control;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // isShown needs the child and every ancestor to be visible, so hidden labels are
            // passed over; the result is null when no child qualifies.
            if (child instanceof TextView && child.isShown()) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
