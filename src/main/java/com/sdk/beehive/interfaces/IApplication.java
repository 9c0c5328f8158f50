/*
 * Declares one callback per application lifecycle event, each taking a BHContext.
 */
package com.sdk.beehive.interfaces;

import com.sdk.beehive.beans.BHContext;

public interface IApplication {


	public void onApplicationCreate(BHContext beeHiveContext);

	public void onApplicationConfigurationChanged(BHContext beeHiveContext);

	public void onApplicationAttachBaseContext(BHContext beeHiveContext);

	public void onApplicationTerminate(BHContext beeHiveContext);


}
