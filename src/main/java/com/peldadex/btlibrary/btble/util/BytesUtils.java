/*
 * Formats bytes as spaced hex pairs for logging; {0x0a, (byte) 0xff} becomes "0a ff".
 */
package com.peldadex.btlibrary.btble.util;

/**
 * Byte arrays as hex for the logs.
 */
public class BytesUtils {
    /**
     * Lower-case hex, one byte per pair, separated by spaces; "" for an empty array, "null" for null.
     */
    public static String bytes2HexStr(byte[] data) {
        if (data == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Masking gives the unsigned value, so 0xff prints as "ff" and each byte takes exactly
            // two digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
