/*
 * The Activity is fixed at construction and has no setter; DoBase.create passes it to
 * setCurrentActivity.
 */
package com.weldetec.proxy;

import android.app.Activity;

/**
 * What the game hands to create(): its Activity.
 */
public class DoInitConfigure {

	private Activity activity;

	public DoInitConfigure(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
