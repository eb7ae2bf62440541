/*
 * Uploads scale measurements for the signed-in user and keeps failed uploads in the local database
 * for a later retry. load filters a result (null, no user or guest mode, btId "0", repeated
 * measure time, zero weight, large weight jumps), rounds each value to one decimal and either
 * uploads at once or first asks the user to confirm through a WeighTipDialog. upLoadData posts a
 * keyed map through NetUtils and, on any failure, stores the values through HistoryMesureDataDao;
 * checkUpLoad later reads one stored record for the user, posts it again and deletes it on
 * success. The guards lastUploadTime, mWeighTipDialog and isLoadFlag are instance fields, so
 * callers must reuse one instance for them to take effect.
 */
package com.peldadex.bodyfatscale.moudules.load;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData;
import com.peldadex.bodyfatscale.moudules.db.beans.HistoryMesureData_Table;
import com.peldadex.bodyfatscale.moudules.db.daos.HistoryMesureDataDao;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.ui.activity.MainActivity;
import com.peldadex.bodyfatscale.ui.view.dialogs.WeighTipDialog;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.util.ULog;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.ADIPOSE_RATE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.BMI;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.BMR;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.BODY_SOCRE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.BONEMASS;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.BONEMINERALCONTENT;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.HEART_RATE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.MOISTURE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.MUSCLEQUANTITY;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.PHYSICA_AGE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.PROTEIN;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.TEST_DATE;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.USER_ID;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.VISCERAL_FAT;
import static com.peldadex.bodyfatscale.moudules.https.response.HttpsParameters.WEIGHT;

public class LoadData2Service {

    private static final String TAG = "LoadData2Service";
    /**
     * At most one confirmation dialog is held; a new weight jump cancels the pending one first.
     */
    private WeighTipDialog mWeighTipDialog;
    /**
     * Measure time of the last result accepted past the duplicate check; it starts as null.
     */
    private String lastUploadTime;

