/*
 * Lets the user turn Google Fit syncing on and off, and holds calls that write sample body
 * readings. The switch counts as on only when the stored open flag is true and GoogleFitManager
 * reports a last signed-in account. A tap either clears the flag or, when the switch is off, signs
 * in first or sets the flag and subscribes. Sign-in results come back through onActivityResult,
 * where handleResult reports success or failure and the switch and flag follow.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.model.GoogleFitManager;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.ToastUtil;
import com.peldadex.bodyfatscale.util.ViewUtils;
import com.peldadex.btlibrary.util.ULog;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleFitActivity extends BaseActivity {


    ImageView top_iv;
    TextView top_tv1;
    ImageView google_fit_iv;
    /**
     * Shared manager taken in initViews; onActivityResult and the insert methods use it, so they
     * rely on initViews having run first.
     */
    GoogleFitManager googleFitManager;
    private boolean open;
    private Handler mHandler = new Handler();


    @Override
    protected int loadLayoutById() {
        return R.layout.activity_google_fit;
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
        googleFitManager = GoogleFitManager.getInstance();
        boolean isOpen = AppUtils.getGoogleFitOpenFlag();
        ULog.i("GoogleFitActivity", "GoogleFit 开始了");
        GoogleSignInAccount googleSignInAccount = googleFitManager.getLastSignedInAccount(this);
        if (googleSignInAccount == null) {
            ULog.i("GoogleFitActivity", "googleSignInAccount == null");
        } else {
            ULog.i("GoogleFitActivity", "googleSignInAccount != null");
        }
        // Both conditions must hold: a set flag with no account, or an account with a cleared
        // flag, draws the closed switch.
        setGoogleFitIvStattion(isOpen && googleSignInAccount != null);
        google_fit_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read on each tap rather than taken from initViews, so it reflects
                // changes made by earlier taps and sign-in results. As on the switch, it counts as
                // open only with a signed-in account.
                boolean isOpen = AppUtils.getGoogleFitOpenFlag() && googleFitManager.getLastSignedInAccount(getApplicationContext()) != null;
                //如果是打开的，则设置关闭
                if (isOpen) {
                    setGoogleFitIvStattion(false);
                    // Turning off clears only the local flag and leaves the account signed in, so
                    // the next tap goes straight to subscribe.
                    AppUtils.setGoogleFitOpenFlag(false);
                } else {
                    // The switch is drawn open before sign-in finishes; a failed sign-in closes it
                    // again in onActivityResult.
                    setGoogleFitIvStattion(true);
                    GoogleSignInAccount googleSignInAccount = googleFitManager.getLastSignedInAccount(getApplicationContext());
                    //如果是关闭的，则设置打开
                    if (googleSignInAccount == null) {
                        // The flag stays unset here and is set in the success callback once the
                        // sign-in result returns.
                        GoogleFitActivity.this.googleFitManager.signIn(GoogleFitActivity.this);
                    } else {
                        AppUtils.setGoogleFitOpenFlag(true);
                        GoogleFitActivity.this.googleFitManager.subscribe(GoogleFitActivity.this);
                    }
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
        // Every result is handed to handleResult along with its request code, so the manager
        // decides which results belong to it.
        googleFitManager.handleResult(this, requestCode, data, new GoogleFitManager.LoginCallback() {
            @Override
            public void success() {
                ULog.i("GoogleFitActivity", "GoogleFit 登录成功了");
                setGoogleFitIvStattion(true);
                AppUtils.setGoogleFitOpenFlag(true);
            }

            @Override
            public void failure() {
                ULog.i("GoogleFitActivity", "GoogleFit 登录失败了");
                // On failure the switch stays drawn open for 2000 ms before it closes and the
                // toast shows.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setGoogleFitIvStattion(false);
                        ToastUtil.show("Connection to Google Fit failed");
                    }
                }, 2000);
            }
        });
    }

    /**
     * Writes a fixed weight of 66.6 over the span from now to one second later; the View parameter
     * gives it the shape of a layout click handler. Results are only logged.
     */
    public void insertWeight(View view) {
        long time = System.currentTimeMillis();
        googleFitManager.insertWeight(this, 66.6f, time, time + 1000, new GoogleFitManager.InsertDataCallback() {
            @Override
            public void success() {
                ULog.i("GoogleFitActivity", "插入体重成功了");
            }

            @Override
            public void failure(int errorCodeType, String msg) {
                ULog.i("GoogleFitActivity", "插入体重失败了: error=" + errorCodeType + "--desc=" + msg);
            }
        });
    }

    /**
     * Works like insertWeight, with a fat value of 0.88.
     */
    public void insertFat(View view) {
        long time = System.currentTimeMillis();
        googleFitManager.insertFat(this, 0.88f, time, time + 1000, new GoogleFitManager.InsertDataCallback() {
            @Override
            public void success() {
                ULog.i("GoogleFitActivity", "插入Fat成功了");
            }

            @Override
            public void failure(int errorCodeType, String msg) {
                ULog.i("GoogleFitActivity", "插入Fat失败了: error=" + errorCodeType + "--desc=" + msg);
            }
        });
    }

    /**
     * Works like insertWeight, with a BMR value of 1024.0.
     */
    public void insertBmr(View view) {
        long time = System.currentTimeMillis();
        googleFitManager.insertBmr(this, 1024.0f, time, time + 1000, new GoogleFitManager.InsertDataCallback() {
            @Override
            public void success() {
                ULog.i("GoogleFitActivity", "插入BMR成功了");
            }

            @Override
            public void failure(int errorCodeType, String msg) {
                ULog.i("GoogleFitActivity", "插入BMR失败了: error=" + errorCodeType + "--desc=" + msg);
            }
        });
    }
}
