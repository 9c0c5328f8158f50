/*
 * Declares one callback per activity lifecycle event, each taking a BHContext, matching the
 * activity constants of BHModuleEventType.
 */
package com.sdk.beehive.interfaces;

import com.sdk.beehive.beans.BHContext;

public interface IActivity {



	public void onActivityResult(BHContext beeHiveContext);

	public void onActivityNewIntent(BHContext beeHiveContext);

	public void onActivityResume(BHContext beeHiveContext);

	public void onActivityPause(BHContext beeHiveContext);

	public void onActivityDestroy(BHContext beeHiveContext);

	public void onActivityStop(BHContext beeHiveContext);

	public void onActivityStart(BHContext beeHiveContext);

	public void onActivityRestart(BHContext beeHiveContext);

	public void onActivityCreate(BHContext beeHiveContext);

	public void onActivityConfigurationChanged(BHContext beeHiveContext);

}
