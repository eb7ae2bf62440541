/*
 * Shows the goal page: an ideal weight range derived from height, an editable target weight, the
 * current weight, and a lose, gain or maintain hint with the gap between the two weights.
 * initBaseData drives the display, and it computes the range first because that step also fills
 * idealWeight_min and idealWeight_max, which displayTargetWeight uses to recommend a target when
 * none is stored. The fields targetWeight, currentWeight and height are shared by these methods,
 * and targetWeight is held in kg. Saving checks the typed value, uploads it in kg and, on a
 * success code, stores it locally, redraws the hint and tells the trend page through MainActivity.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.ui.activity.MainActivity;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/***
 * goal_pager
 */
public class GoalPager extends BasePagerMain {
    private static final String TAG = "GoalPager";
    /* 页面 控件对象*/
    @BindView(R.id.pager_goal_suggtion1_tv)
    TextView pager_goal_suggtion1_tv;
    @BindView(R.id.pager_goal_suggtion2_tv)
    TextView pager_goal_suggtion2_tv;
    @BindView(R.id.pager_goal_currentWeight_tv)
    TextView pager_goal_currentWeight_tv;
    @BindView(R.id.pager_goal_targetWeight_tip_tv)
    TextView pager_goal_targetWeight_tip_tv;
    @BindView(R.id.pager_goal_targetWeight_ed)
    EditText pager_goal_targetWeight_ed;
    @BindView(R.id.pager_goal_targetWeight_set_tv)
    TextView pager_goal_targetWeight_set_tv;
    @BindView(R.id.pager_goal_targetWeight_unit_tv1)
    TextView pager_goal_targetWeight_unit_tv1;
    @BindView(R.id.pager_goal_targetWeight_unit_tv2)
    TextView pager_goal_targetWeight_unit_tv2;
    /* 自定义成员变量 */
    private float targetWeight;//存入本地的目标体重
    private float currentWeight;//存入本地的当前体重
    /**
     * These resource lookups are field initializers, so they run after BasePagerMain's constructor
     * has already called initViews.
     */
    private String unitKg = StringUtils.getResStr(R.string.kg);
    private String unitLb = StringUtils.getResStr(R.string.lb);
    /**
     * Ideal range bounds in the unit currently shown (kg or lb); only getIdeaWeightTip writes them
     * and displayTargetWeight reads them for the recommended target.
     */
    private float idealWeight_min;
    private float idealWeight_max;

    /**
     * 构造函数
     */
    public GoalPager(Activity context) {
        super(context);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_goal;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData(Object datas) {


    }

    /**
     * Last height passed to initBaseData, kept so switchUnitUpdate can rebuild the page; it stays
     * 0 until initBaseData has run.
     */
    int height;

    /**
     * 初始化基础数据
     */
    public void initBaseData(int height) {
        this.height = height;
        //设置理想体重的文案
        setIdeaWeightTip(height);
        // 更新目标体重的单位
        updateUnitText();
        //显示目标体重
        targetWeight = UserSpUtil.readFloat("TARGET_WEIGHT");
        currentWeight = UserSpUtil.readFloat("WEIGHT");
        // This must come after setIdeaWeightTip above: with no stored target it recommends from
        // idealWeight_min/max, which would otherwise be 0 or left over from the previous unit.
        displayTargetWeight();
        //显示当前体重
        setCurrentWeight(false, currentWeight);
    }

    /**
     * 显示目标体重
     */
    @SuppressLint("SetTextI18n")
    private void displayTargetWeight() {
        if (pager_goal_targetWeight_tip_tv != null) {
            ULog.i(TAG, "---A--displayTargetWeight---targetWeight=" + targetWeight);
            // A target of 0 or below counts as unset and is replaced in memory only, not in
            // storage, by the middle of the ideal range; for example 50.0 and 65.0 kg give 57.5
            // kg. In lb mode the range is in lb, so the midpoint is converted back with lb2kg to
            // keep targetWeight in kg.
            if (targetWeight <= 0) {
                /*推荐目标体重：理想体重范围的中间值*/
                targetWeight = (float) ((idealWeight_max + idealWeight_min) / 2d);
                /***数据计算处理，需要考虑单位***/
                if (!(Constants.isKgUnit))
                    targetWeight = ScaleBaseUtils.lb2kg(targetWeight);
            }

            ULog.i(TAG, "---B--displayTargetWeight---targetWeight=" + targetWeight);
            // The value goes through adapterDataFloat and numBaoLiuWei with 1 before it is shown,
            // the same steps setCurrentWeight applies to targetWeight before comparing.
            String targetWeightStr = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(targetWeight), 1) + "";
            ULog.i(TAG, "---C--displayTargetWeight---targetWeightStr=" + targetWeightStr);
            pager_goal_targetWeight_ed.setText(targetWeightStr);
        }
    }


