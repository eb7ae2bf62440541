/*
 * A dialog with no title bar that ignores outside touches and shows a progress bar and a tip text
 * from its own layout. The constructor sets the window feature and touch behaviour. onCreate
 * builds the content and, once the first layout pass finishes, sets the window to wrap its
 * content. setTip only works after onCreate has found the text view.
 */
package com.peldadex.bodyfatscale.ui.view.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;

public class LoadingDialog extends Dialog {
    private ProgressBar mPb;
    private TextView mTip;
    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
        // The title feature must be requested before content is set, so it is done here rather
        // than in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.loadingdialog_ly, null);
        mPb = view.findViewById(R.id.laoding_pb);
        mTip = view.findViewById(R.id.laoding_tv);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so the window attributes are
                // applied once and not after every layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (null != dialogWindow) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
                    int width = d.widthPixels;
                    int height = d.heightPixels;
                    height = Math.min(width, height);
                    lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;// 宽度
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);
    }

    /**
     * mTip is assigned in onCreate, which runs on the first show or create, so call this only
     * afterwards.
     */
    public void setTip(String tip) {
        mTip.setText(tip);
    }


}
