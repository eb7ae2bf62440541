/*
 * Holds the string keys for request parameters and reply fields, kept as constants on an interface
 * so every importer shares one spelling. The measurement keys are the ones the upload code puts
 * into its parameter maps, and the level keys match the DataBean field names.
 */
package com.peldadex.bodyfatscale.moudules.https.response;

public interface HttpsParameters {
    /**
     * These values are sent as map keys, so changing a string changes what the server receives.
     */
    String WEIGHT = "weight";
    String BMI = "bmi";
    String BMR = "bmr";
    /**
     * Two fat keys exist: this one is "adipose_rate", while ADIPOSERATE below is "adiposeRate";
     * the upload code uses this one.
     */
    String ADIPOSE_RATE = "adipose_rate";
    String VISCERAL_FAT = "visceralFat";
    String MUSCLEQUANTITY = "muscleQuantity";
    String BONEMINERALCONTENT = "boneMineralContent";
    String PROTEIN = "protein";
    String MOISTURE = "moisture";
    String BONEMASS = "boneMass";
    /**
     * The spelling "bodySocre" must match the DataBean field of the same name.
     */
    String BODY_SOCRE = "bodySocre";
    /**
     * 用户ID
     */
    String USER_ID="userId";
    /**
     * 昵称
     */
    String NICK_NAME="nickName";
    /**
     * 职业
     */
    String PROFESSION="profession";
    /**
     * 出生日期
     */
    String BIRTHDAY="birthday";
    /**
     * 性別
     */
    String SEX="sex";
    /**
     * 身高
     */
    String HEIGHT="height";

    String START_INDEX = "startIndex";

    String TOTAL_COUNT = "totalCount";

    String PAGE_SIZE = "pageSize";
    /**
     * 脂肪
     */
    String ADIPOSERATE="adiposeRate";
    /**
     * 阻抗（人体电阻）
     */
    String IMPEDANCE="impedance";
    /**
     * 新陈代谢
     */
    String METABOLISM="metabolism";
    /**
     * 产热量
     */
    String THERMAL="thermal";
    /**
     * 身体年龄
     */
    String PHYSICA_AGE="physicalAge";

    /**
     * The upload code sends the measurement time string under this key unchanged.
     */
    String TEST_DATE="testDate";
    /**
     * 标准体重
     */
    String TARGET_WEIGHT="targetWeight";
    /**
     * 心率
     */
    String HEART_RATE="heartRate";





    /**水分等级**/
    String WATER_LEVEL="waterLevel";
    /**骨量等级**/
    String BONE_LEVEL="boneLevel";
    /**脂肪等级**/
    String FAT_LEVEL="fatLevel";
    /**基础代谢等级**/
    String BMR_LEVEL="bmrLevel";
    /**bmi等级**/
    String BMI_LEVEL="bmiLevel";
    /**肌肉量等级**/
    String MUSCLELEVEL="muscleLevel";
    /**内脏脂肪等级**/
    String VIS_FAT_LEVEL="visfatLevel";
    /**体重等级**/
    String WEIGHT_LEVEL="weightLevel";
    /**蛋白质等级**/
    String PROTEINLEVEL="proteinLevel";
    /**骨矿物质等级**/
    String BMCLEVEL="bmcLevel";




}
