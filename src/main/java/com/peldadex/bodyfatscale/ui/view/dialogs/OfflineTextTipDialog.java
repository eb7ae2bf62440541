/*
 * A two-button dialog with a main message, an optional second message, and discard and save
 * buttons whose clicks go to a caller-supplied listener. The main message is passed to the
 * constructor and held until onCreate. onCreate inflates the layout, finds the views, wires the
 * buttons, and then writes the message and the button labels. Methods that touch views do nothing
 * until onCreate has run, because the view fields are null before then. Neither button closes the
 * dialog itself; the listener receives the dialog and decides.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;

public class OfflineTextTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ICancelOkBtListener listener;
    private TextView content;
    private Button native_bt;
    private Button positive_bt;
    private String tip;
    private TextView content2;

    private void findViews() {
        content = findViewById(R.id.texttipdialog_content);
        content2 = findViewById(R.id.texttipdialog_content2);
        native_bt = findViewById(R.id.texttipdialog_nativebt);
        positive_bt = findViewById(R.id.texttipdialog_positionbt);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    public OfflineTextTipDialog(Context context, String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.tip = tip;
    }

    /**
     * This has no effect before onCreate, because native_bt is found there, and the value is not
     * stored for later.
     */
    public void setNativebtVisibility(int visibility) {
        if (null != native_bt)
            native_bt.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.offlinetexttipdialog_ly, null);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (null != dialogWindow) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
                    int width = d.widthPixels;
                    int height = d.heightPixels;
                    // Sizing uses the shorter screen side, so the dialog keeps the same width in
                    // portrait and landscape. For a 1080 by 2340 screen, 1080 times 0.82 is 885.6,
                    // which is truncated to 885 pixels.
                    width = Math.min(width, height);
                    lp.width = (int) (width * 0.82);// 宽度
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);
        // Views are looked up only after setContentView, and listeners and texts are set only
        // after the views are found.
        findViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        if (null != content)
            content.setText(tip);
        native_bt.setText(R.string.DISCARD);
        positive_bt.setText(R.string.SAVE);
    }

    /**
     * As with setNativebtVisibility, this is ignored before onCreate and the text is not kept for
     * later.
     */
    public void setTip2(String tip) {
        if (null != content2)
            content2.setText(tip);
    }


    public void setTip2Str(String tip) {
        setTip2(tip);
    }


    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }


    /**
     * Clicks are told apart by view id. With no listener set, both buttons do nothing and the
     * dialog stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.texttipdialog_nativebt) {
            if (null != listener)
                listener.cancel(this);
        } else if (v.getId() == R.id.texttipdialog_positionbt) {
            if (null != listener)
                listener.ok(this);
        }
    }

    public interface ICancelOkBtListener {
        public void cancel(Dialog dialog);

        public void ok(Dialog dialog);
    }

}
