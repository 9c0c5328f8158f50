/*
 * One process-wide instance, built when the holder class is first loaded by getInstance; class
 * initialisation runs once even with concurrent callers, so no lock is needed.
 */
package com.weldetec.domain;

/**
 * The logged-in user; clean() forgets it on logout.
 */
public class UserInfo {

	private String uid;

	private static class SingletonHolder {
		private static final UserInfo INSTANCE = new UserInfo();
	}

	private UserInfo() {
	}

	public static UserInfo getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void clean() {
		uid = null;
	}
}
