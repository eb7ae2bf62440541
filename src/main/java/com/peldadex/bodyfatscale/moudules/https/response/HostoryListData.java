/*
 * Describes the body-measurement history reply as a bean tree: the outer object carries the
 * inherited resultCode and resultMessage plus a resultData holder, which holds a count and a list
 * of per-measurement DataBean records. Each DataBean pairs a measured value (weight, bmi, bmr,
 * protein and so on) with an int level for the same measure, and adds ids, a test date string and
 * a heart rate. The beans only store what is set on them; they do no validation, conversion or
 * derivation of their own.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply wrapper for the history list; besides resultData it inherits resultCode and resultMessage,
 * which toString prints.
 */
public class HostoryListData extends BaseResponse {

    /**
     * Stays null unless a setter or the deserializer fills it, so callers must check it before
     * reading count or data.
     */
    private ResultDataBean resultData;
    /**
     * Holder for one page of history: count and data are set independently, and nothing here ties
     * count to data.size().
     */
    public static class ResultDataBean {

        private int count;
        /**
         * May be null or empty; each element is one stored measurement.
         */
        private List<DataBean> data;


        /**
         * List.toString calls DataBean.toString for each element, so a long list yields a long
         * single-line string.
         */
        @Override
        public String toString() {
            return "ResultDataBean{" +
                    "count=" + count +
                    ", data=" + data +
                    '}';
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One measurement record; its fields are all primitives or String, so default Java
         * serialization covers every one of them.
         */
        public static class DataBean implements Serializable{

            /**
             * id is text while userId is a long; the two are independent and have no link checked
             * here.
             */
            private String id;
            private long userId;
            /**
             * moisture and waterLevel form one value/level pair; the same pattern repeats below
             * for bone, fat, bmr, bmi, muscle, visceral fat, weight, protein and bone mineral
             * content.
             */
            private double moisture;
            private int waterLevel;
            private double boneMass;
            private int boneLevel;
            private double adiposeRate;
            private int fatLevel;
            private int bmr;
            private int bmrLevel;
            private double impedance;
            private double bmi;
            private int bmiLevel;
            private double muscleQuantity;
            private int muscleLevel;
            private double thermal;
            private double metabolism;
            private double visceralFat;
            private int visfatLevel;
            /**
             * Field name bodySocre matches the BODY_SOCRE key string "bodySocre" used by the
             * upload code, so the spelling must stay as it is.
             */
            private int bodySocre;
            private int physicalAge;
            private double weight;
            private int weightLevel;
            private double protein;
            private int proteinLevel;
            private double boneMineralContent;
            private int bmcLevel;
            /**
             * Kept as the raw date string from the reply; no parsing or format check happens in
             * this bean.
             */
            private String testDate;
            /**
             * Defaults to 0 when the reply has no heart rate value.
             */
            private int heartRate;

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            /**
             * id and testDate are printed in quotes and numbers use Java's default formatting, so
             * a weight of 65 prints as weight=65.0.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "id='" + id + '\'' +
                        ", userId=" + userId +
                        ", moisture=" + moisture +
                        ", waterLevel=" + waterLevel +
                        ", boneMass=" + boneMass +
                        ", boneLevel=" + boneLevel +
                        ", adiposeRate=" + adiposeRate +
                        ", fatLevel=" + fatLevel +
                        ", bmr=" + bmr +
                        ", bmrLevel=" + bmrLevel +
                        ", impedance=" + impedance +
                        ", bmi=" + bmi +
                        ", bmiLevel=" + bmiLevel +
                        ", muscleQuantity=" + muscleQuantity +
                        ", muscleLevel=" + muscleLevel +
                        ", thermal=" + thermal +
                        ", metabolism=" + metabolism +
                        ", visceralFat=" + visceralFat +
                        ", visfatLevel=" + visfatLevel +
                        ", bodySocre=" + bodySocre +
                        ", physicalAge=" + physicalAge +
                        ", weight=" + weight +
                        ", weightLevel=" + weightLevel +
                        ", protein=" + protein +
                        ", proteinLevel=" + proteinLevel +
                        ", boneMineralContent=" + boneMineralContent +
                        ", bmcLevel=" + bmcLevel +
                        ", testDate='" + testDate + '\'' +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public long getUserId() {
                return userId;
            }

            public void setUserId(long userId) {
                this.userId = userId;
            }

            public double getMoisture() {
                return moisture;
            }

            public void setMoisture(double moisture) {
                this.moisture = moisture;
            }

            public int getWaterLevel() {
                return waterLevel;
            }

            public void setWaterLevel(int waterLevel) {
                this.waterLevel = waterLevel;
            }

            public double getBoneMass() {
                return boneMass;
            }

            public void setBoneMass(double boneMass) {
                this.boneMass = boneMass;
            }

            /**
             * Returns the int boxed as an Integer typed Object, so callers must cast before doing
             * arithmetic; the fat, bmr, bmi, muscle, weight and protein level getters do the same,
             * while the water, visfat and bmc level getters return plain int.
             */
            public Object getBoneLevel() {
                return boneLevel;
            }

            /**
             * The setter takes an int even though the getter returns Object, so setting then
             * getting 3 yields Integer 3.
             */
            public void setBoneLevel(int boneLevel) {
                this.boneLevel = boneLevel;
            }

            public double getAdiposeRate() {
                return adiposeRate;
            }

            public void setAdiposeRate(double adiposeRate) {
                this.adiposeRate = adiposeRate;
            }

            /**
             * Boxed like getBoneLevel; cast the result to Integer before comparing levels.
             */
            public Object getFatLevel() {
                return fatLevel;
            }

            public void setFatLevel(int fatLevel) {
                this.fatLevel = fatLevel;
            }

            public int getBmr() {
                return bmr;
            }

            public void setBmr(int bmr) {
                this.bmr = bmr;
            }

            public Object getBmrLevel() {
                return bmrLevel;
            }

            public void setBmrLevel(int bmrLevel) {
                this.bmrLevel = bmrLevel;
            }

            public double getImpedance() {
                return impedance;
            }

            public void setImpedance(double impedance) {
                this.impedance = impedance;
            }

            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public Object getBmiLevel() {
                return bmiLevel;
            }

            public void setBmiLevel(int bmiLevel) {
                this.bmiLevel = bmiLevel;
            }

            public double getMuscleQuantity() {
                return muscleQuantity;
            }

            public void setMuscleQuantity(double muscleQuantity) {
                this.muscleQuantity = muscleQuantity;
            }

            public Object getMuscleLevel() {
                return muscleLevel;
            }

            public void setMuscleLevel(int muscleLevel) {
                this.muscleLevel = muscleLevel;
            }

            public double getThermal() {
                return thermal;
            }

            public void setThermal(double thermal) {
                this.thermal = thermal;
            }

            public double getMetabolism() {
                return metabolism;
            }

            public void setMetabolism(double metabolism) {
                this.metabolism = metabolism;
            }

            public double getVisceralFat() {
                return visceralFat;
            }

            public void setVisceralFat(double visceralFat) {
                this.visceralFat = visceralFat;
            }

            /**
             * Unlike most level getters this one returns a plain int.
             */
            public int getVisfatLevel() {
                return visfatLevel;
            }

            public void setVisfatLevel(int visfatLevel) {
                this.visfatLevel = visfatLevel;
            }

            /**
             * Getter and setter keep the bodySocre spelling of the field.
             */
            public int getBodySocre() {
                return bodySocre;
            }

            public void setBodySocre(int bodySocre) {
                this.bodySocre = bodySocre;
            }

            public int getPhysicalAge() {
                return physicalAge;
            }

            public void setPhysicalAge(int physicalAge) {
                this.physicalAge = physicalAge;
            }

            public double getWeight() {
                return weight;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }

            /**
             * Boxed Object return, same as the other level getters for fat, bmr, bmi, muscle and
             * protein.
             */
            public Object getWeightLevel() {
                return weightLevel;
            }

            public void setWeightLevel(int weightLevel) {
                this.weightLevel = weightLevel;
            }

            public double getProtein() {
                return protein;
            }

            public void setProtein(double protein) {
                this.protein = protein;
            }

            public Object getProteinLevel() {
                return proteinLevel;
            }

            public void setProteinLevel(int proteinLevel) {
                this.proteinLevel = proteinLevel;
            }

            public double getBoneMineralContent() {
                return boneMineralContent;
            }

            public void setBoneMineralContent(double boneMineralContent) {
                this.boneMineralContent = boneMineralContent;
            }

            /**
             * Returns a plain int, like the water and visfat level getters.
             */
            public int getBmcLevel() {
                return bmcLevel;
            }

            public void setBmcLevel(int bmcLevel) {
                this.bmcLevel = bmcLevel;
            }

            public String getTestDate() {
                return testDate;
            }

            public void setTestDate(String testDate) {
                this.testDate = testDate;
            }


        }
    }

    /**
     * Includes the inherited result fields so a logged reply shows both status and payload.
     */
    @Override
    public String toString() {
        return "HostoryListData{" +
                "resultData=" + resultData +
                ", resultCode=" + resultCode +
                ", resultMessage='" + resultMessage + '\'' +
                '}';
    }

    /**
     * May return null; see resultData.
     */
    public ResultDataBean getResultData() {
        return resultData;
    }

    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }
}
