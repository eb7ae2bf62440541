/*
 * A compound LinearLayout that inflates a layout of three title rows into itself and fills them
 * from three string attributes or from its setters. All constructors lead into the three-argument
 * one. It reads the attributes before inflating, so the stored strings exist when initView pushes
 * them into the views. The third title has two alternative views, and setTitle3 shows one and
 * hides the other depending on the locale string.
 */
package com.peldadex.bodyfatscale.ui.view.combinviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.util.AppUtils;
import com.peldadex.bodyfatscale.util.ViewUtils;

public class CombinView1 extends LinearLayout {
    private LinearLayout root;
    private TextView title1_tv;
    private TextView title2_tv;
    private TextView title3_tv;
    private TextView title31_tv;
    private String title1, title2, title3;

    public CombinView1(Context context) {
        this(context, null);
    }

    public CombinView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Attribute indices 0, 1 and 2 follow the order of the CombinView1 styleable. With null attrs,
     * as from the one-argument constructor, every title is null.
     */
    public CombinView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CombinView1);
        if (typedArray != null) {
            title1 = typedArray.getString(0);
            title2 = typedArray.getString(1);
            title3 = typedArray.getString(2);
            // The TypedArray is recycled right after reading and must not be touched after this.
            typedArray.recycle();
        }
        initView(getContext());
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated children directly to this layout, so the
        // returned view is this view itself.
        View view = View.inflate(context, R.layout.combinview1_ly, this);
        root = view.findViewById(R.id.cb_root_rl);
        title1_tv = view.findViewById(R.id.cb1_title1_tv);
        title2_tv = view.findViewById(R.id.cb1_title2_tv);
        title3_tv = view.findViewById(R.id.cb1_title3_tv);
        title31_tv = view.findViewById(R.id.cb1_title31_tv);

        // The attribute values are replayed through the setters, so attribute titles and runtime
        // titles take the same path.
        setTitle1(title1);
        setTitle2(title2);
        setTitle3(title3);
    }

    /**
     * The value is stored even when the view is missing, so the field always holds the latest
     * title.
     */
    public void setTitle1(String s) {
        title1 = s;
        if (title1_tv != null) {
            title1_tv.setText(title1);
        }
    }

    public void setTitle2(String s) {
        title2 = s;
        if (title2_tv != null) {
            title2_tv.setText(title2);
        }
    }

    /**
     * Both third-title views get the text, then only one is shown. For the Hebrew locale code,
     * title31_tv is displayed and title3_tv is gone; otherwise it is the reverse. The locale is
     * checked on every call, so a locale change applies the next time this runs.
     */
    public void setTitle3(String s) {
        title3 = s;
        if (title31_tv != null) {
            title31_tv.setText(this.title3);
        }
        if (TextUtils.equals(com.peldadex.bodyfatscale.util.AppUtils.getLocalStr(), "iw")) {//希伯来语
            ViewUtils.goneView(title3_tv);
            ViewUtils.displayView(title31_tv);
            if (title31_tv != null) {
                title31_tv.setText(this.title3);
            }
        } else {
            ViewUtils.goneView(title31_tv);
            ViewUtils.displayView(title3_tv);
            if (title3_tv != null) {
                title3_tv.setText(this.title3);
            }
        }
    }
}
