/*
 * Shows one saved measurement record. initData takes the record passed in the launching intent
 * under ITEMDATD, closes the screen when none is there, and otherwise setDatas writes each value
 * into its bound text view. Mass values go through ScaleBaseUtils.adapterDataFloat and take the
 * kilogram or pound label according to Constants.isKgUnit, percentages use "%", and values of zero
 * or below show "--" through the numFatmat helpers. The back button only finishes the activity.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.moudules.https.response.HostoryListData;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;
import com.peldadex.bodyfatscale.util.StringUtils;

public class HistoryItemDetailActivity extends BaseActivity {
    private static final String TAG = "HistoryListActivity";

    /**
     * Intent extra key under which HistoryListActivity puts the selected record and initData reads
     * it back.
     */
    public static final String ITEMDATD = "d";

    @BindView(R.id.hostory_bmi_tv)
    TextView hostory_bmi_tv;

    @BindView(R.id.hostory_bmr_tv)
    TextView hostory_bmr_tv;

    @BindView(R.id.hostory_bodyfatpercentage_tv)
    TextView hostory_bodyfatpercentage_tv;

    @BindView(R.id.hostory_bodywaterpercentage_tv)
    TextView hostory_bodywaterpercentage_tv;

    @BindView(R.id.hostory_musclemass_tv)
    TextView hostory_musclemass_tv;

    @BindView(R.id.hostory_protein_tv)
    TextView hostory_protein_tv;

    @BindView(R.id.hostory_vfl_tv)
    TextView hostory_vfl_tv;

    @BindView(R.id.hostory_skeletal_tv)
    TextView hostory_skeletal_tv;

    @BindView(R.id.hostory_weight_tv)
    TextView hostory_weight_tv;

    @BindView(R.id.hostory_bonemincontent_tv)
    TextView hostory_bonemincontent_tv;

    @BindView(R.id.hostory_hr_tv)
    TextView hostory_hr_tv;

    @BindView(R.id.hostory_d_time_tv)
    TextView hostory_d_time_tv;


    @BindView(R.id.modify_back_bt)
    ImageView back_iv;

    HostoryListData.ResultDataBean.DataBean itemData;

    /**
     * Both unit labels are read once when the activity object is created; numFatmat compares its
     * unit argument against unitLb to choose the pound formatting path.
     */
    private String unitKg = StringUtils.getResStr(R.string.kg);
    private String unitLb = StringUtils.getResStr(R.string.lb);

    /**
     * The record must be non-null, which initData ensures. The unit label comes from
     * Constants.isKgUnit at the time of this call, so changing the flag later does not redraw
     * these values.
     */
    private void setDatas(HostoryListData.ResultDataBean.DataBean itemData) {
        hostory_d_time_tv.setText(ScaleBaseUtils.timeFatmat(itemData.getTestDate(),3));
        float weight = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat((float) itemData.getWeight()), 1);
        hostory_weight_tv.setText(numFatmat(weight, Constants.isKgUnit ? unitKg : unitLb));

        float bodyfat = NumUtils.numBaoLiuWei((float) itemData.getAdiposeRate(), 1);
        hostory_bodyfatpercentage_tv.setText(numFatmat2(bodyfat, "%"));

        float bmi = NumUtils.numBaoLiuWei((float) itemData.getBmi(), 1);
        hostory_bmi_tv.setText(numFatmat(bmi, ""));

        int bmr = itemData.getBmr();
        // bmr is an int drawn with setTextUseSpannable instead of numFatmat, so it does not go
        // through the "--" check that the other values get.
        StringUtils.setTextUseSpannable(hostory_bmr_tv, bmr, StringUtils.getResStr(R.string.kcal_d), 28);

        float vfl = NumUtils.numBaoLiuWei((float) itemData.getVisceralFat(), 1);
        hostory_vfl_tv.setText(numFatmat(vfl, ""));

        float musclequantity = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat((float) itemData.getMuscleQuantity()), 1);
        hostory_musclemass_tv.setText(numFatmat(musclequantity, Constants.isKgUnit ? unitKg : unitLb));

        float bonemincontent = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat((float) itemData.getBoneMass()), 1);
        hostory_bonemincontent_tv.setText(numFatmat(bonemincontent, Constants.isKgUnit ? unitKg : unitLb));

        float protein = NumUtils.numBaoLiuWei((float) itemData.getProtein(), 1);
        hostory_protein_tv.setText(numFatmat2(protein, "%"));

        float moisture = NumUtils.numBaoLiuWei((float) itemData.getMoisture(), 1);
        hostory_bodywaterpercentage_tv.setText(numFatmat2(moisture, "%"));

        float bmc = NumUtils.numBaoLiuWei(ScaleBaseUtils.adapterDataFloat((float) itemData.getBoneMineralContent()), 1);
        hostory_skeletal_tv.setText(numFatmat(bmc, Constants.isKgUnit ? unitKg : unitLb));
        // Heart rate is an int and so uses the int overload of numFatmat2; a rate of 0 shows "--".
        hostory_hr_tv.setText(numFatmat2(itemData.getHeartRate(), ""));
    }

    /**
     * Returns "--" for zero or negative values. The pound label goes through
     * ScaleBaseUtils.unitDisplay2, and any other label is appended directly: 22.4 with "" gives
     * "22.4", and 62.5 with unitKg gives "62.5" followed by the kilogram string.
     */
    private String numFatmat(float num, String companyUnit) {
        if (num <= 0) return "--";
        else {
            if (TextUtils.equals(companyUnit, unitLb)) {
                return ScaleBaseUtils.unitDisplay2("" + num, unitLb);
            } else {
                return num + companyUnit;
            }

        }
    }

    /**
     * Like numFatmat but always formats through unitDisplay2; it is used here for "%" values and
     * heart rate, and 0 or below still gives "--".
     */
    private String numFatmat2(float num, String companyUnit) {
        if (num <= 0) return "--";
        else {
            return ScaleBaseUtils.unitDisplay2("" + num, companyUnit);
        }
    }

    private String numFatmat2(int num, String companyUnit) {
        if (num <= 0) return "--";
        else {
            return ScaleBaseUtils.unitDisplay2("" + num, companyUnit);
        }
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.hostoryitemdetail_ly;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the extra is absent, and the cast assumes the
        // sender put a DataBean under this key.
        itemData = (HostoryListData.ResultDataBean.DataBean) getIntent().getSerializableExtra(HistoryItemDetailActivity.ITEMDATD);
        if (itemData == null) {
            finish();
        } else {
            setDatas(itemData);
        }
    }

    @OnClick({R.id.modify_back_bt})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.modify_back_bt:
                finish();
                break;
        }
    }
}
