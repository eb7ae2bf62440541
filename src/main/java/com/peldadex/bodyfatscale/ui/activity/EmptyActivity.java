/*
 * Takes the URI it is started with, copies the key=value pairs after the '#' into parameterMap,
 * and saves access_token only when the returned state matches the pending one held by AppUtils. It
 * then asks ActivityManagers to close FitbitActivity, starts a new FitbitActivity and finishes, so
 * it never stays on screen.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.peldadex.bodyfatscale.util.ActivityManagers;
import com.peldadex.bodyfatscale.util.AppUtils;

import java.util.Map;

/**
 * 此界面作为fitbit认证的回调获取access_token等数据使用
 */
public class EmptyActivity extends AppCompatActivity {
    private Map<String,String> parameterMap=new ArrayMap<>();//记录回传的参数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri=getIntent().getData();
        if (uri!=null){
            String url=uri.toString();
            Log.i("FitbitActivity","---getIntent().getData()--url received");
            String resultParameter=url.substring(url.indexOf("#")+1);
            recordParameter(resultParameter);
        }
        ActivityManagers.getInstance().closeActivity("FitbitActivity");
        startActivity(new Intent(this,FitbitActivity.class));
        finish();
    }

    private void recordParameter(String resultParameter) {
        String[] par=resultParameter.split("&");//参数用&分隔
        parameterMap.clear();
        for (int i = 0; i < par.length; i++) {
            String[] subR=par[i].split("=");//key-value对用=分隔
            // A pair like k= splits to one piece because split drops trailing empty strings, so
            // keys without a value are skipped. A repeated key keeps its last value.
            if (subR.length < 2) {
                continue;
            }
            String key=subR[0];
            String value=subR[1];
            Log.i("FitbitActivity","解析回来的子参数"+key);
            parameterMap.put(key,value);
        }
        // The token is kept only from the answer to the app's own pending request, once.
        String state = AppUtils.getFitbitState();
        if (state != null && TextUtils.equals(state, parameterMap.get("state")) && parameterMap.containsKey("access_token")) {
            AppUtils.setFitbitState(null);
            AppUtils.setFitbitToken(parameterMap.get("access_token"));
        }
    }

}
