/*
 * Gathers app-wide helpers: reading the installed version, mapping the system language to a short
 * code, launching the package installer, keeping Google Fit and Fitbit settings, and posting a
 * body measurement to the Fitbit web API. installApp is the final step of UpdateService's download
 * and needs a FileProvider authority from its caller. The Fitbit token saved through
 * setFitbitToken is the one uploadWeight2Fitbit sends as its bearer token. Stored settings are
 * read and written through UserSpUtil.
 */
package com.peldadex.bodyfatscale.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.peldadex.bodyfatscale.moudules.https.HttpsUrl;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.btlibrary.util.ULog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Returns 0 when the package lookup fails, so callers cannot tell a failure from a real code
     * of 0.
     */
    public static int getVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Codes that getLocalStr can return; il is only matched as input and is reported as iw, so
     * getLocalStr never returns il.
     */
    public static final String zh = "zh";
    public static final String ko = "ko";
    public static final String fr = "fr";
    public static final String de = "de";
    public static final String ja = "ja";
    public static final String ru = "ru";
    public static final String en = "en";
    public static final String il = "il";
    //希伯莱
    public static final String iw = "iw";

    /**
     * Matches by substring in a fixed order and the first hit wins: an empty language gives zh, iw
     * or il gives iw, and anything unmatched, such as es, falls through to en.
     */
    public static String getLocalStr() {
        String languageCode = "";
        String systemLanguage = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(systemLanguage)) {
            languageCode = zh;
        } else {
            // Lowercasing makes the comparison independent of how the locale cases its code.
            systemLanguage = systemLanguage.toLowerCase();
            if (systemLanguage.contains(zh)) {
                languageCode = zh;
            } else if (systemLanguage.contains(ko)) {
                languageCode = ko;
            } else if (systemLanguage.contains(fr)) {
                languageCode = fr;
            } else if (systemLanguage.contains(de)) {
                languageCode = de;
            } else if (systemLanguage.contains(ja)) {
                languageCode = ja;
            } else if (systemLanguage.contains(ru)) {
                languageCode = ru;
            } else if (systemLanguage.contains(iw) || systemLanguage.contains(il)) {
                languageCode = iw;
            } else {
                languageCode = en;
            }
        }

        return languageCode;
    }

    /**
     * Opens the system screen where the user allows this app to install unknown packages; NEW_TASK
     * is needed because the context may not be an activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startInstallPermissionSettingActivity(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null path or a missing file. From Android 7.0 a file URI handed to
     * another app is rejected, so the file is shared through the FileProvider for the given
     * authority with a temporary read grant; older versions receive the plain file URI.
     */
    public static void installApp(Context context, final String filePath, String authority) {
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配Android 7.0 添加临时读写权限
                    // setFlags replaces all earlier flags, so NEW_TASK has to be added after it,
                    // not before.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 临时读权限
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Throws IllegalArgumentException if the authority does not match a declared
                    // provider or the file lies outside its configured paths.
                    Uri uri = FileProvider.getUriForFile(context, authority, file);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } else {
                    Uri uri = Uri.fromFile(file);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }
            }
        }
    }

    @SuppressLint("PrivateApi")
    private static void closeAndroidPDialog() {
        try {
            Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> cl = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = cl.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver.
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored flag, with false as the default when it was never written.
     */
    public static boolean getGoogleFitOpenFlag() {

        return UserSpUtil.readBoolean("123456", false);
    }

    public static void setGoogleFitOpenFlag(boolean openFlag) {
        UserSpUtil.writeBoolean("123456", openFlag);
    }

    /**
     * Null when no token has been saved; uploadWeight2Fitbit skips the upload for a null or empty
     * token.
     */
    public static String getFitbitToken() {
        return UserSpUtil.readString("qwer", null);
    }

    public static void setFitbitToken(String token) {
        UserSpUtil.writeString("qwer", token);
    }

    /**
     * The state sent with the last Fitbit authorization request; null when none is pending.
     */
    public static String getFitbitState() {
        return UserSpUtil.readString("fitbit_state", null);
    }

    public static void setFitbitState(String state) {
        UserSpUtil.writeString("fitbit_state", state);
    }

    /**
     * measureTime is split by position, so a value shaped like yyyy-MM-dd HH:mm:ss gives date
     * yyyy-MM-dd and time HH:mm:ss; a string shorter than 11 characters throws
     * StringIndexOutOfBoundsException, and a null one throws before the network and token checks
     * run.
     */
    public static void uploadWeight2Fitbit(float weight, float fat, String measureTime) {


        String date = measureTime.substring(0, 10);
        String time = measureTime.substring(11);

        ULog.i(TAG, "uploadWeight2Fitbit准备上传测量数据到Fitbitapp weight=" + weight + "--fat=" + fat + "--date=" + date + "--time=" + time);

        if (!NetUtils.available()) {
            ULog.i(TAG, "uploadWeight2Fitbit网络不可用reture");
            return;
        }
        String accessToken = getFitbitToken();
        if (TextUtils.isEmpty(accessToken)) {
            ULog.i(TAG, "uploadWeight2Fitbit---access_token为空--reture");
            return;
        }

        // Weight and fat are posted to separate endpoints under the same API base, sharing one
        // header set and the same date and time.
        String weightUrl = HttpsUrl.FitbitApiUrl + "user/-/body/log/weight.json";
        String fatUrl = HttpsUrl.FitbitApiUrl + "user/-/body/log/fat.json";

        HttpHeaders headers = new HttpHeaders();
        // The stored token goes in the Authorization header as an OAuth bearer token.
        headers.put("Authorization", "Bearer " + accessToken);

        HttpParams weightParams = new HttpParams();
        weightParams.put("weight", weight);
        weightParams.put("date", date);
        weightParams.put("time", time);

        HttpParams fatParams = new HttpParams();
        fatParams.put("fat", fat);
        fatParams.put("date", date);
        fatParams.put("time", time);

        //上传体重
        NetUtils.getInstance().postWithHeaders(TAG, weightUrl, headers, weightParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i(TAG, "---上传体重到fitbit --onSuccess-- s = " + s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.i(TAG, "---上传体重到fitbit ---onError- " + e.toString());
                e.printStackTrace();
            }
        });
        //上传体脂
        NetUtils.getInstance().postWithHeaders(TAG, fatUrl, headers, fatParams, new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.i(TAG, "---上传体脂到fitbit --onSuccess-- s = " + s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                Log.i(TAG, "---上传体脂到fitbit ---onError- " + e.toString());
                e.printStackTrace();
            }
        });

    }


}
