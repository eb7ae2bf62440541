/*
 * Reads firmware images from the app's "firmware" assets folder, either whole, as a length, or as
 * 16-byte chunks. loadAssetsFirmwareFile fills one of two static chunk lists and records a running
 * CRC-8 and XOR for that firmware type. The getFirmware… getters read those static values
 * afterwards, so they only reflect the most recent load for each type. All state is static and
 * shared by every caller, and the shown code takes no locks.
 */
package com.peldadex.btlibrary.btble.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.peldadex.btlibrary.btble.impl.scale.model.FileType;
import com.peldadex.btlibrary.util.ULog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取assets/firmware下的固件文件
 */
public class AssetsLoader {
    public static final String TAG = "AssetsLoader";
    private static final String FIRMWARE_PATH = "firmware";

    /**
     * Each firmware type has one list, which loadAssetsFirmwareFile clears and refills.
     * getFirmwarePackagesByte returns these same list objects, so a later load changes what an
     * earlier caller holds.
     */
    private static List<byte[]> blePackages = new ArrayList<byte[]>();
    private static List<byte[]> scalePackages = new ArrayList<byte[]>();

    /**
     * Holds the running XOR for each type after the last chunk loaded, written by
     * loadAssetsFirmwareFile.
     */
    private static byte blexorByte = 0x00;
    private static byte scalexorByte = 0x00;

    /**
     * Holds the running CRC-8 for each type after the last chunk loaded. It stays 0 until a load
     * has read at least one chunk.
     */
    private static byte bleCheckCrc8 = 0x00;
    private static byte scaleCheckCrc8 = 0x00;

