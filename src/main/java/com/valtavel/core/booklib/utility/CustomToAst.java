/*
 * Shows toasts two ways. showToast reuses one static Toast, swapping its text, and cancels it
 * through a Handler after the given delay. showCentreToast inflates the custom_toast layout into a
 * new, centred Toast on every call, and ShowToast wraps it with the short duration and prints any
 * exception.
 */
package com.valtavel.core.booklib.utility;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtavel.core.R;

public class CustomToAst {

	/**
	 * The Handler is created when the class loads and binds to that thread's Looper, so the class
	 * must first be used on a thread that has one.
	 */
	private static Handler mHandler = new Handler();
	private static Toast mToast;
	private static Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			mToast.cancel();
		}
	};

	/**
	 * 显示Toast
	 * @param context
	 * @param text 显示文本
	 * @param duration 显示时间
	 */
	public static void showToast(Context context, String text, int duration) {
		// Removing the pending hide first restarts the countdown, so with rapid calls only the
		// last call's delay counts.
		mHandler.removeCallbacks(hideRunnable);
		if (mToast != null) {
			mToast.setText(text);
		} else {
			// The first call's context and duration fix the Toast; later calls only change its
			// text.
			mToast = Toast.makeText(context.getApplicationContext(), text,
					duration);
		}
		// The same duration is used here as a millisecond delay before cancel; for example, 2000
		// hides the toast 2 seconds after this call.
		mHandler.postDelayed(hideRunnable, duration);
		mToast.show();
	}

	/**
	 * 显示Toast
	 * @param context
	 * @param resId String资源文件中的资源ID
	 * @param duration 显示时间
	 */
	public static void showToast(Context context, int resId, int duration) {
		String text = context.getResources().getString(resId);
		showToast(context, text, duration);
	}


	public static void ShowToast(Context mCon, String Times ){
		try {
			showCentreToast(mCon, Times, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showCentreToast(Context context,String tostContent,int time) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.custom_toast, null);
		TextView tv = (TextView)v.findViewById(R.id.chapterName);
		tv.setText(tostContent);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// A time of 0 maps to LENGTH_SHORT; any other value goes straight to setDuration.
		if(time == 0){
			toast.setDuration(Toast.LENGTH_SHORT);
		}else {
			toast.setDuration(time);
		}
		toast.setView(v);
		toast.show();
	}
}
