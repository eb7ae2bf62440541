/*
 * Collects a guest's height, sex, birthday and role on four ViewPager pages and returns them as a
 * UserInfo. btClick moves curIndex back or forward and checks the height on the first page. done
 * reads the pagers by position, builds a guest with uid 0 and the guest string as its name, and
 * finishes with SUCCESS_GET_GUEST_USER_INFO and the UserInfo under Key. Backing out of the first
 * page finishes with FAILURE_GET_GUEST_USER_INFO instead.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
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
import com.peldadex.bodyfatscale.model.UserInfo;
import com.peldadex.bodyfatscale.ui.pager.register.BasePager;
import com.peldadex.bodyfatscale.ui.pager.register.BirthdayPager;
import com.peldadex.bodyfatscale.ui.pager.register.HeightPager;
import com.peldadex.bodyfatscale.ui.pager.register.RolePager;
import com.peldadex.bodyfatscale.ui.pager.register.SexPager;
import com.peldadex.bodyfatscale.util.KeyBoardShowListener;
import com.peldadex.bodyfatscale.util.StringUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GuestSelectWriteInfoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.iv_back_register)
    ImageView iv_back_register;
    @BindView(R.id.vp_register)
    ViewPager vpRegister;
    @BindView(R.id.btn_next_register)
    TextView btn_next_register;

    /**
     * Order matters: done and btClick cast by index, so position 0 must be HeightPager, 1 SexPager
     * and 2 BirthdayPager.
     */
    private List<BasePager> pagers;
    /**
     * Starting values handed to the height and sex pages.
     */
    private int mHeight = 176;
    private int mSex = 0;
    private Birthday mBirthday;
    private int roleFlag;
    /**
     * Changed only in btClick; onPageSelected does not touch it.
     */
    private int curIndex;
    private static final String TAG = "GuestSelectWriteInfoActivity";

    @Override
    protected int loadLayoutById() {
        return R.layout.activity_writeguestinfo;
    }

    @Override
    protected void initViews() {
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                if (visible) {
                    ULog.e(TAG, "----------软键盘已弹出");
                    // The next button is hidden while the soft keyboard is up and shown again when
                    // it closes.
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
        // The limit equals the page count, so all four pages stay alive and keep their input while
        // the user moves between them.
        vpRegister.setOffscreenPageLimit(pagers.size());
        vpRegister.addOnPageChangeListener(this);
    }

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
     * Created when the activity object is constructed, so it exists before any lifecycle method
     * registers the listener.
     */
    KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ULog.i(TAG, "------点击了返回键-------");
    }

    public static final int SUCCESS_GET_GUEST_USER_INFO = 1;
    public static final int FAILURE_GET_GUEST_USER_INFO = 2;
    /**
     * Extra key shared with GuestSelectActivity, which reads the UserInfo back under it.
     */
    public static final String Key = "1";

    public void done(boolean isAthlete) {
        ULog.i(TAG, "---done----");
        HeightPager heightPager = (HeightPager) pagers.get(0);
        mHeight = heightPager.getHeight();

        SexPager sexPager = (SexPager) pagers.get(1);
        mSex = sexPager.getSexValue();

        BirthdayPager birthdayPager = (BirthdayPager) pagers.get(2);
        mBirthday = birthdayPager.getBirthday();

        // mBirthday is used with no null check, so BirthdayPager must return a birthday by the
        // time done runs.
        ULog.i(TAG, "----Height = " + mHeight + "-----Sex = " + sexPager.getSexValue() + "----mBirthday = " + mBirthday.getFatterDay() + "----isAthlete = " + isAthlete);

        UserInfo guestInfo = new UserInfo();
        guestInfo.setBtId("0");
        guestInfo.setUid(0);
        // isAthlete maps to role 1; otherwise the role is 0.
        guestInfo.setRole(isAthlete ? 1 : 0);
        guestInfo.setHeight(mHeight);
        guestInfo.setSex(mSex);
        guestInfo.setBirthday(mBirthday);
        // Age is the difference in years only: a birth year 30 years before the current year gives
        // 30, even if the birthday has not yet come this year.
        guestInfo.setAge(getAgeByBirthday(mBirthday.getYear()));
        guestInfo.setName(StringUtils.getResStr(R.string.guest));

        Intent intent = new Intent();
        intent.putExtra(Key, guestInfo);
        setResult(SUCCESS_GET_GUEST_USER_INFO, intent);
        finish();
    }

    private int getAgeByBirthday(int year) {
        int curYear = Calendar.getInstance().get(Calendar.YEAR);
        return curYear - year;
    }

    @OnClick({R.id.iv_back_register, R.id.btn_next_register})
    public void btClick(View view) {
        int index = curIndex;
        switch (view.getId()) {
            case R.id.iv_back_register:
                index--;
                if (index < 0) {
                    // Back on page 0 gives index -1, which ends the flow with the failure code.
                    setResult(FAILURE_GET_GUEST_USER_INFO);
                    finish();
                    return;
                }
                break;
            case R.id.btn_next_register:
                if (curIndex == 0) {
                    HeightPager heightPager = (HeightPager) pagers.get(0);
                    int height = heightPager.getHeight();
                    // Height is checked only on page 0 and must be from 100 to 220 inclusive; 99
                    // or 221 shows the toast and stays on the page.
                    if (height < 100 || height > 220) {
                        ToastUtil.showGravity(R.string.Please_enter_a_value_between_20_and_250_height, Gravity.CENTER);
                        return;
                    }
                }
                index++;
                // Clamps at the last page: with 4 pages, next from index 3 gives 4, which becomes
                // 3.
                if (index >= pagers.size()) index = pagers.size() - 1;
                break;
        }

        vpRegister.setCurrentItem(index);
        curIndex = index;
        setNextBtText(curIndex);
        // The next button is removed on the last page, so no forward click can be made from there.
        if (curIndex == pagers.size() - 1) {
            ViewUtils.goneView(btn_next_register);
        } else {
            ViewUtils.displayView(btn_next_register);
        }
    }


    private void setNextBtText(int index) {
        // Indexes 0 to 2 show Next and 3 shows Done.
        btn_next_register.setText(index < 3 ? getString(R.string.next) : getString(R.string.done));
    }

    public void setbtn_next_register(boolean enable) {
        btn_next_register.setEnabled(enable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key steps one page back along the same path as the back arrow, so
            // on page 0 it ends with the failure code.
            btClick(iv_back_register);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
