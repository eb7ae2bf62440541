/*
 * Fixed input limits and paging values: height 100 to 220, weight 10 to 150 in KG or 22 to 331 in
 * LB, pages of 100 from index 0, and a 120-second countdown.
 */
package com.peldadex.bodyfatscale.common;

public class AppDateLitConstants {
    public static final int HEIGHT_MIN = 100;
    public static final int HEIGHT_MAX = 220;
    public static final float KG_MIN = 10;
    public static final float KG_MAX = 150;
    public static final float LB_MIN = 22;
    /**
     * The LB bounds are the KG bounds times about 2.2046: 10 gives 22, and 150 gives 330.7,
     * rounded up to 331.
     */
    public static final float LB_MAX = 331;

    public static final int START_INDEX = 0;
    public static final int PAGE_SIZE = 100;

    public static final int countDownBtSecond = 2 * 60;
}