    /**
     * Keeps the last listed name that starts with filePre, so when several names match, the
     * listing order decides. Returns null when nothing matches or when listing throws.
     */
    public static String getFirmwareMatchFileName(Context mContext, String filePre) {
        String filename = null;
        AssetManager mAssetManager = mContext.getAssets();
        try {
            String[] mStringArray = mAssetManager.list(FIRMWARE_PATH);
            for (String str : mStringArray) {
                ULog.i(TAG, "------getMatchFile------filename = " + str);
                if (str.startsWith(filePre)) {
                    filename = str;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filename;
    }

    /**
     * Sizes the buffer from available() and fills it with one read call. Returns null if the asset
     * cannot be opened.
     */
    public static byte[] getFileByteArray(Context context, String fileName) {
        AssetManager mAssetManager = context.getAssets();
        InputStream is = null;
        byte[] buffer = null;
        try {
            is = mAssetManager.open(FIRMWARE_PATH + "/" + fileName);
            int length = is.available();
            buffer = new byte[length];
            is.read(buffer);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return buffer;
    }

    /**
     * Uses available() on a fresh stream as the length, and returns 0 if opening fails.
     */
    public static long getFileLength(Context context, String fileName) {
        long len = 0;
        AssetManager mAssetManager = context.getAssets();
        InputStream is = null;
        try {
            is = mAssetManager.open(FIRMWARE_PATH + "/" + fileName);
            len = is.available();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return len;
    }

    /**
     * Splits the asset into 16-byte chunks with a running XOR and CRC-8, each starting from 0; a
     * shorter last chunk keeps only the bytes read. The type's earlier chunks are dropped first.
     * For a type other than the two firmware kinds, nothing is stored.
     */
    public static void loadAssetsFirmwareFile(Context context, FileType fileType, String fileName) {
        byte xorByte = 0x00;
        byte otaCheckCrc8 = 0x00;
        List<byte[]> packages = null;
        switch (fileType) {
            case BLE_FIRMWARE:
                packages = blePackages;
                break;
            case SCALE_FIRMWARE:
                packages = scalePackages;
                break;
        }
        if (packages != null) packages.clear();
        ULog.i(TAG, "------loadAssetsFirmwareFile------fileType = " + fileType);
        AssetManager mAssetManager = context.getAssets();
        InputStream is = null;
        try {
            is = mAssetManager.open(FIRMWARE_PATH + "/" + fileName);

            // The chunk size of 16 matches the fixed 16 positions that getXor walks for each
            // chunk.
            byte[] tempBytes = new byte[16];
            int read;
            while ((read = is.read(tempBytes)) != -1) {
                // The read buffer is reused on each pass, so every stored chunk needs its own
                // copy, of the bytes this read gave.
                byte[] copyBytes = Arrays.copyOf(tempBytes, read);
                xorByte = getXor(copyBytes, xorByte);
                otaCheckCrc8 = getCrc8Check(copyBytes, otaCheckCrc8);
                ULog.i(TAG, "------loadAssetsFirmwareFile------otaCheckCrc8 = " + otaCheckCrc8);
                if (packages != null) packages.add(copyBytes);
                // The statics are set inside the loop, so afterwards they hold the values after
                // the final chunk. An asset with no bytes leaves them as they were.
                switch (fileType) {
                    case BLE_FIRMWARE:
                        bleCheckCrc8 = otaCheckCrc8;
                        blexorByte = xorByte;
                        break;
                    case SCALE_FIRMWARE:
                        scaleCheckCrc8 = otaCheckCrc8;
                        scalexorByte = xorByte;
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * XORs exactly 16 positions and uses 0xFF for each position past the end of a short chunk.
     * Example: a 3-byte chunk XORs its three bytes and then 0xFF thirteen times. Thirteen is odd,
     * so the padding has the net effect of one XOR with 0xFF.
     */
    private static byte getXor(byte[] bytes, byte xorByte) {
        int bsLen = bytes.length;
        int j = 0;
        for (int i = 0; i < 16; i++, j++) {
            if (j >= bsLen) {
                xorByte ^= 0xFF;
            } else {
                xorByte ^= bytes[j];
            }
        }
        return xorByte;
    }

    /**
     * Computes CRC-8 with polynomial 0x07, most significant bit first, with no final XOR, starting
     * from the result passed in so that chunks chain. Unlike getXor, it covers only the bytes
     * present. Example: a single 0x01 byte starting from 0 shifts up to 0x80 over seven rounds,
     * and the eighth round gives (0x100 ^ 0x07) cast to byte, which is 0x07.
     */
    private static byte getCrc8Check(byte[] bytes, byte result) {
        int i, j;
        int size = bytes.length;
        for (i = 0; i < size; i++) {
            result = (byte) (bytes[i] ^ result);
            for (j = 0; j < 8; j++) {
                // result is sign-extended to int here, but masking with 0x80 still isolates the
                // top bit of the byte.
                if ((result & 0x80) > 0) {
                    result = (byte) ((result << 1) ^ 0x07);
                } else {
                    result = (byte) (result << 1);
                }
            }
        }
        return result;
    }

    /**
     * Returns -1 (0xFF) for any type other than the two firmware kinds, and 0 for a known type
     * that has never been loaded.
     */
    public static byte getFirmwareCrc8Check(FileType fileType) {
        byte crc = -1;
        switch (fileType) {
            case BLE_FIRMWARE:
                crc = bleCheckCrc8;
                break;
            case SCALE_FIRMWARE:
                crc = scaleCheckCrc8;
                break;
        }
        return crc;
    }

    /**
     * Gives the chunk count from the last load of that type, and 0 for any other type.
     */
    public static int getFirmwarePackageLength(FileType fileType) {
        int len = 0;
        switch (fileType) {
            case BLE_FIRMWARE:
                len = blePackages.size();
                break;
            case SCALE_FIRMWARE:
                len = scalePackages.size();
                break;
        }
        return len;
    }

    /**
     * Returns null for any type other than the two firmware kinds.
     */
    public static List<byte[]> getFirmwarePackagesByte(FileType fileType) {
        List<byte[]> packages = null;
        switch (fileType) {
            case BLE_FIRMWARE:
                packages = blePackages;
                break;
            case SCALE_FIRMWARE:
                packages = scalePackages;
                break;
        }
        return packages;
    }

}
