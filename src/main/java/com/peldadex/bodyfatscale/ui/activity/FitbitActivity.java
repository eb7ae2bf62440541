/*
 * Shows a switch for a Fitbit link and drives it from a token kept in AppUtils. A tap either drops
 * the token, or builds a Fitbit OAuth authorize URL and opens it in an outside app through a VIEW
 * intent. The switch image is drawn from the stored token only in initViews, so a token saved
 * while this screen is open shows the next time initViews runs.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;

import java.net.URLEncoder;
import java.util.UUID;

public class FitbitActivity extends BaseActivity {


    ImageView top_iv;
    TextView top_tv1;
    ImageView google_fit_iv;
    private boolean open;
    private Handler mHandler = new Handler();


    @Override
    protected int loadLayoutById() {
        return R.layout.activity_fitbit;
    }

    @Override
    protected void initViews() {
        google_fit_iv = findViewById(R.id.google_fit_iv);
        top_iv = findViewById(R.id.ggf_back);
        top_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        top_tv1 = findViewById(R.id.ggf_title);
        ViewUtils.displayView(top_tv1);
        String token = AppUtils.getFitbitToken();
        ULog.i("FitbitActivity", "token empty = " + TextUtils.isEmpty(token));
        // An empty or a null token both count as unlinked and draw the closed switch.
        if (TextUtils.isEmpty(token))
            setGoogleFitIvStattion(false);
        else
            setGoogleFitIvStattion(true);
        google_fit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = AppUtils.getFitbitToken();
                // Unlinking only sets the stored token to null and closes the switch; no request
                // is sent to Fitbit.
                if (!TextUtils.isEmpty(token)) {
                    setGoogleFitIvStattion(false);
                    AppUtils.setFitbitToken(null);
                } else {
                    // response_type=token asks for an implicit grant, so the token comes back in
                    // the redirect instead of through a code exchange.
                    String url = "https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&redirect_uri=";
                    // The redirect URI is percent-encoded because it sits inside the query string.
                    url += URLEncoder.encode("www://callback.example");
                    // expires_in is in seconds: 31536000 / 86400 = 365 days.
                    url += "&scope=weight&expires_in=31536000";
                    // The state comes back with the token, which tells this request's answer apart.
                    String state = UUID.randomUUID().toString();
                    // The state is stored before the browser opens, so it is already there when
                    // the answer comes back.
                    AppUtils.setFitbitState(state);
                    url += "&state=" + state;
                    Log.i("FitbitActivity", "---编码后的地址 = " + url);
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // The switch is left as it is here and shows linked only once a token is
                    // stored and initViews runs again.
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void setGoogleFitIvStattion(boolean open) {
        if (open) {
            ViewUtils.setImageResource(google_fit_iv, R.drawable.ic_slide_open);
        } else {
            ViewUtils.setImageResource(google_fit_iv, R.drawable.ic_slide_close);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


}
