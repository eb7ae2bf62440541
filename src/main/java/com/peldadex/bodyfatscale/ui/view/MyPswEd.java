/*
 * A password field built from two EditTexts in the mypswed_ly layout. One takes the input, and the
 * other shows one bullet per typed character, or the hint when nothing is typed. A text watcher
 * copies the input into title1 on every change and redraws the masked line, and getText returns
 * that raw text. The title and hint come from the MyPswEd styleable attributes.
 */
package com.peldadex.bodyfatscale.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.peldadex.bodyfatscale.R;
import com.peldadex.bodyfatscale.util.ScaleBaseUtils;

@SuppressLint("AppCompatCustomView")
public class MyPswEd extends RelativeLayout {

    EditText textView;
    EditText editText;
    String title1 = "";
    String hint1 = "";

    public MyPswEd(Context context) {
        this(context, null);

    }

    public MyPswEd(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public MyPswEd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyPswEd);
        if (typedArray != null) {
            // Attributes are read by index into R.styleable.MyPswEd, so they depend on the order
            // of its entries. The title becomes the starting text shown masked, and the hint is
            // the text shown when empty.
            title1 = typedArray.getString(1);
            hint1 = typedArray.getString(0);
            typedArray.recycle();
        }

        initView(getContext());
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.mypswed_ly, this);
        textView = view.findViewById(R.id.mypsw_tv2);
        editText = view.findViewById(R.id.mypsw_ed2);
        ScaleBaseUtils.updateGravityByLocal(editText, textView);
        // The display line copies the input's pixel text size so both lines match.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getTextSize());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit replaces title1 with the field's full text, so getText returns the raw
                // password rather than the bullets.
                title1 = s.toString();
                updateTitle1();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Renders once at start so the XML title or hint shows before any typing.
        updateTitle1();
    }

    private void updateTitle1() {
        if (TextUtils.isEmpty(title1))
            textView.setText(hint1);
        else {
            StringBuilder stringBuilder = new StringBuilder();
            // One U+2022 bullet per character, e.g. "abc" shows three bullets.
            for (int i = 0; i < title1.length(); i++) {
                stringBuilder.append("\u2022");
            }
            textView.setText(stringBuilder.toString());
        }
    }

    public String getText() {
        return title1;
    }

}
