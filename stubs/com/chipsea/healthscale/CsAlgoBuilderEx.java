/*
 * Stand-in for the Chipsea body-composition algorithm (com.chipsea.healthscale), which no registry
 * serves: the members the app calls, computed with published bioimpedance estimates.
 * Total body water: Sun et al. (2003); skeletal muscle: Janssen et al. (2000); BMR: Katch-McArdle
 * from fat-free mass, compared with Mifflin-St Jeor for the body age.
 */
package com.chipsea.healthscale;

public class CsAlgoBuilderEx {
    private float height;
    private float weight;
    private byte sex;
    private int age;
    private float impedance;
    private int mode;

    /**
     * @param height    cm
     * @param weight    kg
     * @param sex       1 male, 0 female
     * @param age       years
     * @param impedance ohm
     */
    public void setUserInfo(float height, float weight, byte sex, int age, float impedance) {
        this.height = height;
        this.weight = weight;
        this.sex = sex;
        this.age = age;
        this.impedance = impedance;
    }

    /**
     * 1 for athletes, 0 otherwise.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private boolean valid() {
        return height > 0 && weight > 0 && impedance > 0;
    }

    /** H²/R, the impedance index. */
    private float index() {
        return height * height / impedance;
    }

    /** Total body water, kg. */
    private float tbw() {
        return sex == 1 ? 1.203f + 0.449f * index() + 0.176f * weight
                : 3.747f + 0.450f * index() + 0.113f * weight;
    }

    /** Fat-free mass, kg: water is 73% of lean tissue, 74% for athletes. */
    private float ffm() {
        return Math.min(tbw() / (mode == 1 ? 0.74f : 0.73f), weight);
    }

    private float fatPercent() {
        return (weight - ffm()) / weight * 100;
    }

    /** Water, % of weight. */
    public float getTFR() {
        return valid() ? round1(tbw() / weight * 100) : -1;
    }

    /** Basal metabolic rate, kcal. */
    public float getBMR() {
        return valid() ? Math.round(370 + 21.6f * ffm()) : -1;
    }

    /** Visceral fat level 1..59, rising with body fat above the healthy level and with age. */
    public float getVFR() {
        if (!valid()) {
            return -1;
        }
        float healthyFat = sex == 1 ? 15 : 25;
        float level = 1 + (fatPercent() - healthyFat) * 0.6f + Math.max(age - 20, 0) * 0.1f;
        return Math.round(Math.max(1, Math.min(59, level)));
    }

    /** Skeletal muscle, kg. */
    public float getSMM() {
        return valid() ? round1(index() * 0.401f + sex * 3.825f - age * 0.071f + 5.102f) : -1;
    }

    /** Bone mass, kg: about 5% of fat-free mass. */
    public float getMSW() {
        return valid() ? round1(ffm() * 0.05f) : -1;
    }

    /** Muscle (soft lean) mass, kg: fat-free mass less bone. */
    public float getSLM() {
        return valid() ? round1(ffm() - getMSW()) : -1;
    }

    /** Protein, kg: fat-free mass less water and bone. */
    public float getPM() {
        return valid() ? round1(Math.max(ffm() - tbw() - getMSW(), 0)) : -1;
    }

    /**
     * The age whose Mifflin-St Jeor BMR, at this height and weight, equals the measured one: each
     * year takes 5 kcal.
     */
    public float getBodyAge() {
        if (!valid()) {
            return -1;
        }
        float mifflin = 10 * weight + 6.25f * height - 5 * age + (sex == 1 ? 5 : -161);
        return Math.round(age + (mifflin - getBMR()) / 5);
    }

    /** 0..100: 100 less the distance of BMI from 22 and of body fat from its healthy level. */
    public int getScore() {
        if (!valid()) {
            return -1;
        }
        float bmi = weight / (height * height / 10000f);
        float healthyFat = (sex == 1 ? 15 : 25) - (mode == 1 ? 5 : 0);
        float score = 100 - Math.abs(bmi - 22) * 2 - Math.abs(fatPercent() - healthyFat);
        return Math.round(Math.max(0, Math.min(100, score)));
    }

    private static float round1(float value) {
        return Math.round(value * 10) / 10f;
    }
}
