/*
 * Lets the user pick a new birthday on a BirthdayView, preset to the Birthday passed in the
 * intent, and saves it through the server. initData reads the original value and positions the
 * picker once, after layout. The done button compares the picked date string with the original: if
 * unchanged the screen closes at once, otherwise userId and birthday are sent to updateInfo. On a
 * zero resultCode, updateLocalData writes the server-returned birthday, its year, month and day,
 * and the derived age into UserSpUtil and the shared ScaleUser, then the screen closes.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.common.Constants;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.ui.view.BirthdayView;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModifyBirthdayActivity extends BaseActivity {
    private static final String TAG = "ModifyBirthdayActivity";
    @BindView(R.id.modifybirthday_back_bt)
    ImageView modifybirthday_back_bt;

    @BindView(R.id.bdv_birthday_pager)
    BirthdayView bdv_birthday_pager;
    @BindView(R.id.modifybirthday_done_tv)
    TextView modifybirthday_done_tv;
    public static final int REQUESTCODE = 333;
    /**
     * Intent extra key for the starting Birthday; if no Birthday is stored under it, the activity
     * closes in initData.
     */
    public static String ORIGINAL_BIRTHDAY = "ORIGINAL_BIRTHDAY";
    /**
     * Birthday shown when the screen opens; it is updated in place after a successful save.
     */
    Birthday originalBirthday;

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_modifybirthday;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        originalBirthday = (Birthday) getIntent().getSerializableExtra(ORIGINAL_BIRTHDAY);
        if (originalBirthday == null) {
            finish();
            return;
        }
        // Presetting the picker waits for the first global layout pass. The listener removes
        // itself first, so the date is applied once and not on every later layout.
        bdv_birthday_pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bdv_birthday_pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                bdv_birthday_pager.setCurrentDate(originalBirthday.getYear(), originalBirthday.getMonth(), originalBirthday.getDay());
            }
        });
    }

    @OnClick({R.id.modifybirthday_back_bt, R.id.modifybirthday_done_tv})
    public void btClick(View view) {
        switch (view.getId()) {
            case R.id.modifybirthday_back_bt:
                finish();
                break;
            case R.id.modifybirthday_done_tv:
                modifyBirthday();
                break;

        }

    }

    private void modifyBirthday() {
        String birthday = bdv_birthday_pager.getBirthday().getFatterDay();
        ULog.i(TAG, "---" + birthday);
        // Compares the formatted strings from getFatterDay, so an unchanged date skips the request
        // and still reports success.
        if (TextUtils.equals(birthday, originalBirthday.getFatterDay())) {
            ToastUtil.show(R.string.Modify_Success);
            finish();
        } else {
            //网络请求
            if (!NetUtils.available()) {
                ToastUtil.show(R.string.Network_error);
                return;
            }
            Map<String, Serializable> paramMap = new HashMap<String, Serializable>();
            paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
            paramMap.put("birthday", birthday);
            NetUtils.getInstance().updateInfo(this, paramMap, new HttpResponse<OriginalParametersResponse>() {
                @Override
                public void result(boolean isRequestSuccess, String requestDes, OriginalParametersResponse originalParametersResponse) {
                    if (isRequestSuccess) {//请求成功
                        if (originalParametersResponse.resultCode == 0) {
                            //修改成功，本地数据更改
                            ToastUtil.show(R.string.Modify_Success);
                            // Local data comes from the parameters the server echoes back, not
                            // from the picker.
                            updateLocalData((HashMap<String, Serializable>) originalParametersResponse.originalParameters);
                            finish();
                        } else {//修改失败
                            ToastUtil.show(R.string.Modify_Failed);
                        }
                    } else {//请求失败
                        ToastUtil.show(R.string.Network_connection_error);
                    }
                }
            });
        }

    }

    private void updateLocalData(HashMap<String, Serializable> originalParameters) {
        // Only the "birthday" key is acted on and any other key is ignored. Its value must be a
        // String or the cast fails.
        Set<String> sets = originalParameters.keySet();
        for (String k : sets) {
            Serializable serializable = originalParameters.get(k);
            if (TextUtils.equals("birthday", k)) {
                UserSpUtil.writeString("BIRTHDAY", (String) serializable);
                // The defaults 1990, 6 and 1 are stored whenever the string is not three
                // dash-separated parts.
                int year = getBirthdayIntValue((String) serializable, 0, 1990);
                UserSpUtil.writeInt("YEAR", year);
                originalBirthday.setYear(year);
                int mon = getBirthdayIntValue((String) serializable, 1, 6);
                UserSpUtil.writeInt("MONTHS", mon);
                originalBirthday.setMonth(mon);
                int day = getBirthdayIntValue((String) serializable, 2, 1);
                UserSpUtil.writeInt("DAY", day);
                originalBirthday.setDay(day);
                // Age is the current calendar year minus the birth year; month and day are not
                // used. The age is pushed to ScaleUser only outside guest mode.
                UserSpUtil.writeInt("AGE", getAgeByBirthday(year));
                if(!Constants.isGuestModel) { ScaleUser.getUser().setAge(getAgeByBirthday(year)); }
            }
        }
    }

    /**
     * Splits on "-" and parses the part at index (0 year, 1 month, 2 day), with defaultValue
     * passed as the fallback. An empty string, or a split that does not give exactly three parts,
     * returns defaultValue unchanged; for example, a two-part string yields the default.
     */
    private int getBirthdayIntValue(String string, int index, int defaultValue) {
        if (!TextUtils.isEmpty(string)) {
            String[] args = string.split("-");
            if (args.length == 3) {
                defaultValue = NumUtils.string2Int(args[index], defaultValue);
            }
        }
        return defaultValue;
    }

    private int getAgeByBirthday(int year) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return currentYear - year;
    }
}
