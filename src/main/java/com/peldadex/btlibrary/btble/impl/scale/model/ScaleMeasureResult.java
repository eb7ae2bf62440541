/*
 * Carries one finished result to the app: the values read from the scale, the ones computed from
 * them, the user's sex and age, and the name of the connected scale. These fields are added to
 * MeasureResult, whose btId and measureTime toString also reads. All fields are plain values set
 * one by one, so unset floats stay 0 and unset strings stay null.
 */
package com.peldadex.btlibrary.btble.impl.scale.model;

import com.peldadex.btlibrary.btble.ble.model.MeasureResult;

/**
 * One body-composition result: the scale's weight, fat and impedance with what the algorithm
 * derived from them for the user.
 */
public class ScaleMeasureResult extends MeasureResult {
    /**
     * sex, like connectBlueName, has a setter but no getter and is read only by toString.
     */
    private int sex;
    private int age;
    /**
     * weight is in the unit that weightUnit names; toString prints the two together, so 65.3 with
     * "kg" shows as "weight=65.3 kg".
     */
    private float weight;
    private float fat;
    private float waterRate;
    private float bmr;
    private float visceralFat;
    private float muscleVolume;
    private float skeletalMuscle;
    private float boneVolume;
    private float protein;
    private float bmi;
    /**
     * A float here, while FatResult keeps resistance as an int, so values copied from FatResult
     * become floats.
     */
    private float resistance;
    /**
     * bodyScore and bodyAge are floats like the other computed values, and nothing here limits
     * their range.
     */
    private float bodyScore;
    /**
     * bpm stays an int, as it is in FatResult.
     */
    private int bpm;
    private float bodyAge;
    private String connectBlueName;
    /**
     * Held as text, not as a WeightUnit; WeightUnit.toString gives the same "kg" and "lb" strings.
     */
    private String weightUnit;

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public float getWaterRate() {
        return waterRate;
    }

    public void setWaterRate(float waterRate) {
        this.waterRate = waterRate;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getVisceralFat() {
        return visceralFat;
    }

    public void setVisceralFat(float visceralFat) {
        this.visceralFat = visceralFat;
    }

    public float getMuscleVolume() {
        return muscleVolume;
    }

    public void setMuscleVolume(float muscleVolume) {
        this.muscleVolume = muscleVolume;
    }

    public float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    public void setSkeletalMuscle(float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    public float getBoneVolume() {
        return boneVolume;
    }

    public void setBoneVolume(float boneVolume) {
        this.boneVolume = boneVolume;
    }

    /**
     * Percent of body weight.
     */
    public float getProtein() {
        return protein;
    }

    public void setProtein(float protein) {
        this.protein = protein;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public float getResistance() {
        return resistance;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public float getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(float bodyScore) {
        this.bodyScore = bodyScore;
    }

    public int getBpm() {
        return bpm;
    }

    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setConnectBlueName(String connectBlueName) {
        this.connectBlueName = connectBlueName;
    }

    /**
     * "kg" or "lb".
     */
    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    @Override
    public String toString() {
        // Lists every field, with the inherited btId and measureTime first and the unit placed
        // right after the weight.
        return "ScaleMeasureResult{btId=" + btId + ", measureTime=" + measureTime + ", weight=" + weight + " " + weightUnit
                + ", fat=" + fat + ", bmi=" + bmi + ", bmr=" + bmr + ", waterRate=" + waterRate + ", visceralFat=" + visceralFat
                + ", muscleVolume=" + muscleVolume + ", skeletalMuscle=" + skeletalMuscle + ", boneVolume=" + boneVolume
                + ", protein=" + protein + ", resistance=" + resistance + ", bodyScore=" + bodyScore + ", bpm=" + bpm
                + ", bodyAge=" + bodyAge + ", sex=" + sex + ", age=" + age + ", connectBlueName=" + connectBlueName + "}";
    }
}