    /***
     * 设置目标体重的单位
     */
    private void updateUnitText() {
        String local = AppUtils.getLocalStr();
        // For the "iw" locale the unit text goes into unit_tv1 and unit_tv2 ends up gone; for
        // every other locale it goes into unit_tv2 and unit_tv1 ends up gone.
        if (TextUtils.equals("iw", local)) {//希伯来语
            if (pager_goal_targetWeight_unit_tv1 != null) {
                ViewUtils.displayView(pager_goal_targetWeight_unit_tv2);
                pager_goal_targetWeight_unit_tv1.setText((Constants.isKgUnit ? unitKg : unitLb));
                ViewUtils.goneView(pager_goal_targetWeight_unit_tv2);
            }
        } else {
            if (pager_goal_targetWeight_unit_tv2 != null) {
                ViewUtils.displayView(pager_goal_targetWeight_unit_tv1);
                pager_goal_targetWeight_unit_tv2.setText((Constants.isKgUnit ? unitKg : unitLb));
                ViewUtils.goneView(pager_goal_targetWeight_unit_tv1);
            }
        }
    }

    /***
     * 设置 理想体重 的文本
     */
    private void setIdeaWeightTip(int height) {
        // getIdeaWeightTip also sets idealWeight_min/max, so when this view is not bound those
        // bounds are not updated either.
        if (pager_goal_suggtion1_tv != null) {
            pager_goal_suggtion1_tv.setText(getIdeaWeightTip(height));
        }
    }

    /**
     * 获取身高对应的理想体重 文案
     */
    private String getIdeaWeightTip(int height) {
        float min = ScaleBaseUtils.getIdeaWeightMin(height);
        float max = ScaleBaseUtils.getIdeaWeightMax(height);
        min=NumUtils.numBaoLiuWei(min,1);
        max=NumUtils.numBaoLiuWei(max,1);
        String s = null;

        String ideaWeight = ScaleBaseUtils.getStr(R.string.Your_ideal_weight_1_1);
        if (Constants.isKgUnit) {
            idealWeight_min=min;
            idealWeight_max=max;
            s = ScaleBaseUtils.placeHolder2(ideaWeight
                    , ScaleBaseUtils.unitDisplay(NumUtils.numBaoLiuWei(min, 1), unitKg)
                    , ScaleBaseUtils.unitDisplay(NumUtils.numBaoLiuWei(max, 1), unitKg));
        } else {
            min = ScaleBaseUtils.kg2lb(min);
            max = ScaleBaseUtils.kg2lb(max);
            idealWeight_min=min;
            idealWeight_max=max;
            s = ScaleBaseUtils.placeHolder2(ideaWeight
                    , ScaleBaseUtils.unitDisplay(NumUtils.numBaoLiuWei(min, 1), unitLb)
                    , ScaleBaseUtils.unitDisplay(NumUtils.numBaoLiuWei(max, 1), unitLb));
        }
        return s;
    }

    /***
     * 点击事件
     */
    @OnClick({R.id.pager_goal_targetWeight_set_tv, R.id.pager_goal_targetWeight_set_tv2})
    public void btClick(View v) {
        switch (v.getId()) {
            case R.id.pager_goal_targetWeight_set_tv://设置目标体重
                settingTargetWeight();
                break;
            case R.id.pager_goal_targetWeight_set_tv2://-----测试使用-----！！！
                // Passes a random weight from 0 to 99 with comefromDevice true, so even 0 is shown
                // rather than hidden; only the display changes, not currentWeight.
                setCurrentWeight(true, new Random().nextInt(100));
                break;
        }
    }

    /***
     * 保存目标体重到服务器
     */
    private void settingTargetWeight() {
        ULog.i(TAG, "------settingTargetWeight()");
        /*输入框体重*/
        float saveTargetWeight = NumUtils.string2Float(pager_goal_targetWeight_ed.getText().toString().trim());
        // Each range includes its lower bound and excludes its upper one: kg accepts 10 up to
        // below 150 (149.9 passes, 150.0 is rejected), and lb accepts 22 up to below 331. Input
        // outside the range only shows a toast with those bounds.
        if (Constants.isKgUnit) {//当前为kg单位
            if (saveTargetWeight >= 10 && saveTargetWeight < 150)
                saveTargetWeight(saveTargetWeight, true);
            else
                ToastUtil.show(String.format(ScaleBaseUtils.getStr(R.string.Please_enter_a_reasonable_weight_1_1), 10f, 150f));
        } else {//当前为lb单位
            if (saveTargetWeight >= 22 && saveTargetWeight < 331)
                saveTargetWeight(saveTargetWeight, false);
            else
                ToastUtil.show(String.format(ScaleBaseUtils.getStr(R.string.Please_enter_a_reasonable_weight_1_1), 22f, 331f));
        }

    }

