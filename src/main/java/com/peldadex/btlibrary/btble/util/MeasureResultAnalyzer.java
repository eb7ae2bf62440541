/*
 * Turns a raw scale reading and the user's profile into a filled measurement result. Both public
 * entry points create a result object and pass it to getResult. getResult feeds height, weight,
 * sex, age and resistance into one shared CsAlgoBuilderEx, reads the body figures back when fat is
 * positive, and copies them, along with BMI, a formatted time and device fields, into the result.
 * The analyzer is a single eagerly created instance, so every call sets and reads the same
 * builder, with no locking in the shown code. Negative values, including the -1 used for figures
 * not computed, are stored as 0.
 */
package com.peldadex.btlibrary.btble.util;

import android.text.TextUtils;

import com.chipsea.healthscale.CsAlgoBuilderEx;
import com.peldadex.btlibrary.btble.impl.scale.model.FatResult;
import com.peldadex.btlibrary.btble.impl.scale.model.OfflineMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.btble.impl.scale.model.WeightUnit;
import com.peldadex.btlibrary.util.ULog;

/**
 * 分析称重数据
 */

public class MeasureResultAnalyzer {
    private static final String TAG = "MeasureResultAnalyzer";
    /**
     * Created when the class loads, so getInstance never returns null and never creates a second
     * instance.
     */
    private static MeasureResultAnalyzer instance = new MeasureResultAnalyzer();
    /**
     * The builder holds the inputs from the last setUserInfo call. getResult calls setUserInfo and
     * setMode before it reads any figure from it.
     */
    private CsAlgoBuilderEx mBuilderEx = new CsAlgoBuilderEx();//用于传入脂肪秤分析数据

    private MeasureResultAnalyzer() {
    }

    public static MeasureResultAnalyzer getInstance() {
        return instance;
    }

    /**
     * Returns null if either input is null. OfflineMeasureResult is passed where getResult expects
     * a ScaleMeasureResult, so it is one. The suspected-data flag is copied only in this method.
     */
    public OfflineMeasureResult getOfflineMeasureResult(FatResult deviceMeasureResult, ScaleUser scaleUser,
                                                        String connectName) {
        OfflineMeasureResult mResult = null;
        if (deviceMeasureResult != null && scaleUser != null) {
            mResult = new OfflineMeasureResult();
            getResult(deviceMeasureResult, scaleUser, mResult, connectName);
            mResult.setSuspectedData(deviceMeasureResult.isSuspectedData());
        }
        return mResult;
    }

    /**
     * Returns null if either input is null. Otherwise it returns the object even when getResult
     * stopped part-way and left some fields unset.
     */
    public ScaleMeasureResult getMeasureResult(FatResult deviceMeasureResult, ScaleUser scaleUser,
                                               String connectName) {
        ScaleMeasureResult mResult = null;
        if (deviceMeasureResult != null && scaleUser != null) {
            mResult = new ScaleMeasureResult();
            getResult(deviceMeasureResult, scaleUser, mResult, connectName);
        }
        return mResult;
    }

