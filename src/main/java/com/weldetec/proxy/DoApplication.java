/*
 * Application class that runs the parent context setup, then installs MultiDex once the base
 * context is attached.
 */
package com.weldetec.proxy;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.sdk.beehive.base.BHApplication;

public class DoApplication extends BHApplication{

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
}
