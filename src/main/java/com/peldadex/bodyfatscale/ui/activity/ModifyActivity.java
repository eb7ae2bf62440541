/*
 * Edits one profile value, the nickname, and saves it on the server. The caller passes
 * MODIFY_STYLE and DISPLAY_VALUE as intent extras. initData reads them, closes the screen when no
 * style is given, and fills in the field. Pressing Done in btClick checks the text and sends
 * userId and the new value through NetUtils.updateInfo. On result code 0, updateLocalData copies
 * the parameters the server echoes back into UserSpUtil before the screen closes.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.moudules.https.NetUtils;
import com.peldadex.bodyfatscale.moudules.https.interfaces.HttpResponse;
import com.peldadex.bodyfatscale.moudules.https.response.OriginalParametersResponse;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.UserSpUtil;
import com.peldadex.btlibrary.util.ULog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModifyActivity extends BaseActivity
{
    private static final String TAG = "ModifyActivity";
    /**
     * Intent extra keys. MODIFY_STYLE carries MODIFY_NAME or MODIFY_EMAIL, and 0 means none was
     * given.
     */
    public static final String  MODIFY_STYLE="MODIFY_STYLE";
    public static final String  DISPLAY_VALUE="DISPLAY_VALUE";
    /**
     * Holds the style read from the intent. It is 0 until initData runs, and it stays 0 when the
     * extra is missing.
     */
    public int CURRENT_MODIFY_STYLE=0;
    public static final int MODIFY_NAME=1;
    public static final int MODIFY_EMAIL=2;
    private NetUtils myNetUtils;
    @BindView(R.id.modify_ed)EditText modify_ed;
    private String displayValue;

    @Override
    protected int loadLayoutById() { return R.layout.activity_modify; }

    @Override
    protected void initViews()
    {

    }

    @Override
    protected void initData()
    {

        // A missing extra reads as 0, which closes the screen at once. An unknown nonzero style
        // leaves the hint unset but keeps the screen open.
        CURRENT_MODIFY_STYLE=getIntent().getIntExtra(MODIFY_STYLE,0);
        displayValue = getIntent().getStringExtra(DISPLAY_VALUE);
        if(CURRENT_MODIFY_STYLE==0){
            finish();
        }else if(CURRENT_MODIFY_STYLE==MODIFY_NAME){
            modify_ed.setHint(R.string.nike_name);
            // setMaxEms limits the field's width, not its length. The 20-character cap is checked
            // when Done is pressed.
            modify_ed.setMaxEms(20);
        }else  if(CURRENT_MODIFY_STYLE==MODIFY_EMAIL){
            modify_ed.setHint(R.string.email);
        }


        myNetUtils = NetUtils.getInstance();
        modify_ed.setText(displayValue);
    }

    @OnClick({R.id.modify_back_bt,R.id.modify_done_tv})
    public void btClick(View view)
    {
        switch (view.getId())
        {
            case R.id.modify_back_bt:
                finish();
                break;
            case R.id.modify_done_tv:
                String modifyStr=modify_ed.getText().toString().trim();
                // The limit applies after trimming, so surrounding spaces do not count. A
                // 21-character name shows the tip and sends nothing.
                if(modifyStr.length()>20){
                    ToastUtil.show(R.string.nikename_over_tip);
                    return;
                }
                Map<String,Serializable>paramMap=new HashMap<String,Serializable>();

                // userId is the value LoginActivity.saveUserDatas stored under USER_ID.
                paramMap.put("userId", UserSpUtil.readLong("USER_ID"));//用户id
                if(CURRENT_MODIFY_STYLE ==MODIFY_EMAIL){
                    throw new RuntimeException("没有修改邮箱这一项了");
                }else if(CURRENT_MODIFY_STYLE ==MODIFY_NAME){
                    paramMap.put("nickName",modifyStr);//修改的数值
                }
                // The network check comes after the map is built but before the request, so a tap
                // while offline only shows a toast.
                if (!NetUtils.available())
                {
                    ToastUtil.show(R.string.Network_error);
                    return;
                }
                myNetUtils.updateInfo(ModifyActivity.this, paramMap, new HttpResponse<OriginalParametersResponse>(){
                    @Override
                    public void result(boolean isRequestSuccess, String requestDes, OriginalParametersResponse originalParametersResponse) {
                        ULog.i(TAG, "当前线程：" + Thread.currentThread().getName());
                        if(isRequestSuccess){
                            // Local data is updated only on code 0, and only from the parameters
                            // the response returns, not from the typed text. Code 112 means the
                            // nickname is taken, 110 is a server error, and any other code shows a
                            // generic failure.
                            if (originalParametersResponse.resultCode == 0){
                                ToastUtil.show(R.string.Modify_Success);
                                updateLocalData((Map) originalParametersResponse.originalParameters);
                                finish();
                            }else if(originalParametersResponse.resultCode ==112){
                                ToastUtil.show(R.string.nickname_have_been_registered);
                            }else if(originalParametersResponse.resultCode ==110){
                                ToastUtil.show(R.string.An_exception_occurred_on_the_server);
                            }else{
                                ToastUtil.show(R.string.Modify_Failed);
                            }
                        }else{
                            ToastUtil.show(R.string.Network_connection_error);
                        }

                    }
                });
                break;
        }
    }



    /**
     * Walks the returned parameters and acts only on the nickName key. It writes that value to
     * NICK_NAME, the key LoginActivity.initData checks, and to displayValue. A null map does
     * nothing, and empty keys and all other keys are ignored.
     */
    private void updateLocalData(Map<String, Serializable> originalParameters) {
        if(originalParameters!=null)
        {
            Set<String> sets = originalParameters.keySet();

            for (String k : sets)
            {
                if (TextUtils.isEmpty(k)) continue;
                Serializable serializable = originalParameters.get(k);
                if (TextUtils.equals("nickName", k))
                {
                    UserSpUtil.writeString("NICK_NAME", (String) serializable);
                    displayValue= (String) serializable;
                }

            }
        }

    }
}
