/*
 * Offers a male/female choice and returns 0 for male, 1 for female. The caller's starting value is
 * applied in the constructor after the base setup has bound the radio group, and setSex can change
 * it later.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peldadex.bodyfatscale.R;

public class SexPager extends BasePager{

    @BindView(R.id.rg_sex_pager)
    RadioGroup rgSex;
    /**
     * 0 means male; any other value selects female.
     */
    private int sex;

    @BindView(R.id.rb_male_pager)
    RadioButton rb_male_pager;

    @BindView(R.id.rb_female_pager)
    RadioButton rb_female_pager;

    /**
     * initViews ran during super() while sex was still 0, so setSex is called again here to apply
     * the caller's value.
     */
    public SexPager(Context context, int sex){

        super(context);

        this.sex = sex;

        setSex(sex);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_sex;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this,mRootView);

        setSex(sex);
    }

    /**
     * 获取性别 0 翻译为中文 “男” ； 1 翻译为中文“女”
     *
     * @return 0男，1女
     */
    public int getSexValue() {
        // Any state other than male checked, including no selection, yields 1.
        return rgSex.getCheckedRadioButtonId() == R.id.rb_male_pager ? 0 : 1;
    }

    /**
     * The null check lets this be called before binding; the stored value is then applied when the
     * radio group is available.
     */
    public void setSex(int sex) {
        this.sex = sex;
        if(rgSex != null){
            rgSex.check(sex == 0 ? rb_male_pager.getId() : rb_female_pager.getId());
        }
    }
}
