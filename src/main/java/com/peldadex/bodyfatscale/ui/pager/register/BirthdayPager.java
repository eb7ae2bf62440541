package com.peldadex.bodyfatscale.ui.pager.register;

import android.content.Context;
import android.view.ViewTreeObserver;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.Birthday;
import com.peldadex.bodyfatscale.ui.view.BirthdayView;

import java.util.Calendar;

/**
 * Shows a birthday picker preset to 1988 with today's month and day, and hands back the chosen
 * date.
 */
public class BirthdayPager extends BasePager{

    private BirthdayView bdvBirthday;

    public BirthdayPager(Context context){
        super(context);
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_birthday;
    }

    @Override
    public void initViews() {
        // Calendar.MONTH counts from zero, so in March it returns 2 and curMonth becomes 3.
        int curMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        int curDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        bdvBirthday = mRootView.findViewById(R.id.bdv_birthday_pager);
        // The listener removes itself on its first call, so the preset date is applied once, after
        // the picker's first layout pass, and never overwrites later user choices.
        bdvBirthday.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bdvBirthday.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //过早的设置会无效
                bdvBirthday.setCurrentDate(1988,curMonth,curDay);
            }
        });
    }

    /**
     * Reads the date currently shown by the picker rather than a stored copy.
     */
    public Birthday getBirthday(){
        return bdvBirthday.getBirthday();
    }
}
