/*
 * Test screen with one control, opengooglefit, that opens GoogleFitActivity when tapped; it loads
 * no data.
 */
package com.peldadex.bodyfatscale.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.peldadex.bodyfatscale.R;

public class CeshiActivity extends BaseActivity {
    private static final String TAG = "CeshiActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int loadLayoutById() {
        return R.layout.content_ceshi;
    }

    @Override
    protected void initViews() {
        // findViewById returns null if the layout lacks this id, and setting the listener would
        // then throw a NullPointerException.
        findViewById(R.id.opengooglefit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(GoogleFitActivity.class);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
