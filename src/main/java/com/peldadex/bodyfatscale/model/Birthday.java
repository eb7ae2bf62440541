/*
 * Holds a year, month and day of birth and formats them as zero-padded text; the values are not
 * checked against a calendar.
 */
package com.peldadex.bodyfatscale.model;

import java.io.Serializable;
import java.util.Locale;

/**
 * A date of birth; the month is 1-based.
 */
public class Birthday implements Serializable {
    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The date as yyyy-MM-dd, the form stored and sent to the server.
     */
    public String getFatterDay() {
        // Locale.US keeps the digits ASCII in any phone locale; for example year 1990, month 3 and
        // day 7 give 1990-03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public String toString() {
        return "Birthday{" + getFatterDay() + "}";
    }
}
