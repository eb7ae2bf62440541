/*
 * Runs a four-page ViewPager wizard that asks for height, sex, birthday and athlete role for a new
 * user, then sends them to the server and saves the accepted values locally. btClick moves
 * curIndex with the next and back buttons, and it checks the height range before it leaves the
 * first page. done reads the values back from the pagers by position, so the order set in initData
 * must stay height, sex, birthday, role. When the request succeeds, updateLocalData writes the
 * returned parameters into UserSpUtil and derives the birthday parts and the age.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.adapter.RegisterPagerAdapter;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.ui.pager.register.BasePager;
import com.peldadex.bodyfatscale.ui.pager.register.BirthdayPager;
import com.peldadex.bodyfatscale.ui.pager.register.HeightPager;
import com.peldadex.bodyfatscale.ui.pager.register.RolePager;
import com.peldadex.bodyfatscale.ui.pager.register.SexPager;
import com.peldadex.bodyfatscale.util.KeyBoardShowListener;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.btble.impl.scale.model.ScaleUser;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新增用户，一身高，二，性别，三年龄
 */
public class AddUserInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "AddUserInfoActivity";
    @BindView(R.id.iv_back_register)
    ImageView iv_back_register;
    @BindView(R.id.vp_register)
    ViewPager vpRegister;
    @BindView(R.id.btn_next_register)
    TextView btn_next_register;

    public static final int REQUEST_CODE = 77;

    /**
     * Index of the page shown. Only btClick changes it, because onPageSelected is empty, so it
     * follows button navigation only.
     */
    private int curIndex;
    private int roleFlag;
    private List<BasePager> pagers;
    /**
     * Starting height handed to HeightPager. done overwrites it with the value read back from the
     * pager.
     */
    private int mHeight = 176;
    /**
     * Starting sex value handed to SexPager. done replaces it.
     */
    private int mSex = 0;
    private Birthday mBirthday;

    /**
     * Created as a field initializer with this activity. It is wired up in initViews.
     */
    KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);//监听键盘显示

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_writeguestinfo;
    }

    @Override
    protected void initViews() {


        //判断键盘是否弹出
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {

            @Override
            public void onVisibilityChanged(boolean visible) {

                // While the soft keyboard is up, the next button is hidden so it doesn't sit above
                // the keyboard. It is shown again when the keyboard closes.
                if (visible) {
                    ULog.e(TAG, "----------软键盘已弹出");
                    ViewUtils.hideView(btn_next_register);
                } else {
                    ULog.e(TAG, "----------软键盘未弹出");
                    ViewUtils.displayView(btn_next_register);
                }

            }
        }, this);


    }

    @Override
    protected void initData() {

        // The list is emptied before it is filled, so there are always exactly four pages at
        // indices 0 to 3, which the casts in done and btClick depend on.
        if (pagers == null) {
            pagers = new ArrayList<>();
        } else {
            pagers.clear();
        }
        pagers.add(new HeightPager(this, mHeight));
        pagers.add(new SexPager(this, mSex));
        pagers.add(new BirthdayPager(this));
        pagers.add(new RolePager(this));

        vpRegister.setAdapter(new RegisterPagerAdapter(pagers));
        // The offscreen limit equals the page count, so every page stays attached and keeps its
        // input while the user moves between pages.
        vpRegister.setOffscreenPageLimit(pagers.size());
        vpRegister.addOnPageChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ULog.i(TAG, "------点击了返回键-------");
    }

    /**
     * Gathers height, sex and birthday from pagers 0 to 2, and takes the role from the argument.
     * It checks the height and the network before it sends anything. For example, a height of 99
     * or 221 shows a toast and returns, and nothing is sent; 100 and 220 both pass.
     */
    public void done(boolean isAthlete) {

        ULog.i(TAG, "---done----");

        HeightPager heightPager = ((HeightPager) pagers.get(0));
        mHeight = heightPager.getHeight();

        SexPager sexPager = ((SexPager) pagers.get(1));
        mSex = sexPager.getSexValue();

        BirthdayPager birthdayPager = (BirthdayPager) pagers.get(2);
        mBirthday = birthdayPager.getBirthday();

        ULog.i(TAG, "----Height = " + mHeight + "-----Sex = " + sexPager.getSexValue() + "----mBirthday = " + mBirthday.getFatterDay() + "----isAthlete = " + isAthlete);

        if (mHeight < 100 || mHeight > 220) {
            ToastUtil.show(R.string.Please_enter_a_value_between_20_and_250_height);
            return;
        }

        if (!NetUtils.available()) {
            ToastUtil.show(R.string.Network_error);
            return;
        }

        Map<String, Serializable> paramMap = new HashMap<>();
        // The user id comes from the value saved under USER_ID, not from this screen.
        paramMap.put("userId", UserSpUtil.readLong("USER_ID"));
        paramMap.put("height", mHeight);
        paramMap.put("sex", mSex);
        paramMap.put("birthday", mBirthday.getFatterDay());
        // The role is sent as 1 for an athlete and 0 otherwise.
        paramMap.put("profession", isAthlete ? 1 : 0);


        NetUtils.getInstance().updateInfo(this, paramMap, new HttpResponse<OriginalParametersResponse>() {


            @Override
            public void result(boolean isRequestSuccess, String requestDes, OriginalParametersResponse originalParametersResponse) {
                ULog.i(TAG, "当前线程：" + Thread.currentThread().getName());
                // A failed request shows the connection-error toast. A completed request is judged
                // by resultCode: 0 means success, 112 and 110 have their own messages, and any
                // other code shows Modify_Failed.
                if (isRequestSuccess) {
                    if (originalParametersResponse.resultCode == 0) {

                        //保存数据
                        ToastUtil.show(R.string.Modify_Success);

                        // The local store is updated from the parameter map carried in the
                        // response, not from this activity's fields. The map is cast without a
                        // type check.
                        updateLocalData((Map<String, Serializable>) originalParametersResponse.originalParameters);
                        printUerInfo();
                        // The screen closes only on success. On every other outcome the user stays
                        // on the wizard and can retry.
                        finish();
                    } else if (originalParametersResponse.resultCode == 112) {//昵称已经注册过了
                        ToastUtil.show(R.string.nickname_have_been_registered);
                    } else if (originalParametersResponse.resultCode == 110) {//服务器异常
                        ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                    } else {
                        ToastUtil.show(R.string.Modify_Failed);
                    }
                } else {
                    ToastUtil.show(R.string.Network_connection_error);
                }
            }
        });


    }

    /**
     * Reads the stored user values back and only logs them, to confirm what updateLocalData wrote.
     */
    private void printUerInfo() {
        long userid = UserSpUtil.readLong("USER_ID");
        int height = UserSpUtil.readInt("HEIGHT");
        int sex = UserSpUtil.readInt("SEX");
        int pro = UserSpUtil.readInt("PROFESSION");

        String bir = UserSpUtil.readString("BIRTHDAY");
        int year = UserSpUtil.readInt("YEAR");
        int mon = UserSpUtil.readInt("MONTHS");
        int day = UserSpUtil.readInt("DAY");
        int age = UserSpUtil.readInt("AGE");

        ULog.i(TAG, "--userid=" + userid + "---height" + height + "---sex=" + sex + "--pro=" + pro + "---bir" + bir + "---year=" + year + "--mon=" + mon + "---day" + day + "---age=" + age);
    }

    /**
     * Only the keys height, sex, birthday and profession are stored. Other keys and empty keys are
     * ignored, and a null map does nothing. The values are cast directly, so height, sex and
     * profession must be Integer and birthday must be String.
     */
    private void updateLocalData(Map<String, Serializable> originalParameters) {
        // k only mirrors the current key for the comparisons below.
        String k = "";
        if (originalParameters != null) {
            Set<String> sets = originalParameters.keySet();
            for (String key : sets) {

                if (!TextUtils.isEmpty(key)) {
                    Serializable serializable = originalParameters.get(key);
                    k = key;
                    if (TextUtils.equals("height", k)) {
                        //更新身高
                        UserSpUtil.writeInt("HEIGHT", (Integer) serializable);
                    } else if (TextUtils.equals("sex", k)) {
                        //更新性别
                        UserSpUtil.writeInt("SEX", (Integer) serializable);
                    } else if (TextUtils.equals("birthday", k)) {
                        //更新生日
                        UserSpUtil.writeString("BIRTHDAY", (String) serializable);
                        //解析生日
                        int year = getBirthdayIntValue((String) serializable, 0, 1990);
                        UserSpUtil.writeInt("YEAR", year);
                        int mon = getBirthdayIntValue((String) serializable, 1, 6);
                        UserSpUtil.writeInt("MONTHS", mon);
                        int day = getBirthdayIntValue((String) serializable, 2, 1);
                        UserSpUtil.writeInt("DAY", day);
                        //根据年份计算年龄
                        UserSpUtil.writeInt("AGE", getAgeByBirthday(year));
                        // The age is computed again for the scale's user object, so the stored age
                        // and the scale age come from the same year.
                        ScaleUser.getUser().setAge(getAgeByBirthday(year));
                    } else if (TextUtils.equals("profession", k)) {
                        //是否是运动员
                        UserSpUtil.writeInt("PROFESSION", (Integer) serializable);
                    }
                }
            }
        }
    }

    /**
     * Splits on "-" and requires exactly three parts. index 0, 1 and 2 select the year, month and
     * day.
     */
    private int getBirthdayIntValue(String string, int index, int defValue) {
        if (!TextUtils.isEmpty(string)) {
            String[] as = string.split("-");
            if (as.length == 3) {
                return NumUtils.string2Int(as[index], defValue);
            }
        }
        return defValue;
    }


    /**
     * Age is the current calendar year minus the birth year, with month and day ignored. A user
     * born late in a year is therefore counted one year older until that birthday passes.
     */
    private int getAgeByBirthday(int birthdayYear) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int age = year - birthdayYear;
        return age;
    }

    /**
     * Next on page 0 first rejects a height outside 100 to 220. Next then advances one page,
     * clamped to the last index; for example, 3 + 1 = 4 is clamped back to 3. Back steps down one
     * page, and from page 0 it reaches -1, which closes the activity instead of moving the pager.
     */
    @OnClick({R.id.btn_next_register, R.id.iv_back_register})
    public void btClick(View view) {
        int index = curIndex;
        switch (view.getId()) {
            case R.id.btn_next_register:
                //判断身高输入是否正确

                if (curIndex == 0) {
                    HeightPager heightPager = ((HeightPager) pagers.get(0));
                    int height = heightPager.getHeight();
                    if (height < 100 || height > 220) {
                        ToastUtil.showGravity(R.string.Please_enter_a_value_between_20_and_250_height, Gravity.CENTER);
                        return;
                    }
                }
                index++;
                if (index >= pagers.size()) {
                    index = pagers.size() - 1;
                }


                break;
            case R.id.iv_back_register:
                --index;
                if (index < 0) {
                    finish();
                    return;
                }
                break;
        }
        // Both cases arrive here unless they returned early. The pager, curIndex and the button
        // text are updated together so they stay in step.
        vpRegister.setCurrentItem(index);
        curIndex = index;
        setNextBtText(curIndex);
        // On the last page the next button is removed from the layout; on every other page it is
        // shown.
        if (curIndex == pagers.size() - 1) {
            ViewUtils.goneView(btn_next_register);
        } else {
            ViewUtils.displayView(btn_next_register);
        }

    }

    /**
     * Indices 0 to 2 get the next text, and index 3, the last page, gets the done text.
     */
    private void setNextBtText(int curIndex) {
        if (curIndex < 3) {
            btn_next_register.setText(getString(R.string.next));
        } else {
            btn_next_register.setText(getString(R.string.done));
        }

    }

    /**
     * Lets other code enable or disable the next button without reaching into the view field.
     */
    public void setbtn_next_register(boolean enable) {
        btn_next_register.setEnabled(enable);
    }

    /**
     * The pager listener registered in initData does nothing on scroll, selection or state
     * changes.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The hardware back key is routed to the back-icon handler, so it steps back one page and
     * closes the screen only from the first page. It returns true without calling super, which
     * consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean retParent = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            btClick(iv_back_register);
            retParent = true;
        } else {
            retParent = super.onKeyDown(keyCode, event);
        }

        return retParent;
    }
}
