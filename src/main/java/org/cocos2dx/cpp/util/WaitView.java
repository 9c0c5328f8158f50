/*
 * Shows a full-screen translucent overlay with a centred spinner on top of an activity's decor
 * view, blocking touches while work is in progress. show and remove are called in pairs on the UI
 * thread, and mIsWaiting makes repeated calls of either one a no-op.
 */
package org.cocos2dx.cpp.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class WaitView extends FrameLayout{
	private ProgressBar mProgressBar;
	private boolean mIsWaiting = false;
	private Activity mActivity;
	/**
	 * ARGB colour: black at alpha 0x40, about 25% opacity.
	 */
	private static int BG_COLOR = 0x40000000;
	
	public WaitView(Activity _activity) {
		super(_activity);
		mActivity = _activity;
		init();
	}
	
	protected void init() {
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(mActivity);
		FrameLayout.LayoutParams lParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lParam.gravity = Gravity.CENTER;
		mProgressBar.setLayoutParams(lParam);
		this.setBackgroundColor(BG_COLOR);
		// Setting even a null listener makes the view clickable, so the overlay consumes taps
		// instead of passing them to views beneath.
		setOnClickListener(null);
	}
	
	public void show() {
		if (mIsWaiting == false) {
			mIsWaiting = true;
			this.addView(mProgressBar);
			FrameLayout decorView = (FrameLayout)mActivity.getWindow().getDecorView();
			decorView.addView(this);
			this.bringToFront();
		}
	}
	
	public void remove() {
		if (mIsWaiting) {
			mIsWaiting = false;
			// Detaching the spinner lets the next show add it again, since a view with a parent
			// cannot be added twice.
			this.removeAllViews();
			FrameLayout decorView = (FrameLayout)mActivity.getWindow().getDecorView();
			decorView.removeView(this);
		}
	}
}
