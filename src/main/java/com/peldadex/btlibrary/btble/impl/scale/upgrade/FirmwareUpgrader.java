/*
 * Drives an OTA firmware upgrade of the scale. init must first supply a context and the command
 * editor. request then loads the chosen image from the assets, keeps its packages and sends the
 * upgrade request with the package count and checksum. The analyser reports the scale's answers to
 * the object from getFirmwareUpgradeCallback. That object sends package 0 once the scale is ready,
 * sends each next package as the previous one is confirmed, and passes progress and the result on
 * to the app's callback.
 */
package com.peldadex.btlibrary.btble.impl.scale.upgrade;

import android.content.Context;

import com.peldadex.btlibrary.btble.impl.scale.ScaleCommondEditor;
import com.peldadex.btlibrary.btble.impl.scale.model.FileType;
import com.peldadex.btlibrary.btble.util.AssetsLoader;
import com.peldadex.btlibrary.util.ULog;

import java.util.List;

/**
 * 固件升级: loads the image from assets/firmware, asks the scale to upgrade, then sends one
 * package each time the scale confirms the previous one.
 */
public class FirmwareUpgrader {
    private static final String TAG = "FirmwareUpgrader";
    /** Result reported when no image for the type is in the assets. */
    public static final int RESULT_NO_FIRMWARE = 0xFF;

    /**
     * A single shared instance, so the static requestFirmwareUpgrade and the analyser's callbacks
     * act on the same packages and editor.
     */
    private static final FirmwareUpgrader instance = new FirmwareUpgrader();
    private Context mContext;
    private ScaleCommondEditor mEditor;
    private FirmwareUpgradeCallback mCallback;
    private FileType mFileType;
    /**
     * The packages of the image being sent; null before any request and again after a result,
     * which turns later package answers into no-ops.
     */
    private List<byte[]> mPackages;

    private FirmwareUpgrader() {
    }

    public static FirmwareUpgrader getInstance() {
        return instance;
    }

    public void init(Context context, ScaleCommondEditor editor) {
        mContext = context;
        mEditor = editor;
    }

    public void registerFirmwareUpgradeCallback(FirmwareUpgradeCallback callback) {
        mCallback = callback;
    }

    public IFirmwareUpgradeCallback getFirmwareUpgradeCallback() {
        return mUpgradeCallback;
    }

    /**
     * Image names start with "ble" or "scale".
     */
    public static void requestFirmwareUpgrade(FileType fileType) {
        instance.request(fileType);
    }

    private void request(FileType fileType) {
        // Before init nothing is loaded and no callback is made; the request is simply dropped.
        if (mContext == null || mEditor == null) {
            return;
        }
        String prefix = fileType == FileType.BLE_FIRMWARE ? "ble" : "scale";
        String fileName = AssetsLoader.getFirmwareMatchFileName(mContext, prefix);
        ULog.i(TAG, "----requestFirmwareUpgrade---- fileType = " + fileType + ", fileName = " + fileName);
        if (fileName == null) {
            if (mCallback != null) {
                // The type reported is the FileType ordinal: 0 for the BLE image and 1 for the
                // scale image.
                mCallback.onUpgradeResult(RESULT_NO_FIRMWARE, fileType.ordinal());
            }
            return;
        }
        AssetsLoader.loadAssetsFirmwareFile(mContext, fileType, fileName);
        mFileType = fileType;
        mPackages = AssetsLoader.getFirmwarePackagesByte(fileType);
        int binCode = fileType == FileType.BLE_FIRMWARE ? 1 : 2;
        // The checksum is masked to 0..255, so a negative byte value is sent in its unsigned form.
        mEditor.sendOTAUpdateRequestCRC(binCode, mPackages.size(), AssetsLoader.getFirmwareCrc8Check(fileType) & 0xff);
    }

    private void sendPackage(int pkgNo) {
        // Numbers past the last package are ignored, so confirming the last one sends nothing
        // further.
        if (mPackages != null && pkgNo < mPackages.size()) {
            mEditor.sendOTAPackage(mPackages.get(pkgNo), pkgNo);
        }
    }

    private final IFirmwareUpgradeCallback mUpgradeCallback = new IFirmwareUpgradeCallback() {
        @Override
        public void onGotScaleVersion(int bleVer, int scaleVer, int coefficientVer, int arithmeticVer) {
            ULog.i(TAG, "----onGotScaleVersion---- bleVer = " + bleVer + ", scaleVer = " + scaleVer);
        }

        @Override
        public void onOtaUpgradeReady(boolean ready) {
            ULog.i(TAG, "----onOtaUpgradeReady---- ready = " + ready);
            if (ready) {
                sendPackage(0);
            }
        }

        /**
         * A confirmed package moves on to the next; a refused one is sent again.
         */
        @Override
        public void onUpgradeResponse(int pkgNo, boolean ok) {
            // Answers that arrive with no image being sent, such as after a result, are ignored.
            if (mPackages == null || mPackages.isEmpty()) {
                return;
            }
            if (!ok) {
                sendPackage(pkgNo);
                return;
            }
            if (mCallback != null) {
                // The percent of packages confirmed, rounded down: with 50 packages, confirming
                // number 9 gives 10 * 100 / 50 = 20.
                mCallback.onUpgradeResponse((pkgNo + 1) * 100 / mPackages.size());
            }
            sendPackage(pkgNo + 1);
        }

        @Override
        public void onUpgradeResult(int result, int type) {
            ULog.i(TAG, "----onUpgradeResult---- result = " + result + ", type = " + type + ", fileType = " + mFileType);
            mPackages = null;
            if (mCallback != null) {
                mCallback.onUpgradeResult(result, type);
            }
        }

        @Override
        public void onLowPower() {
            if (mCallback != null) {
                mCallback.onLowPower();
            }
        }
    };
}
