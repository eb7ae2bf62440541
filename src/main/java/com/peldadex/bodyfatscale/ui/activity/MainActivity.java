/*
 * Runs the main screen of the scale app. It shows five pagers in a ViewPager switched by a
 * RadioGroup, and keeps one ScaleBle link alive with a self-rescheduling heartbeat handler
 * message. Each heartbeat tick reconnects to the bound address stored under "device_mac" and, on
 * every third tick, asks LoadData2Service to check for uploads. The user profile is read from
 * UserSpUtil into the ScaleUser object sent to the scale and into a local UserInfo used by the
 * pagers. The scale callbacks form a chain: received time leads to sending user info, success of
 * that leads to a history request, and measurement and history results are acknowledged, stored
 * and drawn on the dashboard. initData needs mUpdater from initViews, and the callbacks registered
 * in onStart are released in onDestroy.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.MainPagerAdapter;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.model.CommonEventBus;
import com.peldadex.bodyfatscale.model.GoogleFitManager;
import com.peldadex.bodyfatscale.model.UserInfo;
import com.peldadex.bodyfatscale.model.UserInfoCheckUtil;
import com.peldadex.bodyfatscale.moudules.load.LoadData2Service;
import com.peldadex.bodyfatscale.ui.pager.main.BasePagerMain;
import com.peldadex.bodyfatscale.ui.pager.main.DashboardPager;
import com.peldadex.bodyfatscale.ui.pager.main.GoalPager;
import com.peldadex.bodyfatscale.ui.pager.main.InfoPager;
import com.peldadex.bodyfatscale.ui.pager.main.SetPager;
import com.peldadex.bodyfatscale.ui.pager.main.TrendsPager;
import com.peldadex.bodyfatscale.ui.view.dialogs.OfflineTextTipDialog;
import com.peldadex.bodyfatscale.update.Updater;
import com.peldadex.bodyfatscale.util.ActivityManagers;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.SpecialText;
import com.peldadex.bodyfatscale.util.StatusBarUtil;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.btble.ble.BlueToothAgency;
import com.peldadex.btlibrary.btble.ble.bluetooth.callback.ConnectCallback;
import com.peldadex.btlibrary.btble.ble.model.BleType;
import com.peldadex.btlibrary.btble.impl.BtBleManager;
import com.peldadex.btlibrary.btble.impl.scale.ScaleBle;
import com.peldadex.btlibrary.btble.impl.scale.ScaleMessageAnalyser;
import com.peldadex.btlibrary.btble.impl.scale.callback.IMeasureResultCallback;
import com.peldadex.btlibrary.btble.impl.scale.model.OfflineMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.impl.scale.upgrade.FirmwareUpgradeCallback;
import com.peldadex.btlibrary.util.SpUtil;
import com.peldadex.btlibrary.util.ULog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab taps move the pager through onCheckedChanged, but the page-change overrides are empty, so
 * swiping the pager never updates the checked radio button.
 */
