/*
 * Base class for the app's screens that fixes the setup order in onCreate. onCreate removes the
 * title bar, hides the soft input, and sets the subclass's layout. It then requests any missing
 * runtime permissions, loads the shake animation, makes the status bar translucent, binds views
 * with Butter Knife, and finally calls initViews and then initData. Each instance sets
 * isActivityResume true in onResume and false in onPause. onPause scans the ActivityManagers list
 * and calls the isAllActivityNoResume hook when no BaseActivity there is resumed. It also offers a
 * shared loading dialog and cancels network requests tagged with the activity when it is
 * destroyed.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.ButterKnife;

import com.peldadex.bodyfatscale.ApplicationHelper;
import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.ui.view.dialogs.LoadingDialog;
import com.peldadex.bodyfatscale.util.ActivityManagers;
import com.peldadex.bodyfatscale.util.StatusBarUtil;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The unit labels are static and read once when the class loads, so they keep the language
     * that was active at that moment.
     */
    public static String unitKg = StringUtils.getResStr(R.string.kg), unitLb = StringUtils.getResStr(R.string.lb);
    public Animation shake;

    private static final String TAG = "BaseActivity";

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract int loadLayoutById();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ULog.i(TAG, "-----onCreate----" + getLocalClassName());
        // Window features must be requested before any content is set, which is why this comes
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // The keyboard starts hidden on every screen, and the window pans rather than resizes when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(loadLayoutById());

        checkPermissions();

        shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        StatusBarUtil.setTranslucent(this, 0);
        StatusBarUtil.setDarkStatusIcon(this, false);

        // Binding must follow setContentView so the views exist. initViews and initData run after
        // binding because subclasses use the bound fields there.
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    /**
     * This flag is read by other activities in checkAllActivitysResume, so it must be set in
     * onResume and cleared in onPause.
     */
    protected boolean isActivityResume;


    private LoadingDialog loadingDialog;

    /**
     * Creates one dialog per activity on first use and shows it only if it is hidden. It updates
     * the tip on every call, so repeated calls just change the message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        loadingDialog.setTip(msg);
    }

    /**
     * The dialog is cancelled but kept, so a later showLoadingDialog reuses the same instance.
     */
    public void dissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent then returns the newest intent instead of the one that first started the
        // activity.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        ULog.i(TAG, "-----onStart----" + getLocalClassName());
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ULog.i(TAG, "-----onResume----" + getLocalClassName());
        isActivityResume = true;

    }

    private void checkPermissions() {
        // Runtime permissions exist only from API 23, so older systems skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断当前系统的SDK版本是否大于等于23
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    ULog.i(TAG, "权限" + p + "没有授权成功1");
                    // Both branches collect the permission the same way; only one request can be
                    // pending, so all missing ones go in one request with request code 1.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {//不再询问之后shouldShowRequestPermissionRationale为返回 false；
                        ULog.i(TAG, "权限" + p + "没有授权成功2--shouldShowRequestPermissionRationale");
                        missing.add(p);
                    } else {
                        missing.add(p);
                        ULog.i(TAG, "权限" + p + "没有授权成功3--requestPermissions--" + p);
                    }
                } else {
                    ULog.i(TAG, "权限" + p + "-----授权成功");
                }
            }
            // A request is made only when at least one permission is missing, and all missing
            // permissions go out together with request code 1.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ULog.i(TAG, "-----onPause----" + getLocalClassName());
        isActivityResume = false;
        // This activity's flag is cleared first, so the scan only finds other activities that are
        // still resumed.
        boolean isAllResume = checkAllActivitysResume();

        if (!isAllResume) {
            isAllActivityNoResume();
        }
    }

    /**
     * 判断是否有activity在前台
     */
    protected boolean checkAllActivitysResume() {
        // A null or empty activity list counts as nothing resumed, so the hook runs.
        List<Activity> actList = ActivityManagers.getInstance().getActList();
        if (actList != null && actList.size() != 0) {
            for (Activity act : actList) {
                if (act instanceof BaseActivity && ((BaseActivity) act).isActivityResume) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 当所有页面都未显示时候。
     */
    protected void isAllActivityNoResume() {

    }

    @Override
    protected void onStop() {
        ULog.i(TAG, "-----onStop----" + getLocalClassName());
        super.onStop();


    }

    @Override
    protected void onRestart() {
        ULog.i(TAG, "-----onRestart----" + getLocalClassName());

        super.onRestart();
    }

    /**
     * Every entry is checked on each onCreate, so every screen re-requests whatever permission is
     * still missing.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.BLUETOOTH,

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,

            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

            Manifest.permission.INSTALL_PACKAGES,
            Manifest.permission.REQUEST_INSTALL_PACKAGES, //android8.0需要这个权限才能安装新的apk

            Manifest.permission.WRITE_APN_SETTINGS,
            Manifest.permission.BLUETOOTH_ADMIN};

    @Override
    protected void onDestroy() {
        ULog.i(TAG, "-----onDestroy----" + getLocalClassName());

        super.onDestroy();

        // Uses this activity as the tag, so NetUtils can cancel the requests started with it.
        NetUtils.getInstance().cancelTag(this);
    }


    /**
     * 根据string的ID获取string
     */
    protected String getStr(int strID) {
        // Resolves the string through the application context rather than the activity.
        return ApplicationHelper.mApplicationContext.getResources().getString(strID);
    }


    /**
     * 启动activity
     */
    protected void startActivity(Class<?> activity) {
        // Starts the given activity class with a plain explicit intent that carries no extras or
        // flags.
        Intent mainIntent = new Intent(this, activity);
        this.startActivity(mainIntent);

    }


}
