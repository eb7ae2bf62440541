/*
 * Hashes the text's UTF-8 bytes with MD5 and returns 32 lower-case hex characters.
 */
package com.peldadex.bodyfatscale.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The password hash sent to the server: MD5 as lower-case hex.
 */
public class MD5Utils {
    public static String getMd5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into the range 0..255, so a byte of -1
                // prints as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this checked exception is not expected in
            // practice.
            throw new IllegalStateException(e);
        }
    }
}
