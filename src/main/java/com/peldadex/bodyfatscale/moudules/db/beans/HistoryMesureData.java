/*
 * A DBFlow table row for one stored measurement: its public fields become columns of AppDatabase,
 * and BaseModel supplies save, update and delete.
 */
package com.peldadex.bodyfatscale.moudules.db.beans;

import com.peldadex.bodyfatscale.moudules.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A measurement kept on the phone until the server takes it. Columns as in HistoryMesureData_Table.
 */
@Table(database = AppDatabase.class)
public class HistoryMesureData extends BaseModel {
    public long id;
    public long userID;
    public String measureTime;
    public float resistance;
    public float fat;
    public float weight;
    public float waterRate;
    public float bmr;
    public float visceralFat;
    public float muscleVolume;
    public float skeletalMuscle;
    public float boneVolume;
    public float bmi;
    public float protein;
    public int bodyScore;
    public int bodyAge;
    public int bpm;

    @Override
    public String toString() {
        // Prints only the key fields; body-composition values such as waterRate, muscleVolume or
        // bodyScore are left out.
        return "HistoryMesureData{id=" + id + ", userID=" + userID + ", measureTime='" + measureTime + "', weight=" + weight
                + ", fat=" + fat + ", bmi=" + bmi + ", bmr=" + bmr + ", bpm=" + bpm + "}";
    }
}
