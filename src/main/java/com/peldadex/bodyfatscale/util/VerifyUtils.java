/*
 * Regular-expression checks in which null gives false. A mobile number must be 11 digits, a 1 then
 * 3 to 9, and an e-mail address needs at least one dot in its domain.
 */
package com.peldadex.bodyfatscale.util;

import java.util.regex.Pattern;

/**
 * Format checks for the phone number (mainland mobile) and the e-mail address.
 */
public class VerifyUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobile(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean emailFormat(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