public class MainActivity extends MonitorBluetoothStatusBaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    public static final String TAG = "MainActivity";

    /**
     * Handler code for the heartbeat: handling it reschedules the same code 5 seconds later, so
     * one message keeps the check running until it is removed.
     */
    private static final int WHAT_CHECK_HEART = 10;
    /**
     * Handler code that stops the heartbeat and drops the scale link; onResume removes any pending
     * one, so a queued disconnect is cancelled when the screen comes back.
     */
    private static final int WHAT_DISCONNECT_DEVICE = 11;
    private RadioGroup rgMain;
    private ViewPager vpMain;
    /**
     * Order is fixed as Goal 0, Info 1, Dashboard 2, Trends 3, Set 4; most helpers below cast by
     * these indexes, and several first require exactly five entries.
     */
    private List<BasePagerMain> pagers = new ArrayList<>();
    private MainPagerAdapter mAdapter;
    private ScaleBle mScaleBle;
    private BtBleManager mBtBleManager;
    private Updater mUpdater;
    /**
     * Local snapshot of the logged-in profile used to fill the Set, Goal and Dashboard pagers;
     * guest selection does not change it.
     */
    private UserInfo curUser;
    /**
     * Reference to ScaleUser.getUser(), filled by initUserInfo with the same values as curUser
     * except the birthday format.
     */
    private ScaleUser user;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always only shows the toast.
     */
    private long firstBackTime;
    @BindView(R.id.addinfo_root_ll)
    LinearLayout addinfo_root_ll;
    @BindView(R.id.nopairedtiply_root_ll)
    LinearLayout nopairedtiply_root_ll;
    @BindView(R.id.root_rl)
    RelativeLayout root_rl;

    /**
     * True between onResume and onPause; the connect and disconnect toasts are shown only while it
     * is true.
     */
    private boolean isResum;//是否前台
    private TextView main_log_tv;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Registers onEventMainThread as a subscriber; onDestroy unregisters it, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        vpMain = findViewById(R.id.vp_main);
        rgMain = findViewById(R.id.rg_main);
        main_log_tv = findViewById(R.id.main_log_tv);
        // Created here because initData calls checkVersion on it straight away.
        mUpdater = new Updater();
    }

    @Override
    protected void initData() {
        // Order matters below: the profile is loaded before the pagers are built, and the pagers
        // exist before the init*Data helpers read them by index.
        ULog.i(TAG, "---initData----");
        //软件升级
        mUpdater.checkVersion(this, false, true);

        // Both helpers are created before the first heartbeat, which null-checks mLoadData2Service
        // and uses it for uploads.
        mLoadData2Service = new LoadData2Service();
        mUserInfoCheckUtil = new UserInfoCheckUtil();
        //整个_userinfo_ll都隐藏
        ViewUtils.goneView(addinfo_root_ll);
        mBtBleManager = BtBleManager.getInstance(this);
        // Must run before initSetData, initGoalData and initDashData, which read curUser.
        initUserInfo();
        rgMain.setOnCheckedChangeListener(this);
        vpMain.addOnPageChangeListener(this);
        // Clearing first keeps the list at exactly five entries if initData runs again, which the
        // size == 5 guards depend on.
        pagers.clear();
        pagers.add(new GoalPager(this));
        pagers.add(new InfoPager(this));
        pagers.add(new DashboardPager(this));
        pagers.add(new TrendsPager(this));
        pagers.add(new SetPager(this));
        // A limit of 5 is more than the four neighbours any page can have, so ViewPager keeps all
        // five pager views alive and calls to hidden pagers still update real views.
        vpMain.setOffscreenPageLimit(5);
        mAdapter = new MainPagerAdapter(pagers);
        vpMain.setAdapter(mAdapter);
        //默认选择首页
        rgMain.check(rgMain.getChildAt(2).getId());
        // onStart, onDestroy and checkIsBoundDevice dereference mScaleBle without a null check, so
        // it has to be set here before they run.
        mScaleBle = (ScaleBle) mBtBleManager.switchBle(BleType.SCALE);
        // The pagers are filled from curUser only after the adapter is attached.
        initDashData();
        initGoalData();
        initSetData();
    }

    @Override
    protected void bluetoothStationReceive(Intent intent, String action) {
        super.bluetoothStationReceive(intent, action);
        // Only adapter state changes are handled, and every state is only logged; reconnecting
        // after Bluetooth turns back on is left to the heartbeat in checkConnect.
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            //蓝牙开启状态改变的广播
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // A missing extra yields BluetoothAdapter.ERROR, which matches no case and does
            // nothing.
            switch (state) {
                case BluetoothAdapter.STATE_OFF: {
                    //蓝牙关闭
                    ULog.i(TAG, "STATE_OFF 手机蓝牙关闭");
                    break;
                }
                case BluetoothAdapter.STATE_TURNING_ON: {
                    ULog.i(TAG, "STATE_TURNING_ON 手机蓝牙正在开启");
                    break;
                }
                case BluetoothAdapter.STATE_ON: {
                    ULog.i(TAG, "STATE_ON 手机蓝牙开启");
                    break;
                }
                case BluetoothAdapter.STATE_TURNING_OFF: {
                    //蓝牙正在关闭操作
                    ULog.i(TAG, "STATE_TURNING_OFF 手机蓝牙正在关闭");
                    break;
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Example: the first press at 10,000 ms against firstBackTime 0 gives 10,000 > 2000, so it
        // toasts and stores 10,000. A press at 11,500 gives 1,500 and exits. A press at 12,600
        // instead gives 2,600, toasts again and resets the timer.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstBackTime > 2000) {//如果两次按键时间间隔大于2000毫秒，则不退出
            ToastUtil.show(R.string.Touch_again_to_exit);
            firstBackTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            // Before finishing, the activities registered under these names are closed through
            // ActivityManagers.
            ActivityManagers.getInstance().closeActivity("LoginActivity");
            ActivityManagers.getInstance().closeActivity("SplashActivity");
            finish();
        }
    }

    /**
     * Public so pagers and other callers can drop the link; it is a no-op after onDestroy has
     * nulled mScaleBle.
     */
    public void disConnectDevice() {
        if (mScaleBle != null) {
            mScaleBle.disConnectDevice();
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        switch (msg.what) {
            case WHAT_CHECK_HEART:
                checkConnect();
                break;
            case WHAT_DISCONNECT_DEVICE:
                // The pending heartbeat is removed first, so the next tick cannot reconnect right
                // after this disconnect.
                removeMessages(WHAT_CHECK_HEART);
                disConnectDevice();
                break;
        }

    }

    /**
     * Counts heartbeat ticks and is never reset, so the every-third-tick upload phase carries over
     * between resumes.
     */
    int counts;//心跳检测间隔5秒，底下log显示的有用
    /*判断连上没连上-没连接则主动连接一次*/
    private void checkConnect() {
        // Rescheduling comes first so every branch below keeps the heartbeat going, and removing
        // first means at most one tick is ever pending even when startChecks also queues one.
        removeMessages(WHAT_CHECK_HEART);
        sendEmptyMessageDelayed(WHAT_CHECK_HEART, 5 * 1000);
        counts++;
        if (mScaleBle == null) {
            ULog.i(TAG, "----checkConnect()---mScaleBle为空");
        } else {
            // A null value means no scale was bound; an empty string passes this test but
            // startConnectDevice treats it as unbound.
            String device_mac = SpUtil.readString("device_mac", null);
            if (device_mac == null) {
                ULog.i(TAG, "----checkConnect()---检测到未绑定设备");
            } else {
                if (mScaleBle.isConnected()) {
                    ULog.i(TAG, "----checkConnect()---设备--已经连接");
                    // The icon is refreshed on every tick without animation; only onResume asks
                    // for the animated version.
                    checkConnectedIcon(false);
                } else {
                    ULog.i(TAG, "----checkConnect()---设备--没有连接");
                    checkConnectedIcon(false);
                    //只有有界面在前台时才发起重连
                    if (checkAllActivitysResume()) {
                        // A reconnect is attempted only when checkAllActivitysResume reports a
                        // foreground screen, so a backgrounded app stops dialing the scale while
                        // the ticks go on.
                        startConnectDevice();
                    } else {
                        ULog.i(TAG, "-----checkConnect()里面检测到没有一个界面是在前台的  这次重新连接设备请求被中止掉--");
                    }
                }
            }
        }
        ULog.i(TAG, "--count=" + counts + "---" + SpecialText.numberLocle(getApplication(), counts));
        //每3次心跳检测一次离线数据
        if (mLoadData2Service != null && counts % 3 == 2) {
            // counts % 3 == 2 fires on ticks 2, 5, 8 and so on. With the first tick sent at once
            // and the rest 5 seconds apart, the first check comes about 5 s after startChecks and
            // then every 15 s.
            mLoadData2Service.checkUpLoad(this);
        }
    }

    /**
     * Rebuilds both profile objects from UserSpUtil keys. It is called again at the end of
     * onActivityResult, so profile edits made in other screens are picked up there.
     */
    private void initUserInfo() {
        // setUser and the measurement callback also write to the object from ScaleUser.getUser()
        // before it is sent, so values set here can be overwritten later.
        user = ScaleUser.getUser();
        curUser = new UserInfo();

        String nickName = UserSpUtil.readString("NICK_NAME");
        user.setNike(nickName);
        curUser.setName(nickName);
        curUser.seteMail(UserSpUtil.readString("EMAIL"));

        long usid = UserSpUtil.readLong("USER_ID");
        // Stored ids carry an offset of 10,000,000,000. For example, 10,000,000,123 becomes uid
        // 123. A difference of Integer.MAX_VALUE or more falls back to casting the raw id, and
        // that cast keeps only its low 32 bits.
        long uidWithoutOffset = usid - 10_000_000_000L;
        if (uidWithoutOffset < Integer.MAX_VALUE) {
            user.setUid((int) uidWithoutOffset);
            curUser.setUid((int) uidWithoutOffset);
        } else {
            user.setUid((int) usid);
            curUser.setUid((int) usid);
        }
        ULog.i(TAG, "--A--usid = " + usid + "--uidWithoutOffset = " + uidWithoutOffset + "    intmax = " + Integer.MAX_VALUE);
        String bt_id = UserSpUtil.readString("BT_ID");
        user.setBtId(bt_id);
        curUser.setBtId(bt_id);

        int age = UserSpUtil.readInt("AGE");
        user.setAge(age);
        curUser.setAge(age);

        int sex = UserSpUtil.readInt("SEX");
        user.setSex(sex);
        curUser.setSex(sex);
        // The scale object gets the BIRTHDAY string, while curUser gets a Birthday built from the
        // separate YEAR, MONTHS and DAY keys below.
        String birthday = UserSpUtil.readString("BIRTHDAY");
        user.setBirthday(birthday);

        Birthday birth = new Birthday();
        birth.setYear(UserSpUtil.readInt("YEAR"));
        birth.setMonth(UserSpUtil.readInt("MONTHS"));
        birth.setDay(UserSpUtil.readInt("DAY"));
        curUser.setBirthday(birth);

        int height = UserSpUtil.readInt("HEIGHT");
        user.setHeight(height);
        curUser.setHeight(height);

        float weight = UserSpUtil.readFloat("WEIGHT");
        user.setWeight(weight);
        curUser.setWeight(weight);

        float impedance = UserSpUtil.readFloat("IMPEDANCE");
        user.setImpedance(impedance);
        curUser.setImpedance(impedance);

        int profession = UserSpUtil.readInt("PROFESSION");
        // The same PROFESSION value is stored as the role type on the scale object and as the role
        // on curUser.
        user.setRoleType(profession);
        curUser.setRole(profession);
        ULog.i(TAG, "--------initData-----user--" + user);
        ULog.i(TAG, "--------initData-----curUser--" + curUser);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ULog.i(TAG, "---onResume() ");
        isResum = true;
        // Order on resume: refresh the pairing and add-info banners, cancel any queued disconnect,
        // fire an immediate heartbeat, then draw the connection icon with animation.
        checkIsBoundDevice();
        removeMessages(WHAT_DISCONNECT_DEVICE);
        startChecks();
        checkConnectedIcon(true);
    }

    /**
     * 校验蓝牙连接指示灯
     */
    private void checkConnectedIcon(boolean openAnimation) {
        // Guards against the field being nulled in onDestroy.
        if (mScaleBle != null) {
            //采用ble方案  sskble当前连接状态
            setDashboardPagerConnectImage(mScaleBle.isConnected(), openAnimation);
        }

    }

    /*检查个人信息是否都设置好了*/
    private UserInfoCheckUtil mUserInfoCheckUtil;
    /**
     * Created in initData and null-checked in the heartbeat and the history callback before use.
     */
    private LoadData2Service mLoadData2Service;

    /**
     * Called only from the bound branch of checkIsBoundDevice, so the add-info banner is shown or
     * hidden only when a scale is bound; startCheckUserInfo returning false shows it.
     */
    private void checkUserInfo() {
        if (mUserInfoCheckUtil != null) {
            boolean isAll = mUserInfoCheckUtil.startCheckUserInfo();
            if (isAll == true) {
                ViewUtils.goneView(addinfo_root_ll);
            } else {
                ViewUtils.displayView(addinfo_root_ll);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ULog.i(TAG, "---onPause() ");
        isResum = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        ULog.i(TAG, "---onStop() ");
    }

    private void checkIsBoundDevice() {
        // Unbound shows the full-screen pairing banner and sets light status icons. Bound hides
        // that banner and goes on to check whether the profile is complete.
        if (!mScaleBle.isDeviceBound()) {
            ULog.i(TAG, "------checkIsBoundDevice----device is not bound");
            ViewUtils.displayView(nopairedtiply_root_ll);
            StatusBarUtil.setDarkStatusIcon(this, false);
        } else {
            ULog.i(TAG, "------checkIsBoundDevice----device is bound !");
            ViewUtils.goneView(nopairedtiply_root_ll);

            checkUserInfo();
        }
    }

    private void initSetData() {
        // The exact-size guard makes the cast at index 4 match the order built in initData.
        if (pagers != null && pagers.size() == 5) {
            SetPager setPager = ((SetPager) pagers.get(4));
            if (setPager != null && curUser != null) {
                // Sends the Set pager the sex, name, email, height and Birthday object of the
                // logged-in user.
                setPager.initBaseData(curUser.getSex(), curUser.getName(), curUser.geteMail(), curUser.getHeight(), curUser.getBirthday());
            }
        }
    }

    private void initDashData() {
        if (pagers != null && pagers.size() == 5) {
            // Index 2 is the DashboardPager; only the nickname is refreshed, and curUser is not
            // passed in.
            DashboardPager dashboardPager = ((DashboardPager) pagers.get(2));
            if (dashboardPager != null && curUser != null) {
                dashboardPager.updateUserNick();
            }
        }
    }

    /**
     * Redraws pager i for the current Constants.isKgUnit value; nothing happens unless the list
     * holds exactly five pagers.
     */
    private void switchUnit(int i) {
        if (pagers != null && pagers.size() == 5) {
            BasePagerMain basePagerMain = pagers.get(i);
            if (basePagerMain != null) {
                basePagerMain.switchUnitUpdate();
            }
        }
    }

    private void initGoalData() {
        if (pagers != null && pagers.size() == 5) {
            // The Goal pager is given only the height from curUser.
            GoalPager goalPager = ((GoalPager) pagers.get(0));
            if (goalPager != null && curUser != null) {
                goalPager.initBaseData(curUser.getHeight());
            }
        }
    }


    public void goalPagerUpdateCurrentWeight() {
        if (pagers != null && pagers.size() > 0) {
            BasePagerMain basePagerMain = pagers.get(0);
            if (basePagerMain instanceof GoalPager) {
                // The weight is read fresh from UserSpUtil rather than from curUser, so it
                // reflects the last stored measurement even if initUserInfo has not run since.
                float weight = UserSpUtil.readFloat("WEIGHT");
                ((GoalPager) basePagerMain).setCurrentWeight(true, weight);
            }
        }
    }

    /**
     * 更新数值  比如goal的目标体重变化了
     */
    public void trendPagerUpdateTargetWeight() {
        // Uses an instanceof check instead of the exact-size guard, so it works as long as index 3
        // holds a TrendsPager.
        if (pagers != null && pagers.size() > 3) {
            BasePagerMain basePagerMain = pagers.get(3);
            if (basePagerMain instanceof TrendsPager) {
                ((TrendsPager) basePagerMain).displayTargetWeightLine();
            }
        }
    }

    /**
     * 更新趋势图表
     */
    public void trendPagerRequestAvgData(boolean scroll2end) {
        // Forwards scroll2end and always passes true as the second argument of requestDisplayData.
        if (pagers != null && pagers.size() > 3) {
            BasePagerMain basePagerMain = pagers.get(3);
            if (basePagerMain instanceof TrendsPager) {
                ((TrendsPager) basePagerMain).requestDisplayData(scroll2end, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ULog.i(TAG, "---onActivityResult-----A");
        // Birthday and height edits send the current scale user at once; the common tail below
        // then reloads the profile and sends it again.
        if (requestCode == ModifyBirthdayActivity.REQUESTCODE) {
            //下发用户信息给秤
            sendUserInfo();
        }

        if (requestCode == ModifyHeightActivity.REQUESTCODE) {
            //下发用户信息给秤
            sendUserInfo();
        }

        // Only a successful clear from the device manager unbinds the scale, disconnects it and
        // empties the dashboard, after which the common tail refreshes the banners.
        if (requestCode == DeviceManagerActivity.REQUEST_CODE && resultCode == DeviceManagerActivity.RESULT_CLEAR_SUCCESS) {
            if (mScaleBle != null) {
                mScaleBle.unbindDevice();
            }
            disConnectDevice();
            DashboardPager dashboardPager = getDashboardPager();
            if (dashboardPager != null) {
                dashboardPager.onNoResult();
            }

            ULog.i(TAG, "---onActivityResult-----接收到解绑命令");

        }

        if (requestCode == GuestSelectActivity.REQUEST_CODE) {
            // Leaving the guest selection unchanged returns early and skips the reload tail
            // entirely.
            if (resultCode == GuestSelectActivity.SELECT_NOCHANGE) {
                ULog.i(TAG, "接收到故--resultCode==GuestSelectActivity.SELECT_NOCHANGE");
                return;
            } else if (resultCode == GuestSelectActivity.SELECT_CURRENT_LOGIN_UER) {
                ULog.i(TAG, "接收到故--resultCode==GuestSelectActivity.SELECT_CURRENT_LOGIN_UER");
                // Leaving guest mode re-enables the tabs and then falls through to the tail, where
                // initUserInfo restores the logged-in profile and sends it to the scale.
                Constants.isGuestModel = false;
                //访客状态下遍历的控件还原
                ViewUtils.enableRadioGroup(rgMain);
                DashboardPager dashboardPager = getDashboardPager();
                if (dashboardPager != null) {
                    dashboardPager.onNoResult();
                }
                disConnectDevice();
            } else if (resultCode == GuestSelectActivity.SELECT_GUEST) {
                ULog.i(TAG, "接收到故--resultCode==GuestSelectActivity.SELECT_GUEST");
                // Guest mode greys out the tabs and loads the guest into the scale user, then
                // returns before the tail so initUserInfo does not overwrite the guest data.
                Constants.isGuestModel = true;
                //访客状态下遍历的控件置灰
                ViewUtils.disableRadioGroup(rgMain);
                // The guest arrives as a Serializable extra under key "1", so data must be
                // non-null for this result code.
                UserInfo guestUserInfo = (UserInfo) data.getSerializableExtra("1");
                ULog.i(TAG, "guestUserInfo =  " + guestUserInfo);
                setUser(guestUserInfo);
                DashboardPager dashboardPager = getDashboardPager();
                if (dashboardPager != null) {
                    dashboardPager.onNoResult();
                }
                disConnectDevice();
                return;
            }
        }
        if (requestCode == AddUserInfoActivity.REQUEST_CODE) {
            ULog.i(TAG, "---onActivityResult-----requestCode==AddUserInfoActivity.REQUEST_CODE--添加用户信息界面返回");
            // If the profile is still incomplete, the banner stays and the method returns,
            // skipping the reload tail.
            boolean isAll = mUserInfoCheckUtil.startCheckUserInfo();
            if (isAll == false) {
                ViewUtils.displayView(addinfo_root_ll);
                return;
            }
            ViewUtils.goneView(addinfo_root_ll);
        }
        // Reached by every request code not returned from above, including unknown ones.
        ULog.i(TAG, "---onActivityResult-----B");
        checkIsBoundDevice();
        initGoogleFit();
        // The profile is reloaded before sendUserInfo, so the scale receives the updated values,
        // followed by a clock sync and a refresh of the pagers.
        initUserInfo();
        sendUserInfo();
        syncSystemClock();
        initSetData();
        initGoalData();
        initDashData();
    }

    private void initGoogleFit() {
        GoogleFitManager instance = GoogleFitManager.getInstance();
        GoogleSignInAccount lastSignedInAccount = instance.getLastSignedInAccount(getApplicationContext());
        // Subscription happens only when a Google sign-in account already exists; otherwise the
        // call only logs.
        if (lastSignedInAccount == null) {
            ULog.i(TAG, "initGoogleFit--GoogleSignInAccount==null");
        } else {
            ULog.i(TAG, "initGoogleFit--GoogleSignInAccount!=null 开始订阅");
            instance.subscribe(MainActivity.this);
        }
    }


    /**
     * 是用户对象信息
     */
    private void setUser(UserInfo guestUserInfo) {
        // Copies the guest into the scale user only; curUser and the Set and Goal pagers keep the
        // logged-in data, and weight and impedance are left as they were.
        if (guestUserInfo != null) {
            ScaleUser user = ScaleUser.getUser();
            user.setBtId(guestUserInfo.getBtId());
            user.setUid(guestUserInfo.getUid());
            user.setAge(guestUserInfo.getAge());
            user.setNike(guestUserInfo.getName());
            // The guest's Birthday must be non-null because getFatterDay is called on it directly.
            user.setBirthday(guestUserInfo.getBirthday().getFatterDay());
            user.setHeight(guestUserInfo.getHeight());
            user.setSex(guestUserInfo.getSex());
            user.setRoleType(guestUserInfo.getRole());
            initDashData();
            sendUserInfo();
            syncSystemClock();
        }
    }

    /*主动连接已经设置的设备*/
    private void startConnectDevice() {
        ULog.i(TAG, "------startConnectDevice()----");
        String bondDeviceAddress = SpUtil.readString("device_mac", null);
        // Null or empty means no bound scale, so the banners are refreshed instead of connecting.
        if (TextUtils.isEmpty(bondDeviceAddress)) {
            ULog.i(TAG, "------startConnectDevice----device is not bound");
            checkIsBoundDevice();
        } else {
            ULog.i(TAG, "------startConnectDevice----" + bondDeviceAddress);
            if (mScaleBle != null) {
                //采用ble方案
                mScaleBle.startConnect(bondDeviceAddress);
            }
        }
    }

    @Override
    protected void onStart() {
        // Callbacks are registered on every start; mScaleBle must already be set by initData.
        super.onStart();
        /*重要的蓝牙监听*/
        mScaleBle.registerConnectCallback(mConnectCallback);
        mScaleBle.registerMeasureResultCallback(measureResultCallback);
        mScaleBle.registerFirmwareUpgradeCallback(mFirmwareUpgradeCallback);

    }

    /*重启蓝牙监听*/
    private void restartBlueLister() {
        // Drops the current link and registers the three callbacks again; the next heartbeat tick
        // then reconnects. It is triggered by EventBus cmd 1.
        if (mScaleBle != null) {
            mScaleBle.disConnectDevice();
            mScaleBle.registerConnectCallback(mConnectCallback);
            mScaleBle.registerMeasureResultCallback(measureResultCallback);
            mScaleBle.registerFirmwareUpgradeCallback(mFirmwareUpgradeCallback);
        }
    }

    /*删除当前秤上的所有用户数据*/
    public void requestDelAllUser() {
        if (mScaleBle != null) {
            // Forwards to the scale only while mScaleBle exists; otherwise the request is silently
            // dropped.
            mScaleBle.requestDelAllUser();
        }
    }

    /*返回当前秤是否处在连接状态*/
    public boolean scalebleIsConnect() {
        // False both when the link is down and after onDestroy has nulled mScaleBle.
        if (mScaleBle != null && mScaleBle.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps tab ids to pager indexes; for example, rb_trends gives 3, the TrendsPager. An
        // unknown id leaves -1, which the range check ignores.
        int index = -1;
        switch (checkedId) {
            case R.id.rb_dashboard:
                index = 2;
                break;
            case R.id.rb_goal:
                index = 0;
                break;
            case R.id.rb_info:
                index = 1;
                break;
            case R.id.rb_set:
                index = 4;
                break;
            case R.id.rb_trends:
                index = 3;
                break;
        }
        if (index >= 0 && index < pagers.size()) {
            vpMain.setCurrentItem(index);
        }
    }

    /*
     * 切换 公制还是英制 时  让0、2、3号页面马上根据标志重绘
     * */
    private void switchUnitOnPages() {
        // Only pages 0, 2 and 3 are redrawn; Info at 1 and Set at 4 are not.
        ULog.i(TAG, "当前单位模式------Constants.isKgUnit=" + Constants.isKgUnit);
        switchUnit(0);
        switchUnit(2);
        switchUnit(3);
    }

    /**
     * The three page-change callbacks are empty, so swiping pages does not move the checked tab.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // EventBus and the scale callback are released here, the BtBleManager is told the activity
        // is gone, and the fields are nulled so later callbacks' null checks skip BLE calls.
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        mScaleBle.unregisterConnectCallback();
        mBtBleManager.releaseOnActivityDestroy();
        mBtBleManager = null;
        mScaleBle = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommonEventBus event) {
        // Only events whose whichReceive equals "MainActivity" are handled, and of those only cmd
        // 1 has an effect.
        if (TextUtils.equals(event.whichReceive, TAG)) {
            ULog.i(TAG, "MainActivity--onEventMainThread接收到CommonEventBus信息--" + event.toString());
            if (event.cmd == 1) {
                //蓝牙监听重启
                restartBlueLister();
            }
        }
    }

    /**
     * 发送用户信息给蓝牙称
     */
    public void sendUserInfo() {
        // Sends whatever the scale user holds at call time, whether logged-in, guest or
        // measurement-updated data.
        if (mScaleBle != null) {
            mScaleBle.setUserInfo(ScaleUser.getUser());
            ULog.i(TAG, "--------下发了用户数据---" + ScaleUser.getUser());
            Log.i(TAG, "--------下发了用户数据---" + ScaleUser.getUser());
        }
    }

    /**
     * 同步体重秤和手机的时钟
     */
    private void syncSystemClock() {
        if (mScaleBle != null) {
            ULog.i(TAG, "--------同步时钟---");
            mScaleBle.syncSystemClock();
        }
    }

    /**
     * 请求历史数据
     */
    private void sendHistoryDataRequest() {
        ScaleUser user = ScaleUser.getUser();
        // Example: a btId of "" or "0" skips the request; "5" asks the scale for that user's
        // stored records.
        if (!TextUtils.isEmpty(user.getBtId()) && !TextUtils.equals("0", user.getBtId())) {
            if (mScaleBle != null) {
                mScaleBle.requestHistoryRecords(user.getBtId());
            }
            ULog.i(TAG, "--------尝试请求历史数据---user.getBtId()=" + user.getBtId());
        }
    }

    /**
     * 设置当前秤的连接状态
     */
    private void setDashboardPagerConnectImage(boolean connectedFlag, boolean openAnimation) {
        // Does nothing if index 2 is not a DashboardPager.
        DashboardPager dashboardPager = getDashboardPager();
        if (dashboardPager != null) {
            dashboardPager.setDashboardPagerConnectImage(connectedFlag, openAnimation);
        }
    }

    /*启动后台定时定时检测*/
    private void startChecks() {
        // Removing first and then sending immediately starts a tick at once without leaving two
        // tick chains running.
        removeMessages(WHAT_CHECK_HEART);
        sendEmptyMessage(WHAT_CHECK_HEART);
    }


    @OnClick({R.id.nopairedtiply_root_ll, R.id.nopairedtiply_pair_now_tv, R.id.addinfo_pair_now_tv})
    public void btClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.addinfo_pair_now_tv:
                ULog.i(TAG, "----------addinfo_pair_now_tv");
                mIntent = new Intent(MainActivity.this, AddUserInfoActivity.class);
                startActivityForResult(mIntent, AddUserInfoActivity.REQUEST_CODE);
                break;
            case R.id.nopairedtiply_pair_now_tv:
                ULog.i(TAG, "----------nopairedtiply_pair_now_tv");
                //先停止心跳检测
                removeMessages(WHAT_CHECK_HEART);
                //再判断手机蓝牙打开与否
                BlueToothAgency mBtAgency = BlueToothAgency.getInstance(this);
                // The heartbeat was stopped just above; it starts again from onResume when the
                // user returns. An open adapter goes straight to the device list, otherwise a hint
                // screen is shown.
                if (mBtAgency.isBluetoothOpen()) {
                    //手机蓝牙开启  打开绑定设备选择列表界面
                    mIntent = new Intent(this, BindDeviceActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(this, BindDeviceHintActivity.class);
                    startActivity(mIntent);
                }
                break;
            // Taps on the pairing banner background are only logged.
            case R.id.nopairedtiply_root_ll:
                ULog.i(TAG, "----------nopairedtiply_root_ll");
                break;
        }
    }

    private DashboardPager getDashboardPager() {
        // Returns null unless the list holds at least three entries and index 2 is a
        // DashboardPager.
        if (pagers != null && pagers.size() > 2) {
            BasePagerMain mDashboardPager = pagers.get(2);
            if (mDashboardPager instanceof DashboardPager) {
                return (DashboardPager) mDashboardPager;
            }
        }
        return null;
    }

    @Override
    protected void isAllActivityNoResume() {
        ULog.i(TAG, "检测到所有的界面都在后台了");
    }

    /**
     * All three firmware callbacks only log their values.
     */
    private FirmwareUpgradeCallback mFirmwareUpgradeCallback = new FirmwareUpgradeCallback() {
        /**
         * 升级进度的回调
         */
        @Override
        public void onUpgradeResponse(int percent) {
            ULog.i(TAG, "-----onUpgradeResponse------percent = " + percent);
        }

        /**
         * 升级结果
         */
        @Override
        public void onUpgradeResult(int result, int type) {
            ULog.i(TAG, "-----onUpgradeResult------result = " + result + ", type = " + type);
        }

        /**
         * 秤电量低
         */
        @Override
        public void onLowPower() {
            ULog.i(TAG, "-----onLowPower------");
        }
    };
    private ConnectCallback mConnectCallback = new ConnectCallback() {
        @Override
        public void onConnected(final BluetoothDevice device) {
            //切到主线程更新界面
            post(new Runnable() {
                @Override
                public void run() {
                    if (main_log_tv != null) {
                        main_log_tv.setText("蓝牙连接成功 地址：" + device.getAddress() + "--名字：" + device.getName());
                    }
                    ULog.i(TAG, "--------------------体脂秤连接成功---onConnected------");
                    // The toast is shown only in the foreground, but the flag is set anyway so
                    // that a later disconnect toast stays paired with this connect.
                    if (isResum == true) {
                        ToastUtil.show(R.string.tzhchylj);
                    }
                    isShowConnectFlag = true;
                    setDashboardPagerConnectImage(true, true);

                    String deviceName = device.getName();
                    ULog.i(TAG, "-----蓝牙连接成功 手动把ScaleMessageAnalyser里面的蓝牙名字改成了device.getName()=" + device.getName());
                    //已绑定的设备用本地保存的名字
                    if (device.getAddress().equals(SpUtil.readString("device_mac", null))) {
                        // For the bound address, the locally saved device_name replaces the name
                        // the device reports.
                        deviceName = SpUtil.readString("device_name");
                    }
                    // The chosen name is stored as connectedBlueName on the ScaleMessageAnalyser
                    // instance.
                    ScaleMessageAnalyser.getInstance().connectedBlueName = deviceName;
                }
            });
        }

        @Override
        public void onScaleWake() {
            ULog.i(TAG, "------onScaleWake------");
            // A wake-up from the scale triggers a clock sync.
            syncSystemClock();
        }

        @Override
        public void onScaleSleep() {
            // The history request is delayed 500 ms after the scale goes to sleep.
            ULog.i(TAG, "------onScaleSleep------");
            //尝试请求历史数据
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendHistoryDataRequest();
                }
            }, 500);
        }

        @Override
        public void onDisConnected() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (main_log_tv != null) {
                        main_log_tv.setText("蓝牙连接断开");
                    }
                    ULog.i(TAG, "------onDisConnected------");
                    // The disconnect toast shows only once per shown connect toast; clearing the
                    // flag stops repeated disconnects from toasting again.
                    if (isResum == true && isShowConnectFlag == true) {
                        isShowConnectFlag = false;
                        ToastUtil.show(R.string.tzhchdklj);
                    }
                    setDashboardPagerConnectImage(false, false);
                }
            });
        }


    };
    /**
     * 连接成功的吐司显示一次信号
     */
    private boolean isShowConnectFlag;

    /**
     * Measurement and history results arrive here; results are acknowledged to the scale and moved
     * to the UI thread before any view work.
     */
    private IMeasureResultCallback measureResultCallback = new IMeasureResultCallback() {
        @Override
        public void onReceiveMeasureResult(ScaleMeasureResult result) {
            /*
             * 实时测量的结果
             */
            if (result != null) {
                ULog.i(TAG, "-----onReceiveMeasureResult------result = " + result.toString());
                if (mScaleBle != null) {
                    // After acknowledging, the measured resistance and weight are written into the
                    // scale user and resent, so the scale holds the latest values.
                    mScaleBle.sendMesureACK();
                    //把这次的阻抗和体重更新到当前用户后重新下发
                    ScaleUser.getUser().setImpedance(result.getResistance());
                    ScaleUser.getUser().setWeight(result.getWeight());
                    mScaleBle.setUserInfo(ScaleUser.getUser());
                }
                curResult = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The work needs more than three tab children to run.
                        if (rgMain != null && rgMain.getChildCount() > 3) {
                            //按秤上的单位切换全局的公制还是英制
                            if ("kg".equals(result.getWeightUnit())) {
                                ULog.i(TAG, "-----onReceiveMeasureResult------kg模式1");
                                // The unit flips only when it differs, the choice is persisted as
                                // IS_KG_MODEL, and pages are redrawn. Example: "lb" while isKgUnit
                                // is true sets false and redraws pages 0, 2 and 3; any other unit
                                // string leaves the setting alone.
                                if (Constants.isKgUnit == false) {
                                    ULog.i(TAG, "-----onReceiveMeasureResult------kg模式2");
                                    Constants.isKgUnit = true;
                                    SpUtil.writeBoolean("IS_KG_MODEL", true);
                                    switchUnitOnPages();
                                }
                            } else if ("lb".equals(result.getWeightUnit())) {
                                ULog.i(TAG, "-----onReceiveMeasureResult------lb模式1");
                                if (Constants.isKgUnit == true) {
                                    ULog.i(TAG, "-----onReceiveMeasureResult------lb模式2");
                                    Constants.isKgUnit = false;
                                    SpUtil.writeBoolean("IS_KG_MODEL", false);
                                    switchUnitOnPages();
                                }
                            }
                            // The dashboard always receives the live result, whether or not the
                            // unit changed.
                            BasePagerMain mDashboardPager = pagers.get(2);
                            mDashboardPager.initData(result);
                        }

                    }
                });

            }
        }

        @Override
        public void onWeightOverLoad() {
            ULog.i(TAG, "-----onWeightOverLoad------ ");
        }

        @Override
        public void onReceiveHistoryRecord(final OfflineMeasureResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Records with a weight of 0 or less are dropped before any dialog or upload.
                    if (result != null && mLoadData2Service != null) {
                        //跳过重量为0的数据
                        if (result.getWeight() <= 0) {
                            return;
                        }
                        ULog.i(TAG, "-----onReceiveHistoryRecord------result = " + result.toString());
                        // Suspected records wait for the user: OK loads and displays them, while
                        // Cancel only closes the dialog and the record is discarded.
                        if (result.isSuspectedData() == true) {
                            OfflineTextTipDialog textTipDialog = new OfflineTextTipDialog(MainActivity.this, StringUtils.getResStr(R.string.Offline_measurements_awaiting_confirmation));
                            textTipDialog.setListener(new OfflineTextTipDialog.ICancelOkBtListener() {
                                @Override
                                public void cancel(Dialog dialogView) {
                                    dialogView.cancel();
                                }

                                @Override
                                public void ok(Dialog dialogView) {
                                    dialogView.cancel();
                                    if (mLoadData2Service != null) {
                                        mLoadData2Service.load(MainActivity.this, MainActivity.this, result, true);
                                        disPlayOffData(result);
                                    }
                                }
                            });
                            String valueTip = StringUtils.getResStr(R.string.offline_data_value_tip);
                            // The weight is adapted with adapterDataFloat, then rounded to one
                            // decimal. kg mode appends unitKg; otherwise unitDisplay2 formats it
                            // with unitLb.
                            String weight = "" + NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(result.getWeight()), 1);
                            if (Constants.isKgUnit == true) {
                                weight += BaseActivity.unitKg;
                            } else {
                                weight = ScaleBaseUtils.unitDisplay2(weight, BaseActivity.unitLb);
                            }
                            // Fills the tip string with the weight text and the measure time in
                            // timeFatmat style 3.
                            valueTip = String.format(valueTip, weight, ScaleBaseUtils.timeFatmat(result.getMeasureTime(), 3));
                            textTipDialog.show();
                            textTipDialog.setTip2Str(valueTip);
                        } else {
                            // Records that are not suspect are loaded and shown at once, with the
                            // same true flag as the confirmed path.
                            mLoadData2Service.load(MainActivity.this, MainActivity.this, result, true);
                            disPlayOffData(result);
                        }
                    }
                }
            });
        }

        /**
         * 离线结果显示到界面
         */
        public void disPlayOffData(ScaleMeasureResult offScaleMeasureResult) {
            // Uses the exact-size guard and an instanceof check before sending the offline record
            // to the dashboard.
            if (pagers != null && pagers.size() == 5) {
                BasePagerMain basePagerMain = pagers.get(2);
                if (basePagerMain != null && basePagerMain instanceof DashboardPager) {
                    DashboardPager dpm = (DashboardPager) basePagerMain;
                    dpm.disHistoryMesureData(offScaleMeasureResult);
                }
            }
        }

        @Override
        public void onFatMeasureError(final int type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ULog.i(TAG, "-----onFatMeasureError------type = " + type);
                    // Under 18 the user is told to select an age; otherwise a generic
                    // fat-measurement error toast is shown.
                    if (ScaleUser.getUser().getAge() < 18) {
                        ToastUtil.show(R.string.select_age_tip);
                    } else {
                        ToastUtil.show(R.string.mesure_fat_error_tip);
                    }
                }
            });

        }

        @Override
        public void onHistoryDownloadDone() {
            ULog.i(TAG, "-----onHistoryDownloadDone------");
        }

        /**
         * 收到秤返回的时间后下发用户信息
         */
        @Override
        public void onReceiveTime(long time) {
            ULog.i(TAG, "-----onReceiveTime------" + time);
            // This starts the chain: sending user info leads to updateUserInfoSuccess, which in
            // turn requests history records.
            sendUserInfo();
        }

        /*蓝牙连接成功后这是用户信息方法会回调*/
        @Override
        public void updateUserInfoSuccess() {
            ULog.i(TAG, "设置用户信息成功");
            Log.i(TAG, "下发用户信息成功，获取离线数据。。。。。。");

            // History is requested only after the scale has accepted the user info.
            sendHistoryDataRequest();
            long clearAllUserInfoTime = SpUtil.readLong("CLEAR_ALLUSER_INFO_TIME");
            boolean isShow = SpUtil.readBoolean("CLEAR_ALLUSER_INFO_DIALOG_HASSHOW");
            /*检测是否刚刚清空完用户数据*/
            long endTime = System.currentTimeMillis();
            // Example: a clear stored at 10,000 ms and a success at 11,200 ms gives 1,200 < 2000,
            // so if the flag is unset, user info is resent, the flag is written true and the toast
            // is shown. At 12,500 ms nothing happens.
            if (endTime - clearAllUserInfoTime < 2000) {
                ULog.i(TAG, "---updateUserInfoSuccess--2秒之前有清空用户的操作");
                if (isShow == false) {
                    sendUserInfo();

                    SpUtil.writeBoolean("CLEAR_ALLUSER_INFO_DIALOG_HASSHOW", true);
                    ToastUtil.show(R.string.clearAllUserInfoSuccess);
                }
            }
        }

        /**
         * 离线数据的ACK，延时300毫秒发送
         */
        @Override
        public void sendGetHisDataACK() {
            // The null check covers the activity being destroyed during the 300 ms delay.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mScaleBle != null) {
                        mScaleBle.sendGetHistoryACK();
                    }
                }
            }, 300);

        }

        /**
         * 在主线程发送测量数据的ACK
         */
        @Override
        public void sendGetMesureDataACK() {
            // Sent on the UI thread, and skipped if mScaleBle was nulled in onDestroy.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mScaleBle != null) {
                        mScaleBle.sendMesureACK();
                    }
                }
            });

        }
    };

    /**
     * Holds the most recent real-time result, assigned in onReceiveMeasureResult.
     */
    private ScaleMeasureResult curResult;

}
