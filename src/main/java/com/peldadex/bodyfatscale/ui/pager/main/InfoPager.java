/*
 * Shows four info images and, in initViews, swaps them for locale-specific drawables chosen by the
 * locale string from AppUtils.getLocalStr. initViews runs from the base constructor right after
 * binding, so the image views are already set when it runs. The data and unit hooks do nothing.
 */
package com.peldadex.bodyfatscale.ui.pager.main;

import android.app.Activity;
import android.widget.ImageView;

import butterknife.BindView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.btlibrary.util.ULog;

public class InfoPager extends BasePagerMain {

    @BindView(R.id.infopic_water)
    ImageView infopic_water;

    @BindView(R.id.infopic_vfl)
    ImageView infopic_vfl;

    @BindView(R.id.infopic_protein)
    ImageView infopic_protein;

    @BindView(R.id.infopic_bmi)
    ImageView infopic_bmi;


    public InfoPager(Activity context) {
        super(context);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_info;
    }


    @Override
    public void initViews() {
        String nodeName = AppUtils.getLocalStr();
        ULog.i(TAG,"---当前语言--"+nodeName);
        // Only "zh", "en", "iw" and "ru" are matched, case-sensitively; any other locale string,
        // or null, keeps the images set in the layout.
        if ("zh".equals(nodeName)){
            ULog.i(TAG,"用的是zh图" );
            infopic_water.setImageResource(R.drawable.infopic_water_zh);
            infopic_vfl.setImageResource(R.drawable.infopic_vfl_zh);
            infopic_protein.setImageResource(R.drawable.infopic_protein_zh);
            infopic_bmi.setImageResource(R.drawable.infopic_bmi_zh);
        }
        else if ("en".equals(nodeName)){
            ULog.i(TAG,"用的是en图" );
            infopic_water.setImageResource(R.drawable.infopic_water);
            infopic_vfl.setImageResource(R.drawable.infopic_vfl2);
            infopic_protein.setImageResource(R.drawable.infopic_protein);
            infopic_bmi.setImageResource(R.drawable.infopic_bmi);
        }
        else if ("iw".equals(nodeName)){
            ULog.i(TAG,"用的是iw图" );
            infopic_water.setImageResource(R.drawable.infopic_water_iw);
            infopic_vfl.setImageResource(R.drawable.infopic_vfl_iw);
            infopic_protein.setImageResource(R.drawable.infopic_protein_iw);
            infopic_bmi.setImageResource(R.drawable.infopic_bmi_iw);
        }
        else if ("ru".equals(nodeName)){
            ULog.i(TAG,"用的是ru图" );
            infopic_water.setImageResource(R.drawable.infopic_water_els);
            infopic_vfl.setImageResource(R.drawable.infopic_vfl_els);
            infopic_protein.setImageResource(R.drawable.infopic_protein_els);
            infopic_bmi.setImageResource(R.drawable.infopic_bmi_els2);
        }
    }

    @Override
    public void initData(Object datas) {

    }

    /**
     * The images do not depend on the unit, so a unit switch leaves them as they are.
     */
    @Override
    public void switchUnitUpdate() {

    }
}
