/*
 * Shows the current user's latest body-composition reading on the main dashboard and passes new
 * scale readings onward. A live reading comes in through initData and is rounded to one decimal.
 * If it differs from the stored weight by 2 or more, WeighTipDialog asks for confirmation first.
 * It is then drawn on the weight gauge and text fields and sent to Google Fit (when enabled and
 * signed in), the Fitbit helper and the server; a failed server upload is saved to the local
 * history table. Offline records arrive through disHistoryMesureData and are only displayed, and
 * the shared currentDisplayDataTime stops an older record from replacing a newer one. A
 * main-looper Handler blinks the connection icon.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.bodyfatscale.ApplicationHelper;
import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.model.GoogleFitManager;
import com.peldadex.bodyfatscale.moudules.db.daos.HistoryMesureDataDao;
import com.peldadex.bodyfatscale.moudules.https.BaseJsonGenerator;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.ui.activity.GuestSelectActivity;
import com.peldadex.bodyfatscale.ui.activity.MainActivity;
import com.peldadex.bodyfatscale.ui.view.MyDashBoardView2;
import com.peldadex.bodyfatscale.ui.view.MyDashBoardView3;
import com.peldadex.bodyfatscale.ui.view.dialogs.WeighTipDialog;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.SpecialText;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleMeasureResult;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.util.ULog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 主页界面
 */
public class DashboardPager extends BasePagerMain {
    /**
     * Unit suffixes are resolved from resources once per instance; set12ItemBaseData picks KG or
     * LB for mass fields from Constants.isKgUnit each time it runs, so no re-creation is needed
     * after a unit switch.
     */
    private String KG = StringUtils.getResStr(R.string.kg);
    private String LB = StringUtils.getResStr(R.string.lb);
    /**
     * Static, so it is resolved once when the class loads, unlike KG and LB.
     */
    private static final String KCAL = StringUtils.getResStr(R.string.kcal_d);
    private static final String NON = "";
    /**
     * Public placeholder shown in every field when there is no value; each formatter returns it
     * for any value at or below zero.
     */
    public static final String NO_RESULT = "--";
    private static final String P = "%";
    private static final String TAG = "DashboardPager";
    private ImageView ivUserIcon;
    private TextView tvUserName, tv_title_dashboard_pager;
    private ImageView iv_title_dashboard_pager;
    private TextView tvWeight, tvFat, tvBmi, tvBmr, tvVfl, tvMv, tvBv, tvProtein, tvWr, tvSkeletal, tvBodyScore, tv_bpm, tvBodyAge;
    private MyDashBoardView2 dbv;
    private MyDashBoardView3 dbv3_lb;
    private WeighTipDialog mWeighTipDialog;
    private BaseJsonGenerator mBaseJsonGenerator;
    /**
     * Parsed measure time of the reading now on screen. A live reading that is displayed and
     * uploaded sets it, and so does an accepted offline record; disHistoryMesureData ignores
     * records older than it. It starts at 0, so the first offline record passes the check.
     */
    private long currentDisplayDataTime;
    /**
     * Created in initViews; setDashboardPagerConnectImage skips its work while this is still null.
     */
    private MyHandle myHandle;
    private static final int AnimationNext = 1;

    public DashboardPager(Activity mContext) {
        super(mContext);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_dashboard;
    }