    /**
     * sdk实测数据分析
     *
     * @param deviceMeasureResult
     * @param scaleUser
     * @param measureResult
     * @param connectName
     */
    private void getResult(FatResult deviceMeasureResult, ScaleUser scaleUser,
                           ScaleMeasureResult measureResult, String connectName) {
        float weight = deviceMeasureResult.getWeight();//实测体重
        float fat = deviceMeasureResult.getFat();//实测脂肪率
        float resistanceDeviceMeasureResult = deviceMeasureResult.getResistance();//阻抗
        // This starts equal to the device value, and only the B16 branch changes it. The stored
        // resistance later stays the raw device value.
        float sdkResistance = deviceMeasureResult.getResistance();//传入sdk的阻抗
        if (TextUtils.equals(connectName, "Body Fat-B16")) {
            //Body Fat-B16 的阻抗需换算后再传入sdk
            ULog.i(TAG, "收到的阻抗=" + sdkResistance);
            // Example: device resistance 500, height 170 and weight 60. First, (500*100 +
            // 10000)/103 = 582.52, and subtracting 170 gives 412.52. Then (40*60 + 60*412.52 +
            // 10000)/100 = 371.51, which is what goes to the builder.
            sdkResistance = (resistanceDeviceMeasureResult * (100f) + 10000f) / (103f) - scaleUser.getHeight();
            ULog.i(TAG, "实测阻抗=" + sdkResistance);
            sdkResistance = (float) (((40f) * weight + (60f) * sdkResistance + 10000f) * 1.00 / 100);
            ULog.i(TAG, "传入sdk的 加密阻抗=" + sdkResistance);
        }
        int sex = scaleUser.getSex();//性别
        int age = scaleUser.getAge();//年龄
        float height = scaleUser.getHeight();//身高
        scaleUser.getTarget();//目标栏位

        /**下面是sdk根据fat计算的数据*/
        float waterRate = -1;//含水率  是fat，age的返回值，无效值是 -1，单位 %
        float bmr = -1;//基础代谢BMR  age是18-80,fat是必须的返回值，无效值是 -1，单位 KCal
        float visceralFat = -1;// 内脏脂肪等级 是fat的返回值，无效值是 -1，单位: 无单位 eg:16
        float muscleVolume = -1; //肌肉量 是fat的返回值，无效值是 -1，单位: kg
        float skeletalMuscle = -1;//骨骼肌 是fat的返回值，无效值是 -1，单位: kg
        float boneVolume = -1;//骨量 是fat的返回值，无效值是 -1，单位: kg
        float protein = -1;//蛋白质 是fat的返回值，无效值是 -1，单位:kg
        float bmi = 0;// bmi=体重（kg） ÷ 身高的平方
        int bodyAge = 0;//体年龄
        int bodyScore = 0;  //身体得分

        try {
            //年龄限制在18-80之间
            if (age < 18) {
                // The clamp applies only to what the builder sees. setAge below stores the
                // profile's own age, so a 15 goes in as 18 but is saved as 15.
                age = 18;
            } else if (age > 80) {
                age = 80;
            }

            // Flips 0 and 1 for the builder. setSex later stores the unconverted profile value.
            sex = 1 - sex; //性别转换后传入sdk
            //传入基础数据
            mBuilderEx.setUserInfo(height, weight, (byte) sex, age, sdkResistance);
            ULog.i(TAG,
                    "用户  分析测量结果 要计算的信息----身高--" + height + "---性别=" + sex + "---年龄=" + age + "---体重--" + weight + "----脂肪---" + fat);
            mBuilderEx.setMode(scaleUser.getRoleType());
            // After the clamp, age is at least 18, so fat > 0 alone decides whether the body
            // figures are computed. Otherwise they keep their -1 or 0 defaults and are stored as
            // 0.
            if (fat > 0 && age >= 18) {
                //-----------计算数据----------------
                waterRate = mBuilderEx.getTFR();//含水率
                bmr = mBuilderEx.getBMR();
                visceralFat = mBuilderEx.getVFR();
                skeletalMuscle = mBuilderEx.getSMM();
                muscleVolume = mBuilderEx.getSLM();
                boneVolume = mBuilderEx.getMSW();
                bodyAge = (int) mBuilderEx.getBodyAge();//体年龄
                int userAge = age;
                int deltaAge = Math.abs(bodyAge - userAge);
                // Keeps body age within 10 years of the clamped age, and then no lower than 0.
                // Example: with age 30, a builder body age of 45 becomes 40 and 12 becomes 20.
                if (deltaAge > 10) {
                    bodyAge = (bodyAge > userAge) ? (userAge + 10) : (userAge - 10);
                }
                if (bodyAge < 0) {
                    bodyAge = 0;
                }
                protein = mBuilderEx.getPM();
                bodyScore = mBuilderEx.getScore();//身体得分
                ULog.i(TAG,
                        "----analyzeMeasureResult-----nike = " + scaleUser.getNike() + ", wr =" + waterRate + ", bmr =" + bmr
                                + ", vf =" + visceralFat + ", mv =" + skeletalMuscle + ", bv =" + boneVolume
                                + ", fatResult = " + fat + ", weightResult = " + weight + ", ba = " + bodyAge
                                + ", protein = " + protein + ", score = " + bodyScore);
                // Protein comes back from the builder in kg and is stored as a percent of body
                // weight.
                protein = dbzKgToPer(protein, weight);
                ULog.i(TAG, "-----analyzeMeasureResult------BMI-------" + bmi);
            }
            // BMI is computed whether or not fat is positive.
            bmi = getBmi(weight, height);//bmi

            String year = "" + deviceMeasureResult.getYear();//模块年月日时分秒
            String month = numberFormat("" + deviceMeasureResult.getMonth());
            String day = numberFormat("" + deviceMeasureResult.getDay());
            String hour = numberFormat("" + deviceMeasureResult.getHour());
            String minute = numberFormat("" + deviceMeasureResult.getMinute());
            String second = numberFormat("" + deviceMeasureResult.getSecond());
            // Builds year-month-day hour:minute:second. Every field after the year is padded to
            // two digits by numberFormat, so month 3 becomes "03", while the year is used as
            // given.
            String measureTime = new StringBuffer(year).append("-").append(month).append("-").append(day).append(" ")
                    .append(hour).append(":").append(minute).append(":").append(second).toString();

            measureResult.setBtId(scaleUser.getBtId());

            measureResult.setSex(scaleUser.getSex());
            measureResult.setAge(scaleUser.getAge());

            measureResult.setMac(scaleUser.getMac());
            measureResult.setWeight(errorDataTo0(weight));
            measureResult.setFat(errorDataTo0(fat));
            measureResult.setMeasureTime(measureTime);///数据时间
            measureResult.setWaterRate(errorDataTo0(waterRate));//含水率%
            measureResult.setBmr(errorDataTo0(bmr));
            measureResult.setVisceralFat(errorDataTo0(visceralFat));//内脏脂肪
            measureResult.setMuscleVolume(errorDataTo0(muscleVolume));//肌肉量
            measureResult.setSkeletalMuscle(errorDataTo0(skeletalMuscle));//骨骼肌
            measureResult.setBoneVolume(errorDataTo0(boneVolume));//骨量
            measureResult.setProtein(errorDataTo0(protein));
            measureResult.setBmi(errorDataTo0(bmi));

            measureResult.setResistance(errorDataTo0(resistanceDeviceMeasureResult));
            measureResult.setBodyScore(errorDataTo0(bodyScore));
            measureResult.setBpm((int) errorDataTo0(deviceMeasureResult.getBpm()));
            measureResult.setBodyAge(bodyAge);

            measureResult.setConnectBlueName(connectName);
            boolean weightKg = deviceMeasureResult.getUnitIsKG();
            measureResult.setWeightUnit(weightKg? WeightUnit.KG.toString() : WeightUnit.LB.toString());

        } catch (Exception e) {
            ULog.e(TAG, "-------getResult--------" + "e.getMessage()= " + e.getMessage());
        }
    }

