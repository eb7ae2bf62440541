/*
 * Holds one measurement's fields as decoded, before any body-composition values are worked out:
 * time of the reading, weight, fat, resistance, heart rate, the unit flag and a suspect-data flag.
 * Every field is set one by one through a setter, and nothing here checks ranges or ties fields
 * together.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

/**
 * The raw values of one measurement as the scale sent them.
 */
public class FatResult {
    /**
     * userId and weekOfYear have setters but no getters, so toString is the only place that reads
     * them.
     */
    private int userId;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private int weekOfYear;
    /**
     * A whole number here, while ScaleMeasureResult keeps resistance as a float.
     */
    private int resistance;
    private float weight;
    private float fat;
    private int bpm;
    /**
     * True when weight is in kg; nothing in this class converts weight when it is false.
     */
    private boolean unitIsKG;
    private boolean suspectedData;

    public void setUserId(int userId) {
        this.userId = userId;
    }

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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public int getResistance() {
        return resistance;
    }

    public void setResistance(int resistance) {
        this.resistance = resistance;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public boolean getUnitIsKG() {
        return unitIsKG;
    }

    public void setUnitIsKG(boolean unitIsKG) {
        this.unitIsKG = unitIsKG;
    }

    public boolean isSuspectedData() {
        return suspectedData;
    }

    public void setSuspectedData(boolean suspectedData) {
        this.suspectedData = suspectedData;
    }

    @Override
    public String toString() {
        // Time parts are printed without padding, so hour 7, minute 5 and second 9 show as
        // "7:5:9"; the date part follows the same pattern with hyphens.
        return "FatResult{userId=" + userId + ", time=" + year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second
                + ", weekOfYear=" + weekOfYear + ", resistance=" + resistance + ", weight=" + weight + ", fat=" + fat
                + ", bpm=" + bpm + ", unitIsKG=" + unitIsKG + ", suspectedData=" + suspectedData + "}";
    }
}
