/*
 * Packs one body measurement and the user it belongs to into a new HistoryMesureData record and
 * saves it in one call, passing back the boolean that the record's save() returns.
 */
package com.peldadex.bodyfatscale.moudules.db.daos;

import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData;

public class HistoryMesureDataDao {
    public static boolean saveData(long userID, String measureTime, float fat, float weight, float waterRate, float bmr, float visceralFat, float muscleVolume, float skeletalMuscle, float boneVolume, float bmi, float protein, int bodyAge, int score, int bpm) {
        HistoryMesureData data = new HistoryMesureData();
        data.userID = userID;
        data.measureTime = measureTime;

        data.fat = fat;
        data.weight = weight;
        data.waterRate = waterRate;
        data.bmr = bmr;
        data.visceralFat = visceralFat;
        data.muscleVolume = muscleVolume;
        data.skeletalMuscle = skeletalMuscle;
        data.boneVolume = boneVolume;
        data.bmi = bmi;
        data.protein = protein;
        data.bodyAge = bodyAge;
        // The score parameter is stored in the bodyScore field; every other parameter goes to the
        // field of the same name.
        data.bodyScore = score;
        data.bpm = bpm;
        return data.save();
    }
}