    /**
     * isOffData selects the stricter rule: offline results with a large weight jump are dropped
     * without asking, while live ones trigger a confirmation dialog.
     */
    public void load(final Context context, final Object tag, ScaleMeasureResult scaleMeasureResult, final boolean isOffData) {
        if (scaleMeasureResult == null) {
            return;
        }

        // A stored id of 0 or less means no signed-in user, and guest mode also skips uploading.
        long userId = UserSpUtil.readLong("USER_ID");
        if (userId <= 0 || Constants.isGuestModel) {
            return;
        }
        // A btId of "0" is rejected before any other processing.
        if (TextUtils.equals("0", scaleMeasureResult.getBtId())) {
            return;
        }

        // 与上次上传的测量时间相同则不再上传
        if (TextUtils.equals(lastUploadTime, scaleMeasureResult.getMeasureTime())) {
            ULog.i(TAG, "发现两次上传的数据时间是一样的，拒绝上传此次数据");
            return;
        }
        // Recorded before the weight checks below, so a result with the same time is refused later
        // even if this call then returns early; because TextUtils.equals treats two nulls as
        // equal, a first result whose measure time is null is also refused.
        lastUploadTime = scaleMeasureResult.getMeasureTime();

        // From here on, all values are read from the result that checkScaleMeasureResult18old
        // returns, not from the one passed in.
        scaleMeasureResult = ScaleBaseUtils.checkScaleMeasureResult18old(scaleMeasureResult);

        final float newWeight = numFatmat(scaleMeasureResult.getWeight());
        // Checked after rounding, so a reading such as 0.04 that rounds to 0.0 is discarded.
        if (newWeight <= 0) {
            return;
        }

        final float fat = numFatmat(scaleMeasureResult.getFat());
        final float bmi = numFatmat(scaleMeasureResult.getBmi());
        final float bmr = numFatmat(scaleMeasureResult.getBmr());
        final float vfatRating = numFatmat(scaleMeasureResult.getVisceralFat());
        final float muscle = numFatmat(scaleMeasureResult.getMuscleVolume());
        final float bone = numFatmat(scaleMeasureResult.getBoneVolume());
        final float protein = numFatmat(scaleMeasureResult.getProtein());
        final float water = numFatmat(scaleMeasureResult.getWaterRate());
        final float skeletalMuscle = numFatmat(scaleMeasureResult.getSkeletalMuscle());
        // Body score and body age are cast to int, which drops any fractional part, e.g. 85.7
        // becomes 85.
        final int bodyScore = (int) scaleMeasureResult.getBodyScore();
        final int bpm = scaleMeasureResult.getBpm();
        final int bodyAge = (int) scaleMeasureResult.getBodyAge();
        // Reference weight for the jump checks; with a stored 60.0, an offline 63.5 (difference
        // 3.5) is dropped, while a live 62.5 (difference 2.5) opens the dialog.
        final float oldWeight = UserSpUtil.readFloat("WEIGHT");
        // A final copy is needed because the dialog callback captures it, and the parameter was
        // reassigned above.
        final ScaleMeasureResult finalScaleMeasureResult = scaleMeasureResult;

        // The offline limit is 3, so an offline difference of 2.5 skips both branches and uploads
        // directly.
        if (isOffData && (Math.abs(oldWeight - newWeight) >= 3)) {
            // 离线数据处理过的, 离线重量相差3kg，直接丢弃上传
            return;
        }

        if (!isOffData && (Math.abs(oldWeight - newWeight) >= 2)) {
            if (mWeighTipDialog != null) {
                mWeighTipDialog.cancel();
                mWeighTipDialog = null;
            }
            // 超出2KG 误差
            mWeighTipDialog = new WeighTipDialog(context);
            // Cancelling only closes the dialog, so that measurement is neither uploaded nor saved
            // locally.
            mWeighTipDialog.setListener(new WeighTipDialog.ICancelOkBtListener() {
                @Override
                public void cancel(Dialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void ok(Dialog dialog) {
                    dialog.cancel();
                    // Uses the values captured when the dialog opened, not the values current when
                    // OK is pressed.
                    upLoadData(context, tag, userId, finalScaleMeasureResult, newWeight, bmi, bmr, fat, vfatRating, muscle, bone, protein, water, skeletalMuscle, bodyScore, bpm);
                }
            });
            mWeighTipDialog.show();

        } else {
            upLoadData(context, tag, userId, finalScaleMeasureResult, newWeight, bmi, bmr, fat, vfatRating, muscle, bone, protein, water, skeletalMuscle, bodyScore, bpm);
        }
    }

    /**
     * Builds the request from the already rounded values; on any failure it saves them so that
     * checkUpLoad can retry them later.
     */
    private void upLoadData(final Context context, Object tag, final long userID, final ScaleMeasureResult scaleMeasureResult, final float weight, final float bmi, final float bmr, final float fat
            , final float vfatRating, final float muscle, final float bone, final float protein, final float water, final float skeletalMuscle
            , final int bodyScore, final int bpm) {
        Map<String, Serializable> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userID);
        paramMap.put(WEIGHT, weight);
        paramMap.put(BMI, bmi);
        paramMap.put(BMR, bmr);
        paramMap.put(ADIPOSE_RATE, fat);
        paramMap.put(VISCERAL_FAT, vfatRating);
        paramMap.put(MUSCLEQUANTITY, muscle);
        paramMap.put(BONEMASS, bone);
        paramMap.put(PROTEIN, protein);
        paramMap.put(MOISTURE, water);
        paramMap.put(BONEMINERALCONTENT, skeletalMuscle);
        paramMap.put(BODY_SOCRE, bodyScore);
        // Body age is sent from the result without the int cast, while the local fallback save
        // below casts it to int.
        paramMap.put(PHYSICA_AGE, scaleMeasureResult.getBodyAge());
        paramMap.put(HEART_RATE, bpm);
        paramMap.put(TEST_DATE, scaleMeasureResult.getMeasureTime());
        // The callback runs only after the request finishes; a success with resultCode 0 returns
        // early, and every other outcome falls through to the local save.
        NetUtils.getInstance().uploadData(tag, paramMap, new HttpResponse<OriginalParametersResponse>() {
            @Override
            public void result(boolean success, String des, OriginalParametersResponse result) {
                if (success) {
                    if (result.resultCode == 0) {
                        ULog.i(TAG, "-----上传测量数据----上传成功---");//上传成功，才进入趋势图刷新
                        // The trend refresh only happens when the Context passed in is a
                        // MainActivity; other contexts skip it.
                        if(context != null && context instanceof MainActivity){
                            ((MainActivity)context).trendPagerRequestAvgData(false);
                        }
                        return;
                    } else {
                        ULog.i(TAG, "-----上传测量数据----上传失败：" + result.resultMessage);
                    }
                } else {
                    ULog.i(TAG, "-----上传测量数据----网络失败");
                }
                //上传失败时保存数据
                HistoryMesureDataDao.saveData(userID, scaleMeasureResult.getMeasureTime(),
                        fat, weight, water, bmr, vfatRating, muscle, skeletalMuscle, bone, bmi, protein, (int) scaleMeasureResult.getBodyAge(), (int) scaleMeasureResult.getBodyScore(), bpm);
            }
        });
    }

