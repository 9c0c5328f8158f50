/*
 * Holds SDK start-up settings as plain mutable fields with getters and setters: app and game
 * identifiers and keys, game name, channel, screen orientation, auto-login, the release switch and
 * the log level. Every string field starts as an empty string rather than null. The copy
 * constructor lets a caller take a separate configuration object with the same values as another
 * one.
 */
package com.sdk.base;

import android.content.pm.ActivityInfo;

public class InitConfigure {

	private String appid = "";
	private String appkey = "";
	private String appSecret = "";

	// 屏幕方向：传入1设置为竖屏，传入0设置为横屏
	private int screenDirection = 1;
	// 游戏的appid
	private String gameAppid = "";
	// 游戏的appkey
	private String gameAppkey = "";
	// 游戏的名称
	private String gameName = "";
	// 渠道号，选填
	private String channel = "";
	
	// 自动登录 1 表示自动登录， 0 表示手动登录，默认为 0
	private int autologin = 0;
	
	//是否为外网地址
	private boolean release = true;
	
	//log输出级别   0：不输出，1：输出错误，2：输出所有  ：默认为：1
	private int loglevel = 1;

	public int getLoglevel() {
		return loglevel;
	}

	public void setLoglevel(int loglevel) {
		this.loglevel = loglevel;
	}

	public boolean isRelease() {
		return release;
	}

	public void setRelease(boolean release) {
		this.release = release;
	}

	public int getAutologin() {
		return autologin;
	}

	public void setAutologin(int autologin) {
		this.autologin = autologin;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameAppkey() {
		return gameAppkey;
	}

	public void setGameAppkey(String gameAppkey) {
		this.gameAppkey = gameAppkey;
	}

	public String getGameAppid() {
		return gameAppid;
	}

	public void setGameAppid(String gameAppid) {
		this.gameAppid = gameAppid;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public int getScreenDirection() {
		return screenDirection;
	}

	// 1 -> 7（传感器竖屏），0 -> 6（传感器横屏），其他值保持不变
	public void setScreenDirection(int screenDirection) {
		// Any other argument, such as 2, leaves the stored value as it was. The initial value of 1
		// is kept raw until this setter runs, so getScreenDirection returns 1, not 7, before any
		// call.
		if (screenDirection == 1) {
			this.screenDirection = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		} else if (screenDirection == 0) {
			this.screenDirection = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		}
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public InitConfigure() {
		super();
	}
	public InitConfigure(InitConfigure configure) {
		// Null is rejected before anything is read. All eleven fields are then assigned directly
		// from the source, so screenDirection arrives already mapped and is not passed through the
		// setter a second time.
		if (configure == null) {
			throw new IllegalArgumentException(
					"InitConfigure(InitConfigure configure)  configure cannot be null!");
		}

		gameAppkey = configure.gameAppkey;
		gameAppid = configure.gameAppid;
		gameName = configure.gameName;
		channel = configure.channel;
		appid = configure.appid;
		appkey = configure.appkey;
		appSecret = configure.appSecret;
		screenDirection = configure.screenDirection;
		autologin = configure.autologin;
		release = configure.release;
		loglevel = configure.loglevel;
	}
}
