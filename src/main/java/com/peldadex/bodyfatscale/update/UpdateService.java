/*
 * Downloads an update package in a background service and passes it to the system installer only
 * after checking it against the running app. Updater starts the service with an UpdateVersionBean
 * extra; onStartCommand builds the download URL from the bean's file name and asks NetUtils to
 * fetch it. The download callback checks the file's extension and signing before calling
 * AppUtils.installApp. The static isDownLoading flag is shared with Updater, which shows no update
 * dialog while it is true.
 */
package com.peldadex.bodyfatscale.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.peldadex.bodyfatscale.moudules.https.HttpsUrl;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.response.UpdateVersionBean;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateService extends Service {
    public static final String TAG = "UpdateService";
    /**
     * Set true by progress callbacks and cleared on success or error; onStartCommand and Updater
     * both read it to ignore new update requests during a download.
     */
    public static boolean isDownLoading = false;
    public static final String UpdateBaseUri = HttpsUrl.UpdateBaseUri;
    public static final String getVersionJson = HttpsUrl.getVersionJson;

    /**
     * Intent extra key under which Updater puts the serialized UpdateVersionBean and from which
     * onStartCommand reads it back.
     */
    public static final String DownloadSer = "DownloadPath";

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so there is no binder to hand out.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isDownLoading) {
            // a restarted service gets a null intent
            UpdateVersionBean updateVersionBean = intent == null ? null : (UpdateVersionBean) intent.getSerializableExtra(DownloadSer);
            // Without version data there is nothing to download, so the start is acknowledged and
            // no request is made.
            if (updateVersionBean == null) {
                return super.onStartCommand(intent, flags, startId);
            }
            Log.i(TAG, "----onStartCommand-" + updateVersionBean.toString());

            // Plain concatenation with no separator added: the base URI must already end where the
            // reported file name begins.
            String downloadPath = UpdateBaseUri + updateVersionBean.getFileName();
            NetUtils.getInstance().getFileDownLoad(this, downloadPath, new FileCallback() {
                @Override
                public void onSuccess(File file, Call call, Response response) {
                    // Cleared before any check, so a rejected or missing file still lets the user
                    // start a new download later.
                    isDownLoading = false;
                    if (file == null)
                        return;
                    // Anything whose path does not end in .apk is dropped without installing.
                    if (!file.getAbsolutePath().endsWith(".apk")) {
                        return;
                    }
                    // Only a package that carries this app's name and the same signing
                    // certificates as the installed app is offered for install.
                    if (!isSignedUpdateOfThisApp(file)) {
                        Log.i(TAG, "----安装包签名不匹配---" + file.getAbsolutePath());
                        return;
                    }
                    //下载成功开启安装
                    AppUtils.installApp(getApplicationContext(), file.getAbsolutePath(), "com.peldadex.scaleproduces.fileprovider");
                    Log.i(TAG, "----下载完成---" + file.getAbsolutePath());
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    // The flag turns true only once data starts arriving, and each later progress
                    // report keeps it set.
                    isDownLoading = true;
                    Log.i(TAG, "----下载中---currentSize=" + currentSize + "--totalSize=" + totalSize + "--progress=" + progress + "--networkSpeed=" + networkSpeed);
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Clearing the flag lets a later tap on Updater's dialog start a new download.
                    isDownLoading = false;
                    Log.i(TAG, "----下载出错---");
                }
            });
        }
        // The base implementation normally returns START_STICKY, which is why a restarted service
        // can receive the null intent handled above; a start that arrives during a download falls
        // through to here without doing anything.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * True only when the archive parses, declares this app's package name, has at least one
     * signature, and its signature array equals the installed one element by element in the same
     * order.
     */
    private boolean isSignedUpdateOfThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            // GET_SIGNATURES reads the certificates from the archive file; a null result means the
            // file could not be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the installed package counts as a mismatch, so nothing is
            // installed.
            return false;
        }
    }
}