    /**
     * Only negative values become 0. NaN fails the comparison and passes through unchanged.
     */
    private float errorDataTo0(float data) {
        return data < 0 ? 0 : data;
    }

    /**
     * Pads to two characters only when the text is shorter. "7" becomes "07", while "12" and "123"
     * stay as they are.
     */
    private String numberFormat(String numberTime) {
        if (numberTime.length() < 2) {
            return "0" + numberTime;
        } else {
            return numberTime;
        }
    }

    /**
     * 计算bmi
     *
     * @param weightKG
     * @param userHeight
     * @return
     */
    private float getBmi(float weightKG, float userHeight) {
        float bmi = 0;
        // Height is in centimetres, hence the 10000 divisor. Example: 60 kg at 170 cm gives 60 /
        // 2.89 = 20.76, which the next line rounds to one decimal as 20.8.
        bmi = weightKG / (userHeight * userHeight / 10000.0f);
        bmi = Math.round(bmi * 10) / 10f;

        return bmi;
    }

    //蛋白质kg转%
    private float dbzKgToPer(float doubleD, float weightF) {
        float preF = 0.00f;
        // Example: 10 kg of protein at 60 kg body weight gives 16.67 %, rounded to 16.7. The
        // result is capped at 100.
        preF = doubleD / weightF * 100;
        preF = Math.round(preF * 10) / 10f;
        preF = Math.min(preF, 100f);
        return preF;
    }
}
