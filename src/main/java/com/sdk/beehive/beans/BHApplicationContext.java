/*
 * Bundles the Application, its base Context and a Configuration as mutable fields;
 * ModuleManager.loadLocalModules reads the Application through the BHContext singleton to open its
 * assets.
 */
package com.sdk.beehive.beans;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class BHApplicationContext {
	/**
	 * Null until set; loadLocalModules hands it to Utils.readFromAssets as the Context.
	 */
	private Application application;
	private Configuration configuration;
	private Context baseContext;

	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public Application getApplication() {
		return application;
	}

	public void setApplication(Application application) {
		this.application = application;
	}

	public Context getBaseContext() {
		return baseContext;
	}

	public void setBaseContext(Context baseContext) {
		this.baseContext = baseContext;
	}
}
