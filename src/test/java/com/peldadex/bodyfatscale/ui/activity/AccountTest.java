package com.peldadex.bodyfatscale.ui.activity;

import android.app.Activity;
import android.view.View;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.view.BirthdayView;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.AppServer;

import static com.peldadex.bodyfatscale.Screens.click;
import static com.peldadex.bodyfatscale.Screens.follow;
import static com.peldadex.bodyfatscale.Screens.lastToast;
import static com.peldadex.bodyfatscale.Screens.nextStarted;
import static com.peldadex.bodyfatscale.Screens.returnResult;
import static com.peldadex.bodyfatscale.Screens.server;
import static com.peldadex.bodyfatscale.Screens.settle;
import static com.peldadex.bodyfatscale.Screens.start;
import static com.peldadex.bodyfatscale.Screens.text;
import static com.peldadex.bodyfatscale.Screens.type;
import static com.peldadex.bodyfatscale.Screens.waitFor;
import static com.peldadex.bodyfatscale.Screens.waitForFinish;
import static com.peldadex.bodyfatscale.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counts the names handed out by unique across every test in the run; registerByPhoneInChinese
     * also uses its last digit to build the phone number.
     */
    private static int users;

    @Before
    public void setUp() {
        server();
    }

    /** A name and address no earlier test used, since the server lives across tests. */
    static String unique(String name) {
        // The counter is bumped before it is appended, so unique("anna") gives "anna1" on first
        // use, and the suffix is never 0.
        return name + (++users);
    }

    /** The code the server last "sent", once the app has handled the reply. */
    static String takeCode() {
        // Blocks until the server records a code, which happens only after the app has asked for
        // one by tapping the countdown view.
        waitFor("a code", () -> AppServer.lastCode != null);
        // Lets the app process the server's reply before the code is typed, so the screen is not
        // still waiting on the request.
        settle();
        String code = AppServer.lastCode;
        // Cleared so that a second call in the same test waits for a new code instead of returning
        // this one again.
        AppServer.lastCode = null;
        return code;
    }

    /** Splash → join → height, sex and birthday pages → the account page, filled in. */
    static RegisterActivity fillRegister(String name, String address, String password) {
        // Set before the splash starts so it shows the join button.
        SpUtil.writeBoolean("FIRST_INTO", true);
        SplashActivity splash = start(SplashActivity.class);
        click(splash, R.id.btn_join_splash);
        RegisterActivity register = follow(splash, RegisterActivity.class);
        // Only the height is filled in; the sex and birthday pages are passed with their defaults,
        // and later tests expect 172 in the profile and "172cm" on the settings page.
        type(register, R.id.et_height_pager, "172");
        click(register, R.id.btn_next_register);
        click(register, R.id.btn_next_register);
        click(register, R.id.btn_next_register);
        type(register, R.id.et_name_register_pager, name);
        type(register, R.id.et_email_register_pager, address);
        type(register, R.id.et_pwd_register_pager, password);
        // The same password goes into both fields, so the confirm check always passes here.
        type(register, R.id.et_repwd_register_pager, password);
        return register;
    }

    /**
     * Registers without logging in, and returns once the app has left the register screen for the
     * login screen.
     */
    static void register(String name, String address, String password) {
        RegisterActivity register = fillRegister(name, address, password);
        // Tapping the countdown view is what makes the server send the code that takeCode then
        // waits for.
        click(register, R.id.page_register_countDownTv);
        type(register, R.id.et_emailcode_register_pager, takeCode());
        click(register, R.id.btn_next_register);
        waitForFinish(register);
        waitForToast("Registered");
        // Fails unless the finished register screen was followed by a LoginActivity.
        follow(register, LoginActivity.class);
    }

    /** The height, sex (female) and birthday pages of a profile wizard, up to the role page. */
    static void fillProfilePages(Activity wizard, String height, int year, int month, int day) {
        type(wizard, R.id.et_height_pager, height);
        click(wizard, R.id.btn_next_register);
        // The completeMissingProfileFromTheBanner test expects this choice to reach the server as
        // sex 1.
        click(wizard, R.id.rb_female_pager);
        click(wizard, R.id.btn_next_register);
        ((BirthdayView) wizard.findViewById(R.id.bdv_birthday_pager)).setCurrentDate(year, month, day);
        click(wizard, R.id.btn_next_register);
    }

    /**
     * Returns without waiting, so the caller checks the outcome: a toast when login fails, or
     * waitForFinish when it succeeds.
     */
    static LoginActivity typeLogin(String name, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_name_login, name);
        type(login, R.id.et_pwd_login, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Login screen → MainActivity with the profile stored. */
    static MainActivity logIn(String name, String password) {
        LoginActivity login = typeLogin(name, password);
        waitForFinish(login);
        return follow(login, MainActivity.class);
    }

    /** A registered and logged-in user. */
    static MainActivity newUser(String name) {
        // Other tests depend on this address and on the "secret1" password, for example the
        // prefilled e-mail on the password page.
        register(name, name + "@example.com", "secret1");
        return logIn(name, "secret1");
    }

    @Test
    public void registerByEmailThenLogIn() {
        // A nickname may hold a quote and a backslash.
        String name = unique("an\"na\\");
        String address = unique("anna") + "@example.com";
        register(name, address, "secret1");
        Map<String, Object> profile = server().profile(name);
        assertEquals(address, profile.get("email"));
        // The profile values are boxed Objects, so the height has to come back as an Integer equal
        // to 172.
        assertEquals(172, profile.get("height"));

        // Logs in with the e-mail address instead of the nickname, so both are accepted as login
        // names.
        logIn(address, "secret1");
        assertEquals(name, UserSpUtil.readString("NICK_NAME"));
        assertEquals(((Number) profile.get("userId")).longValue(), UserSpUtil.readLong("USER_ID"));
        // The stored BT_ID ends with two decimal pairs built from the user id: for user id 1234
        // the expected value is "00:00:00:00:00:12:34".
        assertEquals("00:00:00:00:00:" + String.format("%02d:%02d", (Long) profile.get("userId") / 100, (Long) profile.get("userId") % 100),
                UserSpUtil.readString("BT_ID"));

        SplashActivity again = start(SplashActivity.class);
        // Once a user is stored, the splash screen goes straight to MainActivity without offering
        // join or login.
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh")
    public void registerByPhoneInChinese() {
        String name = unique("li");
        // The last digit follows the counter that unique just bumped, so when users is 13 the
        // number ends in 3.
        String phone = "1380013800" + (users % 10);
        register(name, phone, "secret1");
        // A phone number given in the address field is stored as mobilePhone, not as email.
        assertEquals(phone, server().profile(name).get("mobilePhone"));
        logIn(phone, "secret1");
        assertEquals(name, UserSpUtil.readString("NICK_NAME"));
    }

    @Test
    public void resetPasswordFromLogin() {
        String name = unique("bert");
        register(name, name + "@example.com", "oldpass1");
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        FindPswActivity find = follow(login, FindPswActivity.class);
        // The next button stays disabled until a code has been entered.
        assertTrue(!find.findViewById(R.id.btn_next_register).isEnabled());
        type(find, R.id.et_email_findemail, name + "@example.com");
        click(find, R.id.page_register_countDownTv);
        type(find, R.id.et_emailverificationcode_findemail, takeCode());
        waitFor("next enabled", () -> find.findViewById(R.id.btn_next_register).isEnabled());
        click(find, R.id.btn_next_register);
        type(find, R.id.et_pwd_findpsw_psw, "newpass1");
        type(find, R.id.et_pwd2_findpsw_psw, "newpass1");
        click(find, R.id.btn_next_register);
        waitForFinish(find);
        assertEquals("Modified successfully", lastToast());

        // The old password must now be refused.
        typeLogin(name, "oldpass1");
        waitForToast("Wrong password");
        logIn(name, "newpass1");
    }

    @Test
    public void completeMissingProfileFromTheBanner() {
        String name = unique("cleo");
        newUser(name);
        // A bound scale lets the main screen check the profile; this one lacks a birthday.
        SpUtil.writeString("device_mac", "AA:BB:CC:DD:EE:01");
        // An empty birthday counts as missing, which is what makes the banner visible.
        UserSpUtil.writeString("BIRTHDAY", "");
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.addinfo_root_ll).getVisibility());

        click(main, R.id.addinfo_pair_now_tv);
        AddUserInfoActivity add = follow(main, AddUserInfoActivity.class);
        fillProfilePages(add, "181", 1990, 4, 12);
        click(add, R.id.role_yes_bt_tv);
        waitForFinish(add);

        Map<String, Object> profile = server().profile(name);
        assertEquals(181, profile.get("height"));
        assertEquals(1, profile.get("sex"));
        assertEquals("1990-04-12", profile.get("birthday"));
        // Tapping the role page's yes button is stored as profession 1.
        assertEquals(1, profile.get("profession"));
        // Delivers the wizard's result to the main screen; only after that is the banner hidden.
        returnResult(main, add);
        assertEquals(View.GONE, main.findViewById(R.id.addinfo_root_ll).getVisibility());
    }

    @Test
    public void editNicknameHeightAndBirthdayFromSettings() {
        String name = unique("dora");
        MainActivity main = newUser(name);

        click(main, R.id.set_name_rl);
        ModifyActivity modify = follow(main, ModifyActivity.class);
        type(modify, R.id.modify_ed, name + "x");
        click(modify, R.id.modify_done_tv);
        waitForFinish(modify);
        returnResult(main, modify);
        // The settings page shows the new nickname only after returnResult has passed the edit
        // screen's result back.
        assertEquals(name + "x", text(main, R.id.page_set_name_tv));

        click(main, R.id.set_stature_rl);
        ModifyHeightActivity height = follow(main, ModifyHeightActivity.class);
        type(height, R.id.et_height_pager, "165");
        click(height, R.id.modifyheight_done_tv);
        waitForFinish(height);
        returnResult(main, height);
        assertEquals("165cm", text(main, R.id.page_set_stature_tv));

        click(main, R.id.set_birthday_rl);
        ModifyBirthdayActivity birthday = follow(main, ModifyBirthdayActivity.class);
        ((BirthdayView) birthday.findViewById(R.id.bdv_birthday_pager)).setCurrentDate(1985, 11, 3);
        click(birthday, R.id.modifybirthday_done_tv);
        waitForFinish(birthday);
        returnResult(main, birthday);

        // The server's profile is now found under the changed nickname.
        Map<String, Object> profile = server().profile(name + "x");
        assertEquals(165, profile.get("height"));
        assertEquals("1985-11-03", profile.get("birthday"));
        assertTrue(text(main, R.id.page_set_birthday_tv).contains("1985"));

        click(main, R.id.set_passcode_rl);
        FindPswActivity find = follow(main, FindPswActivity.class);
        assertEquals(name + "@example.com", text(find, R.id.et_email_findemail));
        // When opened from settings, the reset page is prefilled with the account's e-mail and
        // that field is locked.
        assertTrue(!find.findViewById(R.id.et_email_findemail).isEnabled());
    }

    @Test
    public void targetWeightIsKeptForTheNextLogin() {
        String name = unique("emil");
        MainActivity main = newUser(name);
        type(main, R.id.pager_goal_targetWeight_ed, "64.5");
        click(main, R.id.pager_goal_targetWeight_set_tv);
        waitForToast("Saved");
        // The target weight is stored on the server as a float, compared here within 0.01.
        assertEquals(64.5f, (Float) server().profile(name).get("targetWeight"), 0.01f);

        click(main, R.id.set_exit_tv);
        logIn(name, "secret1");
        // Logging out clears the stored user, so this value can only have come back from the
        // server's profile at login.
        assertEquals(64.5f, UserSpUtil.readFloat("TARGET_WEIGHT"), 0.01f);
    }

    @Test
    public void logOutForgetsTheUser() {
        MainActivity main = newUser(unique("finn"));
        click(main, R.id.set_exit_tv);
        assertTrue(main.isFinishing());
        follow(main, LoginActivity.class);
        // Reading with a default of -1 shows the USER_ID key was removed, not merely set to 0.
        assertEquals(-1L, UserSpUtil.readLong("USER_ID", -1L));
        assertNull(UserSpUtil.readString("NICK_NAME"));
    }

    @Test
    public void errorsTheScreensReport() {
        LoginActivity empty = typeLogin("", "secret1");
        // The empty-nickname check runs before any request, so its toast is already the last one
        // and needs no waiting.
        assertEquals("Nickname cannot be empty", lastToast());
        assertTrue(!empty.isFinishing());

        String name = unique("gus");
        register(name, name + "@example.com", "secret1");

        typeLogin(name, "wrong12");
        waitForToast("Wrong password");
        typeLogin("nobody", "secret1");
        waitForToast("Account does not exist");

        String taken = unique("hal");
        RegisterActivity register = fillRegister(taken, taken + "@example.com", "secret1");
        click(register, R.id.page_register_countDownTv);
        String code = takeCode();
        // Types any six digits that differ from the code sent, so the code is always wrong
        // whatever the server produced.
        type(register, R.id.et_emailcode_register_pager, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.btn_next_register);
        waitForToast("Wrong verification code");

        // A negative lifetime makes each code expire as soon as it is issued.
        AppServer.codeLifetimeMillis = -1;
        try {
            click(register, R.id.page_register_countDownTv);
            type(register, R.id.et_emailcode_register_pager, takeCode());
            click(register, R.id.btn_next_register);
            waitForToast("Verification code expired");
        } finally {
            // Restored in finally because the server outlives this test, and later tests need
            // codes that stay valid.
            AppServer.codeLifetimeMillis = 10 * 60 * 1000;
        }

        // Only the nickname changes back to an existing user's; the e-mail is still unused, and
        // the duplicate is refused anyway.
        type(register, R.id.et_name_register_pager, name);
        click(register, R.id.page_register_countDownTv);
        type(register, R.id.et_emailcode_register_pager, takeCode());
        click(register, R.id.btn_next_register);
        waitForToast("E-mail or nickname already registered");

        MainActivity main = logIn(name, "secret1");
        String other = unique("ida");
        register(other, other + "@example.com", "secret1");
        click(main, R.id.set_name_rl);
        ModifyActivity modify = follow(main, ModifyActivity.class);
        // Renaming to another user's nickname is refused by the edit screen as well.
        type(modify, R.id.modify_ed, other);
        click(modify, R.id.modify_done_tv);
        waitForToast("Nickname already taken");
    }
}
