/*
 * Holds process-wide SDK settings: an environment type, an exception flag, application and
 * activity context beans, and the asset names for module and service configuration. getInstance
 * returns one lazily created shared instance. The implicit public constructor still allows other
 * instances, so the object passed to ModuleManager.setWholeContext need not be this one, while
 * loadLocalModules reads the Application from this one.
 */
package com.sdk.beehive.beans;

import com.sdk.beehive.enums.BHEnvironmentType;

public class BHContext {
	private boolean enableException;
	private BHEnvironmentType env;

	private BHApplicationContext applicationContext;
	private BHActivityContext activityContext;
	/**
	 * Read once by ModuleManager.setWholeContext as the asset filename of the module list, so
	 * setting it afterwards has no effect there.
	 */
	private String moduleConfigName;
	private String serviceConfigName;

	public String getModuleConfigName() {
		return moduleConfigName;
	}

	public void setModuleConfigName(String moduleConfigName) {
		this.moduleConfigName = moduleConfigName;
	}

	public String getServiceConfigName() {
		return serviceConfigName;
	}

	public void setServiceConfigName(String serviceConfigName) {
		this.serviceConfigName = serviceConfigName;
	}

	/**
	 * The holder class is loaded, and INSTANCE created, on the first getInstance call; class
	 * initialization guarantees this runs once even with concurrent first calls.
	 */
	private static class SingletonHolder {
		private static BHContext INSTANCE = new BHContext();
	}

	public static BHContext getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public boolean isEnableException() {
		return enableException;
	}

	public void setEnableException(boolean enableException) {
		this.enableException = enableException;
	}

	public BHEnvironmentType getEnv() {
		return env;
	}

	public void setEnv(BHEnvironmentType env) {
		this.env = env;
	}

	public BHApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(BHApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public BHActivityContext getActivityContext() {
		return activityContext;
	}

	public void setActivityContext(BHActivityContext activityContext) {
		this.activityContext = activityContext;
	}

}
