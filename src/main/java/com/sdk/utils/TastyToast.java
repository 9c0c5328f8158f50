/*
 * Inflates a toast layout found by resource name and adds the Toast's view to the WindowManager
 * directly instead of calling show. The Toast duration setting therefore plays no part in removing
 * it. A Timer fires after 3000 ms, posts the removal to the UI thread through the Activity, and
 * then cancels itself so its thread ends.
 */
package com.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a message in an overlay window at the top of the screen for three seconds.
 */
public class TastyToast {

	/**
	 * Toast length.
	 */
	public static final int LENGTH_SHORT = 0;

	/**
	 * Toast length.
	 */
	public static final int LENGTH_LONG = 1;

	/** Toast type. */
	public static final int SUCCESS = 1;

	/** Toast type. */
	public static final int WARNING = 2;

	/** Toast type. */
	public static final int ERROR = 3;

	/** Toast type. */
	public static final int INFO = 4;

	/** Toast type. */
	public static final int DEFAULT = 5;

	/**
	 * Simplest way to show toast.
	 * 
	 * @param context
	 *            Context.
	 * @param message
	 *            Message.
	 */
	public static void makeText(final Activity context, final String message) {
		Toast toast = new Toast(context);

		View layout = LayoutInflater.from(context).inflate(
				ResourcesUtils.getIdByName(context, "layout", "do_user_login_toast"), null,
				false);

		
		// Both the layout and the toast_text id are resolved by name at run time through
		// ResourcesUtils, so the layout must contain a TextView with that id.
		TextView text = (TextView) layout.findViewById(ResourcesUtils.getIdByName(context, "id",
				"toast_text"));
		text.setText(message);
		toast.setView(layout);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);

		final WindowManager mWdm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		final View mToastView = toast.getView();

		final Timer mTimer = new Timer();
		WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.format = PixelFormat.TRANSLUCENT;
		mParams.windowAnimations = ResourcesUtils.getIdByName(context, "style", "anim_view");
		// TYPE_TOAST together with the not-touchable and not-focusable flags lets touches and key
		// input reach the app underneath while the message is shown.
		mParams.type = WindowManager.LayoutParams.TYPE_TOAST;

		mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

		mParams.gravity = Gravity.TOP;
		mWdm.addView(mToastView, mParams);

		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// removeView has to run on the thread that owns the view, so the Timer thread
				// hands it to runOnUiThread. The Timer is cancelled right after posting, not after
				// the removal finishes.
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mWdm.removeView(mToastView);
					}
				});
				mTimer.cancel();
			}
		}, 3000);
	}

}
