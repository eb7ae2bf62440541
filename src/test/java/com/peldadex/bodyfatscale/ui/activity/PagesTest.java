package com.peldadex.bodyfatscale.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.util.UserSpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

import static com.peldadex.bodyfatscale.Screens.click;
import static com.peldadex.bodyfatscale.Screens.closeAll;
import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.lastToast;
import static com.peldadex.bodyfatscale.Screens.server;
import static com.peldadex.bodyfatscale.Screens.settle;
import static com.peldadex.bodyfatscale.Screens.text;
import static com.peldadex.bodyfatscale.Screens.type;
import static com.peldadex.bodyfatscale.Screens.upload;
import static com.peldadex.bodyfatscale.Screens.waitFor;
import static com.peldadex.bodyfatscale.Screens.waitForToast;
import static com.peldadex.bodyfatscale.Screens.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private String name;

    @Before
    public void setUp() {
        server();
        Constants.isKgUnit = true;
        Constants.isGuestModel = false;
        name = AccountTest.unique("kim");
        // Only registers; each test uploads its readings first and then logs in itself.
        AccountTest.register(name, name + "@example.com", "secret1");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    long userId() {
        // The id is read from the server's copy of the profile, since nothing is stored on the
        // device until login.
        return ((Number) server().profile(name).get("userId")).longValue();
    }

    static String card(MainActivity main, int card) {
        // Every card holds its value in the same cb1_title2_tv label, so the card's own view has
        // to be searched.
        return text(main.findViewById(card), R.id.cb1_title2_tv);
    }

    /**
     * Because a method here is named text, the statically imported Screens.text is hidden in this
     * class, which is why calls on activities below write it out in full.
     */
    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void trendsShowTheServersAverages() {
        long id = userId();
        // 105 days, two readings on the last one.
        for (int d = 0; d < 105; d++) {
            // Day d falls in month 8 + d / 28 on day d % 28 + 1, with a weight of 80 - 0.1 d; d =
            // 104 lands on month 11, day 21, at 69.6 kg.
            upload(id, String.format(Locale.US, "2026-%02d-%02d 08:00:00", 8 + d / 28, d % 28 + 1), 80 - d * 0.1f, 25, 55, 70);
        }
        // A second reading on the same last day (d = 104), with different fat (23) and heart rate
        // (80).
        upload(id, "2026-11-21 09:00:00", 69.6f, 23, 56, 80);
        MainActivity main = AccountTest.logIn(name, "secret1");
        // Setting a target weight here is what lets the test check whether the target line is
        // shown.
        UserSpUtil.writeFloat("TARGET_WEIGHT", 65f);
        click(main, R.id.rb_trends);
        RecyclerView bars = main.findViewById(R.id.trend_hlv);
        // The first page holds 100 day bars, which is fewer than the 105 days uploaded.
        waitFor("the day averages", () -> bars.getAdapter().getItemCount() == 100);
        // The last day: (69.6 + 69.6) / 2; the day before: 69.7.
        assertEquals("69.6", card(main, R.id.trend_avg_weight_cb1));
        // The change is the last day's average against the day before: 69.7 - 69.6 = 0.1.
        assertEquals("0.1", card(main, R.id.trend_change_weight_cb1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.horlineview).getVisibility());
        int[] selectors = {R.id.gn_rg_weight, R.id.gn_rg_fat, R.id.gn_rg_muscle, R.id.gn_rg_heart};
        String[] words = {"Weight", "Body fat", "Muscle mass", "Heart rate"};
        for (int i = 0; i < selectors.length; i++) {
            // Each selector's label sits on its parent view, not on the radio button itself.
            assertEquals(words[i], word((View) main.findViewById(selectors[i]).getParent()));
        }

        click(main, R.id.gn_rg_heart);
        // The heart-rate readings on the last day are 70 and 80, so the average is 75 and the
        // change from the day before (70) is 5.
        assertEquals("75", card(main, R.id.trend_avg_weight_cb1));
        assertEquals("5", card(main, R.id.trend_change_weight_cb1));
        // The target line is shown for weight and is hidden on the heart-rate chart.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.horlineview).getVisibility());
        click(main, R.id.gn_rg_fat);
        // Fat readings 25 and 23 on the last day average 24.0.
        assertEquals("24.0", card(main, R.id.trend_avg_weight_cb1));

        bars.smoothScrollToPosition(0);
        // Scrolling to the oldest bar loads the remaining five days.
        waitFor("the older page", () -> bars.getAdapter().getItemCount() == 105);

        // The month is picked while the week's first page is still on its way.
        click(main, R.id.trg_week);
        click(main, R.id.trg_month);
        // Four bars, one for each of months 8 to 11; ending on 4 shows that the week's late reply
        // did not replace the month's bars.
        waitFor("the month averages", () -> bars.getAdapter().getItemCount() == 4);
        click(main, R.id.trg_week);
        waitFor("the week averages", () -> bars.getAdapter().getItemCount() == 17);

        click(main, R.id.trends_topright_iv);
        follow(main, HistoryListActivity.class);
    }

    @Test
    public void historyIsPagedNewestFirst() throws InterruptedException {
        long id = userId();
        for (int i = 0; i < 12; i++) {
            // Two readings a day over six days at hours 8 and 9, with weight 60 + i and fat 20 +
            // i, so the newest (i = 11) is 71 kg and 31% fat.
            upload(id, String.format(Locale.US, "2026-10-%02d %02d:00:00", 10 + i / 2, 8 + i % 2), 60 + i, 20 + i, 50, 70);
        }
        MainActivity main = AccountTest.logIn(name, "secret1");
        click(main, R.id.rb_trends);
        click(main, R.id.trends_topright_iv);
        HistoryListActivity history = follow(main, HistoryListActivity.class);
        ListView list = history.findViewById(R.id.history_lv);
        // Only the first page is loaded at this point, and the adapter then counts 11 rows.
        waitFor("the first page", () -> list.getAdapter().getCount() == 11);
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(text(first, R.id.hostory_item_weight2_tv).startsWith("71.0"));
        // Only the first row shows its top marker.
        assertEquals(View.VISIBLE, first.findViewById(R.id.hostory_item_top_v).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.hostory_item_top_v).getVisibility());

        list.setSelection(list.getAdapter().getCount() - 1);
        // Waits until the last row is really on screen, so the scroll callback below fires at the
        // end of the list.
        waitFor("the list at its end", () -> list.getLastVisiblePosition() == list.getCount() - 1);
        // Offline, the second page is not loaded; the next scroll, 3 s on, asks for it again.
        ConnectivityManager network = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Calls the list's scroll listener directly to stand for the user stopping a scroll at the
        // end.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("No network connection", lastToast());
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // 3100 ms is slightly more than the 3 s the list waits between requests for the next page.
        Thread.sleep(3100);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // With the network back, the next page is loaded and the count rises to 13.
        waitFor("the second page", () -> list.getAdapter().getCount() == 13);
        settle();

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        HistoryItemDetailActivity detail = follow(history, HistoryItemDetailActivity.class);
        assertTrue(com.peldadex.bodyfatscale.Screens.text(detail, R.id.hostory_weight_tv).startsWith("71.0"));
        assertEquals("31.0%", com.peldadex.bodyfatscale.Screens.text(detail, R.id.hostory_bodyfatpercentage_tv));
        // The detail screen shows the newest reading: 71.0 kg, 31.0% fat and a heart rate of 70.
        assertEquals("70", com.peldadex.bodyfatscale.Screens.text(detail, R.id.hostory_hr_tv));
    }

    @Test
    public void noHistoryShowsTheEmptyView() {
        MainActivity main = AccountTest.logIn(name, "secret1");
        click(main, R.id.rb_trends);
        click(main, R.id.trends_topright_iv);
        HistoryListActivity history = follow(main, HistoryListActivity.class);
        // With nothing uploaded, the list screen shows its empty view.
        waitFor("the empty view", () -> history.findViewById(R.id.no_history_ly).getVisibility() == View.VISIBLE);
    }

    @Test
    public void goalFromHeightWeightAndTarget() {
        upload(userId(), "2026-10-01 08:00:00", 80f, 25, 55, 70);
        MainActivity main = AccountTest.logIn(name, "secret1");
        click(main, R.id.rb_goal);
        assertTrue(com.peldadex.bodyfatscale.Screens.text(main, R.id.pager_goal_suggtion1_tv).startsWith("Your ideal weight is"));
        // The only uploaded reading, 80 kg, is shown as the current weight.
        assertTrue(com.peldadex.bodyfatscale.Screens.text(main, R.id.pager_goal_currentWeight_tv).startsWith("80.0"));

        type(main, R.id.pager_goal_targetWeight_ed, "160");
        click(main, R.id.pager_goal_targetWeight_set_tv);
        // 160 is outside the range 10.0 to 150.0, so it is refused on the device without saving
        // anything.
        assertEquals("Please enter a weight between 10.0 and 150.0", lastToast());
        settle();
        // Settling first lets any request run, and the server still holds a target of 0.
        assertEquals(0f, (Float) server().profile(name).get("targetWeight"), 0f);

        type(main, R.id.pager_goal_targetWeight_ed, "70");
        click(main, R.id.pager_goal_targetWeight_set_tv);
        waitForToast("Saved");
        assertEquals("Lose", com.peldadex.bodyfatscale.Screens.text(main, R.id.pager_goal_targetWeight_tip_tv));
        // The advice is the current weight minus the target: 80 - 70 = 10.0 kg to lose.
        assertEquals("Lose 10.0kg to achieve this goal", com.peldadex.bodyfatscale.Screens.text(main, R.id.pager_goal_suggtion2_tv));
    }

    static int imageOf(MainActivity main, int id) {
        // Returns the resource id the image was created from, so the assertions can tell which
        // language variant is shown.
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void infoPicturesInEnglish() {
        MainActivity main = AccountTest.logIn(name, "secret1");
        assertEquals(R.drawable.infopic_water, imageOf(main, R.id.infopic_water));
        assertEquals(R.drawable.infopic_bmi, imageOf(main, R.id.infopic_bmi));
    }

    @Test
    @Config(qualifiers = "ru")
    public void infoPicturesInRussian() {
        MainActivity main = AccountTest.logIn(name, "secret1");
        // With the ru qualifier the alternative pictures are used instead of the English ones.
        assertEquals(R.drawable.infopic_water_els, imageOf(main, R.id.infopic_water));
        assertEquals(R.drawable.infopic_bmi_els2, imageOf(main, R.id.infopic_bmi));
    }

    @Test
    public void settingsShowTheProfileAndAboutTheVersion() {
        MainActivity main = AccountTest.logIn(name, "secret1");
        click(main, R.id.rb_set);
        assertEquals(name, com.peldadex.bodyfatscale.Screens.text(main, R.id.page_set_name_tv));
        assertEquals(name + "@example.com", com.peldadex.bodyfatscale.Screens.text(main, R.id.page_set_email_tv));
        // 172 is the height fillRegister typed during registration.
        assertEquals("172cm", com.peldadex.bodyfatscale.Screens.text(main, R.id.page_set_stature_tv));
        assertTrue(!com.peldadex.bodyfatscale.Screens.text(main, R.id.page_set_birthday_tv).isEmpty());
        int[] rows = {R.id.set_passcode_rl, R.id.set_devicemanager_rl, R.id.set_clearuserinfo_rl, R.id.set_firnware_rl,
                R.id.set_googlefit_rl, R.id.set_fitbit_rl, R.id.set_about_rl};
        String[] words = {"Password", "Device management", "Clear users on the scale", "Firmware upgrade", "Google Fit",
                "Fitbit", "About"};
        for (int i = 0; i < rows.length; i++) {
            // Each settings row is checked by its label, in the order shown on the page.
            assertEquals(words[i], word(main.findViewById(rows[i])));
        }

        click(main, R.id.set_about_rl);
        AboutActivity about = follow(main, AboutActivity.class);
        assertEquals("Current version 1.0", com.peldadex.bodyfatscale.Screens.text(about, R.id.app_version_tv));
        assertEquals("Check for update", word(about.findViewById(R.id.about_check_rl)));
    }
}
