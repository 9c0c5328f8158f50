/*
 * Drives a verify-code Button through a countdown. Each tick disables it, greys it and shows the
 * label with the seconds left; onFinish restores the round background, the verify_again text and
 * clickability. Seconds come from integer division, so 59,999 ms left shows (59).
 */
package com.sdk.utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCountUtils extends CountDownTimer {

	private Activity	mContext	= null;
	private Button		mGetVerifyCode	= null;

	public TimeCountUtils(Activity context, Button button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		mContext = context;
		mGetVerifyCode = button;

	}

	public TimeCountUtils(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		// setText receives a resource id here, so the Button resolves the string itself, while
		// onTick builds its text from getResourceByName.
		mGetVerifyCode.setText(ResourcesUtils.getIdByName(mContext, "string", "verify_again"));
		mGetVerifyCode.setBackgroundResource(ResourcesUtils.getIdByName(mContext, "drawable", "do_orig_button_round"));
		mGetVerifyCode.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mGetVerifyCode.setClickable(false);
		mGetVerifyCode.setBackgroundResource(ResourcesUtils.getIdByName(mContext, "drawable", "do_grey_button_round"));
		mGetVerifyCode.setText(ResourcesUtils.getResourceByName("string", "verify_again") + "(" + millisUntilFinished / 1000 + ")");
	}
}
