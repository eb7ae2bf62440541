/*
 * Uploads one hard-coded body-composition measurement for the stored user to the server. It first
 * checks that the network is available and that a positive user id is stored. It then fills a
 * HistoryMesureData with fixed values and copies them into a map keyed by the server's field
 * names. Finally it hands the map to NetUtils.uploadData, whose callback only logs the outcome.
 */
package com.peldadex.bodyfatscale;

import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传一条固定的测量数据到服务器
 */

public class AddData2Ser {
    public static final String TAG = "AddData2Ser";

    public static void addData() {
        ULog.i(TAG, "addData：");
        if (!NetUtils.available()) {
            return;
        }
            
        // Ids of zero or below stop the upload, so nothing is sent unless a positive user id has
        // been saved under USER_ID.
        long userId = UserSpUtil.readLong("USER_ID");
        if (userId <= 0) {
            return;
        }

        HistoryMesureData mesureData = new HistoryMesureData();
        mesureData.measureTime = "2018-12-28 18:06:22";
        mesureData.weight = 69.3f;
        mesureData.fat = 22.1f;
        mesureData.bmi = 28.3f;
        mesureData.bmr = 1679f;
        mesureData.visceralFat = 8f;
        mesureData.muscleVolume = 50f;    // 肌肉量
        mesureData.boneVolume = 2.4f;    // 骨量
        mesureData.protein = 20f;  // 蛋白质
        mesureData.waterRate = 54f;   // 水分率
        mesureData.skeletalMuscle = 27.8f;  // 骨骼肌
        mesureData.bodyScore = 57;  // 身体评分
        mesureData.bodyAge = 40;   // 身体年龄


        // The map keys are the server's names, not the bean's: fat goes under adipose_rate,
        // waterRate under moisture and skeletalMuscle under boneMineralContent. Keys such as
        // bodySocre must stay spelled exactly as they stand here.
        Map<String, Serializable> map = new HashMap<>();
        map.put("userId", userId);
        map.put("weight", mesureData.weight);    // 体重
        map.put("bmi", mesureData.bmi);     //BMI
        map.put("bmr", mesureData.bmr);    // bmr基础代谢
        map.put("adipose_rate", mesureData.fat);   // 脂肪率
        map.put("visceralFat", mesureData.visceralFat);  // 内脏脂肪
        map.put("muscleQuantity", mesureData.muscleVolume);  // 肌肉量
        map.put("boneMass", mesureData.boneVolume);   // 骨量
        map.put("protein", mesureData.protein);   // 蛋白质
        map.put("moisture", mesureData.waterRate);  // 水分
        map.put("boneMineralContent", mesureData.skeletalMuscle);   // 骨骼肌
        map.put("bodySocre", mesureData.bodyScore);   // 身体评分
        map.put("physicalAge", mesureData.bodyAge);   // 身体年龄
        map.put("testDate", mesureData.measureTime);   // 测量时间


        ULog.i(TAG, "准备上传数据库保存的数据：" + mesureData.toString());

        NetUtils.getInstance().uploadData(TAG, map, new HttpResponse<OriginalParametersResponse>() {
            @Override
            public void result(boolean isSuccess, String des, OriginalParametersResponse response) {
                // isSuccess false is logged as a network failure. On a response, resultCode 0
                // counts as success and any other code logs resultMessage; no branch retries or
                // changes any state.
                if (isSuccess) {
                    if (response.resultCode == 0) {
                        ULog.i(TAG, "--上传测量1数据----上传成功---");

                    } else {
                        ULog.i(TAG, "--上传测量1数据----上传失败：" + response.resultMessage);
                    }
                } else {
                    ULog.i(TAG, "--上传测量1数据----网络失败");
                }
            }
        });

    }
}
