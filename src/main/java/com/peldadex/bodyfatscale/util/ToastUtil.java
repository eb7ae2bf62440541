/*
 * Shows messages through one shared Toast whose view is a white, padded, centred TextView on a
 * rounded background drawable. init must run first, because every show overload reads mToast and
 * casts its view to TextView. Each later call reuses that Toast, setting gravity, duration and
 * text before showing it again. The shorter overloads default to LENGTH_SHORT and centre gravity.
 */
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
	 * Null until init runs, and then shared by all callers.
	 */
	private static Toast mToast;

	public static void show(String str,int gravity) {
		show(str, Toast.LENGTH_SHORT, gravity);
	}

	public static void show(String str, int duration,int gravity) {
		mToast.setGravity(gravity,0,0);
		mToast.setDuration(duration);
		TextView textView = (TextView) mToast.getView();
		textView.setText(str);
		mToast.show();
	}

	public static void show(String str) {
		show(str, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	public static void show(int resid,int gravity) {
		show(resid, Toast.LENGTH_SHORT, gravity);
	}

	public static void show(int resid, int duration,int gravity) {
		mToast.setGravity(gravity, 0, 0);
		mToast.setDuration(duration);
		TextView textView = (TextView) mToast.getView();
		// This overload looks up the text from a string resource id.
		textView.setText(resid);
		mToast.show();
	}

	public static void show(int resid) {
		show(resid, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	@SuppressLint("ShowToast")
	public static void init(Context context){
		mToast = new Toast(context);
		mToast.setDuration(Toast.LENGTH_SHORT);
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.sp_s879598_r6);
		textView.setTextColor(Color.WHITE);
		textView.setPadding(20,10,20,10);
		textView.setGravity(Gravity.CENTER);
		mToast.setGravity(Gravity.CENTER,0,0);
		mToast.setView(textView);
	}

	public static void showGravity(int strId, int gravity) {
		show(strId,gravity);
	}
}
