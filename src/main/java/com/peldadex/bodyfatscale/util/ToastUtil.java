package com.peldadex.bodyfatscale.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.bodyfatscale.R;

public class ToastUtil {

	/**
	 * One shared Toast, built in init. Every show call dereferences it, so init must run first.
	 */
	private static Toast mToast;

	public static void show(String str,int grivty) {
		show(str,0,grivty);
	}

	public static void show(String str, int duratin,int gravity) {
		mToast.setGravity(gravity,0,0);
		// Duration 0 is Toast.LENGTH_SHORT.
		mToast.setDuration(duratin);
		// The cast relies on init having set a TextView as the toast's view.
		TextView tev = (TextView) mToast.getView();
		tev.setText(str);
		mToast.show();
	};

	public static void show(String str) {
		show(str, 0,Gravity.CENTER);
	}

	public static void show(int resid,int gravity) {
		show(resid, 0,gravity);
	}

	public static void show(int resid, int duratin,int grivty) {
		mToast.setGravity(grivty, 0, 0);
		mToast.setDuration(duratin);
		TextView tev = (TextView) mToast.getView();
		tev.setText(resid);
		mToast.show();
	};

	public static void show(int resid) {
		show(resid, 0,Gravity.CENTER);
	}

	@SuppressLint("ShowToast")
	public static void init(Context context){
		// The Toast, and the context it is built from, stay in a static field for the life of the
		// process.
		mToast = new Toast(context);
		mToast.setDuration(0);
		TextView tev = new TextView(context);
		tev.setBackgroundResource(R.drawable.sp_s879598_r6);
		tev.setTextColor(Color.WHITE);
		tev.setPadding(20,10,20,10);
		tev.setGravity(Gravity.CENTER);
		mToast.setGravity(Gravity.CENTER,0,0);
		mToast.setView(tev);
	}

	public static void showGravity(int strId, int gravity) {
		show(strId,gravity);
	}
}
