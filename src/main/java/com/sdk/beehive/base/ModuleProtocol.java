/*
 * Gives IModuleProtocol an implementation in which every lifecycle and module hook does nothing,
 * so a module can extend it and override only the hooks it needs.
 */
package com.sdk.beehive.base;

import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.interfaces.IModuleProtocol;

public class ModuleProtocol implements IModuleProtocol {

	@Override
	public void onApplicationTerminate(BHContext context) {

		
	}

	@Override
	public int basicModuleLevel() {

		// A base level of 0 and a false async flag are the defaults a subclass inherits unless it
		// overrides these two methods.
		return 0;
	}

	@Override
	public boolean async() {

		return false;
	}

	@Override
	public void modSetUp(BHContext context) {


	}

	@Override
	public void modInit(BHContext context) {


	}

	@Override
	public void modSplash(BHContext context) {


	}

	@Override
	public void modQuickAction(BHContext context) {


	}

	@Override
	public void onActivityConfigurationChanged(BHContext activity) {


	}

	@Override
	public void onActivityCreate(BHContext activity) {


	}

	@Override
	public void onActivityRestart(BHContext activity) {


	}

	@Override
	public void onActivityStart(BHContext activity) {


	}

	@Override
	public void onActivityStop(BHContext activity) {


	}

	@Override
	public void onActivityDestroy(BHContext activity) {


	}

	@Override
	public void onActivityPause(BHContext activity) {


	}

	@Override
	public void onActivityResume(BHContext activity) {


	}

	@Override
	public void onActivityNewIntent(BHContext activity) {


	}

	@Override
	public void onActivityResult(BHContext activity) {


	}

	@Override
	public void onApplicationCreate(BHContext context) {


	}

	@Override
	public void onApplicationConfigurationChanged(BHContext context) {


	}

	@Override
	public void onApplicationAttachBaseContext(BHContext context) {


	}

}