    /**
     * 上传目标体重到服务器，成功后保存到本地
     *
     * @param saveTargetWeight 输入的目标体重
     * @param isKg             true(kg),false(lb)
     */
    private void saveTargetWeight(final float saveTargetWeight, boolean isKg) {
        //上传到服务器的数据总是 Kg单位
        float targetWeight = saveTargetWeight;
        // The input is converted to kg before anything else, so the uploaded and stored value is
        // always in kg.
        if (!isKg) targetWeight = ScaleBaseUtils.lb2kg(targetWeight);

        // With no network the method returns before building the request, and nothing is stored
        // locally.
        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }
        Map<String, Serializable> paramMap = new HashMap<>();
        paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
        paramMap.put("targetWeight", targetWeight);

        // The local targetWeight is reassigned above, so the anonymous callback needs this
        // effectively final copy; the local also shadows the field, which is why the callback
        // writes GoalPager.this.targetWeight.
        final float finalTargetWeight = targetWeight;
        NetUtils.getInstance().setTargetWeight(this, paramMap, new HttpResponse<OriginalParametersResponse>() {
            @Override
            public void result(boolean isSuccess, String reason, OriginalParametersResponse response) {
                if (isSuccess) {//请求接口成功
                    // Only resultCode 0 changes state: it writes the kg value to storage, updates
                    // the field, redraws the hint against the stored currentWeight (not any later
                    // device reading) and asks the host, cast to MainActivity, to refresh the
                    // trend page's target.
                    if (response.resultCode == 0) {
                        //写入本地
                        UserSpUtil.writeFloat("TARGET_WEIGHT", finalTargetWeight);
                        //刷新数据
                        GoalPager.this.targetWeight = finalTargetWeight;
                        setCurrentWeight(false, currentWeight);
                        //更新图表界面
                        if (getActivity() != null)
                            ((MainActivity) getActivity()).trendPagerUpdateTargetWeight();
                        //通知源
                        ToastUtil.show(R.string.Set_success);
                    } else if (response.resultCode == 110) {//服务器异常
                        // Code 110 is reported as a server exception, any other code as a failed
                        // change, and a failed request as a connection error.
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show(R.string.Modify_Failed);
                    }
                } else {//请求接口失败
                    ToastUtil.show(R.string.Network_connection_error);
                }
            }
        });
    }

    /***
     * 设置当前体重
     * ,并根据当前体重输出对应的文案
     *
     * @param comefromDevice 是否来自设备
     * @param param          显示参数
     */
    @SuppressLint("SetTextI18n")
    public void setCurrentWeight(boolean comefromDevice, float param) {
        // Only calls not marked as from the device, with 0 or below, hide the tip and suggestion,
        // as at startup with no stored weight; a device reading of 0 passes on and is shown.
        if (!comefromDevice && param <= 0) {//小于0或初始化
            ViewUtils.goneView(pager_goal_targetWeight_tip_tv);
            ViewUtils.goneView(pager_goal_suggtion2_tv);
            return;
        }

        // A negative device reading fails both checks and leaves every view unchanged.
        if (param >= 0) {
            ViewUtils.displayView(pager_goal_targetWeight_tip_tv);
            ViewUtils.displayView(pager_goal_suggtion2_tv);

            String unit = Constants.isKgUnit ?  unitKg : unitLb;

            if (pager_goal_currentWeight_tv != null) {
                /**适配数据 */
                String cw = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(param), 1) + "";
                if (TextUtils.equals(unit, unitLb))//lb
                    cw = ScaleBaseUtils.unitDisplay2(cw, unit);
                else
                    cw = ScaleBaseUtils.unitDisplay(cw, unit);
                pager_goal_currentWeight_tv.setText(cw);
            }
            // The current and target values go through the same steps, so the comparison is made
            // on the shown values; for example c = 72.5 and t = 68.0 select Lose with a difference
            // of 4.5 in the current unit.
            float c = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(param), 1);
            float t = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat(targetWeight), 1);

            float differenceValue = Math.abs(c - t);

            // Maintain needs c and t to be exactly equal after that processing; any difference
            // selects Lose or Gain.
            if (c == t) {//保持
                pager_goal_targetWeight_tip_tv.setText(R.string.str_Maintain);
                pager_goal_suggtion2_tv.setText(R.string.Youre_doing_great_keep_it_up);
            } else if (c > t) {//减肥
                pager_goal_targetWeight_tip_tv.setText(R.string.str_Lose);
                pager_goal_suggtion2_tv.setText(String.format(ScaleBaseUtils.getStr(R.string.Lose_1_to_achieve_this_goal), differenceValue, unit));
            } else {
                pager_goal_targetWeight_tip_tv.setText(R.string.str_Gain);//增肥
                pager_goal_suggtion2_tv.setText(String.format(ScaleBaseUtils.getStr(R.string.Gain_1_1f_to_achieve_this_goal), differenceValue, unit));
            }
        }

    }

    @Override
    public void switchUnitUpdate() {
        // Reruns the whole setup with the saved height, so the range, labels, target and current
        // weight are redrawn in the new unit; stored values are read again rather than converted.
        initBaseData(height);
    }
}
