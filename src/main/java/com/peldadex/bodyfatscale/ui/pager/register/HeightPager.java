/*
 * Collects the user's height as typed text, enabling the host activity's next button only while
 * the box holds non-blank text and showing a centimetre label chosen by locale. The host activity
 * reads the value through getHeight, marks the box with shake_etHeight when the value is rejected,
 * and can prefill it with setHeight.
 */
package com.peldadex.bodyfatscale.ui.pager.register;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.ui.activity.AddUserInfoActivity;
import com.peldadex.bodyfatscale.ui.activity.GuestSelectWriteInfoActivity;
import com.peldadex.bodyfatscale.ui.activity.RegisterActivity;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.NumUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;

public class HeightPager extends BasePager{

    private EditText etHeight;
    /**
     * Assigned only after the base constructor has already run initViews, and overwritten on every
     * getHeight call from the text box.
     */
    private int height;

    private TextView height_cm_tv1,height_cm_tv2;

    public HeightPager(Context context, int height){
        super(context);
        this.height = height;
    }

    @Override
    protected int loadLayoutById() {
        return R.layout.pager_height;
    }

    @Override
    public void initViews() {
        etHeight = mRootView.findViewById(R.id.et_height_pager);
        // Only afterTextChanged acts: whitespace-only input counts as empty, so typing "  " leaves
        // the next button disabled.
        etHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String valueStr = etHeight.getText().toString().trim();
                if (TextUtils.isEmpty(valueStr)){
                    setActityNextBtText(false);
                }else {
                    setActityNextBtText(true);
                }
            }
        });

        height_cm_tv1 = mRootView.findViewById(R.id.height_cm_tv1);
        height_cm_tv2 = mRootView.findViewById(R.id.height_cm_tv2);

        displayUnit();
    }

    private void displayUnit() {
        // The "iw" locale shows the first unit label; every other locale shows the second, so
        // exactly one of the two is visible.
        if (TextUtils.equals(AppUtils.getLocalStr(),"iw")){
            ViewUtils.goneView(height_cm_tv2);
            ViewUtils.displayView(height_cm_tv1);
        }else {
            ViewUtils.goneView(height_cm_tv1);
            ViewUtils.displayView(height_cm_tv2);
        }
    }

    /**
     * Finds the host through the context and calls its button setter; a host that is none of these
     * three activities receives nothing.
     */
    private void setActityNextBtText(boolean isEnable) {
        Activity activity = getActivity();
        if (activity instanceof RegisterActivity)
            ((RegisterActivity) activity).setbtn_next_register(isEnable);//通过上下文获取activity来实现通信
        else if (activity instanceof GuestSelectWriteInfoActivity)
            ((GuestSelectWriteInfoActivity) activity).setbtn_next_register(isEnable);//通过上下文获取activity来实现通信
        else if (activity instanceof AddUserInfoActivity)
            ((AddUserInfoActivity) activity).setbtn_next_register(isEnable);//通过上下文获取activity来实现通信
    }

    public void shake_etHeight(){
        ViewUtils.shakeView(etHeight);
    }

    /**
     * Parses the current trimmed text on each call, so the result reflects edits made since
     * construction or the last setHeight.
     */
    public int getHeight() {
        //先获取最新的值
        height = NumUtils.string2Int(etHeight.getText().toString().trim());
        return height;
    }

    /**
     * Does nothing before initViews has assigned etHeight; otherwise writes the number and puts
     * the cursor after it, e.g. 172 leaves the cursor at position 3.
     */
    public void setHeight(int height) {
        if (etHeight != null){
            etHeight.setText(""+height);
            etHeight.setSelection(etHeight.getText().length());
        }
    }
}
