/*
 * Compares the server's version record with the installed version code and offers an update
 * through a dialog. checkVersion drops calls that come too soon, too long after app open, without
 * network or without an activity, then requests the version JSON. When the server code is higher,
 * showUpdateDialog shows a tip dialog whose OK button starts UpdateService with the version bean.
 * Each instance keeps its last check time and its open dialog, so reusing an Updater replaces the
 * earlier dialog instead of stacking a second one.
 */
package com.peldadex.bodyfatscale.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.http.ScaleNetUtils;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse2;
import com.peldadex.bodyfatscale.moudules.https.response.UpdateVersionBean;
import com.peldadex.bodyfatscale.ui.view.dialogs.TextTipDialog;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.btlibrary.util.SpUtil;

public class Updater {
    private static final String TAG = "Updater";
    /**
     * At most one dialog per Updater; showing a new one cancels the previous.
     */
    private TextTipDialog dialog;

    /**
     * isShowDialogTip adds a toast when the app is already current; isCompareOpenAppTime limits
     * the check to the first five seconds after the time stored under OPEN_APP_TIME.
     */
    public void checkVersion(final Activity activity, final boolean isShowDialogTip, final boolean isCompareOpenAppTime) {
        // A dropped call also moves the window: with calls at 0, 1000 and 2000 ms, the first runs
        // and the other two are dropped, because each is measured from the call just before it.
        if (System.currentTimeMillis() - lastCheckTime < 2000) {
            lastCheckTime = System.currentTimeMillis();
            return;
        }
        lastCheckTime = System.currentTimeMillis();
        if (isCompareOpenAppTime) {
            long openAppTime = SpUtil.readLong("OPEN_APP_TIME");
            // For example, with the stored open time at 10000 ms and now at 16000 ms the gap is
            // 6000 ms, so no check is made.
            if (System.currentTimeMillis() - openAppTime > 5000) {
                return;
            }
        }
        if (!NetUtils.available()) {
            return;
        }
        if (activity == null)
            return;
        // getVersionCode yields 0 when the package lookup fails, which makes any positive server
        // code count as newer.
        final int verCode = AppUtils.getVersionCode(activity);
        Log.i(TAG, "appVerCode --" + verCode);

        ScaleNetUtils.getInstance().getVersionJson(activity, new HttpResponse2<UpdateVersionBean>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, UpdateVersionBean updateVersionBean, String value) {
                // A failed request is ignored without any message, even when isShowDialogTip is
                // set.
                if (isRequestSuccess) {
                    Log.i(TAG, "服务器上的json--" + updateVersionBean.toString());
                    // A missing or non-numeric server code parses to 0, so it never exceeds a
                    // positive installed code and no dialog appears.
                    int serverVerCode = NumUtils.string2Int(updateVersionBean.getVerCode());
                    if (serverVerCode > verCode) {
                        showUpdateDialog(activity, updateVersionBean);
                    } else {
                        if (isShowDialogTip)
                            ToastUtil.show(R.string.Latest);
                    }
                }
            }
        });
    }

    private long lastCheckTime;

    private void showUpdateDialog(final Activity activity, final UpdateVersionBean updateVersionBean) {
        // The response can arrive after the activity has closed, and showing a dialog on a
        // finishing or destroyed activity would fail.
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
            return;
        if (updateVersionBean == null)
            return;
        // No prompt while UpdateService is already downloading.
        if (UpdateService.isDownLoading) return;
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new TextTipDialog(activity, StringUtils.getResStr(R.string.New_version_is_available_touch_to_update));
        dialog.show();
        dialog.setNativebtVisibility(View.GONE);
        dialog.setListener(new TextTipDialog.ICancelOkBtListener() {
            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }

            @Override
            public void ok(Dialog dialog) {
                dialog.cancel();
                // Network is checked again at tap time because the dialog may have stayed open
                // while the connection dropped.
                if (!NetUtils.available()) {
                    ToastUtil.show(R.string.Network_error);
                } else {
                    Intent updateIntent = new Intent(activity, UpdateService.class);
                    // The bean travels as a Serializable extra under UpdateService.DownloadSer,
                    // the key the service reads.
                    updateIntent.putExtra(UpdateService.DownloadSer, updateVersionBean);
                    activity.startService(updateIntent);
                }
            }
        });
    }

}
