/*
 * Lazily created singleton that lives as long as the process; getInstance is synchronized, so
 * concurrent first calls still make one instance, while addCache and getCacheByKey go straight to
 * a HashMap.
 */
package com.sdk.common;

import com.sdk.base.InitConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared in-memory state of the SDK: the init settings and flags such as isInit and isLogin.
 */
public class Blackboard {

	private static Blackboard mInstance = null;

	private Map<String, Object> mCache = new HashMap<String, Object>();
	private InitConfigure mInitConfigure = null;

	private Blackboard() {
	}

	public static synchronized Blackboard getInstance() {
		if (mInstance == null) {
			mInstance = new Blackboard();
		}
		return mInstance;
	}

	public void addCache(String key, Object value) {
		// Adding a key that is already present replaces its earlier value.
		mCache.put(key, value);
	}

	// null when the key was never added
	public Object getCacheByKey(String key) {
		return mCache.get(key);
	}

	public InitConfigure getInitConfigure() {
		return mInitConfigure;
	}

	public void setInitConfigure(InitConfigure configure) {
		this.mInitConfigure = configure;
	}
}
