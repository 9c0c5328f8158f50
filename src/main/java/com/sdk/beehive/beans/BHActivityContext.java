/*
 * Holds a single Activity reference that is null until setCurrentActivity is first called;
 * DoBase.setCurrentActivity writes it each time the proxy's own Activity changes.
 */
package com.sdk.beehive.beans;

import android.app.Activity;

/**
 * The Activity the modules currently work on; the platform sets it as activities come forward.
 */
public class BHActivityContext {

	private Activity currentActivity;

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}
}