    /**
     * Set while a stored record is being re-uploaded, so overlapping checkUpLoad calls return
     * without sending a duplicate.
     */
    private boolean isLoadFlag;

    /**
     * 数字保留一位小数
     */
    private float numFatmat(float num){
        // Every measured float passes through this helper before the checks and the upload, so the
        // server and the local store receive the same one-decimal values.
        return NumUtils.numBaoLiuWei(num,1);
    }

    /**
     * 检测是否要上传
     */
    public void checkUpLoad(Object tag) {
        ULog.i(TAG, "-----数据库--checkUpLoad");
        // Returns without touching isLoadFlag or the database when no network is available.
        if (!NetUtils.available()) {
            return;
        }
        if (isLoadFlag) {
            ULog.i(TAG, "-----数据库有数据正在上传 return");
            return;
        }

        final long userID = UserSpUtil.readLong("USER_ID");
        if(userID <= 0){
            return;
        }
        // querySingle takes one stored record for this user, so each call re-uploads at most one;
        // clearing a backlog needs repeated calls.
        final HistoryMesureData storedData = new Select().from(HistoryMesureData.class).where(HistoryMesureData_Table.userID.eq(userID)).querySingle();
        if (storedData == null) {
            ULog.i(TAG, "-----数据库没有要上传的数据：");
            return;
        }

        // Set only after a record was found, so the early returns above never leave the flag stuck
        // at true.
        isLoadFlag = true;
        ULog.i(TAG, "准备上传数据库保存的数据：" + storedData.toString());

        // Uses the same keys as upLoadData, so a retried record arrives in the same form as a live
        // upload.
        Map<String, Serializable> paramMap = new HashMap<>();
        paramMap.put(USER_ID, userID);
        paramMap.put(WEIGHT, storedData.weight);
        paramMap.put(BMI, storedData.bmi);
        paramMap.put(BMR, storedData.bmr);
        paramMap.put(ADIPOSE_RATE, storedData.fat);
        paramMap.put(VISCERAL_FAT, storedData.visceralFat);
        paramMap.put(MUSCLEQUANTITY, storedData.muscleVolume);
        paramMap.put(BONEMASS, storedData.boneVolume);
        paramMap.put(PROTEIN, storedData.protein);
        paramMap.put(MOISTURE, storedData.waterRate);
        paramMap.put(BONEMINERALCONTENT, storedData.skeletalMuscle);
        paramMap.put(BODY_SOCRE, storedData.bodyScore);
        paramMap.put(PHYSICA_AGE, storedData.bodyAge);
        paramMap.put(HEART_RATE, storedData.bpm);
        paramMap.put(TEST_DATE, storedData.measureTime);

        NetUtils.getInstance().uploadData(tag, paramMap, new HttpResponse<OriginalParametersResponse>() {
            @Override
            public void result(boolean success, String des, OriginalParametersResponse result) {
                if (success) {
                    if (result.resultCode == 0) {
                        ULog.i(TAG, "--数据库---上传测量1数据----上传成功---");
                        // The row is deleted only on resultCode 0; on any other outcome it stays
                        // stored for the next check.
                        storedData.delete();
                    } else {
                        ULog.i(TAG, "--数据库---上传测量1数据----上传失败：" + result.resultMessage);
                    }
                } else {
                    ULog.i(TAG, "--数据库---上传测量1数据----网络失败");
                }
                // Cleared whatever the outcome, but only once the callback runs; until then, later
                // calls return early.
                isLoadFlag = false;
            }
        });
    }
}