    @Override
    public void initViews() {
        // The handler and JSON helper are created here, so upload logging and the icon blink
        // depend on initViews having run first.
        myHandle = new MyHandle();
        mBaseJsonGenerator = new BaseJsonGenerator();
        ivUserIcon = mRootView.findViewById(R.id.iv_user_icon);
        tvUserName = mRootView.findViewById(R.id.tv_user_name);

        tv_title_dashboard_pager = mRootView.findViewById(R.id.tv_title_dashboard_pager);
        iv_title_dashboard_pager = mRootView.findViewById(R.id.iv_title_dashboard_pager);
        // Runs only once, so the title shows the date from when the views were built.
        setTime();

        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent guestSelect = new Intent(getActivity(), GuestSelectActivity.class);
                // Launched through the hosting activity, so the selection result is delivered to
                // that activity's onActivityResult and not to this pager.
                getActivity().startActivityForResult(guestSelect, GuestSelectActivity.REQUEST_CODE);
            }
        });

        View content = mRootView.findViewById(R.id.content_dashboard_pager);
        dbv = content.findViewById(R.id.dbv_dashboard_pager);
        dbv3_lb = content.findViewById(R.id.dbv_dashboard_pager3);
        // Only one gauge is visible at a time; setDisplayDbv re-applies this choice on every
        // update, so a unit change made later is picked up there.
        if (Constants.isKgUnit) {
            ViewUtils.displayView(dbv);
            ViewUtils.hideView(dbv3_lb);
        } else {
            ViewUtils.displayView(dbv3_lb);
            ViewUtils.hideView(dbv);
        }

        tvBodyScore = content.findViewById(R.id.tv_body_score);
        tv_bpm = content.findViewById(R.id.tv_bpm);
        tvBodyAge = content.findViewById(R.id.tv_body_age);
        tvWeight = content.findViewById(R.id.tv_weight_dashboard_pager);
        tvFat = content.findViewById(R.id.tv_fat_dashboard_pager);
        tvBmi = content.findViewById(R.id.tv_bmi_dashboard_pager);
        tvBmr = content.findViewById(R.id.tv_bmr_dashboard_pager);
        tvVfl = content.findViewById(R.id.tv_vfl_dashboard_pager);
        tvMv = content.findViewById(R.id.tv_mv_dashboard_pager);
        tvBv = content.findViewById(R.id.tv_bv_dashboard_pager);
        tvProtein = content.findViewById(R.id.tv_protein_dashboard_pager);
        tvWr = content.findViewById(R.id.tv_wr_dashboard_pager);
        tvSkeletal = content.findViewById(R.id.tv_skeletal_dashboard_pager);

        TextView tvWeightName = content.findViewById(R.id.tv_name_weight_dashboard_pager);
        TextView tvFatName = content.findViewById(R.id.tv_name_fat_dashboard_pager);
        TextView tvBmiName = content.findViewById(R.id.tv_name_bmi_dashboard_pager);
        TextView tvBmrName = content.findViewById(R.id.tv_name_bmr_dashboard_pager);
        TextView tvVflName = content.findViewById(R.id.tv_name_vfl_dashboard_pager);
        TextView tvMvName = content.findViewById(R.id.tv_name_mv_dashboard_pager);
        TextView tvBvName = content.findViewById(R.id.tv_name_bv_dashboard_pager);
        TextView tvProteinName = content.findViewById(R.id.tv_name_protein_dashboard_pager);
        TextView tvWrName = content.findViewById(R.id.tv_name_wr_dashboard_pager);
        TextView tvSkeletalName = content.findViewById(R.id.tv_name_skeletal_dashboard_pager);

        // Applies ScaleBaseUtils' sizing to the ten caption labels. These labels are local because
        // they are never updated after creation.
        ScaleBaseUtils.setTextViewSize1(getActivity(), tvWeightName, tvFatName, tvBmiName, tvBmrName, tvVflName, tvMvName, tvBvName, tvProteinName, tvWrName, tvSkeletalName);
    }

    /**
     * 设置当前时间
     */
    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        tv_title_dashboard_pager.setText(SpecialText.formatDateStampString0(calendar.getTime().getTime()));
    }

    /**
     * 更新nick
     */
    public void updateUserNick() {
        // Uses setImageResource, which replaces any bitmap icon with the sex-based drawable (sex 0
        // gives the male icon).
        ScaleUser user = ScaleUser.getUser();
        tvUserName.setText(user.getNike());
        ivUserIcon.setImageResource(user.getSex() == 0 ? R.drawable.icon_male_main : R.drawable.icon_female_main);
    }

    @Override
    public void initData(Object netData) {
        ULog.i(TAG, "------initData----data = " + netData);
        ULog.i(TAG, "------ScaleUser.getUser() = " + ScaleUser.getUser());
        // Icon handling: with no bitmap, the sex-based drawable goes into the background and the
        // image layer is cleared; with a bitmap, the bitmap is drawn as the image.
        ScaleUser scaleUser = ScaleUser.getUser();
        tvUserName.setText(scaleUser.getNike());
        if (scaleUser.getIcon() == null) {
            ivUserIcon.setBackgroundResource(scaleUser.getSex() == 0 ? R.drawable.icon_male_main : R.drawable.icon_female_main);
            // An earlier user's bitmap would cover the background.
            ivUserIcon.setImageDrawable(null);
        }else{
            ivUserIcon.setImageBitmap(scaleUser.getIcon());
        }
        // The instanceof test already rejects null. Any object that is not a ScaleMeasureResult
        // resets the screen to placeholders rather than keeping the old values.
        if (netData != null && netData instanceof ScaleMeasureResult) {
            final ScaleMeasureResult result = (ScaleMeasureResult) netData;
            // The checked result may be null; displayUploadMeasureData tests for that, so a
            // rejected reading leaves the display as it was.
            ScaleMeasureResult result1 = ScaleBaseUtils.checkScaleMeasureResult18old(result);
            displayUploadMeasureData(result1);
        } else {
            onNoResult();
        }
    }


    @Override
    public void switchUnitUpdate() {
        // The view is cleared rather than reformatted, so values in the old unit never stay on
        // screen; the next reading redraws in the new unit.
        onNoResult();
    }


    //--------------------------------------------主要的展示总方法---------------------------------------------//

    /**
     * 保留1位小数
     */
    private float numFatmat(float f) {
        // Every measured float passes through here before display or upload, so the gauge, text
        // fields and Google Fit all see one-decimal values.
        return NumUtils.numBaoLiuWei(f, 1);
    }

    /**
     * 展示要上传的测量数据
     */
    private void displayUploadMeasureData(final ScaleMeasureResult result) {
        if (result != null) {
            ULog.i(TAG, "接收到测量数据--" + result.toString());
            float weightFloat = numFatmat(result.getWeight());
            // A zero or negative weight ends the method with nothing shown, uploaded or toasted,
            // including the under-18 tip.
            if (weightFloat <= 0) return;
            final float weightFloat1 = weightFloat;
            final float fatFloat = numFatmat(result.getFat());
            final float bmiFloat = numFatmat(result.getBmi());
            // BMR and the integer scores are truncated by the cast, not rounded: 1450.9 becomes
            // 1450.
            final int bmrFloat = (int) result.getBmr();
            final float vesceralFat = numFatmat(result.getVisceralFat());
            final float muscleMass = numFatmat(result.getMuscleVolume());
            final float boneMass = numFatmat(result.getBoneVolume());
            final float protein = numFatmat(result.getProtein());
            final float water = numFatmat(result.getWaterRate());
            final float skeleta = numFatmat(result.getSkeletalMuscle());
            final int BodyScore = (int) result.getBodyScore();
            int bodyAge = (int) result.getBodyAge();
            final int finalBodyAge = bodyAge;
            final int bpm = result.getBpm();

            // This is only a toast; the reading is still processed normally afterwards.
            if (ScaleUser.getUser().getAge() < 18) {
                ToastUtil.show(R.string.select_age_tip);
            }
            // Upload happens only for a registered user and a reading whose btId is not "0".
            // Otherwise the reading is displayed without upload, and currentDisplayDataTime is
            // left unchanged.
            if (!Constants.isGuestModel && !TextUtils.equals("0", result.getBtId())) {
                float currentWeight = UserSpUtil.readFloat("WEIGHT");
                ULog.i(TAG, "---------currentWeight--" + currentWeight);
                // A stored weight of 0 (no earlier successful upload) skips the check. Example:
                // stored 70.0 and new 72.3 differ by 2.3, so the dialog appears; stored 70.0 and
                // new 71.5 differ by 1.5, so the reading goes straight through.
                if (currentWeight != 0 && ((Math.abs(currentWeight - weightFloat) >= 2))) {
                    ULog.i(TAG, "---------相差有2kg----");
                    // Any earlier dialog is closed first, so only the newest reading can be
                    // confirmed.
                    if (mWeighTipDialog != null) {
                        mWeighTipDialog.cancel();
                        mWeighTipDialog = null;
                    }
                    mWeighTipDialog = new WeighTipDialog(getActivity());
                    mWeighTipDialog.setListener(new WeighTipDialog.ICancelOkBtListener() {
                        @Override
                        public void cancel(Dialog dialogView) {
                            dialogView.cancel();
                        }

                        @Override
                        public void ok(Dialog dialogView) {
                            dialogView.cancel();
                            ToastUtil.show(R.string.Uploaded_successfully);

                            // Confirming runs the same timestamp, display and upload sequence as
                            // the direct branch below.
                            currentDisplayDataTime = ScaleBaseUtils.getTime(result.getMeasureTime());
                            //显示数据
                            setDisplayDbv(weightFloat1);
                            set12ItemBaseData(weightFloat1, fatFloat, bmiFloat, bmrFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, finalBodyAge, bpm);
                            //上传数据
                            upLoadData(result, weightFloat1, bmiFloat, bmrFloat, fatFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, bpm);
                        }
                    });
                    mWeighTipDialog.show();
                } else {
                    ULog.i(TAG, "---------相差没有2kg直接上传数据了----");
                    ToastUtil.show(R.string.Uploaded_successfully);
                    if (mWeighTipDialog != null) {
                        mWeighTipDialog.cancel();
                        mWeighTipDialog = null;
                    }
                    // The time is recorded before display so a later offline record with an older
                    // timestamp cannot replace this reading.
                    currentDisplayDataTime = ScaleBaseUtils.getTime(result.getMeasureTime());
                    //显示数据
                    setDisplayDbv(weightFloat1);
                    set12ItemBaseData(weightFloat1, fatFloat, bmiFloat, bmrFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, finalBodyAge, bpm);
                    //上传数据
                    upLoadData(result, weightFloat1, bmiFloat, bmrFloat, fatFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, bpm);
                }

            } else {
                //显示数据
                setDisplayDbv(weightFloat1);
                set12ItemBaseData(weightFloat1, fatFloat, bmiFloat, bmrFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, finalBodyAge, bpm);

            }
        }

    }

    /**
     * 展示历史离线数据
     */
    public void disHistoryMesureData(ScaleMeasureResult result) {
        if (result != null) {
            ULog.i(TAG, "disHistoryMesureData--" + result.toString());
            //这个判断是为了保证不能用上次连接的数据覆盖了这次(本次)连接的数据
            long currentDataTime = ScaleBaseUtils.getTime(result.getMeasureTime());
            if (currentDataTime >= currentDisplayDataTime) {
                ScaleMeasureResult result1 = ScaleBaseUtils.checkScaleMeasureResult18old(result);
                // Unlike the live path, nothing here is uploaded and the 2-unit weight check is
                // not applied; the record is only displayed.
                if (result1 == null) return;
                result = result1;
                float weightFloat = numFatmat(result.getWeight());
                if (weightFloat <= 0) return;
                float fatFloat = numFatmat(result.getFat());
                float bmiFloat = numFatmat(result.getBmi());
                // BMR is rounded to one decimal here and then truncated to int when passed on, so
                // 1450.96 becomes 1451.0 and then 1451.
                float bmrFloat = numFatmat(result.getBmr());
                float vesceralFat = numFatmat(result.getVisceralFat());
                float muscleMass = numFatmat(result.getMuscleVolume());
                float boneMass = numFatmat(result.getBoneVolume());
                float protein = numFatmat(result.getProtein());
                float water = numFatmat(result.getWaterRate());
                float skeleta = numFatmat(result.getSkeletalMuscle());
                int BodyScore = (int) result.getBodyScore();
                int bodyAge = (int) result.getBodyAge();
                int bpm = result.getBpm();

                currentDisplayDataTime = currentDataTime;
                ToastUtil.show(R.string.Offline_data_synced);
                //显示数据
                setDisplayDbv(weightFloat);
                set12ItemBaseData(weightFloat, fatFloat, bmiFloat, (int) bmrFloat, vesceralFat, muscleMass, boneMass, protein, water, skeleta, BodyScore, bodyAge, bpm);
            }

        }

    }

    /**
     * 上传数据，上传失败时将数据存到本地。
     */
    private void upLoadData(final ScaleMeasureResult result, final float weightFloat, final float bmiFloat, final float bmrFloat, final float fatFloat, final float vesceralFat, final float muscleMass, final float boneMass, final float protein, final float water, final float skeleta, final int bodyScore, final int bpm) {
        // The Google Fit entries are stamped with the current time and a one-second end, not with
        // the reading's measure time. Weight, BMR and fat are each sent only when above zero, and
        // the callbacks only log.
        GoogleFitManager mGoogleFitManager = GoogleFitManager.getInstance();
        boolean googleFitOpenFlag = AppUtils.getGoogleFitOpenFlag();
        Application context = ApplicationHelper.mApplicationContext;
        GoogleSignInAccount lastSignedInAccount = mGoogleFitManager.getLastSignedInAccount(context);

        if (googleFitOpenFlag && lastSignedInAccount != null) {
            long startTime = System.currentTimeMillis();
            long endTime = startTime + 1000;
            //插入 Weight 数据
            if (weightFloat > 0) {
                mGoogleFitManager.insertWeight(context, weightFloat, startTime, endTime, new GoogleFitManager.InsertDataCallback() {
                    @Override
                    public void success() {
                        ULog.i(TAG, "googleFit插入体重成功");
                    }

                    @Override
                    public void failure(int errorCode, String description) {
                        ULog.i(TAG, "googleFit插入体重失败");
                    }
                });
            }
            //插入 Bmr 数据
            if (bmrFloat > 0) {
                mGoogleFitManager.insertBmr(context, bmrFloat, startTime, endTime, new GoogleFitManager.InsertDataCallback() {
                    @Override
                    public void success() {
                        ULog.i(TAG, "googleFit插入Bmr成功");
                    }

                    @Override
                    public void failure(int errorCode, String description) {
                        ULog.i(TAG, "googleFit插入Bmr失败");
                    }
                });
            }
            //插入 fat 数据
            if (fatFloat > 0) {
                mGoogleFitManager.insertFat(context, fatFloat, startTime, endTime, new GoogleFitManager.InsertDataCallback() {
                    @Override
                    public void success() {
                        ULog.i(TAG, "googleFit插入Fat成功");
                    }

                    @Override
                    public void failure(int errorCode, String description) {
                        ULog.i(TAG, "googleFit插入Fat失败");
                    }
                });
            }
        }

        // The Fitbit helper, unlike Google Fit, receives the reading's own measure time, with
        // weight and fat rounded to one decimal.
        if (weightFloat > 0) {
            String measureTime = result.getMeasureTime();
            AppUtils.uploadWeight2Fitbit(NumUtils.numBaoLiuWei(weightFloat,1),NumUtils.numBaoLiuWei(fatFloat,1),measureTime);
        }

        Map<String, Serializable> paramMap = new HashMap<>();
        // The user id is read once and captured, so a failed upload is saved under the same id
        // even if the stored id changes before the response.
        final long userId = UserSpUtil.readLong("USER_ID");
        paramMap.put("userId", userId);//用户ID-主键

        // Weight is sent as the raw value from the result, while the other fields use the rounded
        // values passed in.
        paramMap.put("weight", result.getWeight());//体重+++
        paramMap.put("bmi", bmiFloat);//BMI+++
        paramMap.put("bmr", bmrFloat);//基础代谢率+++

        paramMap.put("adipose_rate", fatFloat);//脂肪含量+++
        paramMap.put("visceralFat", vesceralFat);//内脏脂肪等级（count）+++

        paramMap.put("muscleQuantity", muscleMass);//肌肉量+++
        paramMap.put("boneMass", boneMass);//骨量+++
        paramMap.put("protein", protein);//蛋白质+++

        paramMap.put("moisture", water);//水分含量+++
        paramMap.put("boneMineralContent", skeleta);//骨骼肌+++

        paramMap.put("bodySocre", bodyScore);//身体评分（int）+++

        // Body age is taken directly from the result here, since it is not among this method's
        // parameters.
        final int bodyAge1 = (int) result.getBodyAge();
        paramMap.put("physicalAge", bodyAge1);//身体年龄（int）+++
        paramMap.put("heartRate", bpm);//心跳（int）+++

        paramMap.put("testDate", result.getMeasureTime());//测量时间+++

        ULog.i(TAG, "上传的参数paramMap---" + mBaseJsonGenerator.getMapRJ(paramMap));
        NetUtils.getInstance().uploadData(mContext, paramMap, new HttpResponse<OriginalParametersResponse>() {
            @Override
            public void result(boolean isRequestSuccess, String requestDes, OriginalParametersResponse originalParametersResponse) {
                // Success needs both a completed request and resultCode 0. Any other outcome falls
                // through to the local save, so the early return is what keeps successful uploads
                // out of the history table.
                if (isRequestSuccess) {
                    int code = originalParametersResponse.resultCode;
                    if (code == 0) {
                        ULog.i(TAG, "-----上传测量数据----上传成功---");
                        // The stored WEIGHT becomes the reference for the next 2-unit check and
                        // for seeding the gauge in setDisplayDbv.
                        UserSpUtil.writeFloat("WEIGHT", result.getWeight());
                        Activity activity = getActivity();
                        // The cast assumes the pager is hosted by MainActivity; a null activity
                        // (pager detached) skips the refresh but the weight is still stored.
                        if (activity != null) {
                            ((MainActivity) activity).goalPagerUpdateCurrentWeight();
                            ((MainActivity) activity).trendPagerRequestAvgData(false);
                        }
                        return;
                    } else {
                        ULog.i(TAG, "-----上传测量数据----上传失败：" + originalParametersResponse.resultMessage);
                    }
                } else {
                    ULog.i(TAG, "-----上传测量数据----网络失败");
                }
                //将数据保存在本地数据库
                HistoryMesureDataDao.saveData(userId, result.getMeasureTime(), fatFloat, weightFloat, water, bmrFloat, vesceralFat, muscleMass, skeleta, boneMass, bmiFloat, protein, bodyAge1, bodyScore, bpm);
            }
        });
    }

    //--------------------------------------------以下是单一的展示方法---------------------------------------------//

    /**
     * 展示加载好的数据--即12项数据
     */
    @SuppressLint("SetTextI18n")
    private void set12ItemBaseData(float weightFloat, float fatFloat, float bmiFloat, int bmrFloat, float vesceralFat, float muscleMass, float boneMass, float protein, float water, float skeleta, int BodyScore, int bodyAge, int bpm) {
        // Weight goes through adapterDataFloat_oushu, while the three mass fields go through
        // adapterDataFloat and are then rounded to one decimal. Percent fields use strFatmat2 and
        // the integer fields use the int overload of strFatmat.
        float weight = ScaleBaseUtils.adapterDataFloat_oushu(weightFloat);
        muscleMass = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(muscleMass), 1);
        boneMass = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(boneMass), 1);
        skeleta = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(skeleta), 1);
        vesceralFat = NumUtils.numBaoLiuWei(vesceralFat, 1);
        // Overload choice matters: bmrFloat is an int widened to float for strFatmat2, and
        // BodyScore, bodyAge and bpm select the int version of strFatmat.
        set12ItemBaseData(strFatmat(weight, Constants.isKgUnit ? KG : LB), strFatmat2(fatFloat, P), strFatmat(bmiFloat, NON), strFatmat2(bmrFloat, KCAL), strFatmat(vesceralFat, NON),
                strFatmat(muscleMass, Constants.isKgUnit ? KG : LB), strFatmat(boneMass, Constants.isKgUnit ? KG : LB), strFatmat2(protein, P),
                strFatmat2(water, P), strFatmat(skeleta, Constants.isKgUnit ? KG : LB), strFatmat(BodyScore, NON), strFatmat(bodyAge, NON), strFatmat(bpm, NON));
        // Rewrites tvBmr with spannable styling after the plain text set above; the order matters,
        // or the styling would be overwritten. A zero BMR keeps its "--" like the other fields.
        if (bmrFloat > 0) {
            setBmr(bmrFloat, StringUtils.getResStr(R.string.kcal_d));
        }
    }

    /**
     * 格式化显示数据 -- 在测量值为0时返回 --
     */
    private String strFatmat(float num, String unit) {
        //显示--
        if (num <= 0) {
            return NO_RESULT;
        } else {
            if (TextUtils.equals(unit, LB)) {
                return ScaleBaseUtils.unitDisplay2(num + NON, unit);
            }
            return ScaleBaseUtils.unitDisplay(num, unit);
        }
    }

    /**
     * Used for percentages and BMR: the value is turned into its decimal string and handed to
     * unitDisplay2 with the unit.
     */
    private String strFatmat2(float num, String unit) {
        //显示--
        if (num <= 0) {
            return NO_RESULT;
        } else {
            return ScaleBaseUtils.unitDisplay2(num + NON, unit);
        }
    }

    /**
     * Integer values are joined directly with their suffix, for example 25 with NON gives "25";
     * zero or below gives NO_RESULT.
     */
    private String strFatmat(int num, String unit) {
        //显示--
        if (num <= 0) {
            return NO_RESULT;
        } else {
            return num + unit;
        }
    }

    /**
     * 展示加载好的数据--即12项数据
     */
    private void set12ItemBaseData(String weightFloat, String fatFloat, String bmiFloat, String bmrFloat, String vesceralFat, String muscleMass, String boneMass, String protein, String water, String skeleta, String BodyScore, String bodyAge, String bpm) {

        // Each view is checked for null, so a call made before initViews just skips the missing
        // views.
        if (tvWeight != null) tvWeight.setText(weightFloat);
        if (tvFat != null) tvFat.setText(fatFloat);
        if (tvBmi != null) tvBmi.setText(bmiFloat);
        if (tvBmr != null) tvBmr.setText(bmrFloat);
        if (tvVfl != null) tvVfl.setText(vesceralFat);
        if (tvMv != null) tvMv.setText(muscleMass);
        if (tvBv != null) tvBv.setText(boneMass);
        if (tvProtein != null) tvProtein.setText(protein);
        if (tvWr != null) tvWr.setText(water);
        if (tvSkeletal != null) tvSkeletal.setText(skeleta);
        if (tvBodyScore != null) tvBodyScore.setText(BodyScore);
        if (tvBodyAge != null) tvBodyAge.setText(bodyAge);
        if (tv_bpm != null) tv_bpm.setText(bpm);
    }

    /**
     * 在特殊字符，字体等设置后，重新设置
     */
    private void setBmr(float bmrFloat, String string) {
        // The BMR is truncated to int before styling, and 28 is handed to StringUtils unchanged.
        StringUtils.setTextUseSpannable(tvBmr, (int) bmrFloat, string, 28);
    }

    /**
     * 在没有结果时调用
     */
    public void onNoResult() {
        // Setting the gauge to 0 also resets its displayValue, so the next setDisplayDbv call
        // seeds it again from the stored WEIGHT.
        setDisplayDbv(0);
        set12ItemBaseData(NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT, NO_RESULT);
    }


    //--------------------------------------------dbv的显示方法---------------------------------------------//

    /**
     * 显示dbv
     */
    private void setDisplayDbv(float value) {
        // The stored WEIGHT is the last weight the server accepted. It is used only when the kg
        // gauge's displayValue is 0, which happens on first use or after onNoResult.
        float currentWeight = UserSpUtil.readFloat("WEIGHT");
        ULog.i(TAG, "dbv-当前的体重是---currentWeight2=" + currentWeight);
        // The seed test looks only at dbv; both gauges are seeded together, with the lb gauge
        // getting the converted weight.
        if (dbv != null && dbv.displayValue == 0) {
            //显示dbv--初始化
            float currentWeight1 = UserSpUtil.readFloat("WEIGHT");
            dbv.setDisplayValue(currentWeight1);
            dbv3_lb.setDisplayValue(ScaleBaseUtils.adapterDataFloat_oushu(currentWeight1));
            ULog.i(TAG, "dbv-说明是第一次进来---currentWeight=" + currentWeight1);
        }

        if (Constants.isKgUnit) {
            ViewUtils.hideView(dbv3_lb);
            ViewUtils.displayView(dbv);
            if (dbv != null) {
                dbv.isDisplayFxjt = true;
                // Compares the new value with the previous one, not with the seed alone. Example:
                // previous 70.0, new 68.5 leaves isDisplayFxjt true and sets
                // isDisplayFxjt_XiangShang false; new 70.0 equal to the previous value sets
                // isDisplayFxjt false.
                if (value < dbv.displayValue) {
                    dbv.isDisplayFxjt_XiangShang = false;
                } else if (value > dbv.displayValue) {
                    dbv.isDisplayFxjt_XiangShang = true;
                } else if (value == dbv.displayValue) {
                    dbv.isDisplayFxjt = false;
                    ULog.i(TAG, "value==dbv.displayValue是一样的，准备不显示箭头 value=" + value);
                }

                // Guest mode overrides the comparison and always clears isDisplayFxjt.
                if (Constants.isGuestModel) {
                    dbv.isDisplayFxjt = false;
                    ULog.i(TAG, "访客模式，准备不显示箭头");
                }
                // The new value is stored after the comparison, so the next reading is compared
                // against this one.
                dbv.setDisplayValue(value);
                dbv.show();
            }
        } else {
            ViewUtils.displayView(dbv3_lb);
            ViewUtils.hideView(dbv);
            if (dbv3_lb != null) {
                dbv3_lb.isDisplayFxjt = true;
                // The kg value is converted before comparing, since dbv3_lb holds converted
                // values.
                value = ScaleBaseUtils.adapterDataFloat_oushu(value);
                if (value < dbv3_lb.displayValue) {
                    dbv3_lb.isDisplayFxjt_XiangShang = false;
                } else if (value > dbv3_lb.displayValue) {
                    dbv3_lb.isDisplayFxjt_XiangShang = true;
                } else if (value == dbv3_lb.displayValue) {
                    dbv3_lb.isDisplayFxjt = false;
                    ULog.i(TAG, "value==dbv.displayValue是一样的，准备不显示箭头 value=" + value);
                }
                if (Constants.isGuestModel) {
                    dbv3_lb.isDisplayFxjt = false;
                    ULog.i(TAG, "访客模式，准备不显示箭头");
                }
                dbv3_lb.setDisplayValue(value);
                dbv3_lb.show();
            }
        }

    }


    @SuppressLint("HandlerLeak")
    class MyHandle extends Handler {

        MyHandle() {
            // Bound to the main looper, so handleMessage and posted runnables run on the UI thread
            // whatever thread sends them.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message other than AnimationNext is ignored.
            if (msg.what == AnimationNext) {
                nextAnimation();
            }
        }
    }

    public void setDashboardPagerConnectImage(final boolean connectedFlag, final boolean oepnAnimation) {
        if (myHandle != null) {
            // Posting moves the icon change onto the main thread, so callers on other threads
            // (such as Bluetooth callbacks) can invoke this.
            myHandle.post(new Runnable() {
                @Override
                public void run() {
                    // Disconnected shows the disconnected icon and makes the view visible;
                    // connected either blinks or just sets the connected icon.
                    if (!connectedFlag) {
                        ViewUtils.displayView(iv_title_dashboard_pager);
                        ViewUtils.setImageResource(iv_title_dashboard_pager, R.drawable.ic_disconnected);
                    } else {
                        startShanAnimation(oepnAnimation);
                    }


                }
            });
        }
    }

    /**
     * Step counter for nextAnimation, from 0 to 7; reset only by startShanAnimation.
     */
    private int animationIndex = 0;

    private void startShanAnimation(boolean oepnAnimation) {
        if (oepnAnimation) {
            // Resets the step counter so every new connection replays the whole blink sequence
            // from the start, dropping a step still pending from an earlier one.
            myHandle.removeMessages(AnimationNext);
            animationIndex = 0;
            ViewUtils.setImageResource(iv_title_dashboard_pager, R.drawable.ic_connected);
            nextAnimation();
        } else {
            // Without animation only the drawable changes; visibility is left as it was.
            ViewUtils.setImageResource(iv_title_dashboard_pager, R.drawable.ic_connected);
        }
    }


    /**
     * Hides the icon on odd steps 1, 3 and 5 and shows it on 0, 2, 4 and 6. The first step runs at
     * once and each later step comes 150 ms after the one before. After step 6 the counter reaches
     * 7 and no more messages are queued, so the sequence takes 900 ms and ends with the icon
     * visible.
     */
    private void nextAnimation() {
        if (animationIndex == 1 || animationIndex == 3 || animationIndex == 5) {
            ViewUtils.hideView(iv_title_dashboard_pager);
        } else {
            ViewUtils.displayView(iv_title_dashboard_pager);
        }
        animationIndex++;

        if (animationIndex < 7) {
            myHandle.sendEmptyMessageDelayed(AnimationNext, 150);
        }
    }
}
