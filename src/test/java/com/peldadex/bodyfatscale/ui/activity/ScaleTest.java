package com.peldadex.bodyfatscale.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.widget.ListView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.RealSleepSystemClock;
import com.peldadex.btlibrary.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import standin.StandInScale;

import static com.peldadex.bodyfatscale.Screens.click;
import static com.peldadex.bodyfatscale.Screens.closeAll;
import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.idle;
import static com.peldadex.bodyfatscale.Screens.resume;
import static com.peldadex.bodyfatscale.Screens.server;
import static com.peldadex.bodyfatscale.Screens.text;
import static com.peldadex.bodyfatscale.Screens.waitFor;
import static com.peldadex.bodyfatscale.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public class ScaleTest {
    private StandInScale scale;

    @Before
    public void setUp() {
        server();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        scale = new StandInScale("Body Fat-B16", "AA:BB:CC:DD:EE:01");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static Calendar at(int day, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.DECEMBER, day, hour, 30, 0);
        return time;
    }

    /** Main screen → pair now → the scale in the list → Next → Done → back on the main screen. */
    static void bind(MainActivity main, StandInScale scale) {
        click(main, R.id.nopairedtiply_pair_now_tv);
        final BindDeviceActivity bind = follow(main, BindDeviceActivity.class);
        waitFor("the scan", () -> !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
        scale.advertise();
        idle();
        ListView list = bind.findViewById(R.id.pager_search_pair_lv);
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        click(bind, R.id.btn_next_bind);
        BindDeviceSuccessActivity success = follow(bind, BindDeviceSuccessActivity.class);
        click(success, R.id.btn_next_bind);
        assertEquals(scale.getAddress(), SpUtil.readString("device_mac"));
        resume(main);
    }

    static void connect(MainActivity main, final StandInScale scale) {
        waitFor("the connection", () -> scale.isConnected());
        waitForToast("Scale connected");
        scale.wake();
        waitFor("the user on the scale", () -> !scale.users().isEmpty());
    }

    @Test
    public void bindConnectAndMeasure() {
        MainActivity main = AccountTest.newUser(AccountTest.unique("jo"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.nopairedtiply_root_ll).getVisibility());
        bind(main, scale);
        assertEquals(View.GONE, main.findViewById(R.id.nopairedtiply_root_ll).getVisibility());
        connect(main, scale);

        scale.measure(new StandInScale.Record(70.5f, 20.3f, 500, 72, false, at(10, 8)));
        waitFor("the result", () -> text(main, R.id.tv_weight_dashboard_pager).startsWith("70.5"));
        assertEquals("20.3%", text(main, R.id.tv_fat_dashboard_pager));
    }
}
