/*
 * A two-button dialog whose content comes entirely from its layout, with cancel and ok clicks
 * forwarded to a caller-supplied listener. Construction only sets the window feature and the
 * outside-touch behaviour. onCreate inflates the layout, finds and wires the two buttons, and
 * resizes the window after the first layout pass. The buttons use the same ids as in the text tip
 * dialogs, and onClick tells them apart by those ids.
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

import com.peldadex.bodyfatscale.R;

public class WeighTipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ICancelOkBtListener listener;
    private Button native_bt;
    private Button positive_bt;
    private void findViews() {
        native_bt = findViewById(R.id.texttipdialog_nativebt);
        positive_bt = findViewById(R.id.texttipdialog_positionbt);
    }

    private void setListeners() {
        native_bt.setOnClickListener(this);
        positive_bt.setOnClickListener(this);
    }

    public WeighTipDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // The context is kept for inflating the layout and reading display metrics in onCreate.
        mContext = context;
    }

    /**
     * native_bt is null until onCreate runs, so calls made before the dialog is shown are dropped.
     */
    public void setNativebtVisibility(int visibility) {
        if (null != native_bt)
            native_bt.setVisibility(visibility);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = View.inflate(mContext, R.layout.weighttipdialog_ly, null);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener unregisters itself at once, so the size is set only after the first
                // layout and later layouts leave it alone.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Window dialogWindow = getWindow();
                if (null != dialogWindow) {
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
                    int width = d.widthPixels;
                    int height = d.heightPixels;
                    // Taking the shorter side keeps the width the same in both orientations. On a
                    // 1080 by 1920 screen, 1080 times 0.82 is 885.6, so the dialog is 885 pixels
                    // wide.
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
    }

     public void setTip(String tip) {
    }

    public void setListener(ICancelOkBtListener listener) {
        this.listener = listener;
    }


    /**
     * The dialog is handed to the listener, which may dismiss it. With no listener set, the click
     * does nothing.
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
