package com.peldadex.bodyfatscale.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.RealSleepSystemClock;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.model.GoogleFitManager;
import com.peldadex.bodyfatscale.ui.view.dialogs.TextTipDialog;
import com.peldadex.bodyfatscale.update.UpdateService;
import com.peldadex.bodyfatscale.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInScale;

import static com.peldadex.bodyfatscale.Screens.click;
import static com.peldadex.bodyfatscale.Screens.closeAll;
import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.idle;
import static com.peldadex.bodyfatscale.Screens.lastToast;
import static com.peldadex.bodyfatscale.Screens.nextStarted;
import static com.peldadex.bodyfatscale.Screens.server;
import static com.peldadex.bodyfatscale.Screens.settle;
import static com.peldadex.bodyfatscale.Screens.start;
import static com.peldadex.bodyfatscale.Screens.waitFor;
import static com.peldadex.bodyfatscale.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class OutsideServicesTest {
    private StandInScale scale;
    private String name;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Called before any activity starts, so each test builds its own Bluetooth state instead
        // of taking it over from the previous test.
        ScaleTest.freshBluetoothSingletons();
        server();
        Constants.isKgUnit = true;
        Constants.isGuestModel = false;
        // The adapter has to read as on before the app looks for the scale.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        scale = new StandInScale("Body Fat-B16", "AA:BB:CC:DD:EE:02");
        // A fresh nickname for every test, because the server keeps users from earlier tests.
        name = AccountTest.unique("lu");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    MainActivity connectedUser() {
        return ScaleTest.connectedUser(name, scale);
    }

    static int switchImage(Activity activity) {
        // Reads the drawable resource the switch image was created from: ic_slide_open when the
        // link is on, ic_slide_close when it is off.
        return shadowOf(((ImageView) activity.findViewById(R.id.google_fit_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the switch; the host's sign-in screen answers for the account, or refuses. */
    static void signIn(GoogleFitActivity fit, String account) {
        click(fit, R.id.google_fit_iv);
        ShadowActivity.IntentForResult request = shadowOf(fit).getNextStartedActivityForResult();
        // 120 is the request code the app uses to start sign-in; any other code means a different
        // screen was started.
        assertEquals(120, request.requestCode);
        // A null account stands for the user cancelling: the result is RESULT_CANCELED and carries
        // no data.
        Intent answer = account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
        shadowOf(fit).receiveResult(request.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Runs the queued main-thread work, so the switch image and toasts are up to date before
        // the caller asserts.
        idle();
    }

    @Test
    public void googleFitGetsTheMeasurement() {
        MainActivity main = connectedUser();
        click(main, R.id.set_googlefit_rl);
        GoogleFitActivity fit = follow(main, GoogleFitActivity.class);
        assertEquals(R.drawable.ic_slide_close, switchImage(fit));

        signIn(fit, null);
        waitForToast("Connection to Google Fit failed");
        assertEquals(R.drawable.ic_slide_close, switchImage(fit));
        // A cancelled sign-in must not leave any signed-in account behind.
        assertNull(GoogleSignIn.getLastSignedInAccount(fit));

        signIn(fit, name + "@gmail.com");
        assertEquals(R.drawable.ic_slide_open, switchImage(fit));
        assertTrue(AppUtils.getGoogleFitOpenFlag());
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(fit);
        // After sign-in the app subscribes to weight, body fat percentage and basal metabolic
        // rate.
        assertTrue(Fitness.getSubscriptions(account).containsAll(java.util.Arrays.asList(
                DataType.TYPE_WEIGHT, DataType.TYPE_BODY_FAT_PERCENTAGE, DataType.TYPE_BASAL_METABOLIC_RATE)));

        scale.measure(ScaleTest.record(66.4f, false));
        // This list is the account's live record of inserted data sets, so it grows as the app
        // inserts values.
        List<DataSet> inserted = Fitness.getDataSets(account);
        waitFor("the three values in Fit", () -> inserted.size() == 3);
        Set<DataType> types = new HashSet<>();
        for (DataSet set : inserted) {
            types.add(set.getDataType());
            if (set.getDataType() == DataType.TYPE_WEIGHT) {
                assertEquals(66.4f, set.getDataPoints().get(0).getFloat(), 0.01f);
            }
        }
        // The three data sets must have three different types, with one each for weight, fat and
        // BMR.
        assertEquals(3, types.size());

        // Each insert reports what the store did with it.
        List<String> results = new CopyOnWriteArrayList<>();
        GoogleFitManager.InsertDataCallback callback = new GoogleFitManager.InsertDataCallback() {
            @Override
            public void success() {
                results.add("success");
            }

            @Override
            public void failure(int code, String msg) {
                results.add("failure " + code);
            }
        };
        long now = System.currentTimeMillis();
        // Inserted for 1200 steps over a one-second interval; the callback collects the outcome.
        GoogleFitManager.getInstance().insertStepData(fit, 1200, now, now + 1000, callback);
        waitFor("the step insert", () -> results.size() == 1);
        assertEquals("success", results.get(0));
        // Index 3 holds the step set because the three measurement sets were inserted before it.
        assertEquals(DataType.TYPE_STEP_COUNT_DELTA, inserted.get(3).getDataType());

        // An account signed in on the device that never gave the app access to Fit.
        GoogleSignIn.getSignedInAccountFromIntent(new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, name + ".b@gmail.com"));
        GoogleFitManager.getInstance().insertWeight(fit, 70f, now, now + 1000, callback);
        GoogleFitManager.getInstance().insertFat(fit, 20f, now, now + 1000, callback);
        GoogleFitManager.getInstance().insertBmr(fit, 1500f, now, now + 1000, callback);
        waitFor("the three inserts", () -> results.size() == 4);
        // With an account that never granted Fit access, each of the three inserts reports failure
        // with code 3, after the earlier success.
        assertEquals(Arrays.asList("failure 3", "failure 3", "failure 3"), results.subList(1, 4));
    }

    @Test
    public void fitbitGetsTheMeasurement() {
        MainActivity main = connectedUser();
        click(main, R.id.set_fitbit_rl);
        FitbitActivity fitbit = follow(main, FitbitActivity.class);
        click(fitbit, R.id.google_fit_iv);
        Intent browser = nextStarted(fitbit);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Checks that the authorisation page is opened in the browser and that the redirect URI in
        // it is encoded.
        assertTrue(browser.getData().toString().contains("redirect_uri=www%3A%2F%2Fcallback.example"));

        // The browser's part: the redirect after the user allows access, with the request's state.
        String state = browser.getData().getQueryParameter("state");
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("www://callback.example#access_token=tok123&user_id=ABC"
                + "&scope=weight&state=" + state + "&token_type=Bearer&expires_in=31536000"));
        assertEquals(EmptyActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
        EmptyActivity empty = Robolectric.buildActivity(EmptyActivity.class, redirect).setup().get();
        // Handling the redirect finishes the old Fitbit screen and opens a new one with the link
        // switched on.
        assertTrue(fitbit.isFinishing());
        FitbitActivity reopened = follow(empty, FitbitActivity.class);
        assertEquals(R.drawable.ic_slide_open, switchImage(reopened));

        scale.measure(ScaleTest.record(77.7f, false));
        // A single measurement produces two Fitbit logs, and both carry the token from the
        // redirect.
        waitFor("both Fitbit logs", () -> server().fitbitLogs().size() == 2);
        for (Map<String, String> log : server().fitbitLogs()) {
            assertEquals("Bearer tok123", log.get("authorization"));
        }
        // Finds the log whose kind is weight and checks that it holds the measured 77.7.
        assertEquals("77.7", server().fitbitLogs().stream().filter(l -> l.get("log").equals("weight")).findFirst().get().get("weight"));

        click(reopened, R.id.google_fit_iv);
        assertEquals(R.drawable.ic_slide_close, switchImage(reopened));
        // Switching the link off clears the stored token.
        assertNull(AppUtils.getFitbitToken());
        // The browser opens the same redirect again: its answer was taken once, so Fitbit stays off.
        Robolectric.buildActivity(EmptyActivity.class, redirect).setup();
        assertNull(AppUtils.getFitbitToken());
    }

    @Test
    public void launchOffersAHigherVersionAndRefusesAForeignArchive() {
        // The bytes are not a valid archive, so the downloaded file cannot be installed.
        byte[] apk = "not an archive signed as this app".getBytes();
        server().offerUpdate(2, "scale-2.apk", apk);
        MainActivity main = AccountTest.newUser(name);
        // The app asks for the update when the user logs in, since version 2 is higher than its
        // own.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ScaleTest.pressPositive(ShadowDialog.getLatestDialog());
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());

        // The service is run by hand because Robolectric only records started services and does
        // not run them.
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        File file = new File(Environment.getExternalStorageDirectory(), "download/scale-2.apk");
        // Waits until the whole payload has been written to download/scale-2.apk in external
        // storage.
        waitFor("the download", () -> file.length() == apk.length);
        settle();
        // The download flag must be cleared once the file is complete.
        assertFalse(UpdateService.isDownLoading);
        // No installer was opened.
        Intent started;
        // Drains every activity started so far and fails if any of them was an ACTION_VIEW, which
        // would be the installer.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(Intent.ACTION_VIEW.equals(started.getAction()));
        }
    }

    @Test
    public void noDialogWithoutAHigherVersionAndTheManualCheckSaysLatest() {
        // Version 1 is offered, and that is not higher than the app's own "Current version 1.0".
        server().offerUpdate(1, "scale-1.apk", new byte[0]);
        MainActivity main = AccountTest.newUser(name);
        settle();
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // No update dialog may be shown; other dialogs are allowed.
            assertFalse(dialog instanceof TextTipDialog);
        }

        click(main, R.id.set_about_rl);
        AboutActivity about = follow(main, AboutActivity.class);
        click(about, R.id.about_check_rl);
        waitForToast("You have the latest version");
        assertEquals("You have the latest version", lastToast());
    }
}
