/*
 * Runs the app end to end under Robolectric, with a StandInScale object answering the app's
 * Bluetooth traffic and the Screens.server() test server recording uploads under each user name.
 * setUp resets the Bluetooth singletons and the static unit and guest flags, switches the shadow
 * adapter on, and makes a new scale and a unique user name; tearDown brings the server back up and
 * closes every screen. The static helpers bind and connect run in that order inside connectedUser,
 * which leaves the app's user registered on the scale that measure, store and the settings tests
 * then use. Readings come from record, whose times keep rising across the whole class, and results
 * are checked both on the dashboard and in the server's history.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.RealSleepSystemClock;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData;
import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData_Table;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.ble.BlueToothAgency;
import com.peldadex.btlibrary.btble.ble.bluetooth.device.BlueToothServer;
import com.peldadex.btlibrary.btble.impl.BtBleManager;
import com.peldadex.btlibrary.btble.impl.scale.ScaleBle;
import com.peldadex.btlibrary.btble.impl.scale.ScaleCommondEditor;
import com.peldadex.btlibrary.btble.impl.scale.ScaleMessageAnalyser;
import com.peldadex.btlibrary.util.SpUtil;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import standin.StandInScale;

import static com.peldadex.bodyfatscale.Screens.click;
import static com.peldadex.bodyfatscale.Screens.closeAll;
import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.idle;
import static com.peldadex.bodyfatscale.Screens.resume;
import static com.peldadex.bodyfatscale.Screens.returnResult;
import static com.peldadex.bodyfatscale.Screens.server;
import static com.peldadex.bodyfatscale.Screens.text;
import static com.peldadex.bodyfatscale.Screens.waitFor;
import static com.peldadex.bodyfatscale.Screens.waitForToast;
import static com.peldadex.bodyfatscale.Screens.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class ScaleTest {
    /**
     * Shared by every test in the class and never reset: record adds it to the date and then
     * increments it, so no two records in one run share a day.
     */
    private static int day = 1;
    /**
     * A new scale each test, so no paired state or stored records carry over.
     */
    private StandInScale scale;
    /**
     * Unique per test, so history() sees only this test's uploads even though the server lives on
     * between tests.
     */
    private String name;

    /**
     * Each test is a fresh start of the app: the Bluetooth singletons, which keep the adapter of
     * the process they started in, start over with this test's adapter.
     */
    static void freshBluetoothSingletons() throws ReflectiveOperationException {
        // Each class is expected to keep its singleton in a static field named instance;
        // getDeclaredField throws NoSuchFieldException otherwise, and setUp passes that on as a
        // failure.
        for (Class<?> type : new Class<?>[]{BlueToothAgency.class, BtBleManager.class, ScaleBle.class, BlueToothServer.class,
                ScaleMessageAnalyser.class, ScaleCommondEditor.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            Object fresh = null;
            // Only these two get a new object, built through their no-argument constructor;
            // setAccessible lets a non-public constructor be called; the other four are set to
            // null.
            if (type == ScaleMessageAnalyser.class || type == ScaleCommondEditor.class) {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                fresh = constructor.newInstance();
            }
            // The receiver is null because instance is static.
            instance.set(null, fresh);
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Runs before anything else in the test touches Bluetooth, so no object built later sees a
        // singleton left over from an earlier test.
        freshBluetoothSingletons();
        server();
        // Static flags outlive a test; theUnitFollowsTheScale and
        // guestMeasurementIsShownNotUploaded change them, so each test starts again from kg and a
        // signed-in user.
        Constants.isKgUnit = true;
        Constants.isGuestModel = false;
        // The bind helper expects the adapter on; bluetoothOffThenOnEnablesNext turns it off again
        // itself.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        scale = new StandInScale("Body Fat-B16", "AA:BB:CC:DD:EE:01");
        name = AccountTest.unique("jo");
    }

    @After
    public void tearDown() {
        // A test that fails while the server is down would otherwise leave the next test's uploads
        // failing.
        server().down = false;
        closeAll();
    }

    /** A record at a later time than every earlier one: the app drops results older than the last. */
    static StandInScale.Record record(float kg, boolean lb) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.JANUARY, 1, 8, 30, 0);
        // Example: the first call in a run gives 2 January 2026 at 08:30:00 and the second gives 3
        // January; the 20.3 and 72 passed on below are what the tests later expect as the fat
        // percentage and heart rate, and lb picks the scale's unit.
        time.add(Calendar.DAY_OF_YEAR, day++);
        return new StandInScale.Record(kg, 20.3f, 500, 72, lb, time);
    }

    /** Main screen → pair now → the scale in the list → Next → Done → back on the main screen. */
    static void bind(MainActivity main, StandInScale scale) {
        // With the adapter on, pair now leads straight to the device list; with it off it leads to
        // BindDeviceHintActivity instead.
        click(main, R.id.nopairedtiply_pair_now_tv);
        BindDeviceActivity bind = follow(main, BindDeviceActivity.class);
        ListView list = bind.findViewById(R.id.pager_search_pair_lv);
        // The scale advertises until the app's scan hears it.
        waitFor("the scale in the list", () -> {
            // advertise is called on every poll, not once, so the scale is heard whenever the
            // app's scan starts.
            scale.advertise();
            return list.getCount() > 0;
        });
        // Exactly one entry, so the click on row 0 can only pick this scale.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(bind, R.id.btn_next_bind);
        BindDeviceSuccessActivity success = follow(bind, BindDeviceSuccessActivity.class);
        click(success, R.id.btn_next_bind);
        // The bound address is kept under device_mac; unbindTheScale checks that it is cleared
        // again.
        assertEquals(scale.getAddress(), SpUtil.readString("device_mac"));
        assertTrue(bind.isFinishing());
        // The bind screens covered the main screen, so it is resumed before the caller goes on
        // with it.
        resume(main);
    }

    /** The bound scale connects and wakes; the app sets the clock and the user. */
    static void connect(StandInScale scale) {
        // The app connects by itself once bound; the test only waits.
        waitFor("the connection", scale::isConnected);
        waitForToast("Scale connected");
        scale.wake();
        // Ends once the app has written this user's BT_ID to the scale;
        // offlineRecordsArriveConfirmedAndUploaded stores records under the same id.
        waitFor("the user on the scale", () -> scale.users().contains(UserSpUtil.readString("BT_ID")));
    }

    /** A new user whose main screen is bound and connected to the scale. */
    static MainActivity connectedUser(String name, StandInScale scale) {
        // AccountTest.newUser gives the main screen for a new account with this name.
        MainActivity main = AccountTest.newUser(name);
        bind(main, scale);
        connect(scale);
        return main;
    }

    MainActivity connectedUser() {
        return connectedUser(name, scale);
    }

    static void pressPositive(Dialog dialog) {
        // idle runs the main-looper work the click posted, so the caller sees its effect.
        dialog.findViewById(R.id.texttipdialog_positionbt).performClick();
        idle();
    }

    List<Map<String, Object>> history() {
        // Uploads as the server recorded them for this test's user, oldest first as get(0) is
        // used.
        return server().measurements(name);
    }

    @Test
    public void bindConnectAndMeasure() throws ReflectiveOperationException {
        MainActivity main = AccountTest.newUser(name);
        // The no-pair panel is shown until a scale is bound.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nopairedtiply_root_ll).getVisibility());
        bind(main, scale);
        assertEquals(View.GONE, main.findViewById(R.id.nopairedtiply_root_ll).getVisibility());
        connect(scale);

        scale.measure(record(70.5f, false));
        // Waiting for the server rather than the screen makes sure the upload has happened before
        // the dashboard is read.
        waitFor("the upload", () -> history().size() == 1);
        assertEquals("70.5", text(main, R.id.tv_weight_dashboard_pager).replace("kg", ""));
        assertEquals("20.3%", text(main, R.id.tv_fat_dashboard_pager));
        assertEquals("23.8", text(main, R.id.tv_bmi_dashboard_pager));
        for (int id : new int[]{R.id.tv_bmr_dashboard_pager, R.id.tv_vfl_dashboard_pager, R.id.tv_mv_dashboard_pager,
                R.id.tv_bv_dashboard_pager, R.id.tv_protein_dashboard_pager, R.id.tv_wr_dashboard_pager,
                R.id.tv_skeletal_dashboard_pager, R.id.tv_body_score, R.id.tv_body_age}) {
            // Every other field must have a value: neither empty nor a placeholder beginning with
            // "--".
            assertFalse(text(main, id).isEmpty() || text(main, id).startsWith("--"));
        }
        assertEquals("72", text(main, R.id.tv_bpm));
        Map<String, Object> uploaded = history().get(0);
        assertEquals(20.3f, ((Number) uploaded.get("adiposeRate")).floatValue(), 0.01f);
        assertEquals(72, ((Number) uploaded.get("heartRate")).intValue());

        scale.measure(record(73.0f, false));
        // The second reading is held behind a dialog; history is still one right after it appears,
        // so nothing is uploaded before it is answered.
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, history().size());
        pressPositive(ShadowDialog.getLatestDialog());
        waitFor("the second upload", () -> history().size() == 2);
        assertEquals("73.0", text(main, R.id.tv_weight_dashboard_pager).replace("kg", ""));

        // Leaving the app ends the Bluetooth server's scan thread.
        Field server = BlueToothServer.class.getDeclaredField("instance");
        server.setAccessible(true);
        Field handler = BlueToothServer.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        // The thread is taken from the handler's looper before closeAll, so the test still holds
        // it after the screens close.
        Thread scan = ((Handler) handler.get(server.get(null))).getLooper().getThread();
        closeAll();
        waitFor("the scan thread to end", () -> !scan.isAlive());
    }

    @Test
    public void uploadFailsThenTheStoredReadingIsRetried() {
        // The main screen is not needed; the call is made for the bound and connected state it
        // leaves.
        connectedUser();
        // From here uploads fail.
        server().down = true;
        StandInScale.Record reading = record(68.2f, false);
        scale.measure(reading);
        long userId = UserSpUtil.readLong("USER_ID");
        // A row for this user in the local table shows the failed reading was kept.
        waitFor("the reading stored", () -> new Select().from(HistoryMesureData.class)
                .where(HistoryMesureData_Table.userID.eq(userId)).querySingle() != null);

        server().down = false;
        // Moves the main looper's clock 15 seconds ahead, so work posted there with a delay of up
        // to 15 seconds runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor("the retry", () -> history().size() == 1);
        // The kept row is removed once its upload succeeds.
        waitFor("the stored reading gone", () -> new Select().from(HistoryMesureData.class)
                .where(HistoryMesureData_Table.userID.eq(userId)).querySingle() == null);
        assertEquals(68.2f, ((Number) history().get(0).get("weight")).floatValue(), 0.01f);
    }

    @Test
    public void offlineRecordsArriveConfirmedAndUploaded() {
        MainActivity main = connectedUser();
        scale.measure(record(70.0f, false));
        // One live upload first, so the loop below counts on from two.
        waitFor("the live upload", () -> history().size() == 1);

        String btId = UserSpUtil.readString("BT_ID");
        // Two records kept on the scale under this user's id, later in time than the live one
        // because record keeps moving the date on.
        scale.store(btId, record(70.8f, false));
        scale.store(btId, record(71.4f, false));
        // After sleep, the app is offered the kept records one at a time: each raises a dialog
        // that must be confirmed before it is uploaded.
        scale.sleep();
        for (int i = 2; i <= 3; i++) {
            // The lambda needs an effectively final copy of i; with i = 2 it waits for the live
            // upload plus the first record, with i = 3 for all three.
            final int uploads = i;
            waitFor("an offline record", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            pressPositive(ShadowDialog.getLatestDialog());
            waitFor("its upload", () -> history().size() == uploads);
        }
        // Both records were taken off the scale once confirmed.
        assertEquals(0, scale.storedCount(btId));
        // 71.4 is the later of the two records, so it is the one left on the dashboard.
        waitFor("the newest shown", () -> text(main, R.id.tv_weight_dashboard_pager).startsWith("71.4"));
    }

    @Test
    public void theUnitFollowsTheScale() {
        MainActivity main = connectedUser();
        // lb = true makes the scale report in pounds; the weight itself is still given as 70 kg.
        scale.measure(record(70.0f, true));
        waitFor("lb", () -> !Constants.isKgUnit);
        // The default true makes the check fail if the setting was never written.
        assertFalse(SpUtil.readBoolean("IS_KG_MODEL", true));
        // 70 kg is about 154.3 lb, hence "154".
        waitFor("the weight in lb", () -> text(main, R.id.tv_weight_dashboard_pager).contains("154"));
        waitFor("the goal's weight in lb", () -> text(main, R.id.pager_goal_currentWeight_tv).contains("lb"));
        assertEquals("lb", text(main, R.id.pager_goal_targetWeight_unit_tv2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.pager_goal_targetWeight_unit_tv2).getVisibility());
        assertEquals("lb", text(main, R.id.trend_unit_time_tv));
        // A heart rate is no weight: it stays as measured in lb.
        RecyclerView bars = main.findViewById(R.id.trend_hlv);
        // Waits until the trend has its one bar before switching tabs.
        waitFor("the trend", () -> bars.getAdapter().getItemCount() == 1);
        // The heart tab shows 72, the rate as measured, not converted; the weight tab is chosen
        // again before the next reading.
        click(main, R.id.gn_rg_heart);
        assertEquals("72", PagesTest.card(main, R.id.trend_avg_weight_cb1));
        click(main, R.id.gn_rg_weight);

        // The same weight reported in kg switches the app back.
        scale.measure(record(70.0f, false));
        waitFor("kg", () -> Constants.isKgUnit);
        assertTrue(text(main, R.id.pager_goal_currentWeight_tv).contains("kg"));
        assertEquals("kg", text(main, R.id.trend_unit_time_tv));
    }

    @Test
    public void guestMeasurementIsShownNotUploaded() {
        MainActivity main = connectedUser();
        click(main, R.id.iv_user_icon);
        GuestSelectActivity select = follow(main, GuestSelectActivity.class);
        assertEquals("Guest", word(select.findViewById(R.id.guestselect_guest_user_ll)));
        click(select, R.id.guestselect_guest_user_ll);
        GuestSelectWriteInfoActivity info = follow(select, GuestSelectWriteInfoActivity.class);
        AccountTest.fillProfilePages(info, "160", 1980, 2, 20);
        click(info, R.id.role_no_bt_tv);
        // Each screen's result goes back to the one that opened it: first to the select screen,
        // then to the main screen.
        returnResult(select, info);
        returnResult(main, select);
        assertTrue(Constants.isGuestModel);
        assertEquals("Guest", text(main, R.id.tv_user_name));

        // Connecting again, now in guest mode.
        connect(scale);
        assertTrue(scale.users().contains("00:00:00:00:00:00:00"));
        scale.measure(record(55.5f, false));
        waitFor("the guest's result", () -> text(main, R.id.tv_weight_dashboard_pager).startsWith("55.5"));
        // The guest's reading is shown but not sent to the server.
        assertEquals(0, history().size());

        click(main, R.id.iv_user_icon);
        select = follow(main, GuestSelectActivity.class);
        // Choosing the current login user ends guest mode.
        click(select, R.id.guestselect_currentlogin_user_ll);
        returnResult(main, select);
        assertFalse(Constants.isGuestModel);
        assertEquals(name, text(main, R.id.tv_user_name));
    }

    @Test
    public void clearTheUsersOnTheScale() {
        MainActivity main = connectedUser();
        click(main, R.id.set_clearuserinfo_rl);
        pressPositive(ShadowDialog.getLatestDialog());
        // & 0xff makes the signed byte 0..255, so it can be compared with 0xa1; without it that
        // byte reads as -95 and never matches.
        waitFor("the delete", () -> scale.received().stream().anyMatch(f -> (f[2] & 0xff) == 0xa1));
        waitForToast("Scale users cleared");
        // The current user is on the scale again after the clear.
        assertTrue(scale.users().contains(UserSpUtil.readString("BT_ID")));
    }

    @Test
    public void unbindTheScale() {
        MainActivity main = connectedUser();
        click(main, R.id.set_devicemanager_rl);
        DeviceManagerActivity manager = follow(main, DeviceManagerActivity.class);
        assertTrue(text(manager, R.id.devicemanager_mac_address_tv).contains(scale.getAddress()));
        click(manager, R.id.modify_done_tv);
        pressPositive(ShadowDialog.getLatestDialog());
        // Confirming the dialog closes the manager screen.
        assertTrue(manager.isFinishing());
        returnResult(main, manager);
        assertNull(SpUtil.readString("device_mac"));
        waitFor("the link closed", () -> !scale.isConnected());
        // With no scale bound, the no-pair panel is back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.nopairedtiply_root_ll).getVisibility());
    }

    @Test
    public void firmwareUpgradeFromSettings() {
        MainActivity main = connectedUser();
        // Clears earlier logs so only lines from this upgrade count.
        ShadowLog.clear();
        click(main, R.id.set_firnware_rl);
        waitFor("the result", () -> ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(l -> l.msg.contains("onUpgradeResult------result = 0")));
        // Checked after the wait: by the time the result line is logged, a line with percent = 100
        // has been logged too.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.contains("percent = 100")));
    }

    @Test
    public void bluetoothOffThenOnEnablesNext() {
        // Turned off before the user exists, so the first pair click lands on the hint screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        MainActivity main = AccountTest.newUser(name);
        click(main, R.id.nopairedtiply_pair_now_tv);
        BindDeviceHintActivity hint = follow(main, BindDeviceHintActivity.class);
        // Next stays disabled while Bluetooth is off.
        assertFalse(hint.findViewById(R.id.btn_next_bind).isEnabled());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        // The test sends the state-change broadcast itself after setting the state; the hint
        // screen enables Next on that broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // idle lets the registered receiver run before Next is checked.
        idle();
        assertTrue(hint.findViewById(R.id.btn_next_bind).isEnabled());
        click(hint, R.id.btn_next_bind);
        follow(hint, BindDeviceActivity.class);
    }
}
