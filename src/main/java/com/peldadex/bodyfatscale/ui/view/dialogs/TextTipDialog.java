/*
 * A two-button tip dialog that shows one message and forwards cancel and ok clicks to a
 * caller-supplied listener. The message passed to the constructor is kept until onCreate. onCreate
 * inflates the layout, sizes the window after the first layout pass, finds the views, wires both
 * buttons and shows the message. Button labels are not set in code, so they are whatever the
 * layout defines. Neither button dismisses the dialog here; the listener gets the dialog to close
 * it.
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

public class TextTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ICancelOkBtListener listener;
    private TextView content;
    private Button native_bt;
    private Button positive_bt;
    private String tip;

    private void findViews() {
        content = findViewById(R.id.texttipdialog_content);
        native_bt = findViewById(R.id.texttipdialog_nativebt);
        positive_bt = findViewById(R.id.texttipdialog_positionbt);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    /**
     * The title feature is requested here, before any content is set, as the window requires.
     */
    public TextTipDialog(Context context, String tip) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        mContext = context;
        this.tip = tip;
    }

    public void setNativebtVisibility(int visibility) {
        if (null != native_bt)
            native_bt.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.texttipdialog_ly, null);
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
                    // The width is 82 percent of the shorter screen side, so rotating does not
                    // widen the dialog. A 720 by 1600 screen gives 590.4, which is truncated to
                    // 590 pixels.
                    width = Math.min(width, height);
                    lp.width = (int) (width * 0.82);// 宽度
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;// 高度
                    dialogWindow.setAttributes(lp);
                }
            }
        });
        setContentView(view);
        findViews();
        setListeners();
        initDatas();
    }

    private void initDatas() {
        content.setText(tip);
    }

    /**
     * content is found in onCreate, so call this only after the dialog has been shown or created.
     * It replaces the constructor's text.
     */
    public void setTip(String tip) {
        content.setText(tip);
    }

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }


    /**
     * Clicks are routed by view id. When no listener is set, the click is ignored and the dialog
     * stays open.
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

    /**
     * Each dialog class declares its own nested listener interface, so an implementation of this
     * one cannot be passed to the other dialogs.
     */
    public interface ICancelOkBtListener {
        public void cancel(Dialog dialog);

        public void ok(Dialog dialog);
    }

}
